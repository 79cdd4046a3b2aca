/*
 * Binds the user center layout to a UserInfo value; the only bound effect is that tvLogin is
 * visible when userInfo is null and gone otherwise. setUserInfo sets bit 0x1 and requests a
 * rebind, and invalidateAll sets bit 0x2. executeBindings takes and clears those bits before
 * applying the visibility. No observables are registered, so only setUserInfo or invalidateAll
 * lead to a new pass.
 */
package com.engine.game.car.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.engine.game.car.R;

public class ActivityUserCenterBindingImpl extends ActivityUserCenterBinding  {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Thirteen binding slots in all: the root refresh layout at 0 and tvLogin at 1 are found
        // by their tags, and the remaining views are found by these ids at slots 2 to 12.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.iv_back, 2);
        sViewsWithIds.put(R.id.userCenterTitle, 3);
        sViewsWithIds.put(R.id.userInfoView, 4);
        sViewsWithIds.put(R.id.openMiniAppDialog, 5);
        sViewsWithIds.put(R.id.barrier_top, 6);
        sViewsWithIds.put(R.id.vipMainLayout, 7);
        sViewsWithIds.put(R.id.vipIv, 8);
        sViewsWithIds.put(R.id.tv_vip_record, 9);
        sViewsWithIds.put(R.id.openVipBtn, 10);
        sViewsWithIds.put(R.id.vipIntroView, 11);
        sViewsWithIds.put(R.id.recyclerView, 12);
    }

    public ActivityUserCenterBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private ActivityUserCenterBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // There are zero observable slots, since userInfo is read as a plain object and nothing is
        // watched for changes.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.Barrier) bindings[6]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.TextView) bindings[10]
            , (androidx.recyclerview.widget.RecyclerView) bindings[12]
            , (com.scwang.smart.refresh.layout.SmartRefreshLayout) bindings[0]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[3]
            , (com.engine.game.car.widget.UserInfoView) bindings[4]
            , (com.engine.game.car.widget.VipIntroView) bindings[11]
            , (android.widget.ImageView) bindings[8]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[7]
            );
        // Both tagged views have their tags cleared once mapped; the refresh layout is also the
        // root and is passed in as the refreshLayout field.
        this.refreshLayout.setTag(null);
        this.tvLogin.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only the full-refresh bit 0x2, which falls in the 0x3 mask, so the first
                // pass always sets tvLogin's visibility.
                mDirtyFlags = 0x2l;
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
        // Accepts only variable id 7, the id setUserInfo announces; any other id returns false.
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
            // Bit 0x1 falls in the 0x3 mask below, so any call, even with the same user,
            // re-evaluates the visibility.
            mDirtyFlags |= 0x1l;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is registered, so no field change is handled here.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking a snapshot and clearing it under the lock means a setUserInfo during this
            // pass queues another pass rather than being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.engine.game.base.user.UserInfo userInfo = mUserInfo;
        int viewUserInfoTvLoginIntUserInfoNullViewGONEViewVISIBLE = 0;
        boolean userInfoNull = false;

        if ((dirtyFlags & 0x3L) != 0) {



                    // read userInfo == null
                    userInfoNull = (userInfo) == (null);
                if((dirtyFlags & 0x3L) != 0) {
                    if(userInfoNull) {
                            dirtyFlags |= 0x8L;
                    }
                    else {
                            dirtyFlags |= 0x4L;
                    }
                }


                    // read userInfo == null ? View.VISIBLE : View.GONE
                    viewUserInfoTvLoginIntUserInfoNullViewGONEViewVISIBLE = userInfoNull ? View.VISIBLE : View.GONE;
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // Applied only when userInfo changed or a full refresh was requested.
            this.tvLogin.setVisibility(viewUserInfoTvLoginIntUserInfoNullViewGONEViewVISIBLE);
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffl;
    /* flag mapping
        flag 0 (0x1L): userInfo
        flag 1 (0x2L): null
        flag 2 (0x4L): userInfo == null ? View.VISIBLE : View.GONE
        flag 3 (0x8L): userInfo == null ? View.VISIBLE : View.GONE
    flag mapping end*/
}
