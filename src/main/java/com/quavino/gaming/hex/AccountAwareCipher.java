/*
 * Converts strings through CipherUtils: convert decrypts and revert encrypts, but both return the
 * input unchanged for a debug account, and convert also passes through values wrapped in {} or [],
 * such as plain JSON text.
 */
package com.quavino.gaming.hex;

import com.quavino.gaming.api.NApi;

/**
 * 登录调试账号时，不对数据进行加解密
 */
public final class AccountAwareCipher implements StringConverter {
    @Override
    public final String convert(String value) {
        // Needs a non-empty value, since charAt(0) throws on an empty string.
        if ('{' == value.charAt(0) && '}' == value.charAt(value.length() - 1) ||
                '[' == value.charAt(0) && ']' == value.charAt(value.length() - 1)) {
            return value;
        }

        if (NApi.getIns().getAccount().is_deb) {
            return value;
        }

        return CipherUtils.decrypt(value);
    }

    @Override
    public final boolean isReady() {
        return NApi.getIns().getAccount().is_deb == false;
    }

    @Override
    public final String revert(String value) {
        if (NApi.getIns().getAccount().is_deb) {
            return value;
        }
        return CipherUtils.encrypt(value);
    }

    public final void setKey(String key) {
        CipherUtils.setKey(key);
    }
}
