package com.engine.game.car.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.engine.game.car.R;

/**
 * Base type for item_lobby_game_create: 1 views.
 */
public abstract class ItemLobbyGameCreateBinding extends ViewDataBinding {
    @NonNull
    public final View vBg;

    public ItemLobbyGameCreateBinding(Object _bindingComponent, View _root, int _localFieldCount, View vBg) {
        super(_bindingComponent, _root, _localFieldCount);
        this.vBg = vBg;
    }

    @NonNull
    public static ItemLobbyGameCreateBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ItemLobbyGameCreateBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ItemLobbyGameCreateBinding>inflateInternal(inflater, R.layout.item_lobby_game_create, root, attachToRoot, component);
    }

    @NonNull
    public static ItemLobbyGameCreateBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ItemLobbyGameCreateBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<ItemLobbyGameCreateBinding>inflateInternal(inflater, R.layout.item_lobby_game_create, null, false, component);
    }

    public static ItemLobbyGameCreateBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemLobbyGameCreateBinding bind(@NonNull View view, @Nullable Object component) {
        return (ItemLobbyGameCreateBinding)bind(component, view, R.layout.item_lobby_game_create);
    }
}
