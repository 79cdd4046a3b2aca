/*
 * Input filter that keeps only those typed or pasted characters that are letters or digits and
 * also appear in the allowedChars string given at construction.
 */
package com.rennerel.mobileplatform.utils;

import android.text.InputFilter;
import android.text.Spanned;

public class CharTypeInputFilter implements InputFilter{
    private String allowedChars;

    public CharTypeInputFilter(String allowedChars){
        this.allowedChars = allowedChars;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        StringBuilder sb = new StringBuilder();
        for(int i = start;i < end; i++) {
            char c = source.charAt(i);
            //只允许allowedChars中的字母和数字
            if (Character.isLetterOrDigit(c) && allowedChars.contains(String.valueOf(c))) {
                sb.append(c);
            }
        }
        // The returned text replaces the whole inserted range: with allowedChars "abc123", pasting
        // "a-Z1" inserts "a1".
        return sb.toString();
    }
}
