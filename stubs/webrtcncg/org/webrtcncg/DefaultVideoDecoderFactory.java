// Stand-in for the vendor WebRTC build "org.webrtcncg" (renamed and obfuscated; no registry serves it).
// Only the members the client calls, under the short names it uses. No native media engine: plain Java.
package org.webrtcncg;

public class DefaultVideoDecoderFactory implements VideoDecoderFactory {
    public final EglBase.Context eglContext;
    public VideoSink frameSink;
    public VideoDecodeCallback decodeCallback;

    public DefaultVideoDecoderFactory(EglBase.Context eglContext) { this.eglContext = eglContext; }

    /** frames are also handed to this sink */
    public void a(VideoSink sink) { frameSink = sink; }

    /** decode results go to this callback */
    public void a(VideoDecodeCallback callback) { decodeCallback = callback; }
}
