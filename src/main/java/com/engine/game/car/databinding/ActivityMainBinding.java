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
import com.engine.game.car.R;
import com.engine.game.car.home.weiget.LeftNavigationBar;
import com.engine.game.car.message.MessageManager;
import com.engine.game.car.widget.RechargeView;

/**
 * Base type for activity_main: 10 views and the variables messageManager.
 */
public abstract class ActivityMainBinding extends ViewDataBinding {
    @NonNull
    public final ImageView ivExitApp;

    @NonNull
    public final ImageView ivGuide;

    @NonNull
    public final ImageView ivMall;

    @NonNull
    public final ImageView ivMessage;

    @NonNull
    public final ImageView ivSearch;

    @NonNull
    public final ImageView ivUser;

    @NonNull
    public final LeftNavigationBar leftNavigationBar;

    @NonNull
    public final RechargeView rvRechargeCenter;

    @NonNull
    public final TextView tvGuideHighlight;

    @NonNull
    public final TextView tvMallHighlight;

    @Bindable
    protected MessageManager mMessageManager;

    public ActivityMainBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView ivExitApp, ImageView ivGuide, ImageView ivMall, ImageView ivMessage, ImageView ivSearch, ImageView ivUser, LeftNavigationBar leftNavigationBar, RechargeView rvRechargeCenter, TextView tvGuideHighlight, TextView tvMallHighlight) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivExitApp = ivExitApp;
        this.ivGuide = ivGuide;
        this.ivMall = ivMall;
        this.ivMessage = ivMessage;
        this.ivSearch = ivSearch;
        this.ivUser = ivUser;
        this.leftNavigationBar = leftNavigationBar;
        this.rvRechargeCenter = rvRechargeCenter;
        this.tvGuideHighlight = tvGuideHighlight;
        this.tvMallHighlight = tvMallHighlight;
    }

    public abstract void setMessageManager(@Nullable MessageManager messageManager);

    @Nullable
    public MessageManager getMessageManager() {
        return mMessageManager;
    }

    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ActivityMainBinding>inflateInternal(inflater, R.layout.activity_main, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<ActivityMainBinding>inflateInternal(inflater, R.layout.activity_main, null, false, component);
    }

    public static ActivityMainBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityMainBinding bind(@NonNull View view, @Nullable Object component) {
        return (ActivityMainBinding)bind(component, view, R.layout.activity_main);
    }
}
