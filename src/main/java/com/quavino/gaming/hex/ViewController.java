package com.quavino.gaming.hex;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

/** An overlay view the server put over the game; release takes it off. */
public class ViewController {
    @Nullable
    private View view;

    public ViewController(@Nullable View view) {
        this.view = view;
    }

    public void release() {
        View v = view;
        view = null;
        if (v != null && v.getParent() instanceof ViewGroup) {
            ((ViewGroup) v.getParent()).removeView(v);
        }
    }
}
