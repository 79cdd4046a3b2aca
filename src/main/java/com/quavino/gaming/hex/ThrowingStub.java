/*
 * Calling throwNpe always raises NullPointerException, as throw null does in Java.
 */
package com.quavino.gaming.hex;

public final class ThrowingStub {
    public final void throwNpe() {
        throw null;
    }
}
