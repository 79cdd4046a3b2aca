/*
 * Builds an AnimationDrawable from GIF data, adding every frame the GifDecoder yields together
 * with its delay. Callers step through the frames with nextFrame instead of AnimationDrawable's
 * own playback, then read the current frame and its duration. The optional listener is told after
 * each step.
 */
package com.rennerel.mobileplatform.component.view;

import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.io.InputStream;

public class AnimatedGifDrawable extends AnimationDrawable {
    public interface UpdateListener {
        public void update();
    }

    private int mCurrentIndex = 0;
    private UpdateListener mListener;

    public AnimatedGifDrawable(InputStream rawGif, UpdateListener listener) {
        mListener = listener;

        GifDecoder gifDecoder = new GifDecoder();
        gifDecoder.read(rawGif);

        for (int i = 0; i < gifDecoder.getFrameCount(); i++) {
            Bitmap bitmap = gifDecoder.getFrame(i);
            BitmapDrawable frame = new BitmapDrawable(bitmap);
            frame.setBounds(0, 0, frame.getIntrinsicWidth(), frame.getIntrinsicHeight());
            addFrame(frame, gifDecoder.getDelay(i));

            if (i == 0) {
                // The drawable's own bounds come from the first frame, so a GIF with no frames
                // keeps empty bounds.
                setBounds(0, 0, frame.getIntrinsicWidth(), frame.getIntrinsicHeight());
            }
        }
    }

    public AnimatedGifDrawable(InputStream rawGif, UpdateListener listener, int sz) {
        mListener = listener;

        GifDecoder gifDecoder = new GifDecoder();
        gifDecoder.read(rawGif);

        for (int i = 0; i < gifDecoder.getFrameCount(); i++) {
            Bitmap bitmap = gifDecoder.getFrame(i);
            Drawable frame = new BitmapDrawable(bitmap);
            // Every frame is stretched to an sz by sz square. For example, sz 48 gives bounds
            // 0,0,48,48 whatever the GIF's pixel size.
            frame.setBounds(0, 0, sz, sz);
            addFrame(frame, gifDecoder.getDelay(i));

            if (i == 0) {
                setBounds(0, 0, sz, sz);
            }
        }
    }

    public void nextFrame() {
        // Wraps to 0 after the last frame. With zero frames the index stays at 0.
        int frameCount = getNumberOfFrames();
        mCurrentIndex = frameCount > 0 ? (mCurrentIndex + 1) % frameCount : 0;
        if (mListener != null) {
            mListener.update();
        }
    }

    /**
     * Uses the same mCurrentIndex as getDrawable, so both describe the frame that nextFrame last
     * selected.
     */
    public int getFrameDuration() {
        return getDuration(mCurrentIndex);
    }

    public Drawable getDrawable() {
        return getFrame(mCurrentIndex);
    }
}
