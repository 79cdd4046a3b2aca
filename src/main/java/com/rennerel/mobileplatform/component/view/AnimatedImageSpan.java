/*
 * An inline text span that shows an AnimatedGifDrawable and advances it on a timer. Measuring and
 * drawing both go through getDrawable, which returns the GIF's current frame, so each pass uses
 * the frame that nextFrame last selected. The span never invalidates a view itself; a visible
 * refresh depends on what the listener does in update.
 */
package com.rennerel.mobileplatform.component.view;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.style.DynamicDrawableSpan;

import java.lang.ref.WeakReference;

public class AnimatedImageSpan extends DynamicDrawableSpan {
    private android.graphics.drawable.Drawable mDrawable;

    public AnimatedImageSpan(android.graphics.drawable.Drawable d) {
        mDrawable = d;

        // The Handler uses the constructing thread's Looper. The runnable reposts itself after
        // each frame's delay. It reaches the span only through a weak reference (a lambda keeps no
        // hidden reference to this), so it stops once no text holds the span any more.
        final Handler  mHandler = new Handler();
        final WeakReference<AnimatedImageSpan> mSpan = new WeakReference<AnimatedImageSpan>(this);
        final Runnable[] mFrame = new Runnable[1];

        mFrame[0] = () -> {
            AnimatedImageSpan span = mSpan.get();
            if (span == null)
                return;
            ((AnimatedGifDrawable) span.mDrawable).nextFrame();
            mHandler.postDelayed(mFrame[0], ((AnimatedGifDrawable) span.mDrawable).getFrameDuration());
        };
        mHandler.post(mFrame[0]);
    }

    @Override
    public Drawable getDrawable() {
        // Requires mDrawable to be an AnimatedGifDrawable, as the timer runnable also does; any
        // other type throws ClassCastException here.
        return ((AnimatedGifDrawable)mDrawable).getDrawable();
    }

    @Override
    public int getSize(Paint paint, CharSequence text,
                       int start, int end,
                       Paint.FontMetricsInt fm) {
        Drawable d = getDrawable();
        Rect rect = d.getBounds();

        if (fm != null) {
            // The whole frame height sits above the baseline. Bounds 48 high set ascent and top to
            // -48 with nothing below, and the returned width is the right edge, 48.
            fm.ascent = -rect.bottom;
            fm.descent = 0;

            fm.top = fm.ascent;
            fm.bottom = 0;
        }

        return rect.right;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text,
                     int start, int end, float x,
                     int top, int y, int bottom, Paint paint) {
        Drawable b = getDrawable();
        canvas.save();
        // Aligns the frame's bottom with the line bottom, and ALIGN_BASELINE lifts it by the font
        // descent. With bottom 100, frame height 48 and descent 12, translateY is 52, then 40.
        int translateY = bottom - b.getBounds().bottom;
        if (mVerticalAlignment == DynamicDrawableSpan.ALIGN_BASELINE) {
            translateY -= paint.getFontMetricsInt().descent;
        }

        canvas.translate(x, translateY);
        b.draw(canvas);
        canvas.restore();
    }
}
