// Stand-in for the vendor WebRTC build "org.webrtcncg" (renamed and obfuscated; no registry serves it).
// Only the members the client calls, under the short names it uses. No native media engine: plain Java.
package org.webrtcncg;

import java.nio.ByteBuffer;

/** A data channel of the in-process PeerConnection: open as soon as both ends are set. */
public class DataChannel {
    public enum State { CONNECTING, OPEN, CLOSING, CLOSED }

    public static class Init {
        /** ordered */
        public boolean a = true;
        /** maxRetransmits */
        public int b = -1;
        /** maxRetransmitTimeMs */
        public int c = -1;
        /** protocol */
        public String d = "";
        /** negotiated */
        public boolean e;
        /** id */
        public int f = -1;
    }

    public static class Buffer {
        /** data */
        public final ByteBuffer a;
        /** binary */
        public final boolean b;

        public Buffer(ByteBuffer data, boolean binary) {
            this.a = data;
            this.b = binary;
        }
    }

    public interface Observer {
        void onBufferedAmountChange(long previousAmount);

        void onStateChange();

        void onMessage(Buffer buffer);
    }

    public final String label;
    private Observer observer;
    private State state = State.CONNECTING;

    public DataChannel(String label) { this.label = label; }

    /** registerObserver */
    public void a(Observer observer) { this.observer = observer; }

    /** state */
    public State b() { return state; }

    void setState(State newState) {
        state = newState;
        Observer o = observer;
        if (o != null) {
            o.onStateChange();
        }
    }

    /** send */
    public boolean a(Buffer buffer) { return state == State.OPEN; }

    /** close */
    public void c() { setState(State.CLOSED); }
}
