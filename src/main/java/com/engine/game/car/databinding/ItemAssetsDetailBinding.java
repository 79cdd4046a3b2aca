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
 * Base type for item_assets_detail: 4 views.
 */
public abstract class ItemAssetsDetailBinding extends ViewDataBinding {
    @NonNull
    public final TextView dateBegin;

    @NonNull
    public final TextView dateEnd;

    @NonNull
    public final TextView time;

    @NonNull
    public final TextView title;

    public ItemAssetsDetailBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView dateBegin, TextView dateEnd, TextView time, TextView title) {
        super(_bindingComponent, _root, _localFieldCount);
        this.dateBegin = dateBegin;
        this.dateEnd = dateEnd;
        this.time = time;
        this.title = title;
    }

    @NonNull
    public static ItemAssetsDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ItemAssetsDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ItemAssetsDetailBinding>inflateInternal(inflater, R.layout.item_assets_detail, root, attachToRoot, component);
    }

    @NonNull
    public static ItemAssetsDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ItemAssetsDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<ItemAssetsDetailBinding>inflateInternal(inflater, R.layout.item_assets_detail, null, false, component);
    }

    public static ItemAssetsDetailBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemAssetsDetailBinding bind(@NonNull View view, @Nullable Object component) {
        return (ItemAssetsDetailBinding)bind(component, view, R.layout.item_assets_detail);
    }
}
