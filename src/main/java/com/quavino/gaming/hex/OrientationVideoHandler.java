package com.quavino.gaming.hex;

import com.quavino.gaming.api.handler.IVideoHandler;

/** A video handler of the app that turns the picture itself. */
public interface OrientationVideoHandler extends IVideoHandler {
    /** @return true when the app handled the orientation, so the activity is not turned */
    boolean interceptOrientation(boolean isPortrait);
}
