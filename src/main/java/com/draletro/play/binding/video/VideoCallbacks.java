package com.draletro.play.binding.video;

/** What the player reports to its owner: the playback speed the stream runs at. */
public interface VideoCallbacks {
    void onSpeedChanged(float speed);
}
