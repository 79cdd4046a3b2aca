// Stand-in for the vendor WebRTC build "org.webrtcncg" (renamed and obfuscated; no registry serves it).
// Only the members the client calls, under the short names it uses. No native media engine: plain Java.
package org.webrtcncg;

public interface VideoDecodeCallback {
    /** one decode result */
    void a(VideoCodecStatus status, VideoCodecMimeType codecType, String decoder, boolean isHw, int failCount, long consumeTime);
}
