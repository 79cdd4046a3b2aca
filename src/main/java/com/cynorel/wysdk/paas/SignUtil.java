/*
 * Signs debug requests: genSignature builds a string of sorted key/value pairs followed by the
 * debug secret key, and toMD5String turns it into an uppercase hex MD5 digest.
 */
package com.cynorel.wysdk.paas;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

/**
 * 签名工具.
 */
public final class SignUtil {

    /**
     * 签名算法.
     * <pre>
     * 参数名按字典序排序后依次拼接 参数名 + 参数值，末尾拼接密钥，再取 MD5：
     * MD5 ( "remote_uid" + remote_uid + "sign_timestamp" + sign_timestamp + sec_key )
     * </pre>
     *
     * @param remoteUid   内部用户标识
     * @param signCurrent 签名时间戳
     * @return 签名结果，大写的十六进制字符串
     */
    @Deprecated
    public static String genSignature(String remoteUid, long signCurrent) {
        HashMap<String, Object> map = new HashMap<>(2);
        map.put("sign_timestamp", signCurrent);
        map.put("remote_uid", remoteUid);
        ArrayList<String> keys = new ArrayList<>(map.keySet());
        // Sorting puts remote_uid before sign_timestamp whatever order the HashMap iterates in,
        // giving remote_uid + uid + sign_timestamp + timestamp + key.
        Collections.sort(keys);
        StringBuilder builder = new StringBuilder();
        for (String key : keys) {
            builder.append(key);
            // A null uid is appended as the text "null".
            builder.append(map.get(key));
        }
        builder.append(MockServer.DEBUG_PARAM_SECRET_KEY);
        String signing = builder.toString();
        String md5 = toMD5String(signing);
        System.out.println(md5);
        return md5;
    }

    public static String toMD5String(String str) {
        // Null or empty input returns an empty string instead of a digest.
        if (str == null || str.isEmpty()) {
            return "";
        }
        StringBuilder buf = new StringBuilder("");
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            for (byte item : digest.digest(str.getBytes())) {
                // Each byte becomes two hex digits, e.g. byte -1 becomes "ff", which turns into
                // "FF" after the final uppercase.
                buf.append(String.format("%02x", item));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // If getting the digest failed, the buffer is still empty and an empty string comes back.
        return buf.toString().toUpperCase();
    }
}
