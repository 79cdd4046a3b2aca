// Stand-in for the SVGA player library (com.opensource.svgaplayer; published on JitPack only, not served): only the members the app calls.
package com.opensource.svgaplayer;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/** Plays the SVGADrawable it holds, frame by frame at the animation's fps, once. */
public class SVGAImageView extends ImageView {
    private SVGACallback callback;
    private int frame;
    private boolean playing;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!(getDrawable() instanceof SVGADrawable)) return;
            SVGADrawable d = (SVGADrawable) getDrawable();
            int frames = d.getVideoItem().getFrames();
            d.setCurrentFrame(frame);
            if (callback != null) callback.onStep(frame, (frame + 1) / (double) frames);
            if (++frame < frames) {
                postDelayed(this, 1000L / Math.max(1, d.getVideoItem().getFps()));
            } else {
                playing = false;
                if (callback != null) callback.onFinished();
            }
        }
    };

    public SVGAImageView(Context context) {
        super(context);
    }

    public SVGAImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SVGAImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setCallback(SVGACallback callback) {
        this.callback = callback;
    }

    public void startAnimation() {
        removeCallbacks(tick);
        frame = 0;
        playing = true;
        post(tick);
    }

    public void stopAnimation() {
        removeCallbacks(tick);
        if (playing && callback != null) callback.onPause();
        playing = false;
    }

    public boolean isAnimating() {
        return playing;
    }

    @Override
    protected void onDetachedFromWindow() {
        stopAnimation();
        super.onDetachedFromWindow();
    }
}
