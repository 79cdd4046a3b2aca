package com.draletro.core.helper;

import android.app.Activity;
import android.content.pm.PackageManager;

import com.draletro.core.common.log.VIULogger;
import com.draletro.play.api.OnPermissionListener;
import com.draletro.play.api.PermissionRequest;
import com.draletro.play.binding.video.VideoBinder;
import com.draletro.play.utils.PermissionUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Runs the SDK's permission requests: handed to the app when it set an OnPermissionListener,
 * else asked through the play activity; the activity's result comes back in
 * onRequestPermissionsResult and answers the pending request.
 */
public class LightPermissionManager {
    private static volatile OnPermissionListener appListener;
    private static final Map<Integer, PermissionRequest> pending = new ConcurrentHashMap<>();

    public static void setOnPermissionListener(OnPermissionListener listener) {
        appListener = listener;
    }

    public static void requestOrDispatchPermission(PermissionRequest request) {
        OnPermissionListener l = appListener;
        if (l != null) {
            l.onRequestPermissions(request);
            return;
        }
        Activity activity = VideoBinder.getInstance().getActivity();
        if (activity == null) {
            VIULogger.water(5, "LightPermissionManager", "no activity for permission request " + request.getRequestCode());
            request.deny(request.getPermissions());
            return;
        }
        pending.put(request.getRequestCode(), request);
        activity.requestPermissions(request.getPermissions(), request.getRequestCode());
    }

    /** The activity's permission result; true when it answered one of the SDK's requests. */
    public static boolean onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        PermissionRequest request = pending.remove(requestCode);
        if (request == null) {
            return false;
        }
        if (grantResults.length == 0) {
            request.deny(request.getPermissions());
            return true;
        }
        List<String> denied = new ArrayList<>();
        for (int i = 0; i < permissions.length && i < grantResults.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                denied.add(permissions[i]);
            }
        }
        if (denied.isEmpty()) {
            request.grand(permissions);
        } else if (PermissionUtils.isDeniedNoAsk(VideoBinder.getInstance().getActivity(), denied.toArray(new String[0]))) {
            request.denyNoAsk(denied.toArray(new String[0]));
        } else {
            request.deny(denied.toArray(new String[0]));
        }
        return true;
    }
}
