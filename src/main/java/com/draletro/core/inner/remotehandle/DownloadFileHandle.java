/*
 * Downloads files named in cloud-task requests, first making sure external storage write
 * permission is granted. init stores the application context and registers a cloud-task listener
 * with APPListenerHelper. Each task carrying a non-empty fileName and fileUrl goes through
 * startDownload to downloadIfPermitted. checkPermission either lets the download run at once or
 * starts an asynchronous permission request that carries the name and URL as params; onGrand then
 * unpacks them and downloads, while onDeny only logs. init must run before any task arrives, since
 * context is used in every path.
 */
package com.draletro.core.inner.remotehandle;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.draletro.core.common.download.DownloadCallback;
import com.draletro.core.common.download.DownloadManager2;
import com.draletro.core.common.log.VIULogger;
import com.draletro.core.helper.APPListenerHelper;
import com.draletro.core.helper.LightPermissionManager;
import com.draletro.play.api.OnCloudTaskListener;
import com.draletro.play.api.permissionhelper.PermissionRequestBuilder;
import com.draletro.play.api.permissionhelper.PermissionResultListener;
import com.draletro.play.utils.PermissionUtils;
import com.draletro.play.utils.PingCacheStore;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DownloadFileHandle implements PermissionResultListener {
    private static final String TAG = "DownloadFileHandle";
    private static DownloadFileHandle instance;
    private Context context;
    private static String[] storagePermissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private OnCloudTaskListener taskListener;

    private DownloadFileHandle() {
    }

    public static synchronized DownloadFileHandle getInstance() {
        if (null == instance) {
            instance = new DownloadFileHandle();
        }
        return instance;
    }

    /**
     * getSavePath yields a folder and a file name, and a null result skips the download silently.
     * The existing file is not overwritten, and success or failure is only logged, never reported
     * to the task sender.
     */
    private void download(String fileName, String fileUrl) {
        VIULogger.d(TAG, "StartDownload " + fileName + " fileUrl: " + fileUrl);
        String[] folderAndFile = PingCacheStore.getSavePath(context, fileName);
        if (folderAndFile != null) {
            DownloadManager2.create().setUrl(fileUrl).setFolder(folderAndFile[0]).setFileName(folderAndFile[1]).setOverwrite(false)
                .setCallback(new DownloadCallback() {
                    @Override
                    public void onSuccess() {
                        VIULogger.d(TAG, "doDownload " + fileName + " success");
                    }

                    @Override
                    public void onFailed(String msg) {
                        VIULogger.water(3, TAG, "doDownload " + fileName + " failed: " + msg);
                    }
                }).start();
        }
    }

    private boolean hasStoragePermission() {
        for (String permission : storagePermissions) {
            if (PermissionUtils.checkSelfPermission(context, permission)
                != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    private void downloadIfPermitted(String fileName, String fileUrl) {
        if (checkPermission(fileName, fileUrl)) {
            download(fileName, fileUrl);
        }
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
        taskListener = new OnCloudTaskListener() {
            @Override
            public void onTaskReceive(int taskType, Bundle bundle) {
                String fileName = bundle.getString("fileName");
                String fileUrl = bundle.getString("fileUrl");
                VIULogger.d(TAG, "fileName: " + fileName + "  fileUrl: " + fileUrl);
                // A task without either value is dropped here, so a put-file bundle that has only
                // fileUrl never reaches the download path.
                if (!TextUtils.isEmpty(fileUrl) && !TextUtils.isEmpty(fileName)) {
                    startDownload(DownloadFileHandle.this, fileName, fileUrl);
                }
            }
        };
        APPListenerHelper.getInstance().addOnCloudTaskListener(taskListener);
    }

    @Override
    public void onDeny(String[] deniedPermissions, Object[] args) {
        VIULogger.water(Log.DEBUG, TAG, "deny: " + Arrays.toString(deniedPermissions));
    }

    /**
     * Returns true when every storage permission is granted. Otherwise it issues a permission
     * request and returns false, packing fileName at args[0] and fileUrl at args[1] so that
     * onGrand can resume the download.
     */
    public boolean checkPermission(String fileName, String fileUrl) {
        VIULogger.water(Log.DEBUG, TAG, "checkPermission");
        List<String> toCheckPermissions = new ArrayList<String>();
        for (String permission : storagePermissions) {
            if (PermissionUtils.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                toCheckPermissions.add(permission);
            }
        }
        if (toCheckPermissions.size() > 0) {
            Object[] args = new Object[2];
            args[0] = fileName;
            args[1] = fileUrl;
            VIULogger.water(Log.DEBUG, TAG, "write out storage permission not grand, to Request permission");
            String[] permissions = new String[toCheckPermissions.size()];
            toCheckPermissions.toArray(permissions);
            LightPermissionManager.requestOrDispatchPermission(PermissionRequestBuilder.create().
                setRequestCode(21000002)
                .setPermissions(permissions).setParams(args).setListener(this).build());
            return false;
        }
        return true;
    }

    @Override
    public void onGrand(String[] grantedPermissions, Object[] args) {
        VIULogger.water(Log.DEBUG, TAG, "grand: " + Arrays.toString(grantedPermissions));
        // The granted list may not cover every permission requested, so the check is repeated
        // against the current state.
        if (!hasStoragePermission()) {
            VIULogger.water(Log.DEBUG, TAG, "not all permission allowed");
            return;
        }
        // Accepts only the exact two-String layout packed by checkPermission; anything else is
        // logged and ignored.
        if (args == null || args.length != 2 || !(args[0] instanceof String) || !(args[1] instanceof String)) {
            VIULogger.water(Log.DEBUG, TAG, "param error");
            return;
        }
        download((String) args[0], (String) args[1]);
    }

    public static void startDownload(DownloadFileHandle dl, String fileName, String fileUrl) {
        dl.downloadIfPermitted(fileName, fileUrl);
    }
}
