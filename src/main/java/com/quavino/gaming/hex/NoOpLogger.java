package com.quavino.gaming.hex;

/**
 * Discards every message. isDebugEnabled returns false so callers that check it can skip building
 * debug text.
 */
public final class NoOpLogger implements LogSink {    @Override public boolean isDebugEnabled(){
        return false;
    }    @Override public void debug(java.lang.String string) {
    
    }    @Override public void debug(java.lang.String string, java.lang.Object object2) {
    
    }    @Override public void debug(java.lang.String string, java.lang.Throwable throwable) {
    
    }    @Override public void debug(java.lang.String string, java.lang.Object object, java.lang.Object object2) {
    
    }    @Override public void error(java.lang.String string) {
    
    }    @Override public void error(java.lang.String string, java.lang.Throwable throwable) {
    
    }
}
