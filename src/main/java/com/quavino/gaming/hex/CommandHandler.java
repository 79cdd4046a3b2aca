package com.quavino.gaming.hex;

import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/** Texts the server shows over the game (input commands 17 and 19), at once or for a time. */
final class CommandHandler {
    private final List<TextView> shown = new ArrayList<>();

    void showCommand(FrameLayout parent, String text) {
        showCommandWithDelay(parent, text, 0);
    }

    /** With a positive duration (ms) the text goes away by itself after it. */
    void showCommandWithDelay(FrameLayout parent, String text, long durationMs) {
        TextView view = new TextView(parent.getContext());
        view.setText(text);
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(0x99000000);
        view.setGravity(Gravity.CENTER);
        parent.addView(view, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        shown.add(view);
        if (durationMs > 0) {
            view.postDelayed(() -> remove(view), durationMs);
        }
    }

    private void remove(TextView view) {
        shown.remove(view);
        if (view.getParent() instanceof FrameLayout) {
            ((FrameLayout) view.getParent()).removeView(view);
        }
    }

    void clear() {
        for (TextView v : new ArrayList<>(shown)) {
            remove(v);
        }
    }
}
