/*
 * Supplies the concrete binding for the detail layout. A static table gives each view with an id a
 * slot number, mapBindings walks the inflated tree into an array, and the constructor casts each
 * slot into the base class fields. The layout has no binding expressions, so invalidateAll,
 * requestRebind and executeBindings only set and clear a dirty flag. All reads and writes of that
 * flag are synchronized on the binding.
 */
package com.engine.game.car.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.engine.game.car.R;

public class FragmentGameDetailBindingImpl extends FragmentGameDetailBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots run from 1 to 26. Slot 0 is held for the root view, which has no entry in this
        // table.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.coverBg, 1);
        sViewsWithIds.put(R.id.videoView, 2);
        sViewsWithIds.put(R.id.mask, 3);
        sViewsWithIds.put(R.id.customerService, 4);
        sViewsWithIds.put(R.id.title, 5);
        sViewsWithIds.put(R.id.tagRecyclerView, 6);
        sViewsWithIds.put(R.id.gameScore, 7);
        sViewsWithIds.put(R.id.desc, 8);
        sViewsWithIds.put(R.id.startGame, 9);
        sViewsWithIds.put(R.id.progressBar, 10);
        sViewsWithIds.put(R.id.tvStartGameState, 11);
        sViewsWithIds.put(R.id.favorIv, 12);
        sViewsWithIds.put(R.id.audioIv, 13);
        sViewsWithIds.put(R.id.gamePadTag, 14);
        sViewsWithIds.put(R.id.tagIcon1, 15);
        sViewsWithIds.put(R.id.tagText1, 16);
        sViewsWithIds.put(R.id.tagIcon2, 17);
        sViewsWithIds.put(R.id.tagText2, 18);
        sViewsWithIds.put(R.id.tagIcon3, 19);
        sViewsWithIds.put(R.id.tagText3, 20);
        sViewsWithIds.put(R.id.tagIcon4, 21);
        sViewsWithIds.put(R.id.tagText4, 22);
        sViewsWithIds.put(R.id.gameInstruction, 23);
        sViewsWithIds.put(R.id.tvInstruction, 24);
        sViewsWithIds.put(R.id.recyclerView, 25);
        sViewsWithIds.put(R.id.ageReminder, 26);
    }
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public FragmentGameDetailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 27 is the 26 id slots plus the root at slot 0, so every index used by the
        // constructor below falls inside the array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 27, sIncludes, sViewsWithIds));
    }
    private FragmentGameDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base constructor's order, not slot order: the first, ageReminder,
        // comes from slot 26 and the third, coverBg, from slot 1. The 0 means no observable fields
        // are tracked, which matches onFieldChange returning false.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[26]
            , (android.widget.ImageView) bindings[13]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[4]
            , (android.widget.TextView) bindings[8]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.LinearLayout) bindings[23]
            , (android.widget.LinearLayout) bindings[14]
            , (android.widget.TextView) bindings[7]
            , (android.view.View) bindings[3]
            , (android.widget.ProgressBar) bindings[10]
            , (androidx.leanback.widget.HorizontalGridView) bindings[25]
            , (android.view.View) bindings[9]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[15]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[17]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[19]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[21]
            , (androidx.recyclerview.widget.RecyclerView) bindings[6]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[11]
            , (androidx.media3.ui.PlayerView) bindings[2]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the root's layout tag once mapping has read it, and setRootTag then records this
        // binding on the root.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks the new binding dirty and schedules a pass, so hasPendingBindings reports true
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
        // The class has no variable fields, so the value is dropped and true is returned for any
        // id.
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
            // Only clears the flag, because there are no expressions to apply. Example: after
            // construction the flag is 0x1, after this call it is 0, and hasPendingBindings
            // returns false.
            mDirtyFlags = 0;
        }
    }
    /**
     * Starts with all bits set. Field initializers run after super returns, so the constructor's
     * invalidateAll then overwrites this with 0x1.
     */
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
