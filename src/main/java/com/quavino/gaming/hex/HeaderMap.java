/*
 * Header store keyed case-insensitively through a TreeMap with String.CASE_INSENSITIVE_ORDER, so
 * "Content-Type" and "content-type" share one entry and names come back sorted through a read-only
 * iterator. get returns an empty string rather than null for a missing header.
 */
package com.quavino.gaming.hex;

import java.util.Collections;
import java.util.Iterator;
import java.util.TreeMap;

public class HeaderMap implements HeaderProvider {
    private TreeMap<String, String> headers = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
    private byte[] body;

    @Override
    public void put(String key, String value) {
        this.headers.put(key, value);
    }

    @Override
    public boolean contains(String key) {
        return this.headers.containsKey(key);
    }

    @Override
    public Iterator<String> names() {
        return Collections.unmodifiableSet(this.headers.keySet()).iterator();
    }

    @Override
    public String get(String key) {
        String value = this.headers.get(key);
        return value == null ? "" : value;
    }

    @Override
    public byte[] getBody() {
        return this.body;
    }

}
