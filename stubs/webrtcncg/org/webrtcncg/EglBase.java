// Stand-in for the vendor WebRTC build "org.webrtcncg" (renamed and obfuscated; no registry serves it).
// Only the members the client calls, under the short names it uses. No native media engine: plain Java.
package org.webrtcncg;

public class EglBase {
    public interface Context {
    }

    private final Context context = new Context() { };
    private boolean released;

    /** create */
    public static EglBase h() { return new EglBase(); }

    /** getEglBaseContext */
    public Context k() { return context; }

    public void release() { released = true; }
}
