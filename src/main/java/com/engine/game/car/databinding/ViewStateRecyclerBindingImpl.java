/*
 * Binds view_state_recycler from an array of root views rather than a single root. No id table is
 * given, so mapBindings finds all three views by their binding tags. The private constructor casts
 * slots 0 to 2 into textView, stateViewLayout and recyclerView. roots[0] becomes the binding's
 * root, and the dirty flag follows the same cycle: 0x1 after invalidation, 0 after a pass with no
 * expressions.
 */
package com.engine.game.car.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class ViewStateRecyclerBindingImpl extends ViewStateRecyclerBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    public ViewStateRecyclerBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View[] roots) {
        // Three slots, one per tagged view. Both tables are null, so each view must carry its
        // binding tag, or its slot stays null.
        this(bindingComponent, roots, mapBindings(bindingComponent, roots, 3, sIncludes, sViewsWithIds));
    }
    private ViewStateRecyclerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View[] roots, Object[] bindings) {
        super(bindingComponent, roots[0], 0
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            , (com.engine.game.base.view.StateViewLayout) bindings[1]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[0]
            );
        // mapBindings has already read these three tags. Clearing them, then tagging every root
        // with this binding, lets a later lookup from any root find it.
        this.recyclerView.setTag(null);
        this.stateViewLayout.setTag(null);
        this.textView.setTag(null);
        setRootTag(roots);
        // Moves the flag from all bits set to 0x1 and schedules the first executeBindings.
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
        // Any variable id is reported as set; nothing is stored.
        return true;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Clears the flag only; no view is updated.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
