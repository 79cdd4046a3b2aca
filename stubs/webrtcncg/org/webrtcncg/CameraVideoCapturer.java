// Stand-in for the vendor WebRTC build "org.webrtcncg" (renamed and obfuscated; no registry serves it).
// Only the members the client calls, under the short names it uses. No native media engine: plain Java.
package org.webrtcncg;

public interface CameraVideoCapturer extends VideoCapturer {
    interface CameraEventsHandler {
        /** onCameraClosed */
        void a();

        /** onCameraOpening */
        void a(String cameraName);

        /** onCameraDisconnected */
        void b();

        /** onCameraFreezed */
        void b(String cameraName);

        /** onFirstFrameAvailable */
        void c();

        /** onCameraError */
        void c(String cameraName);
    }

    interface CameraSwitchHandler {
        /** onCameraSwitchDone */
        void a(boolean isFrontCamera);

        /** onCameraSwitchError */
        void a(String errorDescription);
    }

    /** switchCamera */
    void a(CameraSwitchHandler handler);
}
