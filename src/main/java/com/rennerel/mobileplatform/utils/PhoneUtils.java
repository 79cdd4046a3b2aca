package com.rennerel.mobileplatform.utils;

/**
 * Hides the middle of a phone number used as a player name: 13812345678 becomes 138****5678.
 * Other names are returned as they are.
 */
public class PhoneUtils {
    public static String maskPhoneNumber(String name) {
        if (name == null || !name.matches("1\\d{10}")) {
            return name;
        }
        return name.substring(0, 3) + "****" + name.substring(7);
    }
}
