/*
 * Builds the login_layout binding by mapping the root and six ID-bearing views into a seven-slot
 * array in one tree walk. The root goes straight into the base class's mainView field instead of a
 * private field. There are no variables or observed fields, so the flag cycle only sets and clears
 * one dirty bit without touching a view.
 */
package com.engine.game.base.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.engine.game.base.R;

public class LoginLayoutBindingImpl extends LoginLayoutBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // Six IDs fill slots 1 to 6 after the root's slot 0, giving the array size 7 passed to
        // mapBindings.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.title, 1);
        sViewsWithIds.put(R.id.qrcode, 2);
        sViewsWithIds.put(R.id.mask, 3);
        sViewsWithIds.put(R.id.progressBar, 4);
        sViewsWithIds.put(R.id.hintTitle, 5);
        sViewsWithIds.put(R.id.hintDesc, 6);
    }

    public long mDirtyFlags = -1L;

    public LoginLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private LoginLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Argument order follows the base constructor: hintDesc from slot 6, hintTitle 5, mainView
        // 0, mask 3, progressBar 4, qrcode 2, title 1. For example, swapping slots 6 and 5 would
        // still run and silently exchange the two hint texts.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[5]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ProgressBar) bindings[4]
            , (com.engine.game.base.view.QRCodeView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        // mainView is the root here, so its tag is cleared before setRootTag stores this binding
        // on the same view.
        this.mainView.setTag(null);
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
            // The flag is read under the same lock that invalidateAll and executeBindings use to
            // write it.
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
    public void executeBindings() {
        synchronized(this) {
            // Clearing to 0 is the whole rebind; no expressions exist to apply.
            mDirtyFlags = 0;
        }
    }
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
