// Stand-in for the vendor super-resolution library "com.netease.cg.hevc" (no registry serves it).
// Only the members the client calls. No upscaler: it keeps the count and size of the frames it is handed.
package com.netease.cg.hevc;

import android.media.Image;

public class SRManager {
    private static final SRManager INST = new SRManager();

    private long frames;
    private int lastWidth;
    private int lastHeight;

    public static SRManager getInst() {
        return INST;
    }

    public synchronized void onFrame(Image image) {
        frames++;
        lastWidth = image.getWidth();
        lastHeight = image.getHeight();
    }

    public synchronized long getFrameCount() {
        return frames;
    }
}
