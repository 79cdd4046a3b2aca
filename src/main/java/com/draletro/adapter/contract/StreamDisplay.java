package com.draletro.adapter.contract;

import com.draletro.core.input.TouchDispatcher;
import com.draletro.play.ui.StreamView;

/** A view that shows the stream and fits itself to the video size and the screen. */
public interface StreamDisplay {
    /** Makes the view focusable and sets its Z order; called once after it is attached. */
    void init();

    void refreshViewPosition();

    void updateWHVideoSize(int videoWidth, int videoHeight);

    /** Width over height the view should keep. */
    void setDesiredAspectRatio(double ratio);

    void setInputCallbacks(StreamView.InputCallbacks inputCallbacks);

    void setTouchEventDispatcher(TouchDispatcher touchDispatcher);

    /** Fills the screen when {@code resizeToDesiredAspectRatio} is set, else restores the default size. */
    void updateScaleType(boolean resizeToDesiredAspectRatio, int width, int height);
}
