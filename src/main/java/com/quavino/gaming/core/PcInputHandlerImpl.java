/*
 * Implements the PC input API by routing calls to a PcInputView and a GameSession runtime. The
 * constructor takes the view, and bind must supply the runtime and idle handler before input can
 * be sent; until then sends are dropped. Calls that change keyboard, mouse or key-map settings run
 * only while the view is attached to a window. Between register and unregister it receives
 * global-scope messages about hardware devices, virtual gamepads and input actions, passes them on
 * to the IInputDelegate and marks the user active. The last hardware state is kept so that a newly
 * set delegate is told about it.
 */
package com.quavino.gaming.core;

import android.view.InputEvent;
import android.view.KeyEvent;
import android.view.MotionEvent;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;

import com.quavino.gaming.api.NApi;
import com.quavino.gaming.api.handler.IPcInputHandler;
import com.quavino.gaming.hex.ApiManager;
import com.quavino.gaming.hex.ControlMode;
import com.quavino.gaming.hex.DeviceInputHub.DeviceState;
import com.quavino.gaming.hex.EmptyResponse;
import com.quavino.gaming.hex.GameSession;
import com.quavino.gaming.hex.KeyMapper;
import com.quavino.gaming.hex.Logger;
import com.quavino.gaming.hex.MainThreadScopes;
import com.quavino.gaming.hex.MethodLabel;
import com.quavino.gaming.hex.QrCodeData;
import com.quavino.gaming.hex.InputActionMessage;
import com.quavino.gaming.hex.ScreenInfo2;
import com.quavino.gaming.hex.SpeedTestBase;
import com.quavino.gaming.hex.UserIdleHandler;
import com.quavino.gaming.hex.AppContext;

public class PcInputHandlerImpl implements IPcInputHandler {
    private final PcInputView view;
    @Nullable
    private GameSession runtime;
    @Nullable
    private IInputDelegate delegate;
    @Nullable
    private UserIdleHandler idleHandler;

    /**
     * Until this runs, runtime and idleHandler are null, so sendInput only marks activity on a
     * non-null handler and sendKeyEvent does nothing.
     */
    public void bind(GameSession runtime, UserIdleHandler idleHandler) {
        this.runtime = runtime;
        this.idleHandler = idleHandler;
    }

    @Override
    public void changeKeyMapType(KeyMapType type) {
        Logger.info("PcInputHandlerImpl", "changeKeyMapType", type);
        if (view != null && ViewCompat.isAttachedToWindow(view)) {
            view.setKeyMapType(type);
        }
    }

    @Override
    public void changeKeyboard(PadType type) {
        Logger.info("PcInputHandlerImpl", "user changeKeyboard", type);
        if (view != null && ViewCompat.isAttachedToWindow(view)) {
            view.setKeyboardType(type);
        }
    }

    @Override
    public void changeMouseType(MouseType type) {
        Logger.info("PcInputHandlerImpl", "changeMouseType", type);
        if (view != null && ViewCompat.isAttachedToWindow(view)) {
            view.setMouseType(type);
        }
    }

    /**
     * Command 4 asks the API for a playing QR code instead of reaching the view; any other command
     * is wrapped in a CTLEvent, and dropped if the view is detached.
     */
    @Override
    public void ctl(int command) {
        if (4 == command) {
            listenQrCode();
        } else {
            if (view != null && ViewCompat.isAttachedToWindow(view)) {
                view.sendCtl(new CTLEvent(command));
            }
        }
    }

    @Override
    public boolean dispatchActivityKeyEvent(KeyEvent event) {
        // Reports the key as unhandled (false) when the view is detached.
        return view == null || !ViewCompat.isAttachedToWindow(view) ? false : view.dispatchActivityKey(event);
    }

    /**
     * On success the delegate gets code 0 and the QR string; on failure it gets the error code and
     * null. Without a delegate both results are dropped.
     */
    private void listenQrCode() {
        ApiManager.getInstance().<QrCodeData>getPlayingQrcode(QrCodeData.class, response -> {
            if (delegate != null) {
                delegate.onQrCode(0, response.qrCode);
            }
        }, (errorCode, errorMessage, cmd) -> {
            if (delegate != null) {
                delegate.onQrCode(errorCode, null);
            }
        });
    }
    /**
     * Starts as an empty DeviceState, not null, so even the first setDelegate call sends the
     * delegate a device state.
     */
    private DeviceState deviceEvent = new DeviceState();

    @MethodLabel("HardwareEvent")
    @Keep
    public void on(DeviceState ev) {
        deviceEvent = ev;
        if (ev != null && delegate != null) {
            delegate.onDeviceChange(ev.gamepad,
                    ev.keyboard, ev.mouse,
                    NApi.getIns().getConfig().isTVPlatform());
        }
    }

    @MethodLabel("ResponseVirtualGamePadIn")
    @Keep
    public void on(EmptyResponse ev) {
        Logger.info("PcInputHandlerImpl", "ResponseVirtualGamePadIn", ev, delegate);
        if (runtime != null) {
            ScreenInfo2.pressKey(ControlMode.VIRTUAL_GAME_PAD);
            runtime.setVirtualPad(true);
        }
        if (delegate != null) {
            delegate.onQrCodeGamePadConnect(true);
        }
        if (idleHandler != null) {
            idleHandler.onUserActive();
        }
    }

    @MethodLabel("ResponseVirtualGamePadIn")
    @Keep
    public void on(SpeedTestBase ev) {
        Logger.info("PcInputHandlerImpl", "ResponseVirtualGamePadOut", ev, delegate);
        // The virtual pad flag changes only when releaseKey returns true, and is then set to the
        // opposite of ScreenInfo2.suspended.
        if (runtime != null && ScreenInfo2.releaseKey(ControlMode.VIRTUAL_GAME_PAD)) {
            runtime.setVirtualPad(!ScreenInfo2.suspended);
        }
        if (delegate != null) {
            delegate.onQrCodeGamePadConnect(false);
        }
    }

    @MethodLabel("ResponseInputAction")
    @Keep
    public void on(InputActionMessage ev) {
        Logger.info("PcInputHandlerImpl", "ResponseInputAction", ev.getCount());
        if (idleHandler != null) {
            idleHandler.onUserActive();
        }
    }

    public void register() {
        MainThreadScopes.globalScope.register(PcInputHandlerImpl.this);
    }

    @Override
    public void sendInput(Object... args) {
        if (runtime != null) {
            runtime.sendInput(args);
        }
        if (idleHandler != null) {
            idleHandler.onUserActive();
        }
    }

    /**
     * Action 0 is sent as 104 and any other action as 105. The key becomes an Android key code
     * (falling back to the key itself) and a label (falling back to keyCodeToString), and the
     * modifier becomes flags. Unlike sendInput, nothing is marked active when no runtime is bound.
     */
    @Override
    public void sendKeyEvent(int action, int key, int modifier) {
        if (runtime != null) {
            runtime.sendInput(action == 0 ? 104 : 105,
                    KeyMapper.toAndroidKeyCode(key, key),
                    KeyMapper.getKeyLabel(key, KeyEvent.keyCodeToString(key)),
                    KeyMapper.toModifierFlags(modifier));
            if (idleHandler != null) {
                idleHandler.onUserActive();
            }
        }
    }

    @Override
    public void setDelegate(IInputDelegate inputDelegate) {
        Logger.info("PcInputHandlerImpl", "setDelegate", inputDelegate, deviceEvent);
        this.delegate = inputDelegate;
        // The replay is posted to the main handler and reads deviceEvent only when it runs, so the
        // newest state is delivered.
        if (deviceEvent != null) {
            AppContext.getMainHandler().post(() -> {
                DeviceState ev = deviceEvent;
                if (ev != null) {
                    on(ev);
                }
            });
        }
    }

    @Override
    public void setHotkeySwitchGamePadModeEnabled(boolean enable) {
        Logger.info("PcInputHandlerImpl", "setHotkeySwitchGamePadModeEnabled", enable);
        if (view != null && ViewCompat.isAttachedToWindow(view)) {
            view.setHotkeySwitchGamePadModeEnabled(enable);
        }
    }

    /**
     * With no delegate every event passes (false); only KeyEvent and MotionEvent reach the
     * delegate, and other InputEvent types are never intercepted.
     */
    public boolean intercept(InputEvent inputEvent) {
        if (delegate == null) {
            return false;
        }

        if (inputEvent instanceof KeyEvent) {
            return delegate.interceptKeyEvent((KeyEvent) inputEvent);
        }
        if (inputEvent instanceof MotionEvent) {
            return delegate.interceptMotionEvent((MotionEvent) inputEvent);
        }
        return false;
    }

    public void unregister() {
        MainThreadScopes.globalScope.unregister(PcInputHandlerImpl.this);
    }

    public void updateKeyboard(PadType padType) {
        if (delegate != null) {
            delegate.onKeyboardChanged(padType);
        }
    }

    public PcInputHandlerImpl(PcInputView view) {
        this.view = view;
    }

}
