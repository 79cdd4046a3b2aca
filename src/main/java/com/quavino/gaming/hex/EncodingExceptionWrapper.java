/*
 * Carries an UnsupportedEncodingException inside an unchecked exception, which
 * getEncodingException returns; the constructor rejects null with IllegalArgumentException.
 */
package com.quavino.gaming.hex;

import java.io.UnsupportedEncodingException;

public class EncodingExceptionWrapper extends RuntimeException {

    private final UnsupportedEncodingException encodingException;

    public EncodingExceptionWrapper(UnsupportedEncodingException encodingException) {
        if(encodingException == null)
            throw new IllegalArgumentException();
        this.encodingException = encodingException;
    }

    public UnsupportedEncodingException getEncodingException() {
        return this.encodingException;
    }
}
