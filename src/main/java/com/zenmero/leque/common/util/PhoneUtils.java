/*
 * Format checks by regular expression; Pattern.matches must match the whole string, so extra
 * characters such as a leading +86 or spaces fail, and a null argument throws.
 */
package com.zenmero.leque.common.util;

import java.util.regex.Pattern;

/**
 * @Description: 手机号、密码格式校验
 */
public class PhoneUtils {

    /**
     * Mainland China mobile number: 11 digits, 1 followed by 3-9.
     */
    public static boolean isPhoneNumber(String phone) {
        return Pattern.matches("1[3-9]\\d{9}", phone);
    }

    /**
     * 6 to 16 letters or digits.
     */
    public static boolean isValidPassword(String password) {
        return Pattern.matches("[A-Za-z0-9]{6,16}", password);
    }
}
