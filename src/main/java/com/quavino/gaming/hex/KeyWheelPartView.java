package com.quavino.gaming.hex;

import android.content.Context;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.tymoving.rtc.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A combination key (type 15, name "combine"): one button that presses all of its keys. Down
 * presses them in order and up releases them in reverse; a key sent in order taps each key in
 * turn on down. In edit mode touches go to the drag handler; like a single key it can join a
 * wheel.
 */
final class KeyWheelPartView extends AppCompatTextView
        implements HalfScreenControl.KeyWheelPart, HalfScreenControl.KeyEditListener, View.OnTouchListener {
    @Nullable
    private final GameSession session;
    @Nullable
    private KeyConfig keyConfig;
    @Nullable
    private EditTouchHandler dragHandler;
    @Nullable
    private HalfScreenControl.KeyWheelTarget container;
    private boolean editMode = false;

    KeyWheelPartView(@NonNull Context context) {
        super(context);
        session = RuntimeFactory.getRuntime(context);
        setTextColor(0xffffffff);
        setGravity(Gravity.CENTER);
        setBackgroundResource(R.drawable.ncg_gaming_icon_normalkey_bg);
        setOnTouchListener(this);
    }

    @NonNull
    public static KeyWheelPartView create(@NonNull FrameLayout parent, @NonNull KeyConfig keyConfig) {
        int wh = ScreenInfo2.scaleByHeight(40);
        KeyWheelPartView view = new KeyWheelPartView(parent.getContext());
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(wh, wh);
        params.topMargin = ScreenInfo2.toPixelY(keyConfig.y, wh);
        params.leftMargin = ScreenInfo2.toPixelX(keyConfig.x, wh);
        parent.addView(view, params);
        view.setPivotX(wh / 2f);
        view.setPivotY(wh / 2f);
        return view;
    }

    @Override
    public KeyWheelPartView bind(KeyConfig keyConfig, boolean isEdit, HalfScreenControl.KeyClickListener delegate) {
        this.keyConfig = keyConfig;
        this.dragHandler = new EditTouchHandler(keyConfig, delegate);
        setText(KeyMapper.getDisplayText(keyConfig));
        ScreenInfo2.applyTextSize(this, false);
        setEdit(isEdit);
        setScale(keyConfig.scale);
        return this;
    }

    @Override
    public void updateLayout() {
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) getLayoutParams();
        if (keyConfig == null || params == null) return;
        int wh = ScreenInfo2.scaleByHeight(40);
        params.width = wh;
        params.height = wh;
        params.topMargin = ScreenInfo2.toPixelY(keyConfig.y, wh);
        params.leftMargin = ScreenInfo2.toPixelX(keyConfig.x, wh);
        setPivotX(wh / 2f);
        setPivotY(wh / 2f);
        setLayoutParams(params);
        setScale(keyConfig.scale);
    }

    @Override
    public KeyConfig get() {
        return keyConfig;
    }

    @Override
    public void setScale(int scale) {
        KeyMapper.setScale(this, scale);
        if (keyConfig != null) keyConfig.scale = scale;
    }

    @Override
    public void setEdit(boolean edit) {
        if (edit && !editMode) release();
        editMode = edit;
    }

    @Override
    public void setKeyNameVisible(boolean visible) {
        // A combination shows its own label only; there is no key name under it.
    }

    @Override
    public void attachTarget(HalfScreenControl.KeyWheelTarget target, boolean visible) {
        this.container = target;
        setVisible(visible);
    }

    @Override
    public void setVisible(boolean visible) {
        if (container == null) return;
        int visibility = visible ? View.VISIBLE : View.GONE;
        if (visibility != getVisibility()) {
            setVisibility(visibility);
            if (visible) container.layoutPart(this);
        }
    }

    @Override
    public HalfScreenControl.KeyWheelTarget getContainer() {
        return container;
    }

    @Override
    public void reset() {
        container = null;
        setVisibility(View.VISIBLE);
    }

    @NonNull
    @Override
    public View getView() {
        return this;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (editMode) {
            return dragHandler != null && dragHandler.onTouch(v, event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                ScreenInfo2.performHaptic(v);
                press();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_OUTSIDE:
                release();
                return true;
            default:
                return true;
        }
    }

    @Override
    public void onDetachedFromWindow() {
        release();
        super.onDetachedFromWindow();
    }

    private List<KeyConfig> parts() {
        return keyConfig == null || keyConfig.keys == null ? new ArrayList<>() : keyConfig.keys;
    }

    private void press() {
        if (isPressed()) return;
        setPressed(true);
        ScreenInfo2.KeyManager keys = ScreenInfo2.getKeyManager();
        boolean inOrder = keyConfig != null && keyConfig.isSendInOrder();
        for (KeyConfig k : parts()) {
            keys.onKeyDown(k, session);
            if (inOrder) keys.onKeyUp(k, session);
        }
    }

    private void release() {
        if (!isPressed()) return;
        setPressed(false);
        if (keyConfig != null && keyConfig.isSendInOrder()) return;
        List<KeyConfig> list = parts();
        for (int i = list.size() - 1; i >= 0; i--) {
            ScreenInfo2.getKeyManager().onKeyUp(list.get(i), session);
        }
    }
}
