package com.quavino.gaming.hex;

import java.util.Iterator;

/** The header fields and body of an HTTP handshake. */
public interface HeaderProvider {
    void put(String key, String value);

    boolean contains(String key);

    Iterator<String> names();

    /** "" for a field that is not there. */
    String get(String key);

    byte[] getBody();
}
