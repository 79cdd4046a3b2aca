/*
 * Declares a string matcher that can describe and duplicate itself.
 */
package com.quavino.gaming.hex;

public interface Token {
    boolean accepts(String cs);

    String describe();

    @Override
    String toString();

    Token duplicate();
}
