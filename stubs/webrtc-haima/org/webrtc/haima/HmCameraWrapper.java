// Stand-in for the vendor WebRTC engine org.webrtc.haima (no registry serves it): only the members the
// cloud-play view calls; it speaks a small JSON signal protocol over one websocket (see HmRtcAdapter).
package org.webrtc.haima;

import org.webrtc.haima.listeners.HmPermissionChecker;
import org.webrtc.haima.listeners.HmPermissionHandler;

/**
 * The camera the engine may stream from; this stand-in opens none and only keeps the host's
 * permission hooks.
 */
public class HmCameraWrapper {
    private static final HmCameraWrapper INSTANCE = new HmCameraWrapper();
    private HmPermissionChecker mChecker;
    private HmPermissionHandler mHandler;

    public static HmCameraWrapper getInstance() {
        return INSTANCE;
    }

    public void registerPermissionChecker(HmPermissionChecker checker) {
        mChecker = checker;
    }

    public void unRegisterPermissionChecker() {
        mChecker = null;
    }

    public void registerPermissionHandler(HmPermissionHandler handler) {
        mHandler = handler;
    }

    public void unRegisterPermissionHandler() {
        mHandler = null;
    }

    public void uninstallCamera() {
    }
}
