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
 * Base type for item_retro_game_menu: 3 views.
 */
public abstract class ItemRetroGameMenuBinding extends ViewDataBinding {
    @NonNull
    public final ImageView ivIcon;

    @NonNull
    public final ImageView ivSwitch;

    @NonNull
    public final TextView tvTitle;

    public ItemRetroGameMenuBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView ivIcon, ImageView ivSwitch, TextView tvTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivIcon = ivIcon;
        this.ivSwitch = ivSwitch;
        this.tvTitle = tvTitle;
    }

    @NonNull
    public static ItemRetroGameMenuBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ItemRetroGameMenuBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ItemRetroGameMenuBinding>inflateInternal(inflater, R.layout.item_retro_game_menu, root, attachToRoot, component);
    }

    @NonNull
    public static ItemRetroGameMenuBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ItemRetroGameMenuBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<ItemRetroGameMenuBinding>inflateInternal(inflater, R.layout.item_retro_game_menu, null, false, component);
    }

    public static ItemRetroGameMenuBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemRetroGameMenuBinding bind(@NonNull View view, @Nullable Object component) {
        return (ItemRetroGameMenuBinding)bind(component, view, R.layout.item_retro_game_menu);
    }
}
