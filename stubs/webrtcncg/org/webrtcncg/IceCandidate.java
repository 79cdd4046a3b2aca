// Stand-in for the vendor WebRTC build "org.webrtcncg" (renamed and obfuscated; no registry serves it).
// Only the members the client calls, under the short names it uses. No native media engine: plain Java.
package org.webrtcncg;

public class IceCandidate {
    /** sdpMid */
    public final String a;
    /** sdpMLineIndex */
    public final int b;
    /** sdp */
    public final String c;

    public IceCandidate(String sdpMid, int sdpMLineIndex, String sdp) {
        this.a = sdpMid;
        this.b = sdpMLineIndex;
        this.c = sdp;
    }
}
