/*
 * Interface with no methods; implementing it only tags a type.
 */
package com.quavino.gaming.hex;

public interface Marker {
}
