/*
 * Finds the views of view_recharge_center in an inflated tree, hands them to the abstract parent
 * and then runs a binding cycle with nothing to apply. The public constructor has mapBindings fill
 * a 13-slot array from the root and the id table. The private constructor casts each slot into a
 * superclass field, tags the root and calls invalidateAll. With no variables stored and no
 * observable fields, the dirty flag only moves between 0x1 after invalidation and 0 after
 * executeBindings.
 */
package com.engine.game.car.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.engine.game.car.R;

public class ViewRechargeCenterBindingImpl extends ViewRechargeCenterBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array. Slot 0 is kept for the root, so the
        // ids take slots 1 to 12, and that is why mapBindings is asked for 13 slots. Moving a slot
        // here requires moving the matching cast in the private constructor too.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.leftView, 1);
        sViewsWithIds.put(R.id.rightView, 2);
        sViewsWithIds.put(R.id.payQRView, 3);
        sViewsWithIds.put(R.id.stateView, 4);
        sViewsWithIds.put(R.id.view_tab, 5);
        sViewsWithIds.put(R.id.view_member, 6);
        sViewsWithIds.put(R.id.view_duration, 7);
        sViewsWithIds.put(R.id.rv_package_list, 8);
        sViewsWithIds.put(R.id.rv_recharge_list, 9);
        sViewsWithIds.put(R.id.vipIntroView, 10);
        sViewsWithIds.put(R.id.tvDuration, 11);
        sViewsWithIds.put(R.id.tvCommonTime, 12);
    }
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ViewRechargeCenterBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private ViewRechargeCenterBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 tells ViewDataBinding that there are no observable local fields to watch.
        super(bindingComponent, root, 0
            , (android.view.View) bindings[1]
            , (com.engine.game.car.widget.PayQRView) bindings[3]
            , (android.view.View) bindings[2]
            , (androidx.leanback.widget.HorizontalGridView) bindings[8]
            , (androidx.recyclerview.widget.RecyclerView) bindings[9]
            , (com.engine.game.base.view.StateViewLayout) bindings[4]
            , (android.widget.TextView) bindings[12]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[11]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[6]
            , (android.widget.LinearLayout) bindings[5]
            , (com.engine.game.car.widget.VipIntroView) bindings[10]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the root's layout tag after mapping has read it. setRootTag then stores this
        // binding on the root, so a later lookup from that view finds it.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Field initializers ran right after super() and left all dirty bits set; invalidateAll
        // narrows them to 0x1 and schedules the first executeBindings.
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
        // Returns true for any variable id and stores nothing.
        return true;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so a change notification never leads to a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // There are no expressions to push into views. Clearing the flags is the whole pass,
            // and it makes hasPendingBindings false until the next invalidateAll.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
