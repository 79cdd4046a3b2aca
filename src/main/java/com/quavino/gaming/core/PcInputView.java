package com.quavino.gaming.core;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.quavino.gaming.api.handler.IBusinessHandler;
import com.quavino.gaming.api.handler.IPcInputHandler;
import com.quavino.gaming.hex.BusinessInputHandler;
import com.quavino.gaming.hex.GameSession;
import com.quavino.gaming.hex.KeyMappingLayout;
import com.quavino.gaming.hex.Logger;
import com.quavino.gaming.hex.MainThreadScopes;
import com.quavino.gaming.hex.MouseTouchController;
import com.quavino.gaming.hex.RuntimeFactory;
import com.quavino.gaming.hex.UserIdleHandler;

import java.util.EnumMap;

/**
 * The input view of a PC game (id ncg_input_view of the gaming view): keys, mouse and touches go
 * to the session's input router; the on-screen key mappings of the chosen kind lie on top. Each
 * input counts as user activity for the idle check.
 */
public class PcInputView extends FrameLayout {
    private final PcInputHandlerImpl input = new PcInputHandlerImpl(this);
    private final EnumMap<IPcInputHandler.KeyMapType, KeyMappingLayout> mappings =
            new EnumMap<>(IPcInputHandler.KeyMapType.class);
    @Nullable
    private UserIdleHandler idleHandler;
    @Nullable
    private BusinessInputHandler business;
    private boolean hotkeySwitchGamePad;
    private final MouseTouchController mouse = new MouseTouchController();

    public PcInputView(@NonNull Context context) {
        this(context, null);
    }

    public PcInputView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setFocusable(true);
        setFocusableInTouchMode(true);
    }

    @Nullable
    private GameSession session() {
        try {
            return RuntimeFactory.getRuntime(getContext());
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    public void setIdleHandler(@Nullable UserIdleHandler idleHandler) {
        this.idleHandler = idleHandler;
    }

    private void active() {
        UserIdleHandler idle = idleHandler;
        if (idle != null) {
            idle.onUserActive();
        }
    }

    @NonNull
    public IPcInputHandler getInput() {
        return input;
    }

    /** The app's channel of business messages with the game, made once there is a session. */
    @Nullable
    public IBusinessHandler getHandleBusiness() {
        if (business == null) {
            GameSession session = session();
            if (session != null) {
                business = new BusinessInputHandler(this, session);
            }
        }
        return business;
    }

    /** Shows the key mappings of this kind (NONE: none). */
    public void setKeyMapType(IPcInputHandler.KeyMapType type) {
        if (type != IPcInputHandler.KeyMapType.NONE && !mappings.containsKey(type)) {
            mappings.put(type, new KeyMappingLayout(this, type));
        }
        for (KeyMappingLayout layout : mappings.values()) {
            layout.mapType = type;
            layout.setHidden(type != layout.inputType);
        }
    }

    /** The on-screen keyboard or pad to show; the app's delegate and the views hear it by event. */
    public void setKeyboardType(IPcInputHandler.PadType type) {
        MainThreadScopes.globalScope.post(type);
    }

    public void setMouseType(IPcInputHandler.MouseType type) {
        MainThreadScopes.globalScope.post(type);
        // Touches on the game become mouse input of this kind (NONE: none).
        mouse.bind(this, type);
    }

    public void sendCtl(IPcInputHandler.CTLEvent event) {
        MainThreadScopes.globalScope.post(event);
    }

    public void setHotkeySwitchGamePadModeEnabled(boolean enabled) {
        hotkeySwitchGamePad = enabled;
    }

    /** A key the activity got (the view may not have focus). */
    public boolean dispatchActivityKey(KeyEvent event) {
        active();
        if (hotkeySwitchGamePad && event.getKeyCode() == KeyEvent.KEYCODE_BUTTON_MODE) {
            Logger.info("PcInputView", "hotkey: game pad mode");
            setKeyMapType(IPcInputHandler.KeyMapType.JOY_PAD);
            return true;
        }
        GameSession session = session();
        return session != null && session.getInputBridge().onKeyEvent(event);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        return dispatchActivityKey(event) || super.dispatchKeyEvent(event);
    }

    @Override
    public boolean dispatchGenericMotionEvent(MotionEvent event) {
        active();
        GameSession session = session();
        return (session != null && session.getInputBridge().onMotionEvent(this, event)) || super.dispatchGenericMotionEvent(event);
    }

    @Override
    public boolean dispatchCapturedPointerEvent(MotionEvent event) {
        active();
        GameSession session = session();
        return (session != null && session.getInputBridge().onCapturedEvent(this, event)) || super.dispatchCapturedPointerEvent(event);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        active();
        return super.dispatchTouchEvent(event);
    }
}
