/*
 * Process-wide holder, created lazily by getInstance, for SDK objects shared across a session: the
 * audio session, stats, data sink, render handler, two render targets, the audio watcher, the
 * session id and a network filter switch. Every static getter and setter goes through the single
 * instance.
 */
package com.quavino.gaming.hex;

import com.quavino.gaming.api.IAudioWatcher;

import androidx.annotation.Nullable;

public final class SdkState {
    /**
     * Volatile, so the double-checked locking in getInstance hands other threads a fully
     * constructed object.
     */
    private static volatile SdkState instance;
    private AudioSink session;
    private final RtcConfig stats = new RtcConfig();
    private Logger2 dataSink = new Logger2();
    private RenderHandler renderHandler = new RenderHandler();
    public volatile String sessionId;
    /** true: NetworkFilter lets every network through. */
    public volatile boolean networkFilterBypass;
    @Nullable
    private IAudioWatcher audioWatcher;
    private RenderTargetHolder.RenderTarget logger = new RenderTargetHolder.DefaultRenderTarget();
    /** The render view's surface; apart from the frame listener that setLogger holds. */
    private RenderTargetHolder.RenderTarget renderTarget = new RenderTargetHolder.DefaultRenderTarget();

    @Nullable
    public static AudioSink getSession() {
        return getInstance().session;
    }

    public static void setSession(@Nullable AudioSink session) {
        getInstance().session = session;
    }

    public static void setDataSink(@Nullable Logger2 input) {
        // Null is replaced by a fresh default, so getDataSink never returns null. setRenderHandler
        // and setLogger follow the same rule, while session and audioWatcher may be null.
        if (input == null) {
            input = new Logger2();
        }
        getInstance().dataSink = input;
    }

    public static Logger2 getDataSink() {
        return getInstance().dataSink;
    }

    public static SdkState getInstance() {
        if (instance != null) {
            return instance;
        }

        synchronized (SdkState.class) {
            if (instance != null) {
                return instance;
            }
            return instance = new SdkState();
        }
    }

    /** The app's watcher of the game's audio; null when none is installed. */
    public static void setAudioWatcher(@Nullable IAudioWatcher watcher) {
        getInstance().audioWatcher = watcher;
    }

    @Nullable
    public static IAudioWatcher getAudioWatcher() {
        return getInstance().audioWatcher;
    }

    public static RtcConfig getStats() {
        return getInstance().stats;
    }

    /**
     * Logs the new handler through the current data sink. Both setRenderHandler overloads accept
     * null, so a bare null argument needs a cast to choose one.
     */
    public static void setRenderHandler(@Nullable RenderHandler input) {
        if (input == null) {
            input = new RenderHandler();
        }
        getInstance().renderHandler = input;
        Logger2 dataSink = getDataSink();
        dataSink.logEvent("setRenderHandler:" + input, new Object[0]);
    }

    public static void setLogger(@Nullable RenderTargetHolder.RenderTarget renderTarget) {
        if (renderTarget == null) {
            renderTarget = new RenderTargetHolder.DefaultRenderTarget();
        }
        // Stored as logger and returned by getLogger; renderTarget is left unchanged.
        getInstance().logger = renderTarget;
    }

    /** The render view that decoded video is drawn in (null: none). */
    public static void setRenderHandler(@Nullable RenderTargetHolder.RenderTarget target) {
        // Sets renderTarget, which getRenderTarget returns, not the RenderHandler that
        // getRenderHandler returns.
        getInstance().renderTarget = target == null ? new RenderTargetHolder.DefaultRenderTarget() : target;
    }

    public static RenderTargetHolder.RenderTarget getRenderTarget() {
        return getInstance().renderTarget;
    }

    public static RenderHandler getRenderHandler() {
        return getInstance().renderHandler;
    }

    public static RenderTargetHolder.RenderTarget getLogger() {
        return getInstance().logger;
    }
}
