/*
 * Builds the dialog_webview binding from one walk of the inflated tree, which stores the root plus
 * three ID-bearing views in an array. The constructor copies the array entries into the base class
 * fields and tags the root with this binding. No variables or observed fields exist, so
 * invalidateAll, executeBindings and hasPendingBindings only set and clear a single dirty bit.
 */
package com.engine.game.base.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.engine.game.base.R;

public class DialogWebviewBindingImpl extends DialogWebviewBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // IDs take slots 1 to 3 because slot 0 holds the root; that is why mapBindings below
        // receives 4.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.webViewGroup, 1);
        sViewsWithIds.put(R.id.stateView, 2);
        sViewsWithIds.put(R.id.close, 3);
    }
    @NonNull
    public final android.widget.FrameLayout mboundView0;

    /**
     * All bits set means pending from the start; invalidateAll in the constructor then sets the
     * value to 1.
     */
    public long mDirtyFlags = -1L;

    public DialogWebviewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private DialogWebviewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Indexes follow the table: close comes from slot 3, stateView from 2 and webViewGroup
        // from 1. They are reordered to fit the base constructor's parameter order.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[3]
            , (com.engine.game.base.view.StateViewLayout) bindings[2]
            , (android.widget.FrameLayout) bindings[1]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        // Tag clearing must precede setRootTag, which reuses the root to hold this binding.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Setting the flag and then calling requestRebind schedules executeBindings, which
                // in this class only resets the flag to 0.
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
        // Both arguments are ignored and true is returned for every id, because no variables are
        // stored.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
