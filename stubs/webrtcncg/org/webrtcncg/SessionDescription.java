// Stand-in for the vendor WebRTC build "org.webrtcncg" (renamed and obfuscated; no registry serves it).
// Only the members the client calls, under the short names it uses. No native media engine: plain Java.
package org.webrtcncg;

public class SessionDescription {
    public enum Type { OFFER, PRANSWER, ANSWER, ROLLBACK }

    /** type */
    public final Type a;
    /** description */
    public final String b;

    public SessionDescription(Type type, String description) {
        this.a = type;
        this.b = description;
    }
}
