package com.privilin.hmcp.utils;

import android.Manifest;
import android.content.Context;

/**
 * 游戏操作相关的权限检查
 */
public class GameActionUtil {
    public static boolean isRecordPermissionAllowed(Context context) {
        return PermissionUtil.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO);
    }
}
