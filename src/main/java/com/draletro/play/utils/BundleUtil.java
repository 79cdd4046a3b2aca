package com.draletro.play.utils;

import android.os.Bundle;

/** Bundle text for logs and reports: "[key=value, ...]", "[NULL]" for null. */
public class BundleUtil {
    public static String toPrintBundle(Bundle bundle) {
        if (bundle == null) {
            return "[NULL]";
        }
        StringBuilder sb = new StringBuilder("[");
        for (String key : bundle.keySet()) {
            if (sb.length() > 1) {
                sb.append(", ");
            }
            sb.append(key).append('=').append(bundle.get(key));
        }
        return sb.append(']').toString();
    }
}
