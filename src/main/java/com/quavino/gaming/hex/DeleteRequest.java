/*
 * Base for HTTP requests sent with the DELETE method.
 */
package com.quavino.gaming.hex;

public abstract class DeleteRequest<T> extends SimpleHttpRequest<T> {
    public DeleteRequest(String url) {
        super(url, "DELETE");
    }
}
