// Stand-in for the vendor WebRTC build "org.webrtcncg" (renamed and obfuscated; no registry serves it).
// Only the members the client calls, under the short names it uses. No native media engine: plain Java.
package org.webrtcncg;

public interface CameraEnumerator {
    /** getDeviceNames */
    String[] a();

    /** isFrontFacing */
    boolean a(String deviceName);

    /** isBackFacing */
    boolean b(String deviceName);

    /** createCapturer; null when the device has no such camera */
    CameraVideoCapturer a(String deviceName, CameraVideoCapturer.CameraEventsHandler handler);
}
