package com.quavino.gaming.hex;

/**
 * Every constructor fixes the close code to 1002; callers choose only the message and cause.
 */
public class ProtocolException extends CloseException {

    public ProtocolException() {
        super(1002);
    }

    /**
     * Constructs an instance with the specified detail message.
     *
     * @param detailMessage the detail message for this exception.
     */
    public ProtocolException(String detailMessage) {
        super(1002, detailMessage);
    }

    public ProtocolException(String message, Throwable cause) {
        super(1002, message, cause);
    }

    public ProtocolException(Throwable cause) {
        super(1002, cause);
    }
}
