package com.quavino.gaming.hex;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.quavino.gaming.core.GameTicket;
import com.quavino.paas.api.QueueInfo;
import com.quavino.paas.api.request.PlayRequest;

/**
 * One start of a game, passed along the launch chain of {@link GameLauncher}. The steps write the
 * outcome into {@link #result} and report progress through {@link #state}.
 */
public class GameStartRequest {

    /** The outcome: code 0 with a ticket on success. */
    public static class SessionResult {
        public int code = -1;
        @NonNull
        public String message = "";
        /** extra data of a failure, as JSON text */
        @Nullable
        public String data;
        @Nullable
        public GameTicket ticket;

        @NonNull
        @Override
        public String toString() {
            return "SessionResult{code=" + code + ", message=" + message + ", ticket=" + ticket + "}";
        }
    }

    /**
     * Progress of the request: the queue region picked, the last queue info, the abort flag, and
     * the listener told of each state.
     */
    public static class SessionStatusListener {
        @Nullable
        public String region;
        @Nullable
        public QueueInfo queueInfo;
        public volatile boolean abort;
        @Nullable
        public QueueState current;

        public void onStateChanged(@NonNull GameStartRequest request, @NonNull QueueState newState) {
            current = newState;
            if (newState == QueueState.SUCCESS || newState == QueueState.FAIL) {
                onComplete(request);
            }
        }

        /** Called once the request succeeded or failed. */
        public void onComplete(GameStartRequest request) {
        }
    }

    /** Told when the launch chain starts and when it ends. */
    public interface LaunchCallback {
        void onStart(@NonNull GameStartRequest request);

        void onFinish(@NonNull GameStartRequest request);
    }

    @NonNull
    public final PlayRequest request;
    @NonNull
    public final SessionResult result = new SessionResult();
    @NonNull
    public final SessionStatusListener state;
    @NonNull
    public final LaunchCallback callback;

    public GameStartRequest(@NonNull PlayRequest request, @NonNull SessionStatusListener state, @NonNull LaunchCallback callback) {
        this.request = request;
        this.state = state;
        this.callback = callback;
    }

    public String getGameCode() {
        return request.gameCode == null ? "" : request.gameCode;
    }

    public String getGameType() {
        return request.gameType;
    }

    public String getName() {
        return getGameCode();
    }

    /** Aborted by the user: the remaining steps do nothing. */
    public boolean isAborted() {
        return state.abort;
    }

    /** Aborted, or an earlier step failed: a step returns at once. */
    public boolean shouldSkip() {
        return isAborted() || (result.code != -1 && result.code != 0);
    }

    /** No queue is needed once a ticket was got, nor after a failure. */
    public boolean shouldSkipQueue() {
        return shouldSkip() || (result.code == 0 && result.ticket != null);
    }

    /** The media servers of an earlier start are still known. */
    public boolean isCached() {
        return cachedRegions;
    }

    /** set by the launcher when the region list of the last start may be reused */
    public boolean cachedRegions;

    @NonNull
    @Override
    public String toString() {
        return "GameStartRequest{" + request + ", " + result + ", state=" + state.current + "}";
    }
}
