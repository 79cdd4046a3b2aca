/*
 * Declares a readiness check plus a pair of string transforms, convert and revert.
 */
package com.quavino.gaming.hex;

public interface StringConverter {
    boolean isReady();

    String convert(String text);

    String revert(String text);
}
