package com.engine.game.car.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.engine.game.car.R;

/**
 * Base type for item_game_list_type: 4 views.
 */
public abstract class ItemGameListTypeBinding extends ViewDataBinding {
    @NonNull
    public final ImageView gameCover;

    @NonNull
    public final TextView tvDescription;

    @NonNull
    public final TextView tvGameName;

    @NonNull
    public final ImageView tvLimitFree;

    public ItemGameListTypeBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView gameCover, TextView tvDescription, TextView tvGameName, ImageView tvLimitFree) {
        super(_bindingComponent, _root, _localFieldCount);
        this.gameCover = gameCover;
        this.tvDescription = tvDescription;
        this.tvGameName = tvGameName;
        this.tvLimitFree = tvLimitFree;
    }

    @NonNull
    public static ItemGameListTypeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ItemGameListTypeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ItemGameListTypeBinding>inflateInternal(inflater, R.layout.item_game_list_type, root, attachToRoot, component);
    }

    @NonNull
    public static ItemGameListTypeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ItemGameListTypeBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<ItemGameListTypeBinding>inflateInternal(inflater, R.layout.item_game_list_type, null, false, component);
    }

    public static ItemGameListTypeBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemGameListTypeBinding bind(@NonNull View view, @Nullable Object component) {
        return (ItemGameListTypeBinding)bind(component, view, R.layout.item_game_list_type);
    }
}
