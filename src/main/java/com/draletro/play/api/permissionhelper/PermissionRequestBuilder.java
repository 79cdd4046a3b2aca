/*
 * Collects a request code, permissions, caller params and a listener through chained setters, then
 * builds a PermissionRequest whose deny and grand callbacks pass the given permissions and the
 * stored params on to the listener.
 */
package com.draletro.play.api.permissionhelper;

import com.draletro.play.api.PermissionRequest;

public class PermissionRequestBuilder {
    private int requestCode;
    private Object[] params;
    private PermissionRequest request;
    private String[] permissions;

    private PermissionResultListener listener;



    public static PermissionRequestBuilder create() {
        return new PermissionRequestBuilder();
    }

    /**
     * The anonymous request reads listener and params from this builder when a callback fires, not
     * when build runs. Setters called after build still change what later callbacks see. With a
     * null listener, both callbacks do nothing.
     */
    public PermissionRequest build() {
        PermissionRequest finalRequest = new PermissionRequest(permissions, requestCode) {
            @Override
            public void deny(String[] permissions) {
                if (listener != null) {
                    listener.onDeny(permissions, params);
                }
            }

            @Override
            public void grand(String[] permissions) {
                if (listener != null) {
                    listener.onGrand(permissions, params);
                }
            }
        };

        request = finalRequest;
        return finalRequest;
    }

    public PermissionRequestBuilder setPermissions(String[] permissions) {
        this.permissions = permissions;
        return this;
    }
    public PermissionRequestBuilder setRequestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    public PermissionRequestBuilder setListener(PermissionResultListener listener) {
        this.listener = listener;
        return this;
    }

    public PermissionRequestBuilder setParams(Object[] params) {
        this.params = params;
        return this;
    }
}
