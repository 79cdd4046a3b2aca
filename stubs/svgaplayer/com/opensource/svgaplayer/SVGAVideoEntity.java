// Stand-in for the SVGA player library (com.opensource.svgaplayer; published on JitPack only, not served): only the members the app calls.
package com.opensource.svgaplayer;

/**
 * A decoded animation. This stand-in does not decode the SVGA format: it keeps the file's bytes
 * and plays a fixed length (frames at fps).
 */
public class SVGAVideoEntity {
    private final byte[] data;
    private final int fps;
    private final int frames;

    public SVGAVideoEntity(byte[] data, int fps, int frames) {
        this.data = data;
        this.fps = fps;
        this.frames = frames;
    }

    public byte[] getData() { return data; }
    public int getFps() { return fps; }
    public int getFrames() { return frames; }
}
