package com.engine.game.car.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.engine.game.car.R;

/**
 * The views of activity_main are found by id; the unread mark (ivRedDot) shows while
 * messageManager.notReadCountLiveData is above 0, observed with the binding's lifecycle owner.
 */
public class ActivityMainBindingImpl extends ActivityMainBinding {
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ivExitApp, 1);
        sViewsWithIds.put(R.id.ivGuide, 2);
        sViewsWithIds.put(R.id.ivMall, 3);
        sViewsWithIds.put(R.id.ivMessage, 4);
        sViewsWithIds.put(R.id.ivSearch, 5);
        sViewsWithIds.put(R.id.ivUser, 6);
        sViewsWithIds.put(R.id.leftNavigationBar, 7);
        sViewsWithIds.put(R.id.rvRechargeCenter, 8);
        sViewsWithIds.put(R.id.tv_guide_highlight, 9);
        sViewsWithIds.put(R.id.tv_mall_highlight, 10);
        sViewsWithIds.put(R.id.ivRedDot, 11);
    }

    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final android.view.View mboundView11;

    public ActivityMainBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }

    private ActivityMainBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
                , (android.widget.ImageView) bindings[1]
                , (android.widget.ImageView) bindings[2]
                , (android.widget.ImageView) bindings[3]
                , (android.widget.ImageView) bindings[4]
                , (android.widget.ImageView) bindings[5]
                , (android.widget.ImageView) bindings[6]
                , (com.engine.game.car.home.weiget.LeftNavigationBar) bindings[7]
                , (com.engine.game.car.widget.RechargeView) bindings[8]
                , (android.widget.TextView) bindings[9]
                , (android.widget.TextView) bindings[10]
        );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView11 = (android.view.View) bindings[11];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (6 == variableId) {
            setMessageManager((com.engine.game.car.message.MessageManager) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setMessageManager(@Nullable com.engine.game.car.message.MessageManager messageManager) {
        this.mMessageManager = messageManager;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeMessageManagerNotReadCountLiveData((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeMessageManagerNotReadCountLiveData(androidx.lifecycle.MutableLiveData<java.lang.Integer> MessageManagerNotReadCountLiveData, int fieldId) {
        if (fieldId == com.engine.game.car.BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.engine.game.car.message.MessageManager messageManager = mMessageManager;
        androidx.lifecycle.MutableLiveData<java.lang.Integer> messageManagerNotReadCountLiveData = null;
        java.lang.Integer messageManagerNotReadCountLiveDataGetValue = null;
        int messageManagerNotReadCountLiveDataInt0ViewVISIBLEViewGONE = 0;

        if ((dirtyFlags & 0x7L) != 0) {
            if (messageManager != null) {
                // read messageManager.notReadCountLiveData
                messageManagerNotReadCountLiveData = messageManager.getNotReadCountLiveData();
            }
            updateLiveDataRegistration(0, messageManagerNotReadCountLiveData);

            if (messageManagerNotReadCountLiveData != null) {
                // read messageManager.notReadCountLiveData.getValue()
                messageManagerNotReadCountLiveDataGetValue = messageManagerNotReadCountLiveData.getValue();
            }
            // read safeUnbox(messageManager.notReadCountLiveData.getValue()) > 0 ? View.VISIBLE : View.GONE
            messageManagerNotReadCountLiveDataInt0ViewVISIBLEViewGONE =
                    ((androidx.databinding.ViewDataBinding.safeUnbox(messageManagerNotReadCountLiveDataGetValue)) > (0))
                            ? (android.view.View.VISIBLE) : (android.view.View.GONE);
        }
        // batch finished
        if ((dirtyFlags & 0x7L) != 0) {
            this.mboundView11.setVisibility(messageManagerNotReadCountLiveDataInt0ViewVISIBLEViewGONE);
        }
    }

    public long mDirtyFlags = 0xffffffffffffffffL;
}
