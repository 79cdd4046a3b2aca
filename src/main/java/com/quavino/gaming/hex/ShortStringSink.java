/*
 * Combines ValueSink and SessionInfo and adds setters for one short and one string value.
 */
package com.quavino.gaming.hex;

public interface ShortStringSink extends ValueSink, SessionInfo {
    void setShort(short n);

    void setString(String s);
}
