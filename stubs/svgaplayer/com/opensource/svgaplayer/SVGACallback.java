// Stand-in for the SVGA player library (com.opensource.svgaplayer; published on JitPack only, not served): only the members the app calls.
package com.opensource.svgaplayer;

/** Playback events of an SVGAImageView. */
public interface SVGACallback {
    void onPause();
    void onFinished();
    void onRepeat();
    void onStep(int frame, double percentage);
}
