package com.engine.game.car.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.engine.game.car.R;

/**
 * The views of fragment_retro_game_single_play are found by id; there are no variables and no expressions.
 */
public class FragmentRetroGameSinglePlayBindingImpl extends FragmentRetroGameSinglePlayBinding {
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.gContent, 1);
        sViewsWithIds.put(R.id.gamePad, 2);
        sViewsWithIds.put(R.id.gameSettingView, 3);
        sViewsWithIds.put(R.id.glSurfaceView, 4);
        sViewsWithIds.put(R.id.stateViewLayout, 5);
    }

    @NonNull
    public final android.widget.FrameLayout mboundView0;

    public FragmentRetroGameSinglePlayBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private FragmentRetroGameSinglePlayBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (androidx.constraintlayout.widget.Group) bindings[1]
                , (com.rennerel.mobileplatform.bluetooth.device.BluetoothVisualJoystick) bindings[2]
                , (com.engine.game.car.retro.weiget.JiejiGamePadSettingMenu) bindings[3]
                , (android.opengl.GLSurfaceView) bindings[4]
                , (com.engine.game.base.view.StateViewLayout) bindings[5]
        );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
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
        variableSet = false;
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    public long mDirtyFlags = 0xffffffffffffffffL;
}
