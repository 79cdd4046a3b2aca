package com.engine.game.car.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.engine.game.base.view.StateViewLayout;
import com.engine.game.car.R;
import com.engine.game.car.mall.MallTabLayout;

/**
 * Base type for activity_mall_home: 6 views.
 */
public abstract class ActivityMallHomeBinding extends ViewDataBinding {
    @NonNull
    public final ImageView backButton;

    @NonNull
    public final FrameLayout fragmentContainer;

    @NonNull
    public final ConstraintLayout navBar;

    @NonNull
    public final ImageView serviceButton;

    @NonNull
    public final StateViewLayout stateView;

    @NonNull
    public final MallTabLayout tabLayout;

    public ActivityMallHomeBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView backButton, FrameLayout fragmentContainer, ConstraintLayout navBar, ImageView serviceButton, StateViewLayout stateView, MallTabLayout tabLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.backButton = backButton;
        this.fragmentContainer = fragmentContainer;
        this.navBar = navBar;
        this.serviceButton = serviceButton;
        this.stateView = stateView;
        this.tabLayout = tabLayout;
    }

    @NonNull
    public static ActivityMallHomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivityMallHomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ActivityMallHomeBinding>inflateInternal(inflater, R.layout.activity_mall_home, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityMallHomeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivityMallHomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<ActivityMallHomeBinding>inflateInternal(inflater, R.layout.activity_mall_home, null, false, component);
    }

    public static ActivityMallHomeBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityMallHomeBinding bind(@NonNull View view, @Nullable Object component) {
        return (ActivityMallHomeBinding)bind(component, view, R.layout.activity_mall_home);
    }
}
