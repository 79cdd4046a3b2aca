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
 * Base type for item_message_tab: 2 views.
 */
public abstract class ItemMessageTabBinding extends ViewDataBinding {
    @NonNull
    public final View ivRedDot;

    @NonNull
    public final TextView tvTab;

    public ItemMessageTabBinding(Object _bindingComponent, View _root, int _localFieldCount, View ivRedDot, TextView tvTab) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivRedDot = ivRedDot;
        this.tvTab = tvTab;
    }

    @NonNull
    public static ItemMessageTabBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ItemMessageTabBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ItemMessageTabBinding>inflateInternal(inflater, R.layout.item_message_tab, root, attachToRoot, component);
    }

    @NonNull
    public static ItemMessageTabBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ItemMessageTabBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<ItemMessageTabBinding>inflateInternal(inflater, R.layout.item_message_tab, null, false, component);
    }

    public static ItemMessageTabBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemMessageTabBinding bind(@NonNull View view, @Nullable Object component) {
        return (ItemMessageTabBinding)bind(component, view, R.layout.item_message_tab);
    }
}
