package com.engine.game.car.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.engine.game.base.view.AgentWebView;
import com.engine.game.car.R;

/**
 * Base type for activity_game_package: 4 views.
 */
public abstract class ActivityGamePackageBinding extends ViewDataBinding {
    @NonNull
    public final ImageView ivBack;

    @NonNull
    public final ConstraintLayout navBar;

    @NonNull
    public final ImageView serviceButton;

    @NonNull
    public final AgentWebView webView;

    public ActivityGamePackageBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView ivBack, ConstraintLayout navBar, ImageView serviceButton, AgentWebView webView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivBack = ivBack;
        this.navBar = navBar;
        this.serviceButton = serviceButton;
        this.webView = webView;
    }

    @NonNull
    public static ActivityGamePackageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivityGamePackageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ActivityGamePackageBinding>inflateInternal(inflater, R.layout.activity_game_package, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityGamePackageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivityGamePackageBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<ActivityGamePackageBinding>inflateInternal(inflater, R.layout.activity_game_package, null, false, component);
    }

    public static ActivityGamePackageBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityGamePackageBinding bind(@NonNull View view, @Nullable Object component) {
        return (ActivityGamePackageBinding)bind(component, view, R.layout.activity_game_package);
    }
}
