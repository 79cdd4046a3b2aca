package com.draletro.play.api;

/**
 * A runtime-permission request of the SDK with its request code; whoever asks the user (the app's
 * OnPermissionListener, or the SDK through the activity) answers with grand or deny.
 */
public abstract class PermissionRequest {
    private final String[] permissions;
    private final int requestCode;

    public PermissionRequest(String[] permissions, int requestCode) {
        this.permissions = permissions;
        this.requestCode = requestCode;
    }

    public String[] getPermissions() {
        return permissions;
    }

    public int getRequestCode() {
        return requestCode;
    }

    /** The permissions were granted. */
    public abstract void grand(String[] permissions);

    /** The permissions were refused. */
    public abstract void deny(String[] permissions);

    /** Refused with "don't ask again"; a plain refusal unless the request says otherwise. */
    public void denyNoAsk(String[] permissions) {
        deny(permissions);
    }
}
