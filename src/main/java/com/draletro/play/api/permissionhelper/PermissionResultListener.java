/*
 * Callback pair that receives the permissions and the caller's params.
 */
package com.draletro.play.api.permissionhelper;

public interface PermissionResultListener {
    void onDeny(String[] permissions, Object[] params);

    void onGrand(String[] permissions, Object[] params);
}
