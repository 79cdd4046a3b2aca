// Stand-in for the vendor WebRTC build "org.webrtcncg" (renamed and obfuscated; no registry serves it).
// Only the members the client calls, under the short names it uses. No native media engine: plain Java.
package org.webrtcncg;

public interface VideoCapturer {
    /** initialize */
    void a(SurfaceTextureHelper helper, android.content.Context context, CapturerObserver observer);

    /** startCapture */
    void a(int width, int height, int framerate);

    /** stopCapture */
    void b() throws InterruptedException;

    /** dispose */
    void a();
}
