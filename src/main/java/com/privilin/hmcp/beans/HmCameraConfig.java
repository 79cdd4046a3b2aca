/*
 * Camera configuration that allows the permission check only when both the local and server flags
 * are set. Both flags default to false.
 */
package com.privilin.hmcp.beans;

import org.webrtc.haima.beans.CameraConfig;

public class HmCameraConfig extends CameraConfig{
    /**
     * 仅当onPermissionRequestLocal、onPermissionRequestServer 都返回成功时，下次还是执行申请权限接口并做出对应处理
     */
    public boolean permissionCheckEachTimeLocal = false;
    public boolean permissionCheckEachTimeServer = false;

    @Override
    public boolean allowPermissionCheck() {
        // 本地与服务端两项都为true时才允许权限检查
        return permissionCheckEachTimeLocal && permissionCheckEachTimeServer;
    }
}
