package com.quavino.gaming.hex;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * The cipher of the account's messages: AES (ECB, PKCS5 padding) under the MD5 of the key the
 * server gave at sign-in, as Base64 text. Without a key, or on a failure, text passes unchanged.
 */
final class CipherUtils {
    private static volatile SecretKeySpec key;

    private CipherUtils() {
    }

    static void setKey(String text) {
        if (text == null || text.isEmpty()) {
            key = null;
            return;
        }
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            key = new SecretKeySpec(digest, "AES");
        } catch (Exception e) {
            Logger.errorTrace("CipherUtils", e);
            key = null;
        }
    }

    static String encrypt(String plain) {
        SecretKeySpec k = key;
        if (k == null || plain == null) {
            return plain;
        }
        try {
            Cipher c = Cipher.getInstance("AES/ECB/PKCS5Padding");
            c.init(Cipher.ENCRYPT_MODE, k);
            return Base64.encodeToString(c.doFinal(plain.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
        } catch (Exception e) {
            Logger.errorTrace("CipherUtils", e);
            return plain;
        }
    }

    static String decrypt(String text) {
        SecretKeySpec k = key;
        if (k == null || text == null) {
            return text;
        }
        try {
            Cipher c = Cipher.getInstance("AES/ECB/PKCS5Padding");
            c.init(Cipher.DECRYPT_MODE, k);
            return new String(c.doFinal(Base64.decode(text, Base64.NO_WRAP)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            Logger.errorTrace("CipherUtils", e);
            return text;
        }
    }
}
