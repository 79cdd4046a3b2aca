package com.engine.game.car.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.engine.game.base.view.StateViewLayout;
import com.engine.game.car.R;

/**
 * Base type for activity_game_lobby2: 3 views.
 */
public abstract class ActivityGameLobby2Binding extends ViewDataBinding {
    @NonNull
    public final ImageView ivBack;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final StateViewLayout stateView;

    public ActivityGameLobby2Binding(Object _bindingComponent, View _root, int _localFieldCount, ImageView ivBack, RecyclerView recyclerView, StateViewLayout stateView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivBack = ivBack;
        this.recyclerView = recyclerView;
        this.stateView = stateView;
    }

    @NonNull
    public static ActivityGameLobby2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivityGameLobby2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ActivityGameLobby2Binding>inflateInternal(inflater, R.layout.activity_game_lobby2, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityGameLobby2Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivityGameLobby2Binding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<ActivityGameLobby2Binding>inflateInternal(inflater, R.layout.activity_game_lobby2, null, false, component);
    }

    public static ActivityGameLobby2Binding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityGameLobby2Binding bind(@NonNull View view, @Nullable Object component) {
        return (ActivityGameLobby2Binding)bind(component, view, R.layout.activity_game_lobby2);
    }
}
