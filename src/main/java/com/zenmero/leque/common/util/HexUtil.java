/*
 * Renders bytes as lowercase hexadecimal text, two characters per byte in array order.
 */
package com.zenmero.leque.common.util;

/**
 * @Description: 十六进制转换
 */
public class HexUtil {

    /**
     * Two lower-case hex digits per byte, e.g. a 16-byte MD5 digest gives 32 characters.
     */
    public static String toHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            // Masking with 0xff turns a negative byte such as -1 into 255, printed "ff".
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }
}
