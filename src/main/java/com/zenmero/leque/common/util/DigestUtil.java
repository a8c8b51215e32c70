/*
 * Computes MD5 digests of strings or bytes and renders them as hex with HexUtil; the cipher
 * transform strings are only held here as public constants.
 */
package com.zenmero.leque.common.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * @Description: 信息摘要
 */
public class DigestUtil {
    /**
     * DES算法，加密
     */
    public static String desTransform = "DES/ECB/NoPadding";

    /**
     * 3DES算法，加密
     */
    public static String desedeTransform = "DESede/ECB/NoPadding";

    /**
     * AES算法，加密
     */
    public static String aesTransform = "AES/ECB/NoPadding";

    /**
     * MD5加密
     * @param string 加密的字符串
     * @return String
     */
    public static String md5Hex(String string)
    {
        // getBytes uses the platform default charset, so non-ASCII text can hash differently where
        // that charset differs.
        return md5Hex(string.getBytes());
    }

    /**
     * MD5加密
     * @param bytes 字符串转换成bytes
     * @return String
     */
    public static String md5Hex(byte[] bytes)
    {
        return HexUtil.toHex(md5(bytes));
    }

    public static byte[] md5(byte[] bytes)
    {
        // Returns the 16-byte MD5 digest.
        return digest(bytes, "MD5");
    }

    /**
     * @param bytes 字符串转换成bytes
     * @param algorithm md5标识
     * @return byte[]
     */
    private static byte[] digest(byte[] bytes, String algorithm)
    {
        try
        {
            MessageDigest messageDigest= MessageDigest.getInstance(algorithm);
            messageDigest.update(bytes);
            return messageDigest.digest();
        }
        catch (NoSuchAlgorithmException e)
        {
            e.printStackTrace();
        }

        // Reached only when the algorithm is missing; md5Hex then hex-encodes zero bytes.
        return new byte[] {};
    }
}
