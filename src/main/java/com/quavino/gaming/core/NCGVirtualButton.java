/*
 * Implements an on-screen button that presses and releases one key through the shared modifier
 * manager. A touch down presses the key and selects the button, and up, cancel or outside releases
 * it. A confirm key from a remote or gamepad instead sends a short press followed by a release.
 * The key code, name, press state and whether to follow capital-letter changes come from XML
 * attributes, and buttons that follow capitals listen on the global scope only while attached.
 * Setting a click listener removes the key-sending touch handling.
 */
package com.quavino.gaming.core;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;

import com.quavino.gaming.hex.GameSession;
import com.quavino.gaming.hex.MainThreadScopes;
import com.quavino.gaming.hex.MethodLabel;
import com.quavino.gaming.hex.RuntimeFactory;
import com.quavino.gaming.hex.ScreenInfo2;
import com.tymoving.rtc.R;

@SuppressLint("ClickableViewAccessibility")
public final class NCGVirtualButton extends AppCompatButton implements View.OnTouchListener {
    /**
     * When true, the button listens for CapitalChange events while attached and rewrites the case
     * of its label.
     */
    private final boolean capitalize;
    /**
     * The key code must be non-zero and the key name non-empty before touches or confirm keys send
     * anything.
     */
    private final int keyCode;
    private final String keyName;
    /**
     * Time of the last accepted confirm-key press, used for the 200 ms debounce in
     * dispatchKeyEvent.
     */
    private long lastPressTime = 0L;
    /**
     * Passed to the modifier manager on press only; release does not take it.
     */
    private int keyState;
    private final GameSession inputSession;
    @Nullable
    private CapitalState capitalState;

    public NCGVirtualButton(Context context) {
        this(context, null);
    }

    public NCGVirtualButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NCGVirtualButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.NCGVirtualButton);
        this.capitalize = a.getBoolean(R.styleable.NCGVirtualButton_VirtualCapital, false);
        this.keyCode = a.getInteger(R.styleable.NCGVirtualButton_VirtualKeyCode, 0);
        this.keyName = a.getString(R.styleable.NCGVirtualButton_VirtualKeyName);
        this.keyState = a.getInteger(R.styleable.NCGVirtualButton_VirtualKeyState, 0);
        a.recycle();
        this.inputSession = RuntimeFactory.getRuntime(context);
        // The touch listener is installed only for a fully configured key, while setClickable
        // keeps the button clickable either way.
        if (this.keyCode != 0 && !TextUtils.isEmpty(this.keyName))
            super.setOnTouchListener(this);
        setClickable(true);
    }

    public void sendKey(boolean pressing, View view) {
        if (keyCode != 0 && !TextUtils.isEmpty(keyName)) {
            if (pressing) {
                ScreenInfo2.getModifierManager().pressModifier(keyCode, keyName, keyState, inputSession);
            } else {
                ScreenInfo2.getModifierManager().releaseModifier(keyCode, keyName, inputSession);
            }
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (this.inputSession != null) {
            boolean pressed = event.getAction() == KeyEvent.ACTION_DOWN;
            int keyCode = event.getKeyCode();
            // Only A, D-pad center and Enter trigger the key. They are consumed on both down and
            // up, so their up events never reach the default button handling.
            boolean handle = (keyCode == KeyEvent.KEYCODE_BUTTON_A || keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER);
            long now = System.currentTimeMillis();
            if (handle) {
                if (pressed) {
                    // Presses within 200 ms of the last accepted one are ignored. For example,
                    // downs at 1000 and 1150 send once, and a third at 1250 sends again, since
                    // 1250 - 1000 = 250.
                    if (now - this.lastPressTime > 200) {
                        lastPressTime = now;
                        this.sendKey(true, this);
                        // The release is posted 16 ms later, so a press and release go out without
                        // waiting for the key-up event.
                        postDelayed(() -> {
                            this.sendKey(false, this);
                        }, 16);
                        performClick();
                    }
                }
                return true;
            } else return keyCode == KeyEvent.KEYCODE_BUTTON_THUMBR;
        }
        return false;
    }

    @Keep
    @MethodLabel("CapitalChange")
    public final void on(CapitalState state) {
        // An equal state is skipped, so the label is rewritten only on a real change.
        if (this.capitalState != null && this.capitalState.equals(state))
            return;
        this.capitalState = state;
        CharSequence text = this.getText();
        // The new state is already recorded; only the relabel is skipped.
        if (text == null)
            return;
        String label = String.valueOf(text);
        // The whole label changes case: for example, "Shift" becomes "SHIFT" for a capital state
        // and "shift" otherwise.
        this.setText(CapitalState.isCapital(state) ? label.toUpperCase() : label.toLowerCase());
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (this.capitalize)
            MainThreadScopes.globalScope.register(this);
    }

    @Override
    public final void onDetachedFromWindow() {
        if (this.capitalize)
            MainThreadScopes.globalScope.unregister(this);
        super.onDetachedFromWindow();
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        if (this.inputSession != null && (keyCode != 0) && !TextUtils.isEmpty(keyName)) {
            switch (event.getActionMasked()) {
                // Down presses the key, marks the button selected and gives haptic feedback.
                case MotionEvent.ACTION_DOWN:
                    this.sendKey(true, v);
                    v.setSelected(true);
                    ScreenInfo2.performHaptic(v);
                    return true;
                default:
                    return false;
                // Up, cancel and outside all release the key, clear the selection and perform a
                // click, so an aborted gesture also releases the key.
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_OUTSIDE:
                    v.setSelected(false);
                    this.sendKey(false, v);
                    v.performClick();
                    return true;
                // Move is consumed without sending anything.
                case MotionEvent.ACTION_MOVE:
                    return true;
            }
        }
        return false;
    }

    @Override
    public final void setOnClickListener(@Nullable OnClickListener l) {
        // A click listener detaches the key-sending touch listener, so the button no longer sends
        // its key on touch. The wrapper adds haptic feedback before the caller's click, and a null
        // listener clears both.
        super.setOnTouchListener(null);
        super.setOnClickListener(l == null ? null : v -> {
            ScreenInfo2.performHaptic(v);
            l.onClick(v);
        });
    }

    /**
     * Event value carrying whether labels should be upper case; equality compares that flag alone.
     */
    public final static class CapitalState {
        final boolean capital;

        public CapitalState(boolean cap) {
            capital = cap;
        }

        private boolean getCapital() {
            return capital;
        }

        /**
         * state must be non-null.
         */
        public static boolean isCapital(CapitalState state) {
            return state.getCapital();
        }

        @Override
        public final boolean equals(Object obj) {
            if (obj == null) return false;
            if (obj == this) return true;
            if (!(obj instanceof CapitalState)) return false;
            return capital == ((CapitalState) obj).capital;
        }
    }
}
