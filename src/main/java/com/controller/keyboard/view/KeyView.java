/*
 * Draws one keyboard key as a Button bound to a KeyEntity. bindKey sets text color, background and
 * focusability from the key type, and onDraw overlays a centered icon for arrow and delete keys.
 * onTouchEvent tracks whether a press stays inside the key to decide on a click. Focus swaps the
 * background to solid blue and back to the one set at bind time, and icons load lazily on first
 * draw and stay cached in the view.
 */
package com.controller.keyboard.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.controller.gamepad.R;
import com.controller.keyboard.engine.KeyEntity;
import com.controller.keyboard.engine.KeyType;
import com.controller.manager.ResourceManager;

@SuppressLint("AppCompatCustomView")
final class KeyView extends Button {
    /**
     * Null until bindKey receives a non-null key; KeyRowLayout reads it to size the key.
     */
    private KeyEntity mBoundKey;
    /**
     * Loaded from lp_keyboard_key_ok_tint_color in the constructor and replaceable through
     * setOkKeyTintColor.
     */
    private ColorStateList mOkKeyTintColor;
    /**
     * Set on ACTION_DOWN and cleared when the pointer leaves the bounds or the gesture ends; a
     * release counts as inside only while it is still set.
     */
    private boolean mDrawPressedText = false;

    /**
     * Icon cache for each key type, loaded on first draw with bounds at intrinsic size.
     */
    private Drawable mDownArrowDrawable;
    private Drawable mUpArrowDrawable;
    private Drawable mRightArrowDrawable;
    private Drawable mLeftArrowDrawable;
    private Drawable mDeleteDrawable;
    /**
     * Passes null attrs so both constructors share one setup.
     */
    public KeyView(Context context) {
        this(context, null);
    }
    /**
     * Icon picked by the most recent drawBackground call.
     */
    private Drawable funcDrawable;
    public KeyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setPadding(0, 0, 0, 0);
        setGravity(Gravity.CENTER);
        mOkKeyTintColor = ResourceManager.getContext().getResources().getColorStateList(R.color.lp_keyboard_key_ok_tint_color);
        // Turns off Button's upper-casing so labels keep the case they were bound with.
        setAllCaps(false);
    }

    public void setOkKeyTintColor(ColorStateList mOkKeyTintColor) {
        this.mOkKeyTintColor = mOkKeyTintColor;
    }

    public KeyEntity getBoundKey() {
        return mBoundKey;
    }

    /**
     * A null key is ignored, leaving the previous binding, styling and focus listener in place.
     */
    public void bindKey(KeyEntity key) {
        if (key == null) {
            return;
        }
        mBoundKey = key;
        // Placeholder keys get a transparent background and keep whatever text color they had.
        if (key.keyType == KeyType.FUNC_NULL_KEY) {
            setBackground(ResourceManager.getContext().getResources().getDrawable(R.color.lp_transparent));
        } else if (key.keyType == KeyType.FUNC_LEFT_ARROW
                ||key.keyType == KeyType.FUNC_RIGHT_ARROW
                ||key.keyType == KeyType.FUNC_UP_ARROW
                ||key.keyType == KeyType.FUNC_DOWN_ARROW
                ||key.keyType == KeyType.FUNC_DELETE
                ||key.keyType == KeyType.FUNC_OK
                ||key.keyType == KeyType.FUNC_SYMBOL
                ||key.keyType == KeyType.FUNC_SPACE
                ||key.keyType == KeyType.FUNC_BACK
                ||key.keyType == KeyType.FUNC_EN
                ||key.keyType == KeyType.FUNC_CN
                ||key.keyType == KeyType.FUNC_CAPITAL
                ||key.keyType == KeyType.FUNC_LETTER
                ||key.keyType == KeyType.FUNC_NUMBER
                ||key.keyType == KeyType.FUNC_NEXT_LINE ) {
            // Function keys share the text color of general keys; only the background drawable
            // differs.
            setTextColor(ResourceManager.getContext().getResources().getColorStateList(R.color.lp_keyboard_key_text));
            setBackground(ResourceManager.getContext().getResources().getDrawable(R.drawable.lp_keyboard_key_func_bg));
        } else {
            setTextColor(ResourceManager.getContext().getResources().getColorStateList(R.color.lp_keyboard_key_text));
            setBackground(ResourceManager.getContext().getResources().getDrawable(R.drawable.lp_keyboard_key_general_bg));
        }
        // Placeholder keys cannot take focus, so focus navigation skips them.
        if (getBoundKey().keyType == KeyType.FUNC_NULL_KEY){
            setFocusable(false);
            setFocusableInTouchMode(false);
        } else {
            setFocusable(true);
            setFocusableInTouchMode(true);
            // The focused key shows solid blue. Losing focus restores the key's own background.
            final Drawable restBackground = getBackground();
            // Registered after the setBackground above, so restBackground holds this binding's
            // background; rebinding registers a new listener with the new background.
            setOnFocusChangeListener(new OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus) {
                        setBackgroundColor(Color.BLUE);
                    } else {
                        setBackground(restBackground);
                    }
                }
            });
        }
    }

    @Override
    public void setText(CharSequence text, TextView.BufferType type) {
        super.setText(text, type);
    }

    /**
     * The icon is drawn after super.onDraw so it sits on top of the background and label.
     */
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mBoundKey == null) {
            return;
        }
        if (mBoundKey.keyType == KeyType.FUNC_DELETE
                ||mBoundKey.keyType == KeyType.FUNC_RIGHT_ARROW
                ||mBoundKey.keyType == KeyType.FUNC_LEFT_ARROW
                ||mBoundKey.keyType == KeyType.FUNC_UP_ARROW
                ||mBoundKey.keyType == KeyType.FUNC_DOWN_ARROW) {
            drawBackground(mBoundKey, canvas);
        } else if (mBoundKey.keyType == KeyType.GENERAL) {
            if (mDrawPressedText) {
                canvas.save();
                canvas.restore();
            }
        }
    }

    /**
     * Draws the type's icon, not the key background. Bounds are set once at intrinsic size, so a
     * translation alone positions it.
     */
    private void drawBackground(KeyEntity key, Canvas canvas) {
        switch (key.keyType){
            case FUNC_LEFT_ARROW:
                if (mLeftArrowDrawable == null) {
                    mLeftArrowDrawable = ResourceManager.getContext().getResources().getDrawable(R.mipmap.lp_keyboard_left_arrow);
                    mLeftArrowDrawable.setBounds(0, 0, mLeftArrowDrawable.getIntrinsicWidth(), mLeftArrowDrawable.getIntrinsicHeight());
                }
                funcDrawable = mLeftArrowDrawable;
                break;
            case FUNC_RIGHT_ARROW:
                if (mRightArrowDrawable == null) {
                    mRightArrowDrawable = ResourceManager.getContext().getResources().getDrawable(R.mipmap.lp_keyboard_right_arrow);
                    mRightArrowDrawable.setBounds(0, 0, mRightArrowDrawable.getIntrinsicWidth(), mRightArrowDrawable.getIntrinsicHeight());
                }
                funcDrawable = mRightArrowDrawable;
                break;
            case FUNC_UP_ARROW:
                if (mUpArrowDrawable == null) {
                    mUpArrowDrawable = ResourceManager.getContext().getResources().getDrawable(R.mipmap.lp_keyboard_up_arrow);
                    mUpArrowDrawable.setBounds(0, 0, mUpArrowDrawable.getIntrinsicWidth(), mUpArrowDrawable.getIntrinsicHeight());
                }
                funcDrawable = mUpArrowDrawable;
                break;
            case FUNC_DOWN_ARROW:
                if (mDownArrowDrawable == null) {
                    mDownArrowDrawable = ResourceManager.getContext().getResources().getDrawable(R.mipmap.lp_keyboard_down_arrow);
                    mDownArrowDrawable.setBounds(0, 0, mDownArrowDrawable.getIntrinsicWidth(), mDownArrowDrawable.getIntrinsicHeight());
                }
                funcDrawable = mDownArrowDrawable;
                break;
            case FUNC_DELETE:
                if (mDeleteDrawable == null) {
                    mDeleteDrawable = ResourceManager.getContext().getResources().getDrawable(R.mipmap.lp_keyboard_delete);
                    mDeleteDrawable.setBounds(0, 0, mDeleteDrawable.getIntrinsicWidth(), mDeleteDrawable.getIntrinsicHeight());
                }
                funcDrawable = mDeleteDrawable;
                break;
            default:
                break;
        }
        if(funcDrawable != null){
            canvas.save();
            int width = getWidth();
            int height = getHeight();
            width = funcDrawable.getIntrinsicWidth();
            height = funcDrawable.getIntrinsicHeight();
            // center the icon inside the key
            canvas.translate((getWidth() - funcDrawable.getIntrinsicWidth()) / 2, (getHeight() - funcDrawable.getIntrinsicHeight()) / 2);
            // For a 144 x 80 key and a 48 x 48 icon the shift is (48, 16); an odd difference loses
            // half a pixel to integer division.
            funcDrawable.draw(canvas);
            canvas.restore();
        }
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Disabled keys skip the press tracking and go straight to Button handling.
        if (!isEnabled()) {
            return super.onTouchEvent(event);
        }

        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            mDrawPressedText = true;
        } else if (action == MotionEvent.ACTION_MOVE) {
            // Coordinates are relative to this view. Once the pointer leaves, the press stays
            // cancelled even if it comes back.
            float x = event.getX(event.getActionIndex());
            float y = event.getY(event.getActionIndex());
            if (mDrawPressedText && (x < 0 || x > getWidth()
                    || y < 0 || y > getHeight())) {
                mDrawPressedText = false;
                invalidate();
            }
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            // Read before the reset so the click decision uses this gesture's state.
            boolean releasedInside = mDrawPressedText;
            mDrawPressedText = false;
            invalidate();
            // With keys focusable in touch mode, View's own handling takes focus on the first tap
            // instead of clicking, so this call supplies the click then. Once the key has focus,
            // super.onTouchEvent performs the click.
            if(action == MotionEvent.ACTION_UP && releasedInside && !hasFocus()){
                performClick();
            }
        }
        // While pressed, every event requests a redraw.
        if (mDrawPressedText) {
            invalidate();
        }
        return super.onTouchEvent(event);
    }
}
