/*
 * Toggles a MouseModeState between mouse and gamepad mode when the right thumbstick button is held
 * for 3.5 seconds, then shows a toast naming the mode now active. onKeyEvent starts the delayed
 * switchTask on press and cancels it on release. setEnabled gates all of this and, the first time
 * the switch is enabled, queues an introductory toast.
 */
package com.quavino.gaming.hex;

import android.content.Context;
import android.view.KeyEvent;
import android.widget.Toast;

public class GamepadModeSwitch {
    private boolean enabled = false;
    /**
     * Stays true from press until release, including after switchTask has run, so repeated
     * ACTION_DOWN events while the button is held neither restart the timer nor toggle again.
     */
    private boolean switchScheduled = false;
    /**
     * Set once the introductory toast is queued or any toast is shown. Nothing here clears it, so
     * setEnabled queues that toast at most once per instance.
     */
    private boolean loopScheduled = false;
    private final MouseModeState inputMode;
    private final Context context;

    public GamepadModeSwitch(Context context, MouseModeState inputMode) {
        this.context = context;
        this.inputMode = inputMode;
    }

    private void startSwitch() {
        if (this.switchScheduled) {
            return;
        }
        Logger.infoTagged("GamePadModeSwitch", "startSwitchTask");
        this.switchScheduled = true;
        AppContext.getMainHandler().postDelayed(this.switchTask, 3500L);
    }

    private void stopSwitch() {
        if (!this.switchScheduled) {
            return;
        }
        this.switchScheduled = false;
        Logger.infoTagged("GamePadModeSwitch", "stopSwitchTask");
        // Removing the callback after switchTask has already run does nothing; it only stops a
        // switch that is still pending.
        AppContext.getMainHandler().removeCallbacks(this.switchTask);
    }

    private void showModeToast() {
        this.loopScheduled = true;
        AppContext.runOnMainThread(() -> {
            String modeText;
            if (this.inputMode.isMouseMode()) {
                modeText = "当前为鼠标模式，长按右摇杆约4秒，切换手柄模式";
            } else {
                modeText = "当前为手柄模式，长按右摇杆约4秒，切换鼠标模式";
            }
            Toast.makeText(this.context.getApplicationContext(), modeText, Toast.LENGTH_LONG).show();
        });
    }

    private final Runnable switchTask = new Runnable() {
        @Override
        public void run() {
            boolean mouseMode = !getInputMode(GamepadModeSwitch.this).isMouseMode();
            Logger.info("GamePadModeSwitch", "switch mouse", mouseMode);
            getInputMode(GamepadModeSwitch.this).setMouseMode(mouseMode);
            scheduleModeToast(GamepadModeSwitch.this);
            // Kept set while the key is still held so key repeats do not schedule another switch.
            // The key release that follows clears it.
            setSwitchScheduled(GamepadModeSwitch.this, true);
        }
    };

    public void cancel() {
        stopSwitch();
    }

    public void onKeyEvent(KeyEvent event) {
        if (!this.enabled) {
            return;
        }
        if (event.getKeyCode() != KeyEvent.KEYCODE_BUTTON_THUMBR) return;
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            startSwitch();
        } else {
            // Every other action on this key, such as ACTION_UP, cancels the pending switch.
            stopSwitch();
        }
    }

    public void setEnabled(boolean enabled) {
        if (this.enabled == enabled) {
            return;
        }
        this.enabled = enabled;
        if (enabled) {
            if (!loopScheduled) {
                loopScheduled = true;
                // Hops to the main thread, posts a deferred task to the global scope, and that
                // task delays showModeToast by a further 16 ms.
                AppContext.runOnMainThread(() -> MainThreadScopes.globalScope.post(new DeferredTaskQueue.DeferredTask(() -> AppContext.getMainHandler().postDelayed(this::showModeToast, 16l))));
            }
        } else {
            // Disabling while the button is held drops the pending switch.
            stopSwitch();
        }
    }


    /**
     * Static accessors that switchTask uses to reach the outer instance's state.
     */
    public static MouseModeState getInputMode(GamepadModeSwitch modeSwitch) {
        return modeSwitch.inputMode;
    }

    public static boolean setSwitchScheduled(GamepadModeSwitch modeSwitch, boolean scheduled) {
        modeSwitch.switchScheduled = scheduled;
        return scheduled;
    }

    public static void scheduleModeToast(GamepadModeSwitch modeSwitch) {
        modeSwitch.showModeToast();
    }
}
