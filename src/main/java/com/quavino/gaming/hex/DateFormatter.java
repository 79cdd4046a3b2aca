/*
 * The constructor parses the pattern with a US-locale SimpleDateFormat, so an invalid pattern
 * throws there.
 */
package com.quavino.gaming.hex;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class DateFormatter {

    public DateFormatter(String pattern) {
        new SimpleDateFormat(pattern, Locale.US);
    }
}
