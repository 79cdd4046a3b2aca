/*
 * Checked exception that carries an integer close code next to the usual message and cause. Every
 * constructor takes the code first and stores it as given, and getCloseCode reads it back.
 */
package com.quavino.gaming.hex;

public class CloseException extends Exception {

    private final int closeCode;

    public CloseException(int code) {
        super();
        this.closeCode = code;
    }

    public CloseException(int code, String message, Throwable cause) {
        super(message, cause);
        this.closeCode = code;
    }

    public CloseException(int code, String message) {
        super(message);
        this.closeCode = code;
    }

    public CloseException(int code, Throwable cause) {
        super(cause);
        this.closeCode = code;
    }

    public int getCloseCode() {
        return this.closeCode;
    }

}
