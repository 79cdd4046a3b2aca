/*
 * Builds a bottom-anchored dialog that shows a KeyboardView below an optional paste button. The
 * window size comes from the screen width and the sizes of the key drawables. The constructor
 * links a KeyboardInputController to the view, adds any change listener, starts on the English
 * letter layout and stacks both views in a vertical LinearLayout. Each show() reads the paste data
 * and button text from APIFactory. It then either shows the paste button with new listeners or
 * hides it and removes them. Width and bottom offset can be changed later through the window
 * attributes, while text size and focus are passed on to the keyboard view.
 */
package com.controller.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;

import com.controller.gamepad.R;
import com.controller.keyboard.KeyboardInputController;
import com.controller.keyboard.engine.KeyBoardType;
import com.controller.keyboard.view.KeyboardView;
import com.controller.keyboard.view.OnKeyboardChangedListener;
import com.controller.manager.ResourceManager;
import com.controller.utils.ScreenUtils;
import com.draletro.core.api.APIFactory;

import java.lang.ref.WeakReference;

public class LightPlayKeyboardDialog extends Dialog {
    private static final String TAG = "LightPlayKeyboardDialog";
    // 未下发按钮文本时默认展示的文本
    private static final String PASTE_BUTTON_DEFAULT_LABEL = "粘贴激活码";
    private Button mPasteButton;
    private KeyboardView mKeyboardView;
    /**
     * Held weakly and read only by the margin setters, which skip the dp adjustment when get()
     * returns null; it starts as an empty reference.
     */
    private WeakReference<Context> mContext = new WeakReference<>(null);
    private KeyboardInputController mController;


    /**
     * Same as the two-argument form, with no change listener.
     */
    public LightPlayKeyboardDialog(Context context) {
        this(context, null);
    }

    public LightPlayKeyboardDialog(Context context, OnKeyboardChangedListener onKeyboardChangedListener) {
        super(context, R.style.LPKeyboardStyle);
        mContext = new WeakReference<>(context);
        mKeyboardView = new KeyboardView(context, null);
        // The field is still null in a new instance, so a controller is created here for the new
        // keyboard view.
        if (mController == null) {
            mController = KeyboardInputController.with(mKeyboardView);
        }
        if (onKeyboardChangedListener != null) {
            mKeyboardView.addKeyboardChangedListener(onKeyboardChangedListener);
        }
        // Throws IllegalStateException if with() gave back null, so the dialog is never built
        // without a controller.
        checkAttachedController();

        if (mKeyboardView != null) {
            mKeyboardView.update(KeyBoardType.EY_BOARD_LETTER_EN);
        }

        // The intrinsic width of this drawable is used as the key height, and also as the key
        // width in the gap formula below.
        int keyHeight = ResourceManager.getDrawable("lp_space_horizontal_narrow").getIntrinsicWidth();
        //设置dialog到底部
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        Resources resources = context.getResources();
        int colMagin = resources.getDrawable(R.drawable.lp_space_vertical).getIntrinsicHeight();
        // key padding
        int keyAdjustSpace = ScreenUtils.dp2px(8, context);
        // paste key height
        int CDKeyPasteBtnHeight = ScreenUtils.dp2px(48, context);
        //获取屏幕宽度
        int width = window.getWindowManager().getDefaultDisplay().getWidth();
        // Splits the width left after 12 keys into 13 equal gaps. For example, width 1080 and
        // keyHeight 80 give (1080 - 960) / 13 = 9 by integer division, so keyboardHeight = 9 * 3 +
        // 80 * 4 = 347.
        int delta = (width - keyHeight * 12) / 13;
        // 键盘高度：4排按键 + 3个竖向间隙
        int keyboardHeight = delta * 3 + keyHeight * 4;
        WindowManager.LayoutParams lp = window.getAttributes();
        // 设置dialog的宽度为当前手机屏幕的全部宽度
        lp.width = window.getWindowManager().getDefaultDisplay().getWidth();
        // The window height adds the keyboard, the paste row and one gap equal to the paste
        // button's top margin. The paste row's space is kept even while the button is GONE.
        lp.height = keyboardHeight + CDKeyPasteBtnHeight + colMagin;
        lp.gravity = Gravity.BOTTOM;
        window.setAttributes(lp);
        Log.d("KeyboardDebug", "CDKeyPasteBtnHeight = " + CDKeyPasteBtnHeight + ", windowHeight = " + lp.height);
        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setBackground(resources.getDrawable(R.color.lp_keyboard_background));
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        mPasteButton = new Button(context);
        // Uses COMPLEX_UNIT_PX because getDimensionPixelSize already returns pixels, so no second
        // scaling happens.
        mPasteButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimensionPixelSize(R.dimen.lp_keyboard_key_cn_text_size));
        mPasteButton.setAllCaps(false);
        mPasteButton.setGravity(Gravity.CENTER);
        mPasteButton.setPadding(keyAdjustSpace, 0, keyAdjustSpace, 0);
        mPasteButton.setTextColor(resources.getColorStateList(R.color.lp_keyboard_key_text));
        mPasteButton.setBackground(resources.getDrawable(R.drawable.lp_keyboard_key_func_bg));
        // Stays hidden until show() finds paste data.
        mPasteButton.setVisibility(View.GONE);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, CDKeyPasteBtnHeight);
        params.topMargin = colMagin;
        params.leftMargin = ScreenUtils.dp2px(36, context);

        linearLayout.addView(mPasteButton, params);
        // The keyboard takes the full dialog width.
        linearLayout.addView(mKeyboardView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, keyboardHeight));
        setContentView(linearLayout, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public LightPlayKeyboardDialog(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, R.style.LPKeyboardStyle);
    }

    /**
     * 设置虚拟键盘左右边衬
     *
     * @param marginInDp 单位dp
     **/

    public void setHorizontalMarginInDp(int marginInDp) {
        APIFactory.getIGamePadBridgeService().waterLog(TAG, "LightPlayKeyboardDialog setHorizontalMargin: " + "horizontalMarginInDp = " + marginInDp);
        Window window = getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        int width = window.getWindowManager().getDefaultDisplay().getWidth();
        // The width is reset to the full screen width first, so repeated calls don't stack. For
        // example, if dp2px gives 60 px for 20 dp on a 1080 px screen, the width becomes 1080 - 2
        // * 60 = 960. A zero or negative margin, or a released context, leaves the full width.
        if (layoutParams.width != width) {
            layoutParams.width = width;
        }
        if (marginInDp > 0 && mContext.get() != null) {
            layoutParams.width -= ScreenUtils.dp2px(marginInDp, mContext.get()) * 2;
        }
        window.setAttributes(layoutParams);
    }


    /**
     * Acts only when hide is true; passing false does not clear the fullscreen flag or bring back
     * the navigation bar.
     */
    public void setNavigationHide(boolean hide) {
        if (hide) {
            View decorView = getWindow().getDecorView();
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE);
        }
    }

    /**
     * Moves the dialog up from the bottom edge: with the BOTTOM gravity set by the main
     * constructor, y is an offset from the bottom. y is reset to 0 first so each call replaces the
     * last one, and a non-positive margin or a released context leaves it at 0.
     */
    public void setBottomMarginInDp(int marginInDp) {
        APIFactory.getIGamePadBridgeService().waterLog(TAG, "LightPlayKeyboardDialog setBottomMarginInDp: " + "bottomMarginInDp = " + marginInDp);
        Window window = getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.y = 0;
        if (marginInDp > 0 && mContext.get() != null) {
            layoutParams.y += ScreenUtils.dp2px(marginInDp, mContext.get());
        }
        window.setAttributes(layoutParams);
    }

    /**
     * Returns the controller or throws IllegalStateException if none is set; the callers here use
     * it only for that check.
     */
    private KeyboardInputController checkAttachedController() {
        if (mController != null) {
            return mController;
        }
        throw new IllegalStateException("Try attach() first");
    }

    @Override
    public void show() {
        // Paste data is read again on every show, so the button matches the value current at that
        // moment.
        super.show();
        String keyboardPasteData = APIFactory.getKeyboardPasteData();
        APIFactory.getIGamePadBridgeService().waterLog(TAG, "LightPlayKeyboardDialog show: " + "keyboardPasteData length = "
                + (keyboardPasteData == null ? 0 : keyboardPasteData.length()));
        if (!TextUtils.isEmpty(keyboardPasteData)) {
            if (mPasteButton != null) {
                mPasteButton.setVisibility(View.VISIBLE);
                String buttonText = APIFactory.getKeyboardPasteButtonText();
                if (TextUtils.isEmpty(buttonText)) {
                    buttonText = PASTE_BUTTON_DEFAULT_LABEL;
                }
                mPasteButton.setText(buttonText);
                // Listeners are replaced on every show, and this click handler keeps the paste
                // data read by this show.
                mPasteButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Making the button focusable on click lets it take focus, which makes the
                        // focus listener below paint it blue.
                        v.setFocusable(true);
                        v.setFocusableInTouchMode(true);
                        v.requestFocus();
                        APIFactory.getIGamePadBridgeService().waterLog(TAG, "LightPlayKeyboardDialog show: sendPasteData");
                        APIFactory.sendPasteData(keyboardPasteData);
                    }
                });
                mPasteButton.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View v, boolean hasFocus) {
                        if (hasFocus) {
                            // Blue marks focus; losing focus brings back the same drawable set in
                            // the constructor.
                            v.setBackgroundColor(Color.BLUE);
                        } else {
                            v.setBackgroundResource(R.drawable.lp_keyboard_key_func_bg);
                        }
                    }
                });
            }
        } else {
            // Without paste data the button is hidden and its listeners are removed, so a value
            // from an earlier show can't be sent.
            if (mPasteButton != null) {
                mPasteButton.setVisibility(View.GONE);
                mPasteButton.setOnClickListener(null);
                mPasteButton.setOnFocusChangeListener(null);
            }
        }
    }

    public void showEnStatus() {
        if (mKeyboardView != null) {
            mKeyboardView.refreshUi(false, false);
        }
    }

    @Override
    public void hide() {
        super.hide();
        checkAttachedController();
    }

    /**
     * Unlike showEnStatus and setKeyboardTextSize, this calls the view without a null check.
     */
    public void showFocus() {
        mKeyboardView.showFirstFocus();
    }

    public void setKeyboardTextSize(float textSize) {
        if (mKeyboardView != null) {
            // The CN and EN label sizes get the same value, read as sp units.
            mKeyboardView.setCNTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
            mKeyboardView.setENTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        }
    }


}
