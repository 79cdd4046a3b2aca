/*
 * Holds a pattern string that starts as "*" and is replaced by each non-null message passed to
 * onMessage. getPattern returns it.
 */
package com.quavino.gaming.hex;

public class HttpResource extends HeaderMap implements MessageCallback {
    private String pattern = "*";

    @Override
    public String getPattern() {
        return this.pattern;
    }

    @Override
    public void onMessage(String msg) {
        if (msg == null) {
            throw new IllegalArgumentException("http resource descriptor must not be null");
        }
        this.pattern = msg;
    }
}
