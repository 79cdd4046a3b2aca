// Stand-in for the renamed ijkplayer (tv.privilin.ijk): told when the first frame is shown.
package tv.privilin.ijk.media.player;

public interface ijkFrameRenderingStartedCallback {
    void FrameRenderingStarted();
}
