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
 * Base type for item_game_storage_info: 4 views.
 */
public abstract class ItemGameStorageInfoBinding extends ViewDataBinding {
    @NonNull
    public final ImageView cover;

    @NonNull
    public final TextView delete;

    @NonNull
    public final TextView memory;

    @NonNull
    public final TextView name;

    public ItemGameStorageInfoBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView cover, TextView delete, TextView memory, TextView name) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cover = cover;
        this.delete = delete;
        this.memory = memory;
        this.name = name;
    }

    @NonNull
    public static ItemGameStorageInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ItemGameStorageInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ItemGameStorageInfoBinding>inflateInternal(inflater, R.layout.item_game_storage_info, root, attachToRoot, component);
    }

    @NonNull
    public static ItemGameStorageInfoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ItemGameStorageInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<ItemGameStorageInfoBinding>inflateInternal(inflater, R.layout.item_game_storage_info, null, false, component);
    }

    public static ItemGameStorageInfoBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemGameStorageInfoBinding bind(@NonNull View view, @Nullable Object component) {
        return (ItemGameStorageInfoBinding)bind(component, view, R.layout.item_game_storage_info);
    }
}
