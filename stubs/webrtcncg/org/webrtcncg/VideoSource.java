// Stand-in for the vendor WebRTC build "org.webrtcncg" (renamed and obfuscated; no registry serves it).
// Only the members the client calls, under the short names it uses. No native media engine: plain Java.
package org.webrtcncg;

public class VideoSource extends MediaSource {
    private final CapturerObserver observer = new CapturerObserver() { };

    /** getCapturerObserver */
    public CapturerObserver d() { return observer; }
}
