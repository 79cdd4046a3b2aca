/*
 * Builds the game-icon binding from one or more top-level views. All five views are located by
 * their binding tags because no id map exists, and each tag is cleared afterward. Rebinding only
 * moves mDirtyFlags between 1 and 0, as the layout binds no data.
 */
package com.engine.game.car.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ViewGameIconBindingImpl extends ViewGameIconBinding {

    @Nullable
    public static final IncludedLayouts sIncludes = null;
    /**
     * A null map means no view is looked up by id. mapBindings places all five views through their
     * binding tags.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds = null;

    public ViewGameIconBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View[] roots) {
        // The 5 covers slots 0 to 4, one per view.
        this(bindingComponent, roots, mapBindings(bindingComponent, roots, 5, sIncludes, sViewsWithIds));
    }
    private ViewGameIconBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View[] roots, Object[] bindings) {
        // roots[0] is the parent's root view. Slot order differs from parameter order, so
        // tvLimitFree comes from slot 4 and vOverlayMask from slot 3.
        super(bindingComponent, roots[0], 0
            , (androidx.constraintlayout.utils.widget.ImageFilterView) bindings[1]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
            , (android.widget.ImageView) bindings[4]
            , (android.view.View) bindings[0]
            , (android.view.View) bindings[3]
            );
        // Every view was found by tag, so each of the five tags is cleared.
        this.ivGameIcon.setTag(null);
        this.ivVip.setTag(null);
        this.tvLimitFree.setTag(null);
        this.vBg.setTag(null);
        this.vOverlayMask.setTag(null);
        // Tags each top-level view in roots with this binding.
        setRootTag(roots);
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
        // Returns true for any id and keeps nothing.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    /**
     * All bits are set when the initializer runs after super. invalidateAll in the constructor
     * then sets the value to 1.
     */
    public long mDirtyFlags = 0xffffffffffffffffL;
}
