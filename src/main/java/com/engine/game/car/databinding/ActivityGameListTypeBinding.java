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
import com.engine.game.car.home.viewmodel.GameListVM;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Base type for activity_game_list_type: 5 views and the variables viewModel.
 */
public abstract class ActivityGameListTypeBinding extends ViewDataBinding {
    @NonNull
    public final ImageView ivBack;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final SmartRefreshLayout refreshLayout;

    @NonNull
    public final StateViewLayout stateView;

    @NonNull
    public final TextView tvTitle;

    @Bindable
    protected GameListVM mViewModel;

    public ActivityGameListTypeBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView ivBack, RecyclerView recyclerView, SmartRefreshLayout refreshLayout, StateViewLayout stateView, TextView tvTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivBack = ivBack;
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
        this.stateView = stateView;
        this.tvTitle = tvTitle;
    }

    public abstract void setViewModel(@Nullable GameListVM viewModel);

    @Nullable
    public GameListVM getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static ActivityGameListTypeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivityGameListTypeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ActivityGameListTypeBinding>inflateInternal(inflater, R.layout.activity_game_list_type, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityGameListTypeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivityGameListTypeBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<ActivityGameListTypeBinding>inflateInternal(inflater, R.layout.activity_game_list_type, null, false, component);
    }

    public static ActivityGameListTypeBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityGameListTypeBinding bind(@NonNull View view, @Nullable Object component) {
        return (ActivityGameListTypeBinding)bind(component, view, R.layout.activity_game_list_type);
    }
}
