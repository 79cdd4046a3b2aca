package com.quavino.gaming.hex;

import android.app.Activity;
import android.view.View;

import androidx.annotation.Nullable;

import com.quavino.gaming.api.IGamingDelegate;
import com.quavino.gaming.api.IGamingView;
import com.quavino.gaming.api.NApi;
import com.quavino.gaming.api.handler.OnUserNotified;

import org.json.JSONException;
import org.json.JSONObject;

/** What the gaming view shows the user, through the app's delegate of the view. */
public final class ViewUtils {

    private ViewUtils() {
    }

    @Nullable
    private static IGamingDelegate delegateOf(@Nullable View view) {
        IGamingView gamingView = view == null ? null : NApi.getIns().getCache().findGamingView(view);
        return gamingView == null ? null : gamingView.getDelegate();
    }

    /**
     * Asks the app to tell the user why a permission is wanted; the answer goes to callback.
     * Without a delegate the system's own prompt follows at once.
     */
    public static void showPermissionNotice(@Nullable View view, String permission, OnUserNotified callback) {
        IGamingDelegate delegate = delegateOf(view);
        if (delegate == null) {
            callback.proceed(true);
        } else {
            delegate.onRequestPermission(permission, callback);
        }
    }

    /** Tells the app the text the cloud copied to its clipboard. */
    public static void showClipText(@Nullable View view, @Nullable String text) {
        IGamingDelegate delegate = delegateOf(view);
        if (delegate != null) {
            try {
                delegate.onEvent("clip_text", new JSONObject().put("text", text == null ? "" : text));
            } catch (JSONException e) {
                Logger.errorTrace("ViewUtils", e);
            }
        }
    }

    /** Only the focused window may read the clipboard: the view takes the focus first. */
    public static void prepareClipboardRead(@Nullable View view) {
        if (view != null && !view.hasFocus()) {
            view.requestFocus();
        }
    }

    /** The camera streams while the activity shows: the screen is kept on meanwhile. */
    public static void prepareCamera(@Nullable Activity activity) {
        if (activity != null) {
            activity.getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }
}
