// Stand-in for the vendor WebRTC engine org.webrtc.haima (no registry serves it): only the members the
// cloud-play view calls; it speaks a small JSON signal protocol over one websocket (see HmRtcAdapter).
package org.webrtc.haima.listeners;

/**
 * The host asks the user for a permission the engine needs.
 */
public interface HmPermissionHandler {
    boolean request(String permission, HmPermissionCallback callback);

    void handlePermissionResult(String permissionName, boolean isAllowed);
}
