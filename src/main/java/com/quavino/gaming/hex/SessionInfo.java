/*
 * Session type that adds a string session id to BaseSession.
 */
package com.quavino.gaming.hex;

public interface SessionInfo extends BaseSession {

    String getSessionId();

}
