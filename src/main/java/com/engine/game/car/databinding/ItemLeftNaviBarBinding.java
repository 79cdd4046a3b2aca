package com.engine.game.car.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.engine.game.car.R;

/**
 * Base type for item_left_navi_bar: 1 views.
 */
public abstract class ItemLeftNaviBarBinding extends ViewDataBinding {
    @NonNull
    public final ImageView ivTabIcon;

    public ItemLeftNaviBarBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView ivTabIcon) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivTabIcon = ivTabIcon;
    }

    @NonNull
    public static ItemLeftNaviBarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ItemLeftNaviBarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ItemLeftNaviBarBinding>inflateInternal(inflater, R.layout.item_left_navi_bar, root, attachToRoot, component);
    }

    @NonNull
    public static ItemLeftNaviBarBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ItemLeftNaviBarBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<ItemLeftNaviBarBinding>inflateInternal(inflater, R.layout.item_left_navi_bar, null, false, component);
    }

    public static ItemLeftNaviBarBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemLeftNaviBarBinding bind(@NonNull View view, @Nullable Object component) {
        return (ItemLeftNaviBarBinding)bind(component, view, R.layout.item_left_navi_bar);
    }
}
