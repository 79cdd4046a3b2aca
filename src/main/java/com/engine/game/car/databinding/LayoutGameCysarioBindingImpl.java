/*
 * Binds the game-screen layout's eight views to typed fields and keeps the rebind state for them.
 * The public constructor asks mapBindings to fill an eight-slot array, then passes each slot, cast
 * to its view type, to the parent constructor. The layout has no variables or observed fields, so
 * the only state is mDirtyFlags. invalidateAll sets it to 1 and calls requestRebind,
 * executeBindings clears it to 0, and hasPendingBindings reports whether it is nonzero.
 */
package com.engine.game.car.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.engine.game.car.R;

public class LayoutGameCysarioBindingImpl extends LayoutGameCysarioBinding {

    @Nullable
    public static final IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the bindings array. Slot 0, the root, is not listed because
     * mapBindings finds it through its binding tag.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.surfaceView, 1);
        sViewsWithIds.put(R.id.cursorSurfaceView, 2);
        sViewsWithIds.put(R.id.mouseMoveLayout, 3);
        sViewsWithIds.put(R.id.pointer, 4);
        sViewsWithIds.put(R.id.tvStatusInfo, 5);
        sViewsWithIds.put(R.id.btStatusString, 6);
        sViewsWithIds.put(R.id.gamePadView, 7);
    }

    public LayoutGameCysarioBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 8 is the array size: the root in slot 0 plus the seven ids listed above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private LayoutGameCysarioBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent constructor's order, not slot order, so bindings[6] goes
        // first. Each cast throws ClassCastException if the view in the layout has a different
        // type.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[6]
            , (android.widget.FrameLayout) bindings[0]
            , (android.view.SurfaceView) bindings[2]
            , (com.engine.game.base.gamepad.GamePadView) bindings[7]
            , (android.widget.FrameLayout) bindings[3]
            , (android.view.View) bindings[4]
            , (android.view.SurfaceView) bindings[1]
            , (android.widget.TextView) bindings[5]
            );
        // Clears the binding tag that mapBindings used to locate the root, leaving the tag free.
        this.controllerView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        // No expressions are bound, so executing only marks the state clean. hasPendingBindings
        // returns false afterwards.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    /**
     * The initializer runs right after super returns, so every bit is set until the constructor's
     * invalidateAll lowers the value to 1.
     */
    public long mDirtyFlags = 0xffffffffffffffffL;
}
