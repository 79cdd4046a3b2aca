/*
 * Builds the history-item binding from an inflated view. mapBindings places tvGameName in slot 1
 * by its id and the root frame in slot 0 by its tag. The root is kept in mboundView0 because the
 * parent has no field for it. As in the other bindings here, rebinding only toggles mDirtyFlags.
 */
package com.engine.game.car.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.engine.game.car.R;

public class ViewItemHistoryBindingImpl extends ViewItemHistoryBinding {

    @Nullable
    public static final IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // tvGameName fills slot 1. The root in slot 0 is found by tag.
        sViewsWithIds.put(R.id.tvGameName, 1);
    }

    /**
     * Holds the root frame, which has no typed field in the parent.
     */
    @NonNull
    public final android.widget.FrameLayout mboundView0;

    public ViewItemHistoryBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 2 is the slot count: the root plus tvGameName.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private ViewItemHistoryBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
            );
        // Assigned after super because the parent constructor only takes tvGameName. Its tag is
        // cleared once the view is found.
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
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
        // Returns true for any id and stores nothing.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        // Only marks the state clean, since no expressions are bound.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    /**
     * The initializer runs after super and sets every bit. The constructor's invalidateAll then
     * sets the value to 1.
     */
    public long mDirtyFlags = 0xffffffffffffffffL;
}
