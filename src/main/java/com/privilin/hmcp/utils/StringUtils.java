package com.privilin.hmcp.utils;

import android.text.TextUtils;
import android.util.Base64;
import java.nio.charset.StandardCharsets;

/**
 * 字符串工具
 */
public class StringUtils {
    /**
     * 占位符 "%s" 换成 value；text 为空时返回空串
     */
    public static String replaceString(String text, String value) {
        if (TextUtils.isEmpty(text)) {
            return "";
        }
        return text.replace("%s", value == null ? "" : value);
    }

    /**
     * 去掉换行、制表等会破坏上报格式的字符
     */
    public static String replaceSpecialStr(String text) {
        if (text == null) {
            return "";
        }
        return text.replaceAll("[\\t\\r\\n]", " ");
    }

    public static String encodeToBase64String(String text) {
        if (text == null) {
            return "";
        }
        return Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }
}
