/*
 * Shows the remote stream on a SurfaceView and keeps its size letterboxed to a desired
 * width-to-height ratio. The ratio comes from the configured stream resolution, from decoded frame
 * sizes through updateWHVideoSize, or from explicit resize and scale-type calls, and onMeasure
 * applies it on the next layout pass. Each new measured size goes to the touch dispatcher and to
 * the channel listener so that touch mapping matches the drawn area. Key events are caught before
 * the IME, reported to the app listeners, then offered to the registered input callbacks.
 */
package com.draletro.play.ui;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;

import com.draletro.adapter.contract.StreamDisplay;
import com.draletro.core.api.LightPlayUtils;
import com.draletro.core.common.log.VIULogger;
import com.draletro.core.datacenter.DataCenter2;
import com.draletro.core.helper.APPListenerHelper;
import com.draletro.core.helper.OrientationHelper;
import com.draletro.core.input.TouchDispatcher;
import com.draletro.core.utils.TimeUtils2;
import com.draletro.play.api.EDataScene;
import com.draletro.play.api.PlayOrientation;
import com.draletro.play.binding.video.VideoBinder;
import com.draletro.play.config.ErrorCode;
import com.draletro.play.config.NetApi;
import com.draletro.play.utils.AppExecutors;

public class StreamView extends SurfaceView implements StreamDisplay {
    private static final String TAG = "StreamView";

    private InputCallbacks inputCallbacks;
    /**
     * Width divided by height that onMeasure fits the view to; 0 leaves measurement to
     * SurfaceView.
     */
    private double desiredAspectRatio;
    /**
     * Last size chosen by onMeasure; the delayed channel-listener retry reads whatever is stored
     * here when it runs, not the values from when it was posted.
     */
    private volatile int mMeasuredW;
    private volatile int mMeasuredH;

    /**
     * Receives the view size on each measure or ratio change; while it is null, size updates are
     * skipped.
     */
    private TouchDispatcher mTouchDispatcher;

    public StreamView(Context context) {
        super(context);
    }

    public StreamView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public StreamView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }

    @TargetApi(21)
    public StreamView(Context context, AttributeSet attributeSet, int defStyleAttr, int defStyleRes) {
        super(context, attributeSet, defStyleAttr, defStyleRes);
    }

    /**
     * Absolute tolerance of 0.01, so 1.777 and 1.7778 count as equal and resize(int,int) does not
     * remeasure.
     */
    private static boolean equalOfDouble(double a, double b) {
        return Math.abs(a - b) < 0.01;
    }

    /**
     * Landscape takes the custom size when customHeight is positive, else the input width and
     * height; portrait checks customWidth and swaps the pair. Example: width 1920 and height 1080
     * give 1.778 in landscape and 0.5625 in portrait.
     */
    private double getDefaultRatio() {
        int w, h;
        if (isLandscape()) {
            if (DataCenter2.getInstance().getInputData().customHeight > 0) {
                w = DataCenter2.getInstance().getInputData().customWidth;
                h = DataCenter2.getInstance().getInputData().customHeight;
            } else {
                w = DataCenter2.getInstance().getInputData().width;
                h = DataCenter2.getInstance().getInputData().height;
            }
        } else {
            if (DataCenter2.getInstance().getInputData().customWidth > 0) {
                w = DataCenter2.getInstance().getInputData().customHeight;
                h = DataCenter2.getInstance().getInputData().customWidth;
            } else {
                w = DataCenter2.getInstance().getInputData().height;
                h = DataCenter2.getInstance().getInputData().width;
            }
        }
        return w/(double)h;
    }

    /**
     * Height of the largest ratio-shaped box inside the current view bounds. Example: a 2400x1080
     * view at ratio 1.778 has 2400 > 1920, so the full height 1080 is kept; a 1000x1080 view gives
     * 1000 / 1.778 = 562.
     */
    private int getTargetViewHeight(StreamView surfaceView, double aspectRatio) {
        if (surfaceView == null) {
            return -1;
        }
        int width = surfaceView.getWidth();
        int height = surfaceView.getHeight();
        return ((double) width > ((double) height) * aspectRatio ? 1 : ((double) width == ((double) height) * aspectRatio ? 0 : -1)) > 0 ? height : (int) (((double) width) / aspectRatio);
    }

    /**
     * Width counterpart: 2400x1080 at 1.778 gives 1080 * 1.778 = 1920, and a view no wider than
     * the ratio keeps its full width. Both helpers return -1 for a null view.
     */
    private int getTargetViewWidth(StreamView surfaceView, double aspectRatio) {
        if (surfaceView == null) {
            return -1;
        }
        int width = surfaceView.getWidth();
        int height = surfaceView.getHeight();
        return ((double) width > ((double) height) * aspectRatio ? 1 : ((double) width == ((double) height) * aspectRatio ? 0 : -1)) > 0 ? (int) (((double) height) * aspectRatio) : width;
    }

    private static boolean isLandscape() {
        return DataCenter2.getInstance().getInputData().orientation == PlayOrientation.LANDSCAPE;
    }

    public View getDecorView() {
        return this;
    }

    @Override
    public void init() {
        setFocusableInTouchMode(true);
        // For every scene except DATA_SCENE_AFTER_DECODE_WITH_RENDER, the surface is placed as a
        // media overlay above other media surfaces in the window.
        if (DataCenter2.getInstance().getInputData().getVideoDataScene() != EDataScene.DATA_SCENE_AFTER_DECODE_WITH_RENDER) {
            setZOrderMediaOverlay(true);
        }
        // The view needs focus so that key events reach onKeyPreIme.
        setFocusable(true);
        requestFocus();
        setFocusable(true);
        setDefaultFocusHighlightEnabled(false);
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent keyEvent) {
        // App listeners hear about every key before the callbacks run, whether or not the key is
        // later consumed.
        if (NetApi.getInstance().useInputControllerListener()) {
            APPListenerHelper.getInstance().dispatchOnInputControllerListener(this, keyCode, keyEvent);
        } else {
            APPListenerHelper.getInstance().dispatchOnPlayStatusListener(ErrorCode.STATUS_KEY_EVENT, keyCode, keyEvent.getAction(), keyEvent.getSource(), "按键事件");
        }
        // Callbacks are skipped when none is set or input devices are disabled; only down and up
        // actions reach them, and a false return lets the key go on to the normal pre-IME
        // handling.
        if (inputCallbacks != null && !DataCenter2.getInstance().getAppData().disableInputDevices) {
            if (keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                if (inputCallbacks.handleKeyDown(keyEvent)) {
                    return true;
                }
            } else {
                if (keyEvent.getAction() == KeyEvent.ACTION_UP) {
                    if (inputCallbacks.handleKeyUp(keyEvent)) {
                        return true;
                    }
                }
            }
        }
        return super.onKeyPreIme(keyCode, keyEvent);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // A ratio of 0 means none has been set yet.
        if (this.desiredAspectRatio == 0.0d) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        int width = View.MeasureSpec.getSize(widthMeasureSpec);
        int height = View.MeasureSpec.getSize(heightMeasureSpec);
        // Uses the spec sizes whatever their mode. Example: 2400x1080 at 1.778 gives maxWidth
        // 1920, so width becomes 1920 and height stays 1080; 1000x1080 keeps the width and sets
        // height to 562.
        double maxWidth = height * this.desiredAspectRatio;
        if (width > maxWidth) {
            width = (int) maxWidth;
        } else {
            height = (int) (width / this.desiredAspectRatio);
        }
        // Zero sizes are not sent to the touch dispatcher.
        if (!(height == 0 || width == 0 || this.mTouchDispatcher == null)) {
            this.mTouchDispatcher.updateViewSize(width, height);
        }
        VIULogger.water(3, TAG, "onMeasure: w:"+width+", h: "+height);
        this.mMeasuredW = width;
        this.mMeasuredH = height;
        setMeasuredDimension(width, height);
        // A registered channel listener gets the size at once, and no retry is posted.
        if (APPListenerHelper.getInstance().getOnChannelListener() != null) {
            APPListenerHelper.getInstance().getOnChannelListener().refreshTouchLayout(width, height);
            return;
        }

        // The channel listener may not be registered yet; retry once later.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                // Runs once, one second later; if the listener is still absent, nothing happens
                // until a later measure posts another retry.
                if (APPListenerHelper.getInstance().getOnChannelListener() != null) {
                    APPListenerHelper.getInstance().getOnChannelListener().refreshTouchLayout(StreamView.this.mMeasuredW, StreamView.this.mMeasuredH);
                }
            }
        }, 1000L);
    }

    @Override
    public void refreshViewPosition() {
        // The layout params are cast to FrameLayout ones, so any other parent type makes this
        // throw.
        int gravity = OrientationHelper.getGravity();
        VIULogger.water(9, TAG, "refresh view, gravity: " + OrientationHelper.getGravityLabel());
        ((FrameLayout.LayoutParams) getLayoutParams()).gravity = gravity;
        requestLayout();
    }

    /**
     * Sets only the measured size and leaves desiredAspectRatio alone, so the next onMeasure uses
     * the stored ratio again. Example: ratio 1.5 with 1000x600 gives maxWidth 900, hence 900x600.
     */
    public void resize(double aspectRatio, int w, int h) {
        // This uses the passed aspectRatio to fit w x h.
        double ratio = aspectRatio;
        double maxWidth = h * ratio;
        if (((double) w) > maxWidth) {
            w = (int) maxWidth;
        } else {
            h = (int) (((double) w) / ratio);
        }
        setMeasuredDimension(w, h);
    }

    /**
     * Turns a source size into a ratio (w/h in landscape, h/w in portrait) and remeasures only
     * when that ratio differs from the stored one by at least 0.01.
     */
    public void resize(int w, int h) {
        double numerator;
        double denominator;
        VIULogger.water(3, TAG, "resize: w: "+w+", h: "+h);
        if (isLandscape()) {
            numerator = (double) w;
            denominator = (double) h;
        } else {
            numerator = (double) h;
            denominator = (double) w;
        }
        double _aspectRatio = numerator / denominator;
        if (!equalOfDouble(_aspectRatio, this.desiredAspectRatio)) {
            this.desiredAspectRatio = _aspectRatio;
            // Keeps the current measured height in landscape, or the current width in portrait,
            // and derives the other side. Example: landscape with measured height 1080 and input
            // 1280x720 gives ratio 1.778 and width 1920.
            w = getMeasuredWidth();
            h = getMeasuredHeight();
            if (isLandscape()) {
                w = (int) (((double) h) * this.desiredAspectRatio);
            } else {
                h = (int) (((double) w) / this.desiredAspectRatio);
            }
            if (!(h == 0 || w == 0 || this.mTouchDispatcher == null)) {
                this.mTouchDispatcher.updateViewSize(w, h);
            }
            VIULogger.water(3, TAG, "resize measure: w: "+w+", h: "+h);
            setMeasuredDimension(w, h);
        }
    }

    /**
     * Resets the ratio from the configured resolution, then sizes the surface buffer from the
     * ratio-fitted box in the current view bounds; before the first layout both bounds are 0, so
     * both targets are 0.
     */
    public void setDefaultSurfaceViewSize() {
        setDesiredAspectRatio(this.getDefaultRatio());
        if (getHolder() != null) {
            if (isLandscape()) {
                this.getHolder().setFixedSize(getTargetViewWidth(this, this.desiredAspectRatio),
                                         getTargetViewHeight(this, this.desiredAspectRatio));
            } else {
                this.getHolder().setFixedSize(getTargetViewHeight(this, this.desiredAspectRatio),
                                         getTargetViewWidth(this, this.desiredAspectRatio));
            }

        }
    }

    @Override
    public void setDesiredAspectRatio(double ratio) {
        VIULogger.water(3, TAG, "setDesiredAspectRatio: "+ratio);
        // Only stores the ratio; it takes effect on the next measure pass, which this method does
        // not request.
        this.desiredAspectRatio = ratio;
    }

    @Override
    public void setInputCallbacks(InputCallbacks inputCallbacks) {
        this.inputCallbacks = inputCallbacks;
    }

    @Override
    public void setTouchEventDispatcher(TouchDispatcher touchDispatcher) {
        this.mTouchDispatcher = touchDispatcher;
    }

    @Override
    public void updateScaleType(boolean resizeToDesiredAspectRatio, int w, int h) {
        // The ratio is long side over short side in landscape (1080x2400 gives 2.222) and short
        // over long in portrait (0.45), while the buffer takes the display metrics rather than w
        // and h.
        if (resizeToDesiredAspectRatio) {
            DisplayMetrics metrics = TimeUtils2.getDisplayMetrics();
            double d = isLandscape() ? w > h ? ((double) w) / ((double) h) : ((double) h) / ((double) w) : w > h ? ((double) h) / ((double) w) : ((double) w) / ((double) h);
            setDesiredAspectRatio(d);
            VIULogger.water(3, TAG, "Full setFixedSize, W: "+metrics.widthPixels+", H:"+metrics.heightPixels);
            if (getHolder() != null) {
                getHolder().setFixedSize(metrics.widthPixels, metrics.heightPixels);
                return;
            }
            return;
        }
        // Otherwise falls back to the configured stream resolution.
        setDefaultSurfaceViewSize();
    }

    @Override
    public void updateWHVideoSize(final int videoWidth, final int videoHeight) {
        // Frame size and configured fps are forwarded on the calling thread before any layout
        // work.
        com.draletro.core.CursorHost.getInstance().dispatchFrameInfo(videoWidth, videoHeight,
                DataCenter2.getInstance().getInputData().fpsSetting);
        // Float division, so a zero height gives Infinity instead of throwing.
        final float aspectRatio = ((float) videoWidth) / ((float) videoHeight);
        AppExecutors.mainThread().execute(new Runnable() {

            @Override
            public void run() {
                // In full-screen mode the video binder takes over layout and the decoded ratio is
                // not stored.
                if (LightPlayUtils.isFullScreenNeeded(StreamView.this.getContext())) {
                    VideoBinder.getInstance().requestVideoLayout();
                    return;
                }
                StreamView.this.desiredAspectRatio = (double) aspectRatio;
                StreamView.this.requestLayout();
            }
        });
    }

    /** Key handling of the stream view: a callback that consumes a key keeps it from the IME. */
    public interface InputCallbacks {
        boolean handleKeyDown(KeyEvent event);

        boolean handleKeyUp(KeyEvent event);
    }
}
