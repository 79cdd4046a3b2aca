/*
 * Base for SimpleHttpRequest subclasses built with a URL and method "PATCH".
 */
package com.quavino.gaming.hex;

public abstract class PatchRequest<T> extends SimpleHttpRequest<T> {
    public PatchRequest(String url) {
        super(url, "PATCH");
    }
}
