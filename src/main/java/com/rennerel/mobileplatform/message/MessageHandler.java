/*
 * Handlers return true to pass a message on, false to stop it.
 */
package com.rennerel.mobileplatform.message;

public interface MessageHandler {
    boolean HandleMessage(String msg, Object arg1, Object arg2);
}
