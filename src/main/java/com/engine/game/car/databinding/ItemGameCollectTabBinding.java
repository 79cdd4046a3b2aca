package com.engine.game.car.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.engine.game.car.R;

/**
 * Base type for item_game_collect_tab: 1 views.
 */
public abstract class ItemGameCollectTabBinding extends ViewDataBinding {
    @NonNull
    public final AppCompatTextView tvTab;

    public ItemGameCollectTabBinding(Object _bindingComponent, View _root, int _localFieldCount, AppCompatTextView tvTab) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tvTab = tvTab;
    }

    @NonNull
    public static ItemGameCollectTabBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ItemGameCollectTabBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ItemGameCollectTabBinding>inflateInternal(inflater, R.layout.item_game_collect_tab, root, attachToRoot, component);
    }

    @NonNull
    public static ItemGameCollectTabBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ItemGameCollectTabBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<ItemGameCollectTabBinding>inflateInternal(inflater, R.layout.item_game_collect_tab, null, false, component);
    }

    public static ItemGameCollectTabBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemGameCollectTabBinding bind(@NonNull View view, @Nullable Object component) {
        return (ItemGameCollectTabBinding)bind(component, view, R.layout.item_game_collect_tab);
    }
}
