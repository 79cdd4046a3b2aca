package com.quavino.gaming.hex;

import android.annotation.SuppressLint;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.quavino.gaming.api.NApi;
import com.tymoving.rtc.R;

import java.util.Locale;

@SuppressLint("ViewConstructor")
public final class MobileLocalSoftKeyboardView extends android.widget.FrameLayout implements TextWatcher, SoftKeyboardHelper.OnKeyboardChangeListener, TextView.OnEditorActionListener {
    private boolean keyboardShown = false;

    private final GameSession keyboardSender;
    private final EditText inputField;

    /**
     * The field is never left empty; it is reset to this one-character seed. That way a delete key
     * on a visually empty field still changes the text and is sent as a delete.
     */
    private String lastText = "1";

    /**
     * Detaches the watcher so programmatic edits are not diffed and sent. If method throws, the
     * watcher stays detached.
     */
    private void runWithoutWatcher(@NonNull Runnable method) {
        inputField.removeTextChangedListener(this);
        method.run();
        inputField.addTextChangedListener(this);
    }

    private void showKeyboard(String inputType) {
        setVisibility(VISIBLE);
        inputField.requestFocus();

        // Only a string of digits is parsed. One that overflows int, such as "99999999999", is
        // logged, and 1 is kept.
        int inputTypeInt = 1;
        if (!TextUtils.isEmpty(inputType) && TextUtils.isDigitsOnly(inputType)) {
            try {
                inputTypeInt = Integer.parseInt(inputType);
            } catch (NumberFormatException e) {
                Logger.errorTrace("MobileLocalSoftKeyboardView", e);
            }
        }
        inputField.setInputType(inputTypeInt);
        SoftKeyboardHelper.showSoftInput(inputField);
    }

    private void clearInput() {
        runWithoutWatcher(() -> {
            lastText = "1";
            inputField.getText().clear();
            inputField.getText().append(lastText);
            inputField.setSelection(inputField.getText().length());
        });
    }

    /**
     * hide 会在外部 detach 时调用，这里需要 check
     */
    public void hide() {
        if (getVisibility() == GONE) {
            return;
        }
        clearInput();
        setVisibility(GONE);
        inputField.clearFocus();
        SoftKeyboardHelper.hideSoftInput(inputField);
    }

    @Override
    public void onKeyboardVisibilityChanged(boolean show, int keyboardHeight) {
        boolean visible = this.isVisible();
        boolean keyboardShown = show && keyboardHeight > 0;
        // Recorded even while the view is hidden, so isKeyboardShown reflects the real keyboard
        // state.
        this.keyboardShown = keyboardShown;
        Logger.infoTagged("MobileLocalSoftKeyboardView", "view visible:" + visible + ", keyboard show: " + show + ", keyBoardHeight:" + keyboardHeight);
        if (!visible) {
            return;
        }

        if (show) {
            int curViewHeight = getHeight();
            // Skips the report rather than divide by a zero height before layout.
            if (curViewHeight <= 0) {
                return;
            }
            // For example, a view height of 2000 and a keyboard height of 800 give 1 - 0.4, sent
            // as "0.600". Locale.US keeps the decimal point as a dot.
            float visibleHeightPct = 1.0F - (float) keyboardHeight / curViewHeight;
            keyboardSender.sendInput(11, String.format(Locale.US, "%.3f", visibleHeightPct));
        } else {
            keyboardSender.sendInput(12);
            this.hide();
        }

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Keeps the caret at the end, because onTextChanged diffs from the front of the text.
        inputField.setSelection(inputField.getText().length());

        if (TextUtils.isEmpty(s)) {
            // The reseed runs without the watcher, so restoring the seed is not sent.
            clearInput();
        }
    }

    public boolean isVisible() {
        return getVisibility() == VISIBLE;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();

        // Registration here is paired with removal in onDetachedFromWindow.
        MainThreadScopes.globalScope.register(this);
        SoftKeyboardHelper.addListener(ActivityUtils2.getActivity(this), this);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        MainThreadScopes.globalScope.unregister(this);
        SoftKeyboardHelper.removeListener(ActivityUtils2.getActivity(this), this);

    }

    public MobileLocalSoftKeyboardView(@NonNull ViewGroup parent) {
        super(parent.getContext());

        // Adds itself to the parent before inflating, so the view has a parent and context during
        // setup.
        parent.addView(this, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        keyboardSender = RuntimeFactory.getRuntime(getContext());
        inflate(getContext(), R.layout.ncg_gaming_view_mobile_keyboard_local, this);

        setBackgroundResource(R.drawable.ncg_gaming_hardware_bg);

        inputField = findViewById(R.id.gaming_view_mobile_keyboard_local_input);
        inputField.addTextChangedListener(this);
        inputField.setOnEditorActionListener(this);
        if (NApi.getIns().IS_DEV) {
            inputField.setOnKeyListener((view, keyCode, keyevent) -> {
                Logger.infoTagged("MobileLocalSoftKeyboardView", "keyCode:" + keyCode);
                return false;
            });
        }

        if (NApi.getIns().getConfig().isTVPlatform()) {
            inputField.setOnFocusChangeListener((v, hasFocus) -> {
                Logger.infoTagged("MobileLocalSoftKeyboardView", "onFocusChanged," + hasFocus + v);
                if (!hasFocus) {
                    SoftKeyboardHelper.hideSoftInput(inputField);
                }
            });
        }

        // Seeds the field without sending anything.
        clearInput();
    }

    public void show(String inputType) {
        runWithoutWatcher(() -> showKeyboard(inputType));
    }

    public boolean isKeyboardShown() {
        return keyboardShown;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (NApi.getIns().IS_DEV) {
            Logger.errorTagged("MobileLocalSoftKeyboardView", "onEditorAction,actionId:" + actionId + ",event:" + event);
        }
        // Every editor action is consumed and sent as the same input, whatever actionId is.
        keyboardSender.sendInput(9);
        return true;
    }


    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        Logger.infoTagged("MobileLocalSoftKeyboardView",
                "onTextChanged:" + s + ",start" + start + ",before:" + before + ",count:" + count + ",mLastText:" + lastText);
        String lastText = this.lastText;
        int lastLength = lastText.length();
        int newLength = s.length();
        // Compares the old and new text up to the shorter length. Extra old characters count as
        // deletes, and extra new characters count as inserts.
        int sameCount = Math.min(lastLength, newLength);

        int deleteCount = Math.max(lastLength - sameCount, 0);

        String insertString = "";
        if (newLength > sameCount) {
            insertString = s.subSequence(sameCount, s.length()).toString();
        }
        if (sameCount > 0) {
            for (int i = 0; i < sameCount; i++) {
                // At the first differing position, everything from there to the compared length is
                // deleted and retyped. For example, "1ab" to "1ax" sends one delete followed by
                // "x", and "1ab" to "1a" sends one delete only.
                if (lastText.charAt(i) != s.charAt(i)) {
                    deleteCount += sameCount - i;
                    insertString = s.subSequence(i, sameCount) + insertString;
                    break;
                }
            }
        }

        Logger.infoTagged("MobileLocalSoftKeyboardView", "diff:" + insertString + ",delete:" + deleteCount);
        // Deletes are sent before the insert so the remote side removes text first.
        if (deleteCount > 0) {
            for (int i = 0; i < deleteCount; i++) {
                keyboardSender.sendInput(6, 1);
            }
        }

        if (insertString.length() > 0) {
            // A lone newline is sent as a key input instead of as text.
            if ("\n".equals(insertString)) {
                keyboardSender.sendInput(6, 2);
            } else {
                keyboardSender.sendInput(5, insertString);
            }
        }

        // Updated last, so the next diff is made against the text just sent.
        this.lastText = s.toString();
    }



    public static final class MobileLocalSoftKeyboardManager {

        private MobileLocalSoftKeyboardView view = null;
        private void showOnLayout(FrameLayout layout, String inputType) {
            if (layout == null || layout.getContext() == null) {
                Logger.error(
                        "MobileLocalSoftKeyboardView", "fail to show ime method", layout);
                return;
            }
            // A different root layout means the old view is removed and a new one is built on the
            // new layout.
            if (view != null && view.getParent() != layout) {
                Logger.info("MobileLocalSoftKeyboardView",
                        "root layout change, reset it", view, layout);
                this.dismiss();
            }
            if (view == null) {
                view = new MobileLocalSoftKeyboardView(layout);
            }
            view.show(inputType);
        }

        private void hideView() {
            if (view != null) {
                view.hide();
            }
        }

        public void dismiss() {
            hideView();
            if (view != null && view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            view = null;
        }


        /**
         * Command 1 shows the view with param as the input type. Command 2 hides it but leaves it
         * attached. Any other command is ignored.
         */
        public void handleCommand(int command, String param, FrameLayout layout) {
            if (command == 1) {
                showOnLayout(layout, param);
            } else if (command == 2) {
                hideView();
            }
        }


        /**
         * Call only after showOnLayout has created the view, since view is read here without a
         * null check.
         */
        public boolean dispatchKey(KeyEvent event) {
            return view.hasFocus() && view.dispatchKeyEvent(event);
        }

        public boolean isKeyboardShown() {
            return view != null && view.isKeyboardShown();
        }
    }
}
