/*
 * Builds the command-list binding from one or more top-level views. It fills a fifteen-slot array
 * and maps each slot to a parent field or to mboundView2. Slots 6 to 14 are found by id through
 * sViewsWithIds, and slots 0 to 5 by their binding tags, which the constructor then clears.
 * Rebinding only toggles mDirtyFlags, because the layout binds no data.
 */
package com.engine.game.car.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.engine.game.car.R;

public class ViewCommandListBindingImpl extends ViewCommandListBinding {

    @Nullable
    public static final IncludedLayouts sIncludes = null;
    /**
     * The ids here fill slots 6 to 14. Slots 0 to 5 are not listed because they are located by tag
     * instead.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.ivClose, 6);
        sViewsWithIds.put(R.id.ivErrIcon, 7);
        sViewsWithIds.put(R.id.tvErrText, 8);
        sViewsWithIds.put(R.id.tvTitle, 9);
        sViewsWithIds.put(R.id.rvRole, 10);
        sViewsWithIds.put(R.id.llBack, 11);
        sViewsWithIds.put(R.id.ivBack, 12);
        sViewsWithIds.put(R.id.tvDetailTitle, 13);
        sViewsWithIds.put(R.id.rvDetail, 14);
    }

    /**
     * Slot 2 has no typed field in the parent, so it is kept here so that its tag can be cleared.
     */
    @NonNull
    public final android.view.View mboundView2;

    public ViewCommandListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View[] roots) {
        // roots holds every top-level view. The 15 covers slots 0 through 14.
        this(bindingComponent, roots, mapBindings(bindingComponent, roots, 15, sIncludes, sViewsWithIds));
    }
    private ViewCommandListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View[] roots, Object[] bindings) {
        // roots[0] becomes the parent's root. Casts are ordered by the parent's parameters, so
        // bindings[12] comes first as ivBack.
        super(bindingComponent, roots[0], 0
            , (androidx.appcompat.widget.AppCompatImageView) bindings[12]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[6]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[7]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[11]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[14]
            , (androidx.recyclerview.widget.RecyclerView) bindings[10]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[13]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[8]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[9]
            , (android.view.View) bindings[0]
            );
        // Clears the tags on the six views found by tag, slots 0 to 5, so their tag slots are
        // free.
        this.llDetail.setTag(null);
        this.llErr.setTag(null);
        this.llRole.setTag(null);
        this.llTopBar.setTag(null);
        // Assigned after super because the parent has no parameter for this view.
        this.mboundView2 = (android.view.View) bindings[2];
        this.mboundView2.setTag(null);
        this.vBg.setTag(null);
        // Tags every top-level view with this binding, not only roots[0].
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
        // Returns true for any id, and nothing is stored.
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
     * The initializer sets all bits after super returns. The constructor's invalidateAll then
     * lowers the value to 1.
     */
    public long mDirtyFlags = 0xffffffffffffffffL;
}
