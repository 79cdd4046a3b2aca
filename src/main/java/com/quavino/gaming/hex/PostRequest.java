/*
 * Base for HTTP requests to a given URL whose method is always POST.
 */
package com.quavino.gaming.hex;

public abstract class PostRequest<T> extends SimpleHttpRequest<T> {

    public PostRequest(String url) {
        super(url, "POST");
    }

}
