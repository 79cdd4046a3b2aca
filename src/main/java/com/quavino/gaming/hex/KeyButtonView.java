/*
 * A square on-screen key for a virtual keyboard overlay, placed inside a FrameLayout at the
 * position given by a KeyConfig and drawn as one or two lines of text. create places a new view,
 * and bind attaches the config and click listener, fills the text, and sets edit mode and scale.
 * Touches go to an EditTouchHandler in edit mode and to the TouchHandler otherwise. Visibility is
 * coordinated with a KeyWheelTarget container through attachTarget, setVisible and reset.
 */
package com.quavino.gaming.hex;

import com.quavino.gaming.hex.HalfScreenControl.KeyClickListener;
import com.quavino.gaming.hex.HalfScreenControl.KeyEditListener;
import com.quavino.gaming.hex.HalfScreenControl.KeyWheelTarget;
import com.quavino.gaming.hex.HalfScreenControl.KeyWheelPart;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.tymoving.rtc.R;

final class KeyButtonView extends LinearLayout implements KeyWheelPart, View.OnTouchListener, KeyEditListener {
    private final TextView primaryText;
    private final TextView secondaryText;
    /**
     * Handles touches outside edit mode and works on both text views; it is reset on detach and
     * its press is cancelled when edit mode starts.
     */
    private final TouchHandler touchHandler;

    @Nullable
    private KeyClickListener clickListener = null;
    @Nullable
    private EditTouchHandler dragHandler;//拖拽处理器

    @Nullable
    private KeyConfig keyConfig;
    private boolean editMode = false;

    private boolean showText = true;//按键文字

    public KeyButtonView(@NonNull Context context) {
        this(context, null);
    }

    public KeyButtonView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context,attrs,0);
    }

    public KeyButtonView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        primaryText = new AppCompatTextView(context);
        primaryText.setTextColor(Color.WHITE);
        addView(primaryText);

        secondaryText = new AppCompatTextView(context);
        // The secondary line is half-transparent grey so it reads as a subtitle under the white
        // primary line.
        secondaryText.setTextColor(0x80E7E7E7);

        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // A negative top margin of one scaled unit pulls the secondary line up against the primary
        // one.
        lp.topMargin = -ScreenInfo2.scaleByHeight(1);
        addView(secondaryText, lp);

        touchHandler = new TouchHandler(this, primaryText, secondaryText);

        setBackgroundResource(R.drawable.ncg_gaming_icon_normalkey_bg);
        setGravity(Gravity.CENTER);
        setOrientation(VERTICAL);
        setOnTouchListener(this);
    }

    /**
     * 追加一个按键到虚拟键盘中
     */
    @NonNull
    public static KeyButtonView create(@NonNull FrameLayout parent, @NonNull KeyConfig keyConfig) {
        // The key is a square of 40 units scaled by screen height, and that size is passed with
        // the config coordinates to toPixelX/Y to get the margins. create does not bind the
        // config, so callers still need bind for text, touch handling and scale.
        int wh= ScreenInfo2.scaleByHeight(40);//按钮的宽高
        KeyButtonView keyButtonView = new KeyButtonView(parent.getContext());

        // 设置虚拟按键的的位置
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(wh, wh);
        params.topMargin = ScreenInfo2.toPixelY(keyConfig.y,wh);
        params.leftMargin = ScreenInfo2.toPixelX(keyConfig.x,wh);
        // 添加到父容器中
        parent.addView(keyButtonView, params);
        //缩放中心
        keyButtonView.setPivotX(wh/ 2f);
        // The pivot is the centre, so scaling the view keeps the key centred on its position.
        keyButtonView.setPivotY(wh / 2f);
        return keyButtonView;
    }


    //设置内部文字
    private void updateText(KeyConfig keyConfig, CharSequence mainText, boolean show2Text) {
        // With two lines, the config's display string is the top line and the key name goes below
        // it. With one line, only the key name is shown and the secondary view is removed from
        // layout.
        if(show2Text) {
            secondaryText.setVisibility(View.VISIBLE);
            primaryText.setText(keyConfig.display);
            secondaryText.setText(mainText);
            ScreenInfo2.applyTextSizeScaled(primaryText, false, true);
            ScreenInfo2.applyTextSize(secondaryText, false);
        }else {
            secondaryText.setVisibility(View.GONE);
            primaryText.setText(mainText);
            ScreenInfo2.applyTextSizeScaled(primaryText, false, false);
            ScreenInfo2.applyTextSize(secondaryText, false);
        }
    }

    @Override
    public void updateLayout() {
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams)getLayoutParams();
        // Does nothing before bind, or while the view has no layout params because it has not been
        // added to a parent.
        if(keyConfig == null ||params == null) return;

        int wh= ScreenInfo2.scaleByHeight(40);//按钮的宽高

        params.width = wh;
        params.height = wh;
        params.topMargin = ScreenInfo2.toPixelY(keyConfig.y,wh);
        params.leftMargin = ScreenInfo2.toPixelX(keyConfig.x,wh);
        //缩放中心
        setPivotX(wh/ 2f);
        setPivotY(wh / 2f);
        setLayoutParams(params);
        // Re-applies the stored scale after the new size and pivot are set.
        setScale(keyConfig.scale);
    }

    public void setPrimaryTextColor(@ColorInt int color) {
        primaryText.setTextColor(color);
    }

    /**
     * Acts only on a real change. When an attached part becomes visible, the container is asked to
     * lay it out again.
     */
    private void applyVisibility(boolean visible) {
        int v = visible ? View.VISIBLE : View.GONE;
        if (v != getVisibility()) {
            setVisibility(v);
            if (visible && container != null) {
                container.layoutPart(this);
            }
        }
    }

    @Override
    public void attachTarget(KeyWheelTarget container, boolean visible) {
        this.container = container;
        applyVisibility(visible);
    }

    @Override
    public void setVisible(boolean visible) {
        // Visibility requests that arrive before attachTarget are ignored.
        if (container == null) return;
        applyVisibility(visible);
    }

    /**
     * 绑定键位配置并刷新文字
     * @return 是否绑定键位
     */
    public final boolean bindConfig(KeyConfig keyConfig) {
        // Configs that are not of type 0 are rejected, and the text and touch state stay as they
        // were.
        if(!keyConfig.oneOfType(0)) return false;
        // The secondary line needs both a non-empty display string and key names enabled through
        // setKeyNameVisible.
        boolean showSecondary = !TextUtils.isEmpty(keyConfig.display) && showText;
        updateText(keyConfig, KeyMapper.getKeyName(keyConfig), showSecondary);

        touchHandler.bind(keyConfig);
        return true;
    }

    // 绑定按键和点击监听器
    @Override
    public final KeyButtonView bind(KeyConfig keyConfig, boolean editMode, KeyClickListener clickListener) {
        // clickListener must be stored before setEdit runs below, because setEdit wraps it into
        // the view's click listener. The drag handler is rebuilt on every bind.
        this.keyConfig = keyConfig;
        this.clickListener = clickListener;
        this.dragHandler = new EditTouchHandler(keyConfig, clickListener);
        bindConfig(keyConfig);
        this.setEdit(editMode);
        setScale(keyConfig.scale);
        return this;
    }

    public void setSecondaryTextColor(@ColorInt int color) {
        secondaryText.setTextColor(color);
    }

    /**
     * The flag is kept even before bind so the next bindConfig uses it. After bind, the text is
     * redrawn only when the secondary line would change visibility. Example: with a non-empty
     * display and the secondary line shown, hiding names switches to the single key-name line.
     */
    @Override
    public void setKeyNameVisible(boolean showText) {
        this.showText = showText;
        if(keyConfig == null) return;
        boolean isShowing = secondaryText.getVisibility() == View.VISIBLE;
        String text = KeyMapper.getKeyName(keyConfig);
        boolean show = !TextUtils.isEmpty(keyConfig.display) && this.showText ;
        if (isShowing != show) {
            updateText(keyConfig, text, show);
        }
    }

    private KeyWheelTarget container;

    @Override
    public KeyWheelTarget getContainer() {
        return container;
    }

    @Override
    public  void reset() {
        // Detaches from the container and shows the view without asking for layout, unlike
        // applyVisibility.
        container = null;
        setVisibility(View.VISIBLE);
    }

    @Override
    public final KeyConfig get() {
        return this.keyConfig;
    }

    @NonNull
    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onDetachedFromWindow() {
        // Press state is dropped before the view leaves the window.
        touchHandler.reset();
        super.onDetachedFromWindow();
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        // Edit mode wins only once a drag handler exists; before bind there is none, so touches go
        // to the normal handler.
        if (editMode && dragHandler != null) {
            return dragHandler.onTouch(v, event);
        }
        return touchHandler.onTouch(v, event, clickListener);
    }

    @Override
    public final void setEdit(boolean editMode) {
        this.editMode = editMode;
        View.OnClickListener listener = null;
        KeyClickListener clickHandler;
        // A plain OnClickListener is installed only in edit mode with a listener; leaving edit
        // mode passes null and removes it. Entering edit mode also cancels any press the touch
        // handler holds.
        if(editMode && (clickHandler = clickListener) != null) {
            listener = v -> clickHandler.onClick(v);
        }
        super.setOnClickListener(listener);
        if(editMode) touchHandler.cancelPress();
    }

    @Override
    public void setScale(int scale) {
        KeyMapper.setScale(this,scale);
        KeyConfig k;
        // The scale is written back into the config so updateLayout reapplies it.
        if((k = this.keyConfig)!= null) k.scale = scale;
    }
}
