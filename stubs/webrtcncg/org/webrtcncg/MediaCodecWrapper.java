// Stand-in for the vendor WebRTC build "org.webrtcncg" (renamed and obfuscated; no registry serves it).
// Only the members the client calls, under the short names it uses. No native media engine: plain Java.
package org.webrtcncg;

import android.media.Image;
import android.media.MediaCodec;

/** Wraps one MediaCodec. */
public class MediaCodecWrapper {
    private final MediaCodec codec;

    public MediaCodecWrapper(MediaCodec codec) { this.codec = codec; }

    /** releaseOutputBuffer */
    public void a(int index, boolean render) { codec.releaseOutputBuffer(index, render); }

    /** getOutputImage */
    public Image b(int index) { return codec.getOutputImage(index); }
}
