/*
 * Declares the seven views of the activity_game_detail2 layout as final fields and gives static
 * factories that inflate that layout or bind an existing view of it, returning this type. Each
 * factory ends in ViewDataBinding.inflateInternal or bind with the layout id, whose concrete
 * subclass finds the views and hands them to the constructor. The overloads without a component
 * add DataBindingUtil's default one and forward to the deprecated ones.
 */
package com.engine.game.car.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.engine.game.car.R;

public abstract class ActivityGameDetail2Binding extends ViewDataBinding {

    @NonNull
    public final android.widget.FrameLayout flShowRoleSelection;

    @NonNull
    public final android.widget.ImageView ivBack;

    @NonNull
    public final com.engine.game.base.view.StateViewLayout stateViewLayout;

    @NonNull
    public final androidx.recyclerview.widget.RecyclerView tabRecyclerView;

    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout titleBar;

    @NonNull
    public final android.widget.TextView tvGameName;

    @NonNull
    public final androidx.viewpager2.widget.ViewPager2 viewPager2;

    /**
     * Stores the views it is given; _localFieldCount is the number of observable fields
     * ViewDataBinding tracks. The root layout is not among these fields.
     */
    public ActivityGameDetail2Binding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.FrameLayout flShowRoleSelection
        , android.widget.ImageView ivBack
        , com.engine.game.base.view.StateViewLayout stateViewLayout
        , androidx.recyclerview.widget.RecyclerView tabRecyclerView
        , androidx.constraintlayout.widget.ConstraintLayout titleBar
        , android.widget.TextView tvGameName
        , androidx.viewpager2.widget.ViewPager2 viewPager2
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.flShowRoleSelection = flShowRoleSelection;
        this.ivBack = ivBack;
        this.stateViewLayout = stateViewLayout;
        this.tabRecyclerView = tabRecyclerView;
        this.titleBar = titleBar;
        this.tvGameName = tvGameName;
        this.viewPager2 = viewPager2;
    }

    @NonNull
    public static ActivityGameDetail2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static ActivityGameDetail2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (ActivityGameDetail2Binding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_game_detail2, root, attachToRoot, component);
    }
    @NonNull
    public static ActivityGameDetail2Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static ActivityGameDetail2Binding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return (ActivityGameDetail2Binding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_game_detail2, null, false, component);
    }
    /**
     * The view must be the root of an inflated activity_game_detail2 layout.
     */
    public static ActivityGameDetail2Binding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivityGameDetail2Binding bind(@NonNull View view, @Nullable Object component) {
        // Finds or creates the binding for this view and layout, then casts it to this type.
        return (ActivityGameDetail2Binding)bind(component, view, R.layout.activity_game_detail2);
    }
}
