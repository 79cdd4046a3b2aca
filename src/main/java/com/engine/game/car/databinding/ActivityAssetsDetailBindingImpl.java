/*
 * Binds the assets-detail layout's views to fields but applies no expressions. A static table
 * gives each view id a slot. The public constructor has the library collect the views into an
 * 18-slot array, and the private constructor hands those slots to the superclass and marks the
 * binding dirty. Later rebinds only clear the dirty flags, because no variables or observable
 * fields feed this layout.
 */
package com.engine.game.car.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.engine.game.car.R;

public class ActivityAssetsDetailBindingImpl extends ActivityAssetsDetailBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.iv_back, 1);
        sViewsWithIds.put(R.id.view_assets, 2);
        sViewsWithIds.put(R.id.view_money, 3);
        sViewsWithIds.put(R.id.line1, 4);
        sViewsWithIds.put(R.id.view_time_day, 5);
        sViewsWithIds.put(R.id.view_dailyDuration, 6);
        sViewsWithIds.put(R.id.tv_dailyDuration, 7);
        sViewsWithIds.put(R.id.view_dailyDuration_title, 8);
        sViewsWithIds.put(R.id.line2, 9);
        sViewsWithIds.put(R.id.view_time_all, 10);
        sViewsWithIds.put(R.id.view_commonDuration, 11);
        sViewsWithIds.put(R.id.tv_commonDuration, 12);
        sViewsWithIds.put(R.id.tv_commonDuration_time, 13);
        sViewsWithIds.put(R.id.view_commonDuration_title, 14);
        sViewsWithIds.put(R.id.refreshLayout, 15);
        sViewsWithIds.put(R.id.recyclerView, 16);
        sViewsWithIds.put(R.id.stateView, 17);
    }
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ActivityAssetsDetailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The slot count 18 must be larger than every value in sViewsWithIds, because the view in
        // slot 17 needs an array of length 18.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    private ActivityAssetsDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments follow the superclass parameter order, not slot order. For example, the
        // seventh view argument, bindings[12], is the view found under R.id.tv_commonDuration. If
        // a slot number changes, both the table and the matching cast here must be edited.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.view.View) bindings[4]
            , (android.view.View) bindings[9]
            , (androidx.recyclerview.widget.RecyclerView) bindings[16]
            , (com.scwang.smart.refresh.layout.SmartRefreshLayout) bindings[15]
            , (com.engine.game.base.view.StateViewLayout) bindings[17]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[7]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[2]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.TextView) bindings[14]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.TextView) bindings[8]
            , (android.widget.LinearLayout) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[10]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the tag the root carried from inflation now that mapBindings has read it;
        // setRootTag then attaches this binding to the root view.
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
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
