/*
 * Connects one game view's input to the game session and to an optional delegate. Outgoing raw,
 * key and touch input goes to the GameSession set by bind, and sending it reports user activity to
 * the bound UserIdleHandler. Bus events arrive at the on(...) methods once register() has added
 * this instance to the global main-thread scope. Those events update the gamepad flag and notify
 * the delegate, while ctl() posts commands onto the same scope. The session, idle handler and
 * delegate may each be absent, so every use reads the field into a local and checks it for null
 * first.
 */
package com.quavino.gaming.core;

import android.view.InputEvent;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

import com.quavino.gaming.api.IGamingView;
import com.quavino.gaming.api.NApi;
import com.quavino.gaming.api.handler.IInputHandler;
import com.quavino.gaming.api.handler.IMobileInputHandler;
import com.quavino.gaming.hex.DeviceInputHub;
import com.quavino.gaming.hex.EmptyHolder;
import com.quavino.gaming.hex.EmptyResponse;
import com.quavino.gaming.hex.GameSession;
import com.quavino.gaming.hex.InputActionMessage;
import com.quavino.gaming.hex.MainThreadScopes;
import com.quavino.gaming.hex.MethodLabel;
import com.quavino.gaming.hex.Logger;
import com.quavino.gaming.hex.QrCodeData;
import com.quavino.gaming.hex.ResolutionHandler;
import com.quavino.gaming.hex.ApiManager;
import com.quavino.gaming.hex.SpeedTestBase;
import com.quavino.gaming.hex.UserIdleHandler;
import com.quavino.gaming.hex.VirtualGamePadController;

public class MobileInputHandlerImpl implements IMobileInputHandler {
    /**
     * Set only by bind. While it is null, sendInput and sendKeyEvent drop their input but still
     * report user activity.
     */
    @Nullable
    private GameSession session;
    @Nullable
    private UserIdleHandler idleHandler;
    /**
     * Read afresh in every callback, so a delegate swapped through setDelegate takes effect at
     * once. While it is null, interceptEvent returns false for every event.
     */
    private IMobileInputHandler.IInputDelegate delegate;
    /**
     * Starts false and changes only in on(DeviceState), and only when a non-null state arrives.
     */
    private boolean gamepadConnected;
    /**
     * Starts as an empty state so setDelegate has something to replay. A null state from the bus
     * is also stored here, and setDelegate then skips the replay.
     */
    private DeviceInputHub.DeviceState deviceInfo = new DeviceInputHub.DeviceState();

    /**
     * Translates an incoming action to the session's code: 0 becomes 1, 2 stays 2, 1 becomes 3 and
     * 3 becomes 4. Anything else gives -1, which sendTouchEvent treats as a drop; for example, 5
     * sends nothing.
     */
    private int mapTouchAction(int action) {
        if (action == 0) {
            return 1;
        } else if (action == 2) {
            return 2;
        } else if (action == 1) {
            return 3;
        } else {
            return action == 3 ? 4 : -1;
        }
    }

    /**
     * Finds the gaming view that owns v in the API cache and returns its handler's delegate. It
     * returns null when no view is found, when the view's input is some other IInputHandler type,
     * or when no delegate is set.
     */
    @Nullable
    public static IMobileInputHandler.IInputDelegate getDelegate(View v) {
        IGamingView iGamingView = NApi.getIns().getCache().findGamingView(v);
        if (iGamingView == null) return null;
        IInputHandler input = iGamingView.getInput();
        if (input instanceof MobileInputHandlerImpl) {
            MobileInputHandlerImpl handler = (MobileInputHandlerImpl) input;
            return handler.delegate;
        }
        return null;
    }

    /**
     * The delegate is read when the callback runs, not at registration, so a delegate set later
     * still gets the result. Success reports code 0 with the QR code. Failure reports the error
     * code with a null code.
     */
    private void registerQrListener() {
        ApiManager.getInstance().<QrCodeData>getPlayingQrcode(QrCodeData.class, response -> {
            IMobileInputHandler.IInputDelegate iInputDelegate = delegate;
            if (iInputDelegate != null) {
                iInputDelegate.onQrCode(0, response.qrCode);
            }
        }, (code, msg, other) -> {
            IMobileInputHandler.IInputDelegate iInputDelegate = delegate;
            if (iInputDelegate != null) {
                iInputDelegate.onQrCode(code, null);
            }
        });
    }


    public void register() {
        MainThreadScopes.globalScope.register(this);
    }

    /**
     * Either reference may be null. Each later call re-reads these fields, so binding again
     * switches all later input to the new targets.
     */
    public void bind(GameSession gameSession, UserIdleHandler userIdleHandler) {
        this.session = gameSession;
        this.idleHandler = userIdleHandler;
    }

    /**
     * Gives the delegate first say over key and motion events and returns its answer. Other event
     * types, or a missing delegate, return false.
     */
    public boolean interceptEvent(InputEvent inputEvent) {
        IMobileInputHandler.IInputDelegate iInputDelegate = this.delegate;
        if (iInputDelegate == null) {
            return false;
        }
        if (inputEvent instanceof KeyEvent) {
            return iInputDelegate.interceptKeyEvent((KeyEvent) inputEvent);
        }
        if (inputEvent instanceof MotionEvent) {
            return iInputDelegate.interceptMotionEvent((MotionEvent) inputEvent);
        }
        return false;
    }

    public void unregister() {
        MainThreadScopes.globalScope.unregister(this);
    }

    /**
     * Commands 0, 1, 2, 7, 20, 21 and 22 are forwarded as ViewState along with the current
     * gamepadConnected flag. 3 requests focus, 4 starts the QR listener and 23 posts EmptyHolder. All
     * other values are ignored.
     */
    @Override
    public void ctl(int command) {
        // The values 0, 1, 2 and 7 skip the inner chain and go straight to the post below. 20, 21
        // and 22 reach it after failing the earlier tests; for example, 21 posts ViewState(21,
        // flag), while 5 returns without posting.
        if (command != 7 && command != 0 && command != 1
                && command != 2) {
            if (command == 3) {
                MainThreadScopes.globalScope.post(new MobileInputView.FocusRequest());
                return;
            } else if (command == 4) {
                registerQrListener();
                return;
            } else if (command == 23) {
                MainThreadScopes.globalScope.post(new EmptyHolder());
                return;
            } else if (command != 20 && command != 21 && command != 22) {
                return;
            }
        }
        MainThreadScopes.globalScope.post(new VirtualGamePadController.ViewState(command, this.gamepadConnected));
    }

    @MethodLabel("HardwareEvent")
    @Keep
    public void on(DeviceInputHub.DeviceState incoming) {
        // Assigned before the null check, so a later setDelegate replays exactly this state.
        this.deviceInfo = incoming;
        if (incoming != null) {
            // This flag is what ctl() attaches to every ViewState it posts.
            this.gamepadConnected = incoming.gamepad;
            IMobileInputHandler.IInputDelegate iInputDelegate = this.delegate;
            if (iInputDelegate != null) {
                // Along with the three device flags, the delegate learns whether the config marks
                // a TV platform, read again on each change.
                iInputDelegate.onDeviceChange(this.gamepadConnected, incoming.keyboard, incoming.mouse, NApi.getIns().getConfig().isTVPlatform());
            }
            Logger.infoTagged("MobileInputHandlerImpl", "onDeviceChange," + incoming);
        }
    }


    @MethodLabel("ResponseVirtualGamePadIn")
    @Keep
    public void on(EmptyResponse vgIn) {
        Logger.info("MobileInputHandlerImpl", "ResponseVirtualGamePadIn", vgIn, delegate);
        IMobileInputHandler.IInputDelegate inputDelegate = delegate;
        // Tells the delegate the virtual gamepad is connected and reports user activity to the
        // idle handler.
        if (inputDelegate != null)
            inputDelegate.onQrCodeGamePadConnect(true);
        UserIdleHandler userIdleHandler = this.idleHandler;
        if (userIdleHandler != null)
            userIdleHandler.onUserActive();
    }

    @MethodLabel("ResponseVirtualGamePadIn")
    @Keep
    public void on(SpeedTestBase vgOut) {
        // Counterpart to the EmptyResponse handler: it reports the gamepad as disconnected and,
        // unlike that handler, does not touch the idle handler.
        Logger.info("MobileInputHandlerImpl", "ResponseVirtualGamePadOut", vgOut, delegate);
        IMobileInputHandler.IInputDelegate inputDelegate = delegate;
        if (inputDelegate != null)
            inputDelegate.onQrCodeGamePadConnect(false);
    }

    @MethodLabel("ResponseInputAction")
    @Keep
    public void on(InputActionMessage message) {
        // Only the count is logged and activity reported; the message is not passed to the
        // delegate or session.
        Logger.info("MobileInputHandlerImpl", "ResponseInputAction", message.getCount());
        UserIdleHandler userIdleHandler = this.idleHandler;
        if (userIdleHandler != null)
            userIdleHandler.onUserActive();
    }

    @Override
    public void sendInput(Object... args) {
        // The arguments go to the session unchanged, and activity is reported even when no session
        // is bound.
        GameSession gameSession = this.session;
        if (gameSession != null) {
            gameSession.sendInput(args);
        }
        UserIdleHandler userIdleHandler = this.idleHandler;
        if (userIdleHandler != null) {
            userIdleHandler.onUserActive();
        }
    }

    @Override
    public void sendKeyEvent(int keyCode) {
        GameSession gameSession = this.session;
        if (gameSession != null) {
            // The key code is sent behind the fixed leading value 6 as a single input call.
            gameSession.sendInput(6, keyCode);
        }
        UserIdleHandler userIdleHandler = this.idleHandler;
        if (userIdleHandler != null) {
            userIdleHandler.onUserActive();
        }
    }

    @Override
    public void sendTouchEvent(int action, float x, float y, int mode) {
        // Without a session the touch is dropped entirely, including the activity report, unlike
        // sendInput and sendKeyEvent.
        if (this.session != null) {
            int mappedAction = this.mapTouchAction(action);
            if (mappedAction < 0) {
                return;
            }
            // The coordinates are scaled with the session's current resolution at send time. For
            // example, action 0 at (x, y) goes out as [1, scaleWidth(x), scaleHeight(y), mode].
            ResolutionHandler.Resolution resolution = this.session.getResolutionTracker().getResolution();
            this.session.sendInput(new Object[]{mappedAction, resolution.scaleWidth(x), resolution.scaleHeight(y), mode});
            UserIdleHandler userIdleHandler = this.idleHandler;
            if (userIdleHandler != null) {
                userIdleHandler.onUserActive();
            }
        }
    }

    @Override
    public void setDelegate(IInputDelegate inputDelegate) {
        Logger.info("MobileInputHandlerImpl", "setDelegate", inputDelegate, deviceInfo);
        this.delegate = inputDelegate;
        // Replays the stored device state so a newly set delegate receives onDeviceChange at once,
        // without waiting for the next hardware event. This also re-derives gamepadConnected from
        // that state.
        if (this.deviceInfo != null)
            this.on(this.deviceInfo);
    }
}
