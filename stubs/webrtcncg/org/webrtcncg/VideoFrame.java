// Stand-in for the vendor WebRTC build "org.webrtcncg" (renamed and obfuscated; no registry serves it).
// Only the members the client calls, under the short names it uses. No native media engine: plain Java.
package org.webrtcncg;

public class VideoFrame {
    public interface Buffer {
        int getWidth();

        int getHeight();

        void release();

        /** A copy of the picture in I420; the stand-in holds no pixels, so only the size is copied. */
        default Buffer toI420() {
            final int width = getWidth();
            final int height = getHeight();
            return new Buffer() {
                @Override
                public int getWidth() { return width; }

                @Override
                public int getHeight() { return height; }

                @Override
                public void release() { }
            };
        }
    }

    public interface TextureBuffer extends Buffer {
        enum Type { OES, RGB }

        Type getType();

        int getTextureId();
    }

    private final Buffer buffer;
    private final int rotation;
    private final long timestampNs;

    public VideoFrame(Buffer buffer, int rotation, long timestampNs) {
        this.buffer = buffer;
        this.rotation = rotation;
        this.timestampNs = timestampNs;
    }

    public Buffer getBuffer() { return buffer; }

    public int getRotation() { return rotation; }

    public long getTimestampNs() { return timestampNs; }
}
