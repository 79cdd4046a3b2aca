/*
 * Unchecked exception carrying a preferred size for the catcher to read; the no-argument
 * constructor reports 0.
 */
package com.quavino.gaming.hex;

public class PreferredSizeException extends RuntimeException {
    private final int preferredSize;

    public PreferredSizeException() {
        super();
        preferredSize = 0;
    }

    public PreferredSizeException(int preferredSize) {
        super();
        this.preferredSize = preferredSize;
    }


    public int getPreferredSize() {
        return preferredSize;
    }
}
