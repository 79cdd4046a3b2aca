package com.draletro.play.api;

/** The app asks the user for the SDK's permissions itself and answers on the request. */
public interface OnPermissionListener {
    void onRequestPermissions(PermissionRequest request);
}
