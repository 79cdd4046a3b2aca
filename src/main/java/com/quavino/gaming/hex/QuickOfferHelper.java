package com.quavino.gaming.hex;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.HashMap;

/**
 * Quick-offer start (NConfig.QUICK_OFFER_MODE): the client's WebRTC offer is made while the
 * gateway socket opens, and goes with the auth, so the server answers at once.
 */
final class QuickOfferHelper {

    interface AuthCallback {
        void onAuth(@NonNull AuthRequest2 auth);
    }

    @Nullable
    private volatile String offer;
    @Nullable
    private volatile RtcController.AnswerCallback answerCallback;

    /** Starts making the local offer of the session. */
    void prepare(@NonNull WebRtcClient rtc, @NonNull GameSession3 session) {
        offer = null;
        answerCallback = null;
        rtc.requestLocalOffer((sdp, answer) -> {
            if (sdp != null && !sdp.isEmpty()) {
                offer = sdp;
                answerCallback = answer;
            }
        }, null);
    }

    /** A local offer is ready. */
    boolean isAvailable() {
        return offer != null;
    }

    /** The session's auth with the offer in it. */
    void requestAuth(@NonNull GameSession3 session, String fps, @NonNull AuthCallback callback) {
        AuthRequest2 auth = session.getMobileAuth(fps, null);
        if (auth.extraAuthData == null) {
            auth.extraAuthData = new HashMap<>();
        }
        auth.extraAuthData.put("offer", offer);
        callback.onAuth(auth);
    }

    /** The server's answer to the offer. */
    void onAnswer(String sdp) {
        RtcController.AnswerCallback cb = answerCallback;
        if (cb != null) {
            cb.onAnswer(sdp);
        }
    }
}
