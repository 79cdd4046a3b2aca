package com.quavino.gaming.hex;

/**
 * A GET request of the API; params go into the query string. Subclasses fix the result type T.
 */
public abstract class ApiRequest<T> extends SimpleHttpRequest<T> {
    public ApiRequest(String url) {
        super(url, "GET");
    }
}
