package com.engine.game.car.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.engine.game.base.view.StateViewLayout;
import com.engine.game.car.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Base type for fragment_game: 3 views.
 */
public abstract class FragmentGameBinding extends ViewDataBinding {
    @NonNull
    public final RecyclerView rvGame;

    @NonNull
    public final SmartRefreshLayout srlGame;

    @NonNull
    public final StateViewLayout svlGame;

    public FragmentGameBinding(Object _bindingComponent, View _root, int _localFieldCount, RecyclerView rvGame, SmartRefreshLayout srlGame, StateViewLayout svlGame) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rvGame = rvGame;
        this.srlGame = srlGame;
        this.svlGame = svlGame;
    }

    @NonNull
    public static FragmentGameBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentGameBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<FragmentGameBinding>inflateInternal(inflater, R.layout.fragment_game, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentGameBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentGameBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<FragmentGameBinding>inflateInternal(inflater, R.layout.fragment_game, null, false, component);
    }

    public static FragmentGameBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentGameBinding bind(@NonNull View view, @Nullable Object component) {
        return (FragmentGameBinding)bind(component, view, R.layout.fragment_game);
    }
}
