/*
 * Stores the last string given to setString and returns it from getSessionId. setShort ignores its
 * index.
 */
package com.quavino.gaming.hex;

public class StringValue extends HeaderMap implements ShortStringSink {
    private String value;

    public StringValue() {
    }

    @Override
    public void setShort(short index) {
    }

    @Override
    public String getSessionId() {
        return this.value;
    }

    @Override
    public void setString(String s) {
        this.value = s;
    }
}
