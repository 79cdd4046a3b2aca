/*
 * Fills the game screen binding's twelve view fields from a 12-slot array, where slot 0 is the
 * root FrameLayout. Its one variable, the GameVM, is stored by setViewModel, but no expression
 * reads it. As a result, executeBindings only clears the dirty flags.
 */
package com.engine.game.car.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.engine.game.car.R;

public class ActivityGameBindingImpl extends ActivityGameBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // Slots start at 1 because mapBindings puts the root view in slot 0.
        sViewsWithIds.put(R.id.mainView, 1);
        sViewsWithIds.put(R.id.gameContainer, 2);
        sViewsWithIds.put(R.id.loadingLayout, 3);
        sViewsWithIds.put(R.id.gameLogoImage, 4);
        sViewsWithIds.put(R.id.loadingProgressbar, 5);
        sViewsWithIds.put(R.id.rttView, 6);
        sViewsWithIds.put(R.id.debugInfo, 7);
        sViewsWithIds.put(R.id.trialCountDown, 8);
        sViewsWithIds.put(R.id.countDownView, 9);
        sViewsWithIds.put(R.id.shandwMenuView, 10);
        sViewsWithIds.put(R.id.shandwMenuView2, 11);
    }

    public ActivityGameBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private ActivityGameBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.engine.game.base.view.GameCountDownView) bindings[9]
            , (android.widget.TextView) bindings[7]
            , (android.widget.FrameLayout) bindings[2]
            , (android.widget.ImageView) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (android.widget.ProgressBar) bindings[5]
            , (android.widget.FrameLayout) bindings[1]
            , (android.widget.FrameLayout) bindings[0]
            , (com.engine.game.car.game.view.RttView) bindings[6]
            , (com.engine.game.car.game.view.ShandwMenuView) bindings[10]
            , (com.engine.game.car.game.view.SettingMenuView2) bindings[11]
            , (com.engine.game.base.view.GameCountDownView) bindings[8]
            );
        // Here this.root is the view field taken from slot 0, while root without this is the View
        // parameter passed to setRootTag.
        this.root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets 0x2 rather than 0x1. hasPendingBindings only tests whether any bit is set,
                // so the exact value makes no difference to it.
                mDirtyFlags = 0x2L;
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
        // Only id 9 is routed to setViewModel, and a variable of another type under that id fails
        // the cast with ClassCastException. Every other id returns false.
        if (9 == variableId) {
            setViewModel((com.engine.game.car.game.mvvm.GameVM) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.engine.game.car.game.mvvm.GameVM ViewModel) {
        // Stores the model without setting a dirty bit or requesting a rebind, so this assignment
        // alone does not schedule executeBindings.
        this.mViewModel = ViewModel;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Clears the flags without reading mViewModel; no view property is set here.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
