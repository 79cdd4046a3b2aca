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
 * Base type for dialog_vip_expiration: 3 views.
 */
public abstract class DialogVipExpirationBinding extends ViewDataBinding {
    @NonNull
    public final ImageView close;

    @NonNull
    public final TextView pay;

    @NonNull
    public final TextView title;

    public DialogVipExpirationBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView close, TextView pay, TextView title) {
        super(_bindingComponent, _root, _localFieldCount);
        this.close = close;
        this.pay = pay;
        this.title = title;
    }

    @NonNull
    public static DialogVipExpirationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static DialogVipExpirationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<DialogVipExpirationBinding>inflateInternal(inflater, R.layout.dialog_vip_expiration, root, attachToRoot, component);
    }

    @NonNull
    public static DialogVipExpirationBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static DialogVipExpirationBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<DialogVipExpirationBinding>inflateInternal(inflater, R.layout.dialog_vip_expiration, null, false, component);
    }

    public static DialogVipExpirationBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static DialogVipExpirationBinding bind(@NonNull View view, @Nullable Object component) {
        return (DialogVipExpirationBinding)bind(component, view, R.layout.dialog_vip_expiration);
    }
}
