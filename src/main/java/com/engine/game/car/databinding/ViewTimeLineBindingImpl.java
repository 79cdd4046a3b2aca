/*
 * Binds the timeline layout, whose top-level views arrive as an array, to five typed view fields:
 * a group, a time label and three line views. No variable feeds these views, so the dirty-flag
 * cycle only records and clears a pending pass. Construction marks everything dirty and requests a
 * rebind, and executeBindings resets the flag without writing to any view.
 */
package com.engine.game.car.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ViewTimeLineBindingImpl extends ViewTimeLineBinding {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    public ViewTimeLineBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View[] roots) {
        // mapBindings walks the root views and fills a five-slot array. With both the include
        // table and the id table null, each slot is found through a view's layout tag, and the
        // private constructor casts each slot to its field type.
        this(bindingComponent, roots, mapBindings(bindingComponent, roots, 5, sIncludes, sViewsWithIds));
    }
    private ViewTimeLineBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View[] roots, Object[] bindings) {
        // roots[0] becomes the binding's root. The zero is the number of observed local fields,
        // which is why onFieldChange has nothing to handle.
        super(bindingComponent, roots[0], 0
            , (androidx.constraintlayout.widget.Group) bindings[4]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            , (android.view.View) bindings[3]
            , (android.view.View) bindings[0]
            , (android.view.View) bindings[1]
            );
        // Clears the layout tags that mapBindings matched on, once each view has been assigned to
        // its field.
        this.gTimeLine.setTag(null);
        this.tvTime.setTag(null);
        this.vEndLine.setTag(null);
        this.vJustLine.setTag(null);
        this.vStartLine.setTag(null);
        // Records this binding on the root views.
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
