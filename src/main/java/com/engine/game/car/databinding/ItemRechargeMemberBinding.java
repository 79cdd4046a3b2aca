package com.engine.game.car.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.engine.game.car.R;

/**
 * Base type for item_recharge_member: 7 views.
 */
public abstract class ItemRechargeMemberBinding extends ViewDataBinding {
    @NonNull
    public final ConstraintLayout clRoot;

    @NonNull
    public final TextView currentPrice;

    @NonNull
    public final TextView description;

    @NonNull
    public final FrameLayout flTag;

    @NonNull
    public final TextView originalPrice;

    @NonNull
    public final TextView title;

    @NonNull
    public final TextView tvTag;

    public ItemRechargeMemberBinding(Object _bindingComponent, View _root, int _localFieldCount, ConstraintLayout clRoot, TextView currentPrice, TextView description, FrameLayout flTag, TextView originalPrice, TextView title, TextView tvTag) {
        super(_bindingComponent, _root, _localFieldCount);
        this.clRoot = clRoot;
        this.currentPrice = currentPrice;
        this.description = description;
        this.flTag = flTag;
        this.originalPrice = originalPrice;
        this.title = title;
        this.tvTag = tvTag;
    }

    @NonNull
    public static ItemRechargeMemberBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ItemRechargeMemberBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ItemRechargeMemberBinding>inflateInternal(inflater, R.layout.item_recharge_member, root, attachToRoot, component);
    }

    @NonNull
    public static ItemRechargeMemberBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ItemRechargeMemberBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<ItemRechargeMemberBinding>inflateInternal(inflater, R.layout.item_recharge_member, null, false, component);
    }

    public static ItemRechargeMemberBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemRechargeMemberBinding bind(@NonNull View view, @Nullable Object component) {
        return (ItemRechargeMemberBinding)bind(component, view, R.layout.item_recharge_member);
    }
}
