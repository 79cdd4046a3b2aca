/*
 * Static helpers that turn timestamps, stack traces and Bundle contents into text for logging.
 */
package io.welvilio.vr;

import android.os.Bundle;
import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class Utils {
    public static String getNowDate(){
        return getDate(System.currentTimeMillis());
    }

    public static String getDate(long tm){
        Date date = new Date(tm);
        // Builds a new formatter on each call, using the default locale and a full time-zone name.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS ZZZZ", Locale.getDefault());
        return format.format(date);
    }

    public static String getThrowableMessage(Throwable t){
        return Log.getStackTraceString(t);
    }

    public static String toPrintBundle(Bundle bundle) {
        StringBuilder sb = new StringBuilder();
        sb.append('[');
        if (bundle != null) {
            for (String key : bundle.keySet()) {
                // A length above 1 means an entry already follows the bracket, so the separator
                // goes before every entry except the first. A null bundle gives "[NULL]" and an
                // empty one gives "[]".
                if (sb.length() > 1)
                    sb.append(", ");
                sb.append(key).append('=').append(param2Text(bundle.get(key)));
            }
        }
        else {
            sb.append("NULL");
        }
        sb.append(']');
        return sb.toString();
    }

    public static String param2Text(Object param) {
        if (param != null) {
            if (param instanceof String) {
                return (String) param;
            }
            else if (param instanceof byte[]) {
                // Byte arrays are decoded with the platform default charset. A null value returns
                // null, which StringBuilder appends as "null".
                return new String((byte[]) param);
            }
            else {
                return param.toString();
            }
        }
        return null;
    }
}
