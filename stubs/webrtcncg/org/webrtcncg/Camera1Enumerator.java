// Stand-in for the vendor WebRTC build "org.webrtcncg" (renamed and obfuscated; no registry serves it).
// Only the members the client calls, under the short names it uses. No native media engine: plain Java.
package org.webrtcncg;

import android.hardware.Camera;

/** Lists the Camera1 devices; no capturer can be made without the media engine. */
public class Camera1Enumerator implements CameraEnumerator {
    private final boolean captureToTexture;

    public Camera1Enumerator(boolean captureToTexture) { this.captureToTexture = captureToTexture; }

    @Override
    public String[] a() {
        String[] names = new String[Camera.getNumberOfCameras()];
        for (int i = 0; i < names.length; i++) {
            names[i] = "Camera " + i;
        }
        return names;
    }

    private int facing(String name) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(Integer.parseInt(name.substring("Camera ".length())), info);
        return info.facing;
    }

    @Override
    public boolean a(String deviceName) { return facing(deviceName) == Camera.CameraInfo.CAMERA_FACING_FRONT; }

    @Override
    public boolean b(String deviceName) { return facing(deviceName) == Camera.CameraInfo.CAMERA_FACING_BACK; }

    @Override
    public CameraVideoCapturer a(String deviceName, CameraVideoCapturer.CameraEventsHandler handler) {
        return null;
    }
}
