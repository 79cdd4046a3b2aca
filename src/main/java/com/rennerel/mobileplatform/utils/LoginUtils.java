package com.rennerel.mobileplatform.utils;

import android.app.ProgressDialog;
import android.content.Context;

import com.rennerel.mobileplatform.config.MPGlobalData;
import com.rennerel.mobileplatform.networkG.NetworkHttpG;
import com.rennerel.mobileplatform.networkG.NetworkHttpGLogin;

/**
 * Login to the arcade servers with a stored account, and the progress dialog shown meanwhile.
 */
public class LoginUtils {
    private static ProgressDialog progressDialog;

    /** Logs in to server group serverGroup (index into the login server list) with the account and its password's MD5. */
    public static void autoLogin(Context context, int serverGroup, String userName, String passwordMd5) {
        MPGlobalData.server_group = serverGroup;
        if (NetworkHttpG.Instance().mContext == null) NetworkHttpG.Instance().SetContext(context);
        new NetworkHttpGLogin.PlayerLogin(userName, passwordMd5, serverGroup);
    }

    public static void ShowProgressDialog(Context context, String title, String message) {
        HideProgressDialog();
        progressDialog = ProgressDialog.show(context, title, message, true, false);
    }

    public static void HideProgressDialog() {
        if (progressDialog != null) {
            try {
                progressDialog.dismiss();
            } catch (RuntimeException ignored) {
                // the window may be gone with its activity
            }
            progressDialog = null;
        }
    }
}
