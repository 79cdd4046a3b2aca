/*
 * Declares the data-binding type for R.layout.activity_game_lobby. It holds the header, back icon,
 * title, search row, refresh layout, RecyclerView and noDataView layout as public final fields,
 * and leaves the rebinding logic to a concrete subclass. The static inflate and bind methods never
 * construct that subclass directly. They go through ViewDataBinding, which picks the concrete
 * class for the layout id, and cast the result back to this abstract type. Overloads without a
 * component argument fill in DataBindingUtil's default component.
 */
package com.rennerel.mobileplatform.databinding;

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

import com.rennerel.mobileplatform.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public abstract class ActivityGameLobbyBinding extends ViewDataBinding {

    @NonNull
    public final LinearLayout headerLayout;

    @NonNull
    public final ImageView ivBack;

    @NonNull
    public final LinearLayout noDataView;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final SmartRefreshLayout refreshLayout;

    @NonNull
    public final ImageView searchIcon;

    @NonNull
    public final LinearLayout searchInput;

    @NonNull
    public final TextView searchLabel;

    @NonNull
    public final TextView textViewTitle;

    @NonNull
    public final TextView tvSearchInput;

    /**
     * Receives the views already located by the subclass and only stores them. _localFieldCount is
     * the number of observable fields the binding watches.
     */
    public ActivityGameLobbyBinding(Object _bindingComponent, View _root, int _localFieldCount, LinearLayout headerLayout, ImageView ivBack, LinearLayout noDataView, RecyclerView recyclerView, SmartRefreshLayout refreshLayout, ImageView searchIcon, LinearLayout searchInput, TextView searchLabel, TextView textViewTitle, TextView tvSearchInput) {
        super(_bindingComponent, _root, _localFieldCount);
        this.headerLayout = headerLayout;
        this.ivBack = ivBack;
        this.noDataView = noDataView;
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
        this.searchIcon = searchIcon;
        this.searchInput = searchInput;
        this.searchLabel = searchLabel;
        this.textViewTitle = textViewTitle;
        this.tvSearchInput = tvSearchInput;
    }

    @NonNull
    public static ActivityGameLobbyBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        // getDefaultComponent returns the component set globally through DataBindingUtil, which
        // may be null.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivityGameLobbyBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot,
        @Nullable Object bindingComponent) {
        // inflateInternal inflates the layout and creates its binding in one call, honouring root
        // and attachToRoot as given.
        return (ActivityGameLobbyBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_game_lobby, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityGameLobbyBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivityGameLobbyBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object bindingComponent) {
        // A null parent and no attach leave the inflated tree detached.
        return (ActivityGameLobbyBinding)ViewDataBinding.<ActivityGameLobbyBinding>inflateInternal(inflater, R.layout.activity_game_lobby, null, false, bindingComponent);
    }

    public static ActivityGameLobbyBinding bind(@NonNull View view) {
        // Binds an existing view using the default component rather than inflating a new tree.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityGameLobbyBinding bind(@NonNull View view,
        @Nullable Object bindingComponent) {
        // The layout id tells the library which generated binding to create for view. The generic
        // result is cast to this type.
        return (ActivityGameLobbyBinding)bind(bindingComponent, view, R.layout.activity_game_lobby);
    }
}
