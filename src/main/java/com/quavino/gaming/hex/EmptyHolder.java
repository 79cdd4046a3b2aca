/*
 * Final class with no members; it holds no state or behavior.
 */
package com.quavino.gaming.hex;

public final class EmptyHolder {
}
