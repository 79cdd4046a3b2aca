package com.quavino.gaming.hex;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/** The WebRTC session of a game as the runtime and devices drive it (WebRtcClient). */
public interface RtcController {

    /** Takes the local SDP answer to the server's offer. */
    interface AnswerCallback {
        void onAnswer(String sdp);
    }

    /** Takes a local offer (empty on failure) and where the server's answer goes. */
    interface OfferCallback {
        void onOffer(String sdp, @Nullable AnswerCallback answerCallback);
    }

    /** Told each state of the ICE connection and the signaling. */
    interface StateListener {
        void onStateChange(String tag, String state);

        void onStateChange(String tag, String state, String msg);
    }

    /** Takes the session's current video stats. */
    interface StatsListener {
        void onStats(@NonNull VideoStats stats);
    }

    @Nullable
    CameraDevice getCamera();

    /** Ends the session; the callback gets its last stats (null when none). */
    void stopWithCallback(ShutdownCallback callback);

    void setVideoRatio(String ratio);

    boolean setMicrophoneMute(boolean mute);

    void requestStats(@NonNull StatsListener listener);
}
