/*
 * Full-size overlay added to a PcInputView that holds one on-screen control per KeyConfig for a
 * single input type. It shows only when the active map type equals its own type and it is not
 * hidden. Becoming visible leaves edit mode, which loads keys through a KeyMappingManager session
 * the first time. reloadKeys rebuilds every key control, while addKey and removeKey change one
 * key, keeping keyItems, the combine selector and the child views in step. Dragging and drawing
 * order go to KeyWheelSnapper and HalfScreenManager, and events from MainThreadScopes.globalScope
 * arrive only while attached to a window.
 */
package com.quavino.gaming.hex;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.quavino.gaming.api.handler.IPcInputHandler;
import com.quavino.gaming.core.PcInputView;
import com.tymoving.rtc.R;

import java.util.ArrayList;

/**
 * A touch layout overlay game views.
 */
@SuppressLint("ViewConstructor")
public final class KeyMappingLayout extends FrameLayout implements HalfScreenControl.KeyClickListener {

    /**
     * Event data for reloading keys.
     */
    public static class ReloadEvent {

        public boolean editMode;
    }

    public static final class MouseTouchLayout extends FrameLayout {

        /**
         * editListener is used in edit mode and normalListener otherwise; normalListener also
         * receives touches forwarded by dispatchTouch.
         */
        public View.OnTouchListener editListener, normalListener;

        protected MouseTouchLayout() {
            super(null);
        }

        public static void setTouchListener(MouseTouchLayout layout, boolean editMode) {
            layout.applyTouchListener(editMode);
        }

        @SuppressLint("ClickableViewAccessibility")
        private void applyTouchListener(boolean editMode) {
            super.setOnTouchListener(editMode ? editListener : normalListener);
        }
    } // TouchLayout

    /**
     * Fixed at construction; the layout is visible only while mapType, set by setKeyMapType,
     * equals it.
     */
    public final IPcInputHandler.KeyMapType inputType;
    public IPcInputHandler.KeyMapType mapType;
    /**
     * KEYBOARD for KEY_MOUSE and GAME_PAD for any other type; passed to the session when the
     * layout shows.
     */
    public final FetchState deviceType;
    /**
     * Configs matching the key controls; replaced by reloadKeys and changed one at a time by
     * addKey and removeKey.
     */
    public ArrayList<KeyConfig> keyItems = new ArrayList<>();
    /**
     * Last value accepted by setAlpha, kept in 0..1 and scaled by applyAlpha outside edit mode.
     */
    private float alpha = 1;
    /**
     * If keys are loaded at least once.
     */
    private boolean keyMapLoaded = false;
    /**
     * key info is visible or not.
     */
    private boolean keyNameVisible = true;

    /**
     * Holds the combine keys among keyItems, kept in step on reload, add and remove.
     */
    private final CombineSelector combineSelector =
        new CombineSelector(GamingExtKt.getAppString(R.string.ncg_gaming_key_selector_btn_combine));

    /**
     * All droppable parts are delegate to this one(dragging).
     */
    private final KeyWheelSnapper dragDelegate = new KeyWheelSnapper(this);

    @Nullable
    private MouseTouchLayout mouseView;

    @Nullable
    private final HalfScreenManager halfScreenHelper;

    private boolean hidden = false;

    @SuppressLint("ClickableViewAccessibility")
    public KeyMappingLayout(@NonNull PcInputView parent, IPcInputHandler.KeyMapType inputType) {
        super(parent.getContext());
        this.setBackgroundResource(R.drawable.ncg_gaming_hardware_bg);
        this.setClipChildren(false);

        this.inputType = inputType;
        this.deviceType = IPcInputHandler.KeyMapType.KEY_MOUSE.equals(inputType) ? FetchState.KEYBOARD : FetchState.GAME_PAD;

        parent.addView(this, new FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.MATCH_PARENT
        ));
        // Lets getChildDrawingOrder, and through it HalfScreenManager, choose the order children
        // are drawn.
        setChildrenDrawingOrderEnabled(true);
        this.halfScreenHelper = new HalfScreenManager(this);
    }

    private void updateVisibility() {
        // Example: inputType KEY_MOUSE with mapType still null gives GONE and returns before
        // loading anything.
        final boolean subShow = this.inputType.equals(this.mapType) && !hidden;
        this.setVisibility( subShow ? VISIBLE : GONE);
        if (!subShow) {
            return;
        }
        // On showing, the session gets the device type and runtime, edit mode is turned off (which
        // fetches keys on the first call), and the key manager's pending keys are cleared.
        final KeyMappingManager mp = this.getKeyMapping();
        mp.setState(this.deviceType, RuntimeFactory.getRuntime(getContext()));
        this.setEditMode(false);
        ScreenInfo2.getKeyManager().clearPending();
    }

    private void applyAlpha(float alpha) {
        // Maps 0..1 onto 0.32..1, so the layout never becomes fully transparent: alpha 0 gives
        // 0.32, 0.5 gives 0.66, and 1 gives 1.
        final float limit = 0.32f + alpha * 0.68f;
        super.setAlpha(limit);
    }

    /**
     * Hides only currently visible key controls whose config is not oneOfType(targetVisible),
     * tagging each so that restoreVisibility shows exactly those again.
     */
    private void hideOtherKeys(int targetVisible) {
        final int count = this.getChildCount();
        for (int i = 0; i < count; i++) {
            final View child = this.getChildAt(i);
            if (child instanceof HalfScreenControl.KeyBinder) {
                final HalfScreenControl.KeyBinder binder = (HalfScreenControl.KeyBinder) child;
                if (!binder.get().oneOfType(targetVisible) && child.getVisibility() == VISIBLE) {
                    child.setTag(R.id.ncg_gaming_tag_origin_visibility, Boolean.TRUE);
                    child.setVisibility(View.GONE);
                }
            }
        }
    }

    private void resetLocalStates() {
        for (KeyConfig key : keyItems) {
            key.resetLocalState();
        }
    }

    private void restoreVisibility() {
        final int count = this.getChildCount();
        for (int i = 0; i < count; i++) {
            final View child = this.getChildAt(i);
            final Object originVisibility = child.getTag(R.id.ncg_gaming_tag_origin_visibility);
            // Shows every child tagged TRUE; the tag is left in place.
            if (originVisibility instanceof Boolean && (boolean) originVisibility) {
                child.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public int findFirstForeignChild(Class<? extends View> keyKind) {
        final int count = getChildCount();
        for (int i = 0; i < count; i++) {
            final View c = getChildAt(i);
            if (   c instanceof HalfScreenControl.ControlListener
                || keyKind.isInstance(c)) {
                continue;
            }
            return i;
        }
        return -1;
    }

    @Override
    public HalfScreenControl.KeyBinder createControl(KeyConfig cfg) {
        return HalfScreenControl.createControl(this, cfg, true, keyNameVisible,this);
    }

    @Override
    public HalfScreenControl.KeyBinder getKeyBinder(KeyConfig cfg) {
        final int count = getChildCount();
        for (int i = 0; i < count; i++) {
            final View c = getChildAt(i);
            if (c instanceof HalfScreenControl.KeyBinder && ((HalfScreenControl.KeyBinder) c).get() == cfg) {
                return (HalfScreenControl.KeyBinder) c;
            }
        }
        return createControl(cfg);
    }

    @Override
    public final void onControlChanged(View view) {

    }

    @Override
    public void onDragMove(View item, float dx, float dy) {
        // After the delegate moves the part, onClick is called, and it does nothing in this class.
        this.dragDelegate.moveWheel(item, dx, dy);
        this.onClick(item);
    }

    @Override
    public void dispatchTouch(View part, MotionEvent ev) {
        // Touches are forwarded only for KEY_MOUSE layouts that have a mouse view with a normal
        // listener.
        if (this.inputType != IPcInputHandler.KeyMapType.KEY_MOUSE) {
            return;
        }
        final MouseTouchLayout touchLayout = this.mouseView;
        if (touchLayout == null) {
            return;
        }
        if (touchLayout.normalListener == null) {
            return;
        }
        // The event's coordinates are replaced by raw screen coordinates before it reaches the
        // mouse listener.
        ev.setLocation(ev.getRawX(), ev.getRawY());
        touchLayout.normalListener.onTouch(part, ev);
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            ev.recycle();
        }
    }


    /**
     * reset keys and ui.
     */
    public void reloadKeys(@Nullable ArrayList<KeyConfig> data, boolean editMode) {
        // Null data leaves the current keys and controls unchanged.
        if (data == null) {
            return;
        }
        this.keyItems.clear();
        final int count = getChildCount();
        // Key controls are collected first and removed afterwards, because removing them during
        // the index loop would shift later children and skip some.
        final ArrayList<View> sets = new ArrayList<>(count);
        for (int i = 0; i < count; i++) {
            final View c = getChildAt(i);
            if (c instanceof HalfScreenControl.KeyBinder) {
                sets.add(c);
            }
        }
        for (View c : sets) {
            this.removeView(c);
        }
        // Configs are replaced first, then local states are reset, the selector is updated, and
        // controls are created in the given edit mode; half-screen mode is set to match.
        this.keyItems.addAll(data);
        this.resetLocalStates();
        this.combineSelector.setKeys(this.keyItems);
        for (KeyConfig keyConfig : data) {
            HalfScreenControl.createControl(this, keyConfig, editMode, this.keyNameVisible, this);
        }
        final HalfScreenManager manager = this.halfScreenHelper;
        if (manager != null) {
            manager.setHalfScreenEnabled(editMode);
        }
    }

    public final void setEditMode(boolean edit) {
        // The mouse view's listener is switched, and opacity is full in edit mode and the stored
        // alpha otherwise.
        final MouseTouchLayout tape = this.mouseView;
        if (tape != null) {
            MouseTouchLayout.setTouchListener(tape, edit);
        }
        this.applyAlpha(edit ? 1 : alpha);

        // Only the first call fetches keys, building them with that call's edit value. Later calls
        // switch the existing controls and the half-screen mode instead.
        if (!this.keyMapLoaded) {
            this.keyMapLoaded = true;
            getKeyMapping().fetch((keys) -> reloadKeys(keys, edit));
        } else {
            final HalfScreenManager manager = this.halfScreenHelper;
            if (manager != null) {
                manager.setHalfScreenEnabled(edit);
            }
            // update binders.
            final int count = this.getChildCount();
            for (int i = 0; i < count; i++) {
                final View c = this.getChildAt(i);
                if (c instanceof HalfScreenControl.KeyBinder) {
                    ((HalfScreenControl.KeyBinder) c).setEdit(edit);
                }
            }
        }
    }

    public HalfScreenControl.KeyBinder addKey(KeyConfig cfg) {
        // Null returns null and changes nothing.
        if (cfg == null) {
            return null;
        }
        this.keyItems.add(cfg);
        // A new config is marked as added locally, joins the selector when it is a combine key,
        // and gets a control created in edit mode.
        cfg.setLocalStateAdd();
        if (KeyMapper.isCombineKey(cfg)) {
            this.combineSelector.add(cfg);
        }
        final HalfScreenControl.KeyBinder re = HalfScreenControl.createControl(this, cfg, true, this.keyNameVisible, this);
        if (re instanceof View) {
            this.onControlChanged((View) re);
        }
        return re;
    }

    /**
     * dispatch update with children
     */
    public void refreshKeys() {
        final int count = this.getChildCount();
        for (int i = 0; i < count; i++) {
            final View c = this.getChildAt(i);
            if (c instanceof HalfScreenControl.KeyBinder) {
                ((HalfScreenControl.KeyBinder) c).updateLayout();
            }
        }
    }

    @Override
    public void onPartReleased(View item) {
        this.dragDelegate.onPartReleased(item);
    }

    public void setHidden(boolean hidden) {
        // Unchanged values return early; otherwise visibility is recomputed.
        if (this.hidden == hidden) {
            return;
        }
        this.hidden = hidden;
        this.updateVisibility();
    }

    @Override
    public void detachPart(View control) {
        this.dragDelegate.detachPart(control);
    }

    public final void onMouseViewSet(@Nullable View view) {
    }

    public final void removeKey(View view) {
        // Views that are not key controls are ignored; the config leaves the list and the selector
        // before the view is removed.
        if (view instanceof HalfScreenControl.KeyBinder) {
            final HalfScreenControl.KeyBinder binder =
                (HalfScreenControl.KeyBinder) view;
            final KeyConfig cfg = binder.get();
            this.keyItems.remove(cfg);
            if (KeyMapper.isCombineKey(cfg)) {
                this.combineSelector.remove(cfg);
            }
            this.onControlChanged(view);
            this.removeView(view);
        }
    }

    @Override
    public int getChildDrawingOrder(int childCount, int index) {
        // With a helper present, drawing order comes from it; otherwise the default order is used.
        final HalfScreenManager helper = this.halfScreenHelper;
        if (helper != null) {
            return helper.getChildDrawOrder(this, childCount, index);
        }
        return super.getChildDrawingOrder(childCount, index);
    }

    @Override
    public final void onClick(View view) {
    }

    @Override
    public HalfScreenControl.ControlListener getHalfScreenDelegate() {
        return this.halfScreenHelper;
    }

    public KeyMappingManager getKeyMapping() {
        // Each call asks the runtime for newSession(); no session is kept in a field.
        return RuntimeFactory.getRuntime(getContext()).newSession();
    }

    @Nullable
    public final View getMouseView() {
        return mouseView;
    }

    @MethodLabel("on_key_show_or_hide")
    public void on(AllKeysToggleButton.AllKeysStateEvent allKeysStateEvent) {
        // Only KEY_MOUSE layouts react: visible restores the tagged keys, and hidden calls
        // hideOtherKeys with View.GONE as the target type.
        if (this.inputType != IPcInputHandler.KeyMapType.KEY_MOUSE) {
            return;
        }
        if (allKeysStateEvent.isVisible()) {
            restoreVisibility();
        } else {
            hideOtherKeys(View.GONE);
        }
    }

    @MethodLabel("on_reload_keys")
    public void on(ReloadEvent event) {
        // Only a visible layout reloads. Setting the flag stops a later setEditMode from fetching
        // again.
        if (this.getVisibility() != VISIBLE) {
            return;
        }
        this.getKeyMapping().fetch((keys) -> reloadKeys(keys, event.editMode));
        this.keyMapLoaded = true;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registered on attach and unregistered before the super call on detach, so events arrive
        // only while the layout is in a window.
        MainThreadScopes.globalScope.register(this);
    }

    @Override
    public void onDetachedFromWindow() {
        MainThreadScopes.globalScope.unregister(this);
        super.onDetachedFromWindow();
    }

    @Override
    public final void setAlpha(float alpha) {
        // Values outside 0..1 are ignored, so setAlpha(1.5) changes nothing. A value in range is
        // stored, and applied now only when visible.
        if ((alpha < 0) || (alpha > 1)) {
            return;
        }
        this.alpha = alpha;
        if (this.getVisibility() != VISIBLE) {
            return;
        }
        this.applyAlpha(alpha);
    }

    public void setKeyMapType(IPcInputHandler.KeyMapType type) {
        // There is no equality check, so setting the same type again re-runs the show steps in
        // updateVisibility.
        this.mapType = type;
        this.updateVisibility();
    }

    public void setKeyNameVisible(boolean keyNameVisible) {
        // The flag is always stored. It reaches existing controls only while visible, and new
        // controls receive it when created.
        this.keyNameVisible = keyNameVisible;
        if (this.getVisibility() != VISIBLE) {
            return;
        }
        final int count = this.getChildCount();
        for (int i = 0; i < count; i++) {
            final View c =
                this.getChildAt(i);
            if (c instanceof HalfScreenControl.KeyEditListener) {
                ((HalfScreenControl.KeyEditListener) c).setKeyNameVisible(this.keyNameVisible);
            }
        }
    }
}
