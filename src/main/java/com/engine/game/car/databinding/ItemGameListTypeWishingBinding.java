package com.engine.game.car.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.engine.game.car.R;

/**
 * Base type for item_game_list_type_wishing: 1 views.
 */
public abstract class ItemGameListTypeWishingBinding extends ViewDataBinding {
    @NonNull
    public final TextView button;

    public ItemGameListTypeWishingBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView button) {
        super(_bindingComponent, _root, _localFieldCount);
        this.button = button;
    }

    @NonNull
    public static ItemGameListTypeWishingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ItemGameListTypeWishingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ItemGameListTypeWishingBinding>inflateInternal(inflater, R.layout.item_game_list_type_wishing, root, attachToRoot, component);
    }

    @NonNull
    public static ItemGameListTypeWishingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ItemGameListTypeWishingBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<ItemGameListTypeWishingBinding>inflateInternal(inflater, R.layout.item_game_list_type_wishing, null, false, component);
    }

    public static ItemGameListTypeWishingBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemGameListTypeWishingBinding bind(@NonNull View view, @Nullable Object component) {
        return (ItemGameListTypeWishingBinding)bind(component, view, R.layout.item_game_list_type_wishing);
    }
}
