/*
 * Stream settings held in public fields. The default type 1 counts as primary, and getFps turns
 * any fps at or below zero into 30.
 */
package com.quavino.gaming.hex;

public class StreamSettings {
    public int type;
    public int priority;
    public int depth;
    public String name;
    public int fps;

    public StreamSettings() {
        this.type = 1;
        this.priority = 0;
        this.depth = 0;
        this.fps = 0;
    }

    public int getFps() {
        return fps <= 0 ? 30 : fps;
    }

    public int getDepth() {
        return this.depth;
    }

    public int getPriority() {
        return this.priority;
    }

    public boolean isPrimaryType() {
        return 1 == this.type;
    }
}
