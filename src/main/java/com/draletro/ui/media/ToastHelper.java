/*
 * Shows a long toast for a non-empty message, building it directly on the main thread or else
 * posting a ToastRunnable through AppExecutors, since Android toasts need a looper thread.
 */
package com.draletro.ui.media;

import android.app.Activity;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.draletro.play.utils.AppExecutors;

public final class ToastHelper {

    /**
     * 展示toast
     */
    public static void showToast(Activity activity, String message) {
        if (TextUtils.isEmpty(message)) {
            return;
        }
        if (Looper.getMainLooper() == Looper.myLooper()) {
            Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
        } else {
            AppExecutors.mainThread().execute(new ToastRunnable(activity, message));
        }
    }
}
