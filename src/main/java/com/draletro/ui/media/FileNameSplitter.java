package com.draletro.ui.media;

import android.text.TextUtils;

public final class FileNameSplitter {
    /**
     * "/a/clip.mp4" gives {"clip", ".mp4"}. The base is trimmed and the extension keeps its dot.
     */
    public static String[] splitFileName(String str) {
        if (TextUtils.isEmpty(str)) {
            return null;
        }
        // 47 is '/' and 46 is '.'. The result is null unless a dot follows the last slash.
        int lastIndexOf = str.lastIndexOf(47);
        int lastIndexOf2 = str.lastIndexOf(46);
        if (lastIndexOf == -1 || lastIndexOf2 == -1 || lastIndexOf >= lastIndexOf2 || lastIndexOf2 >= str.length()) {
            return null;
        }
        return new String[]{str.substring(lastIndexOf + 1, lastIndexOf2).trim(), str.substring(lastIndexOf2)};
    }
}
