/*
 * Hosts the game's input surface: a FrameLayout that owns the touch layout, server-driven input,
 * latency tracking, virtual gamepad and clipboard helpers, all built around one GameSession taken
 * from the view's context. Key and generic motion events go to the virtual gamepad first unless
 * server input mapping is active. On TV with mapping active, key events go to the server input
 * handler instead. While attached, the view listens on the global main-thread scope, and the
 * events it receives drive focus, orientation, server commands, reconnects, loading and gamepad
 * state. Attaching registers, links the clipboard and starts the TV device; detaching undoes those
 * and also releases the server input handler and the gamepad.
 */
package com.quavino.gaming.core;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.quavino.gaming.api.NApi;
import com.quavino.gaming.hex.ClipboardHandler;
import com.quavino.gaming.hex.DeferredTaskQueue;
import com.quavino.gaming.hex.GameDetailsLoader;
import com.quavino.gaming.hex.GameSession;
import com.quavino.gaming.hex.GatewayConnectedEvent;
import com.quavino.gaming.hex.LatencyMonitor;
import com.quavino.gaming.hex.MainThreadScopes;
import com.quavino.gaming.hex.MethodLabel;
import com.quavino.gaming.hex.MobileServerInputHandler;
import com.quavino.gaming.hex.Logger;
import com.quavino.gaming.hex.OrientationHandler;
import com.quavino.gaming.hex.RuntimeFactory;
import com.quavino.gaming.hex.ServerInputData;
import com.quavino.gaming.hex.TouchInputHandler;
import com.quavino.gaming.hex.VirtualGamePadController;

final public class MobileInputView extends FrameLayout {
    private final GameDetailsLoader detailsLoader = new GameDetailsLoader();
    /**
     * Field initializers run in declaration order after the superclass constructor. So
     * getContext() is already valid here, and session is set before the handlers below receive it.
     */
    private final GameSession session = RuntimeFactory.getRuntime(this.getContext());
    private final TouchInputHandler layoutHandler = new TouchInputHandler(this, this.session);
    @NonNull
    private final MobileServerInputHandler gmsiHandler = new MobileServerInputHandler(this, this.session);
    private final LatencyMonitor keyTracker = new LatencyMonitor(this.session);
    private final VirtualGamePadController gamePadHandler = new VirtualGamePadController();
    private final ClipboardHandler clipboard = new ClipboardHandler(this.session);

    public MobileInputView(Context context) {
        this(context, null);
    }

    public MobileInputView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @SuppressLint("ClickableViewAccessibility")
    public MobileInputView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean dispatchGenericMotionEvent(MotionEvent event) {
        // Generic motion reaches the virtual gamepad only while server mapping is off. Otherwise,
        // or when the gamepad declines it, the event takes normal dispatch.
        if (!gmsiHandler.isMappingActive() && this.gamePadHandler.dispatchTouchEvent(event)) {
            return true;
        }
        return super.dispatchGenericMotionEvent(event);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Every key event feeds the latency monitor before any routing, so consumed events are
        // counted too.
        if (this.keyTracker != null) {
            this.keyTracker.onInputEvent(event);
        }

        // On TV with mapping active, the gamepad is bypassed. The server input handler gets the
        // key first, and keys it does not handle go to normal dispatch.
        if (NApi.getIns().getConfig().isTVPlatform()) {
            if (this.gmsiHandler.isMappingActive()) {
                Logger.info("MobileInputView", "ime showing, ignore gamepad event", event);
                if (this.gmsiHandler.handleKeyEvent(event)) {
                    return true;
                } else {
                    return super.dispatchKeyEvent(event);
                }
            }
        }

        // In every other case the gamepad has first claim on the key.
        if (this.gamePadHandler.dispatchKeyEvent(event))
            return true;

        return super.dispatchKeyEvent(event);

    }

    @Override
    public boolean dispatchKeyShortcutEvent(KeyEvent event) {
        return super.dispatchKeyShortcutEvent(event);
    }

    @Override
    public boolean dispatchTouchEvent(@NonNull MotionEvent event) {
        // Unlike key events, touches reach the monitor only after the children have dispatched
        // them, and the children's result is what gets returned.
        boolean handled = super.dispatchTouchEvent(event);
        if (this.keyTracker != null) {
            this.keyTracker.onInputEvent(event);
        }
        return handled;
    }

    @Override
    public boolean dispatchTrackballEvent(@NonNull MotionEvent event) {
        return super.dispatchTrackballEvent(event);
    }

    @NonNull
    public MobileServerInputHandler getGMSIHandler() {
        return this.gmsiHandler;
    }

    @MethodLabel("RequestMobileFocusEvent")
    @Keep
    public void on(FocusRequest request) {
        Logger.infoTagged("MobileInputView", "requesting focus");
        // Made focusable first, because requestFocus does nothing on a view that cannot take
        // focus.
        this.setFocusable(true);
        this.requestFocus();
    }

    @Keep
    @MethodLabel("tv configuration changed")
    public void on(@NonNull OrientationHandler.OrientationEvent event) {
        // The touch layout and the gamepad both adapt to the orientation carried by the event.
        this.layoutHandler.applyOrientationRatio(this, event.orientation);
        this.gamePadHandler.applyAction(event);
    }

    @Keep
    @MethodLabel("ServerInputData")
    public void on(@NonNull ServerInputData data) {
        // The server command is applied first and then given to the monitor's round-trip handler.
        gmsiHandler.handleCommand(data.getCmd(), this);
        if (this.keyTracker != null) {
            this.keyTracker.onRttResponse(data.getCmd());
        }
    }

    @MethodLabel("GatewayConnected")
    @Keep
    public void on(GatewayConnectedEvent event) {
        // A new gateway connection clears server input state and resumes the gamepad. This is the
        // only place in this view that resumes it.
        if (this.gmsiHandler != null)
            this.gmsiHandler.reset();
        if (this.gamePadHandler != null)
            gamePadHandler.resume();
    }

    @Keep
    @MethodLabel("loading event")
    public void on(DeferredTaskQueue.LoadingStatus status) {
        // When loading ends, game details load, rotation is reapplied and the gamepad checks
        // object detection. While loading, only rotation is updated. In both cases the
        // upload-image handler receives the loading flag.
        if (!status.loading) {
            this.detailsLoader.loadGameDetails(this, this.session, this.gmsiHandler);
            this.layoutHandler.updateRotation(this, null);
            if (this.gamePadHandler != null)
                this.gamePadHandler.checkObjectDetect(this.session);
        } else {
            this.layoutHandler.updateRotation(this, null);
        }
        this.gmsiHandler.handleUploadImage(this, status.loading);
    }

    @MethodLabel("VirtualGamePadEvent")
    @Keep
    public void on(VirtualGamePadController.ViewState state) {
        this.gamePadHandler.onStateChanged(state, this.session, this);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        MainThreadScopes.globalScope.register(this);
        // The device clipboard and the game's go both ways while the view is on screen.
        this.clipboard.attach(this);
        // Rotation is applied with a null configuration on attach, as it is after each loading
        // change.
        this.layoutHandler.updateRotation(this, null);
        // On TV the session device runs only while the view is attached; onDetachedFromWindow
        // stops it.
        if (NApi.getIns().getConfig().isTVPlatform())
            this.session.getDevice().start(this.getContext());
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Only non-TV builds without a fixed orientation re-layout on a configuration change;
        // otherwise the change is logged and ignored.
        if (!NApi.getIns().getConfig().isTVPlatform() && !NApi.getIns().getConfig().FIXED_ORIENTATION) {
            this.layoutHandler.updateRotation(this, newConfig);
        } else {
            Logger.infoTagged("MobileInputView", "tv,ignore onConfigurationChanged");
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        MainThreadScopes.globalScope.unregister(this);
        this.clipboard.detach();
        this.gmsiHandler.release();
        if (NApi.getIns().getConfig().isTVPlatform())
            this.session.getDevice().stop();
        this.gamePadHandler.detach(this);
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        // Back in the app: text copied meanwhile goes to the game.
        if (hasWindowFocus)
            this.clipboard.scheduleSync();
    }

    @Override
    public void onFocusChanged(boolean focused, int direction, @Nullable Rect previouslyFocusedRect) {
        // Losing focus pauses the gamepad before the framework updates focus state. Gaining focus
        // does not resume it here.
        if (!focused)
            this.gamePadHandler.pause();
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        Logger.info("MobileInputView", "onLayout", changed, getWidth(), getHeight());
        // Each layout pass sends the current size to the touch handler, even when changed is
        // false.
        this.layoutHandler.resizeScreen(this.getWidth(), this.getHeight());
    }

    /**
     * Posted by MobileInputHandlerImpl.ctl(3) and received by on(FocusRequest).
     */
    public static class FocusRequest {
    }
}
