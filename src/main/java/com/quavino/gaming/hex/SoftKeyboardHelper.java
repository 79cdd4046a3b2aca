package com.quavino.gaming.hex;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.Nullable;

import java.util.HashMap;
import java.util.Map;

/**
 * Shows and hides the soft keyboard, and tells listeners when it appears or goes, judged by the
 * part of the activity's window it covers.
 */
public final class SoftKeyboardHelper {
    public interface OnKeyboardChangeListener {
        void onKeyboardVisibilityChanged(boolean show, int keyboardHeight);
    }

    private static final Map<OnKeyboardChangeListener, ViewTreeObserver.OnGlobalLayoutListener> watchers = new HashMap<>();

    private SoftKeyboardHelper() {
    }

    public static void showSoftInput(@Nullable View view) {
        if (view == null) {
            return;
        }
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public static void hideSoftInput(@Nullable View view) {
        if (view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void addListener(@Nullable Activity activity, OnKeyboardChangeListener listener) {
        if (activity == null || watchers.containsKey(listener)) {
            return;
        }
        final View root = activity.getWindow().getDecorView();
        ViewTreeObserver.OnGlobalLayoutListener watcher = new ViewTreeObserver.OnGlobalLayoutListener() {
            private int lastHeight = -1;

            @Override
            public void onGlobalLayout() {
                Rect visible = new Rect();
                root.getWindowVisibleDisplayFrame(visible);
                int covered = root.getHeight() - visible.bottom;
                // less than an eighth of the window: a navigation bar, not a keyboard
                int height = covered > root.getHeight() / 8 ? covered : 0;
                if (height != lastHeight) {
                    lastHeight = height;
                    listener.onKeyboardVisibilityChanged(height > 0, height);
                }
            }
        };
        watchers.put(listener, watcher);
        root.getViewTreeObserver().addOnGlobalLayoutListener(watcher);
    }

    public static void removeListener(@Nullable Activity activity, OnKeyboardChangeListener listener) {
        ViewTreeObserver.OnGlobalLayoutListener watcher = watchers.remove(listener);
        if (activity != null && watcher != null) {
            activity.getWindow().getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(watcher);
        }
    }
}
