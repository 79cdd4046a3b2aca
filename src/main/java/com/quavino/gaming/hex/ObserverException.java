/*
 * Unchecked exception EventBusImpl throws for invalid subscriber handler methods.
 */
package com.quavino.gaming.hex;

public final class ObserverException extends RuntimeException {
    public ObserverException(String message) {
        super(message);
    }
}
