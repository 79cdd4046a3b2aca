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
 * Base type for item_user_center: 3 views.
 */
public abstract class ItemUserCenterBinding extends ViewDataBinding {
    @NonNull
    public final View image;

    @NonNull
    public final TextView title;

    @NonNull
    public final TextView tvNewFeature;

    public ItemUserCenterBinding(Object _bindingComponent, View _root, int _localFieldCount, View image, TextView title, TextView tvNewFeature) {
        super(_bindingComponent, _root, _localFieldCount);
        this.image = image;
        this.title = title;
        this.tvNewFeature = tvNewFeature;
    }

    @NonNull
    public static ItemUserCenterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ItemUserCenterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ItemUserCenterBinding>inflateInternal(inflater, R.layout.item_user_center, root, attachToRoot, component);
    }

    @NonNull
    public static ItemUserCenterBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ItemUserCenterBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<ItemUserCenterBinding>inflateInternal(inflater, R.layout.item_user_center, null, false, component);
    }

    public static ItemUserCenterBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemUserCenterBinding bind(@NonNull View view, @Nullable Object component) {
        return (ItemUserCenterBinding)bind(component, view, R.layout.item_user_center);
    }
}
