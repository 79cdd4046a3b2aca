/*
 * Close exception with code 1009 that records a limit; the constructors taking no limit use
 * Integer.MAX_VALUE.
 */
package com.quavino.gaming.hex;

public class FrameLimitException extends CloseException {

    private final int limit;

    public FrameLimitException(){
        this(Integer.MAX_VALUE);
    }
    public FrameLimitException(int limit) {
        super(1009);
        this.limit = limit;
    }

    public FrameLimitException(String message) {
        this(message, Integer.MAX_VALUE);
    }

    public FrameLimitException(String message, int limit){
        super(1009,message);
        this.limit = limit;
    }

    public int getLimit() {
        return limit;
    }
}
