/*
 * Binds a UserInfo to the user-info layout: the phone text shows the user's phone number, and the
 * phone and VIP-status views are visible only when a user is set. Setting the variable, directly
 * or through setVariable, stores it, raises bit 0x1, notifies observers and requests a rebind.
 * executeBindings later snapshots and clears the flags under the lock and updates the views in one
 * pass. The avatar and expiry views are mapped into fields but never written here.
 */
package com.engine.game.car.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.engine.game.car.R;

public class ViewUserInfoBindingImpl extends ViewUserInfoBinding {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views that have an id but no binding tag are found through this table. The avatar goes
        // to slot 3 and the expiry text to slot 4, while slots 0 to 2 (root, phone, VIP status)
        // come from tags.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.iv_avatar, 3);
        sViewsWithIds.put(R.id.aboutToExpire, 4);
    }
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ViewUserInfoBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots cover the three tagged views plus the two looked up by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ViewUserInfoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[4]
            , (androidx.constraintlayout.utils.widget.ImageFilterView) bindings[3]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        // The root layout has no field in the base class, so it is kept here.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvPhone.setTag(null);
        this.tvVipStatus.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning 0x2 rather than OR-ing drops any pending 0x1 bit. The 0x3 mask in
                // executeBindings treats either bit alike, so the full pass still covers it.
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
        // 7 is the binding id of the userInfo variable
        if (7 == variableId) {
            setUserInfo((com.engine.game.base.user.UserInfo) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setUserInfo(@Nullable com.engine.game.base.user.UserInfo UserInfo) {
        this.mUserInfo = UserInfo;
        synchronized(this) {
            // OR keeps a pending full-refresh bit, so the next pass still sees it.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(7);
        // A rebind is requested even when the same object is set again, so its current phone
        // number is read anew.
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }



    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and zeroed under the lock. A setUserInfo that arrives while the
            // views are updating then sets a fresh bit and triggers another pass instead of being
            // lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String userInfoPhoneNumber = null;
        int userInfoVisibility = 0;
        com.engine.game.base.user.UserInfo userInfo = mUserInfo;

        // Both the userInfo bit and the full-refresh bit lead here. For example, after
        // setUserInfo(null) the flags are 0x1, so the phone text becomes null and both views
        // become GONE.
        if ((dirtyFlags & 0x3L) != 0) {

                boolean hasUserInfo = userInfo != null;
            if((dirtyFlags & 0x3L) != 0) {
                if(hasUserInfo) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }
                if (userInfo != null) {
                    // read userInfo.phoneNumber
                    userInfoPhoneNumber = userInfo.getPhoneNumber();
                }
                // phone and VIP status are shown only when a user is set
                userInfoVisibility = ((hasUserInfo) ? (View.VISIBLE) : (View.GONE));
        }
        // When neither bit is set, the views keep their current text and visibility.
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvPhone, userInfoPhoneNumber);
            this.tvPhone.setVisibility(userInfoVisibility);
            this.tvVipStatus.setVisibility(userInfoVisibility);
        }
    }
    // dirty flag: 0x1 userInfo changed, 0x2 invalidate all
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
