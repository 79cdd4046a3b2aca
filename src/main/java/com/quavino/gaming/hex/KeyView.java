/*
 * A mapped on-screen key, built as a vertical LinearLayout with a primary and a secondary label
 * and sized and placed inside a FrameLayout from a KeyConfig's name and x/y. create positions the
 * view, and bind then attaches the config and click listener, sets the background and labels
 * through applyConfig, switches edit mode and applies the scale. Touches go to a TouchHandler
 * normally and to an EditTouchHandler in edit mode. The bound config is shared, and setScale
 * writes its scale back into it.
 */
package com.quavino.gaming.hex;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.tymoving.rtc.R;

final class KeyView extends LinearLayout implements HalfScreenControl.KeyBinder, View.OnTouchListener, HalfScreenControl.KeyEditListener {

    /**
     * Null until bind, and updateLayout, setKeyNameVisible and setScale skip their config work
     * while it is null.
     */
    @Nullable
    private KeyConfig config;
    private final TextView primaryLabel;
    private final TextView secondaryLabel;
    private final TouchHandler touchHandler;
    @Nullable
    private HalfScreenControl.KeyClickListener clickListener = null;
    private boolean editMode = false;
    /**
     * Read by applyConfig and setKeyNameVisible to decide whether the secondary label may show.
     */
    private boolean labelEnabled = true;

    @Nullable
    private EditTouchHandler editTouchHandler;

    public KeyView(@NonNull Context context) {
        this(context, null);
    }

    public KeyView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public KeyView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        primaryLabel = new AppCompatTextView(context);
        primaryLabel.setTextColor(0xffffffff);
        addView(primaryLabel);

        secondaryLabel = new AppCompatTextView(context);
        secondaryLabel.setTextColor(0x80e7e7e7);
        LinearLayout.LayoutParams secLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The negative top margin pulls the secondary label one scaled unit up against the primary
        // label.
        secLp.topMargin = (-ScreenInfo2.scaleByHeight(1));
        addView(secondaryLabel, secLp);
        touchHandler = new TouchHandler(this, primaryLabel, secondaryLabel);
        setBackgroundResource(R.drawable.ncg_gaming_icon_normalkey_bg);
        setGravity(Gravity.CENTER);
        setOrientation(LinearLayout.VERTICAL);
        setOnTouchListener(this);
    }

    /**
     * Design heights before scaling by screen height are 22 for back and start, 32 for the
     * shoulder and trigger keys, and 40 for all others; for example, button_rb gives
     * scaleByHeight(32). The key must be non-null, because a String switch on null throws.
     */
    public static int heightForKey(String key) {
        int h;
        switch (key) {
            case "button_back":
            case "button_start":
                h = 22;
                break;
            case "button_lb":
            case "button_rt":
            case "button_lt":
            case "button_rb":
                h = 32;
                break;
            default:
                h = 40;
                break;
        }
        return ScreenInfo2.scaleByHeight(h);
    }

    /**
     * Only sizes and positions the view, so the caller still has to bind a config to get labels, a
     * background and touch handling. The centered pivot makes any scale applied to the view grow
     * around its middle.
     */
    public static KeyView create(@NonNull FrameLayout parent, @NonNull KeyConfig config) {

        KeyView keyView = new KeyView(parent.getContext());
        int viewWidth = widthForKey(config.name);
        int viewHeight = heightForKey(config.name);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(viewWidth, viewHeight);
        params.topMargin = ScreenInfo2.toPixelY(config.y, viewHeight);
        params.leftMargin = ScreenInfo2.toPixelX(config.x, viewWidth);
        parent.addView(keyView, params);
        keyView.setPivotX((float) viewWidth / 2.0F);
        keyView.setPivotY((float) viewHeight / 2.0F);

        return keyView;
    }

    /**
     * When the secondary label shows, the primary gets config.display and the secondary gets the
     * text. Otherwise the primary gets the text and the secondary is gone. The flag is also passed
     * to the primary label's text sizing.
     */
    private void setLabelText(KeyConfig config, CharSequence text, boolean showSecondaryLabel) {
        TextView labelToShow;
        if (showSecondaryLabel) {
            secondaryLabel.setVisibility(View.VISIBLE);
            primaryLabel.setText(config.display);
            labelToShow = secondaryLabel;
        } else {
            secondaryLabel.setVisibility(View.GONE);
            labelToShow = primaryLabel;
        }
        labelToShow.setText(text);
        ScreenInfo2.applyTextSizeScaled(primaryLabel, false, showSecondaryLabel);
        ScreenInfo2.applyTextSize(secondaryLabel, false);
    }

    /**
     * Back, start, shoulder and trigger keys are 44 design units wide and all others are 40,
     * scaled by screen height. The key must be non-null.
     */
    public static int widthForKey(String key) {
        int w;
        switch (key) {
            case "button_lt":
            case "button_lb":
            case "button_rt":
            case "button_rb":
            case "button_back":
            case "button_start":
                w = 44;
                break;
            default:
                w = 40;
                break;
        }
        return ScreenInfo2.scaleByHeight(w);
    }

    /**
     * Config and listener are stored before setEdit, because setEdit reads clickListener to
     * install the edit-mode click handler. Each bind replaces the EditTouchHandler with a new one.
     */
    @Override
    public final KeyView bind(KeyConfig config, boolean editMode, HalfScreenControl.KeyClickListener clickListener) {
        this.config = config;
        this.clickListener = clickListener;
        this.editTouchHandler = new EditTouchHandler(config, clickListener);
        applyConfig(config);
        setEdit(editMode);
        setScale(config.scale);
        return this;
    }

    /**
     * Recomputes size, margins and pivot from the current screen metrics and then reapplies the
     * scale. It does nothing before bind or before the view has layout params, and those params
     * must be FrameLayout params.
     */
    @Override
    public void updateLayout() {
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) getLayoutParams();
        if (this.config != null && params != null) {
            int w = widthForKey(this.config.name);
            int h = heightForKey(this.config.name);
            params.width = w;
            params.height = h;
            params.topMargin = ScreenInfo2.toPixelY(this.config.y, h);
            params.leftMargin = ScreenInfo2.toPixelX(this.config.x, w);
            setPivotX((float) w / 2.0F);
            setPivotY((float) h / 2.0F);
            setLayoutParams(params);
            setScale(this.config.scale);
        }
    }

    /**
     * Returns false and leaves the view unchanged unless the config passes oneOfType(10) and has a
     * name. Otherwise it binds the touch handler and derives the label by stripping button_ and
     * upper-casing the rest, so button_lt becomes LT.
     */
    public final boolean applyConfig(KeyConfig config) {

        boolean showSecondaryLabel = false;
        String label = "";
        if (config.oneOfType(10) && !TextUtils.isEmpty(config.name)) {
            this.touchHandler.bind(config);
            label = config.name.replace("button_", "").toUpperCase();
            int bgResId;
            switch (config.name) {
                case "button_lt":
                case "button_lb":
                case "button_rt":
                case "button_rb":
                    bgResId = R.drawable.ncg_gaming_icon_sj_oval;
                    break;
                // Start and back get an icon background and an empty label, so they never show the
                // secondary label.
                case "button_start":
                    label = "";
                    bgResId = R.drawable.ncg_gaming_icon_sj_start;
                    break;
                case "button_back":
                    label = "";
                    bgResId = R.drawable.ncg_gaming_icon_sj_select;
                    break;
                default:
                    bgResId = R.drawable.ncg_gaming_icon_normalkey_bg;
            }
            setBackgroundResource(bgResId);
            if (!TextUtils.isEmpty(label) && !TextUtils.isEmpty(config.display) && labelEnabled) {
                showSecondaryLabel = true;
            }
            setLabelText(config, label, showSecondaryLabel);
            // Resizes only once the view sits in a FrameLayout, which is already true when bind
            // follows create.
            if (this.getLayoutParams() instanceof FrameLayout.LayoutParams) {
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) getLayoutParams();
                params.width = widthForKey(config.name);
                params.height = heightForKey(config.name);
                setLayoutParams(params);
            }
            return true;
        }
        return false;

    }

    /**
     * Works out from the text currently shown whether the secondary label should be visible, and
     * redraws only if that differs. For an LT key with display text, hiding names moves LT back
     * into the primary label. Showing names puts the display text in the primary label and LT in
     * the secondary.
     */
    @Override
    public void setKeyNameVisible(boolean labelEnabled) {
        this.labelEnabled = labelEnabled;
        KeyConfig config = this.config;
        if (config != null) {
            boolean showSecondaryLabel = secondaryLabel.getVisibility() == VISIBLE;
            TextView curLabel = showSecondaryLabel ? secondaryLabel : primaryLabel;
            CharSequence text = curLabel.getText();
            boolean shouldShowSecondaryLabel = !TextUtils.isEmpty(text) && !TextUtils.isEmpty(config.display) && this.labelEnabled;
            if (showSecondaryLabel != shouldShowSecondaryLabel) {
                setLabelText(config, text, shouldShowSecondaryLabel);
            }
        }
    }

    @Override
    public final KeyConfig get() {
        return this.config;
    }

    @Override
    public void onDetachedFromWindow() {
        this.touchHandler.reset();
        super.onDetachedFromWindow();
    }

    /**
     * In edit mode the edit handler takes the touch once bind has created it. Otherwise the
     * regular handler gets the event with a null third argument.
     */
    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        return this.editMode && this.editTouchHandler != null ? this.editTouchHandler.onTouch(v, event) : this.touchHandler.onTouch(v, event, null);
    }

    /**
     * The view's click listener forwards to the key click listener only in edit mode with a
     * listener set, and is cleared in every other case. Entering edit mode cancels any press the
     * touch handler is tracking.
     */
    @Override
    public final void setEdit(boolean editMode) {
        this.editMode = editMode;
        HalfScreenControl.KeyClickListener listener = this.clickListener;
        OnClickListener clickListener = editMode && listener != null ? (v) -> listener.onClick(v) : null;
        super.setOnClickListener(clickListener);
        if (editMode) {
            this.touchHandler.cancelPress();
        }
    }

    /**
     * Stores the scale in the bound config, which changes the KeyConfig object that was passed to
     * bind.
     */
    @Override
    public void setScale(int scale) {
        KeyMapper.setScale(this, scale);
        KeyConfig config = this.config;
        if (config != null) {
            config.scale = scale;
        }

    }

    public void setPrimaryTextColor(int color) {
        primaryLabel.setTextColor(color);
    }

    public void setSecondaryTextColor(int color) {
        secondaryLabel.setTextColor(color);
    }
}
