/*
 * Runnable that shows a long toast, queued by ToastHelper onto the main thread; its context,
 * message and duration are fixed when it is built.
 */
package com.draletro.ui.media;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

public final class ToastRunnable implements Runnable {
    public final Context context;
    public final int duration;
    public final String message;

    public ToastRunnable(Activity activity, String util) {
        this.context = activity;
        this.message = util;
        this.duration = Toast.LENGTH_LONG;
    }

    @Override
    public final void run() {
        Toast.makeText(context, message, duration).show();
    }
}
