/*
 * Callback receiving the new width and height after a size change.
 */
package com.quavino.gaming.hex;

public interface SizeListener {
    void onSizeChanged(int width, int height);
}
