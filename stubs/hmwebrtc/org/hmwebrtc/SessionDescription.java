// Stand-in for the vendor WebRTC build's org.hmwebrtc: an SDP offer or answer.
package org.hmwebrtc;

public class SessionDescription {
    public enum Type {
        OFFER, ANSWER
    }

    public final Type type;
    public final String description;

    public SessionDescription(Type type, String description) {
        this.type = type;
        this.description = description;
    }
}
