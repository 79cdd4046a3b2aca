/*
 * Generic final class whose constructor accepts a value, a lock, a name and an extra object.
 */
package com.quavino.gaming.hex;

public final class ValueHolder<T> {
    public ValueHolder(T v, Object lock, String name, Object extra) {
    }
}
