/*
 * A LogSink that discards every debug and error message. It reports debug as disabled, so callers
 * that check isDebugEnabled can skip building messages.
 */
package com.quavino.gaming.hex;

public final class NoOpLogger implements LogSink {    @Override public boolean isDebugEnabled(){
        return false;
    }    @Override public void debug(java.lang.String message) {
    
    }    @Override public void debug(java.lang.String format, java.lang.Object arg) {
    
    }    @Override public void debug(java.lang.String message, java.lang.Throwable throwable) {
    
    }    @Override public void debug(java.lang.String format, java.lang.Object arg1, java.lang.Object arg2) {
    
    }    @Override public void error(java.lang.String message) {
    
    }    @Override public void error(java.lang.String message, java.lang.Throwable throwable) {
    
    }
}
