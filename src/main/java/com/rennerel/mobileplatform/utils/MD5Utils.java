package com.rennerel.mobileplatform.utils;

import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 of bytes or of a stream (which is read to its end and closed), as bytes or lower-case hex.
 */
public class MD5Utils {
    private static MessageDigest digest() {
        try {
            return MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    public static byte[] GetMD5Byte(InputStream in) throws IOException {
        MessageDigest md = digest();
        try (InputStream is = in) {
            byte[] buf = new byte[8192];
            for (int n; (n = is.read(buf)) > 0; ) md.update(buf, 0, n);
        }
        return md.digest();
    }

    /** "" when the stream cannot be read, which matches no digest. */
    public static String GetMD5String(InputStream in) {
        try {
            return GetHex(GetMD5Byte(in));
        } catch (IOException e) {
            return "";
        }
    }

    public static String GetMD5String(byte[] data) {
        return GetHex(digest().digest(data));
    }

    public static String GetHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) sb.append(String.format("%02x", b & 0xff));
        return sb.toString();
    }
}
