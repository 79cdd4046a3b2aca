// Stand-in for the MIGU cloud-game SDK com.migu.tob (no registry serves it): only the members that
// com.cynorel.migugamesdk calls, written from those callers.
// The stand-in stream has no video: while a game runs the view redraws a solid frame at the set frame
// rate and counts the frames it draws.
package com.migu.tob.zennorio.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;

public class ZennoRioView extends FrameLayout {
    public interface OnKeyEventListener {
        void onKeyEvent(View view, KeyEvent event);
    }

    private OnKeyEventListener keyListener;
    private boolean backEventEnable = true;
    private boolean playing;
    private int frameIntervalMs = 33;
    private int framesDrawn;

    public ZennoRioView(Context context) {
        super(context);
        setWillNotDraw(false);
        setFocusable(true);
    }

    public void onCreate(Activity activity) {
        requestFocus();
    }

    public void onDestroy() {
        playing = false;
        keyListener = null;
    }

    public void setBackEventEnable(boolean enable) {
        backEventEnable = enable;
    }

    public void setOnKeyEventListener(OnKeyEventListener listener) {
        keyListener = listener;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && !backEventEnable) return false;
        if (keyListener != null && playing) {
            keyListener.onKeyEvent(this, event);
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    public void setPlaying(boolean playing, int frameRate) {
        this.playing = playing;
        frameIntervalMs = 1000 / Math.max(frameRate, 1);
        invalidate();
    }

    public synchronized int takeFrameCount() {
        int n = framesDrawn;
        framesDrawn = 0;
        return n;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (!playing) return;
        canvas.drawColor(Color.DKGRAY);
        synchronized (this) {
            framesDrawn++;
        }
        postInvalidateDelayed(frameIntervalMs);
    }
}
