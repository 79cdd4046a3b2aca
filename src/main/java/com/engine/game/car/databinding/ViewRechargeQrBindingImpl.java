/*
 * Finds sixteen views with ids, plus the root, in a view_recharge_qr tree, passes them to the
 * abstract parent, and afterwards keeps only a dirty flag. mapBindings walks the tree once. It
 * puts the root in slot 0 and each view whose id is in sViewsWithIds in the slot given there,
 * which is why the array has 17 slots. With no variables or observable fields, executeBindings has
 * nothing to push into the views and only resets the flag.
 */
package com.engine.game.car.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.engine.game.car.R;

public class ViewRechargeQrBindingImpl extends ViewRechargeQrBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 1 to 16 follow this table, not the parent's field order. For example, agreeBtn is
        // the first constructor argument but is read from slot 12.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.view_pay_price, 1);
        sViewsWithIds.put(R.id.tvPayPrice, 2);
        sViewsWithIds.put(R.id.erwBox, 3);
        sViewsWithIds.put(R.id.erw, 4);
        sViewsWithIds.put(R.id.llQRCodeLoading, 5);
        sViewsWithIds.put(R.id.llQRCodeFail, 6);
        sViewsWithIds.put(R.id.tv_title, 7);
        sViewsWithIds.put(R.id.tv_desc, 8);
        sViewsWithIds.put(R.id.refreshBtn, 9);
        sViewsWithIds.put(R.id.agreeTerm, 10);
        sViewsWithIds.put(R.id.tvVipServerPrivacy, 11);
        sViewsWithIds.put(R.id.agreeBtn, 12);
        sViewsWithIds.put(R.id.view_pay_mode, 13);
        sViewsWithIds.put(R.id.payTypeChooseView, 14);
        sViewsWithIds.put(R.id.tvVipServerPrivacy2_desc, 15);
        sViewsWithIds.put(R.id.tvVipServerPrivacy2, 16);
    }
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ViewRechargeQrBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 17 is one slot for the root plus sixteen id entries. If the tree lacks one of these ids,
        // that slot stays null and the matching field is null despite its annotation.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private ViewRechargeQrBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast reads the slot this table gives for the matching parameter. A mispaired slot
        // throws ClassCastException only when the two view types differ.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[12]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.FrameLayout) bindings[3]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[6]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[5]
            , (com.engine.game.car.widget.PayTypeChooseView) bindings[14]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[15]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.LinearLayout) bindings[1]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Slot 0 is the root ConstraintLayout. Clearing its tag removes the layout marker read
        // during mapping, before setRootTag records this binding on it.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // After super(), the field initializer left all 64 dirty bits set; this call reduces them
        // to 0x1 and asks for a rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // requestRebind schedules executeBindings instead of running it at once, so
        // hasPendingBindings stays true until that pass runs.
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
        // Reports every variable id as set while keeping nothing.
        return true;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Only resets the flag; no view is touched.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
