package com.engine.game.car.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.engine.game.base.view.StateViewLayout;
import com.engine.game.car.R;
import com.engine.game.car.guide.mvvm.GamepadGuideVM;

/**
 * Base type for activity_gamepad_guide: 4 views and the variables viewModel.
 */
public abstract class ActivityGamepadGuideBinding extends ViewDataBinding {
    @NonNull
    public final ImageView ivBack;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final StateViewLayout stateView;

    @NonNull
    public final TextView tvTitle;

    @Bindable
    protected GamepadGuideVM mViewModel;

    public ActivityGamepadGuideBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView ivBack, RecyclerView recyclerView, StateViewLayout stateView, TextView tvTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivBack = ivBack;
        this.recyclerView = recyclerView;
        this.stateView = stateView;
        this.tvTitle = tvTitle;
    }

    public abstract void setViewModel(@Nullable GamepadGuideVM viewModel);

    @Nullable
    public GamepadGuideVM getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static ActivityGamepadGuideBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivityGamepadGuideBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ActivityGamepadGuideBinding>inflateInternal(inflater, R.layout.activity_gamepad_guide, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityGamepadGuideBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivityGamepadGuideBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<ActivityGamepadGuideBinding>inflateInternal(inflater, R.layout.activity_gamepad_guide, null, false, component);
    }

    public static ActivityGamepadGuideBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityGamepadGuideBinding bind(@NonNull View view, @Nullable Object component) {
        return (ActivityGamepadGuideBinding)bind(component, view, R.layout.activity_gamepad_guide);
    }
}
