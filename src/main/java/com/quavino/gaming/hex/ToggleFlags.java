package com.quavino.gaming.hex;

/** Four on/off flags, e.g. the pressed state of the four d-pad directions (up, down, left, right). */
public final class ToggleFlags {
    private static final int ONE = 1, TWO = 2, THREE = 4, FOUR = 8;
    private int flags;

    private void set(int flag, boolean on) {
        flags = on ? flags | flag : flags & ~flag;
    }

    public boolean isFlagOne() {
        return (flags & ONE) != 0;
    }

    public boolean isFlagTwo() {
        return (flags & TWO) != 0;
    }

    public boolean isFlagThree() {
        return (flags & THREE) != 0;
    }

    public boolean isFlagFour() {
        return (flags & FOUR) != 0;
    }

    public void setFlagOne(boolean on) {
        set(ONE, on);
    }

    public void setFlagTwo(boolean on) {
        set(TWO, on);
    }

    public void setFlagThree(boolean on) {
        set(THREE, on);
    }

    public void setFlagFour(boolean on) {
        set(FOUR, on);
    }

    public void resetFlags() {
        flags = 0;
    }
}
