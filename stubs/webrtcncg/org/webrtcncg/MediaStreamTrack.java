// Stand-in for the vendor WebRTC build "org.webrtcncg" (renamed and obfuscated; no registry serves it).
// Only the members the client calls, under the short names it uses. No native media engine: plain Java.
package org.webrtcncg;

public abstract class MediaStreamTrack {
    protected boolean enabled = true;
    protected boolean disposed;

    /** setEnabled */
    public boolean a(boolean enable) {
        enabled = enable;
        return true;
    }

    /** dispose */
    public void b() { disposed = true; }
}
