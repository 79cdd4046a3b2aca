package com.engine.game.car.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.engine.game.base.view.StateViewLayout;
import com.engine.game.car.R;

/**
 * Base type for activity_search: 8 views.
 */
public abstract class ActivitySearchBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout historyLayout;

    @NonNull
    public final ImageView ivBack;

    @NonNull
    public final LinearLayout llClear;

    @NonNull
    public final StateViewLayout noDataView;

    @NonNull
    public final RecyclerView rvKeyboard;

    @NonNull
    public final RecyclerView srvSearchResult;

    @NonNull
    public final RecyclerView srvTopList;

    @NonNull
    public final TextView tvKeyword;

    public ActivitySearchBinding(Object _bindingComponent, View _root, int _localFieldCount, LinearLayout historyLayout, ImageView ivBack, LinearLayout llClear, StateViewLayout noDataView, RecyclerView rvKeyboard, RecyclerView srvSearchResult, RecyclerView srvTopList, TextView tvKeyword) {
        super(_bindingComponent, _root, _localFieldCount);
        this.historyLayout = historyLayout;
        this.ivBack = ivBack;
        this.llClear = llClear;
        this.noDataView = noDataView;
        this.rvKeyboard = rvKeyboard;
        this.srvSearchResult = srvSearchResult;
        this.srvTopList = srvTopList;
        this.tvKeyword = tvKeyword;
    }

    @NonNull
    public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ActivitySearchBinding>inflateInternal(inflater, R.layout.activity_search, root, attachToRoot, component);
    }

    @NonNull
    public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<ActivitySearchBinding>inflateInternal(inflater, R.layout.activity_search, null, false, component);
    }

    public static ActivitySearchBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivitySearchBinding bind(@NonNull View view, @Nullable Object component) {
        return (ActivitySearchBinding)bind(component, view, R.layout.activity_search);
    }
}
