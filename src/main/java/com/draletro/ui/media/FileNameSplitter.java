/*
 * Splits a path into its trimmed base name and its extension, returning null when it cannot.
 */
package com.draletro.ui.media;

import android.text.TextUtils;

public final class FileNameSplitter {
    public static String[] splitFileName(String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        int lastSlash = path.lastIndexOf(47);
        int lastDot = path.lastIndexOf(46);
        if (lastSlash == -1 || lastDot == -1 || lastSlash >= lastDot || lastDot >= path.length()) {
            return null;
        }
        // The extension keeps its leading character; only the base name is trimmed.
        return new String[]{path.substring(lastSlash + 1, lastDot).trim(), path.substring(lastDot)};
    }
}
