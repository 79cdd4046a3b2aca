/*
 * Concrete binding for cysario_game_view. The public constructor maps the inflated tree into a
 * three-slot array and hands the views to the superclass: slot 0 is the root ConstraintLayout, and
 * slots 1 and 2 are the game and gamepad views found by their ids. The layout binds no variables
 * or observable fields. The only mutable state is therefore mDirtyFlags, guarded by this, which
 * invalidateAll raises and executeBindings clears.
 */
package com.engine.game.base.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.cysario.nxsdk.view.NxGameView;
import com.engine.game.base.R;
import com.engine.game.base.gamepad.GamePadView;

public class CysarioGameViewBindingImpl extends CysarioGameViewBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Each value is a slot index in the array from mapBindings. Index 0 is reserved for the
        // root.
        sViewsWithIds.put(R.id.btGameView, 1);
        sViewsWithIds.put(R.id.gamePadView, 2);
    }
    // views
    @NonNull
    public final ConstraintLayout mboundView0;

    public CysarioGameViewBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private CysarioGameViewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (NxGameView) bindings[1]
            , (GamePadView) bindings[2]
            );
        this.mboundView0 = (ConstraintLayout) bindings[0];
        // Clears the tag the root carried from the layout once the view has been captured.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and schedules a first rebind, so hasPendingBindings stays true
        // until executeBindings runs.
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
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
