package com.engine.game.car.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.engine.game.car.R;

/**
 * Base type for dialog_retro_game_menu: 1 views.
 */
public abstract class DialogRetroGameMenuBinding extends ViewDataBinding {
    @NonNull
    public final RecyclerView recyclerView;

    public DialogRetroGameMenuBinding(Object _bindingComponent, View _root, int _localFieldCount, RecyclerView recyclerView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.recyclerView = recyclerView;
    }

    @NonNull
    public static DialogRetroGameMenuBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static DialogRetroGameMenuBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<DialogRetroGameMenuBinding>inflateInternal(inflater, R.layout.dialog_retro_game_menu, root, attachToRoot, component);
    }

    @NonNull
    public static DialogRetroGameMenuBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static DialogRetroGameMenuBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<DialogRetroGameMenuBinding>inflateInternal(inflater, R.layout.dialog_retro_game_menu, null, false, component);
    }

    public static DialogRetroGameMenuBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static DialogRetroGameMenuBinding bind(@NonNull View view, @Nullable Object component) {
        return (DialogRetroGameMenuBinding)bind(component, view, R.layout.dialog_retro_game_menu);
    }
}
