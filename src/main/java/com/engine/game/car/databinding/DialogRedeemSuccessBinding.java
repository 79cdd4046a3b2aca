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
 * Base type for dialog_redeem_success: 2 views.
 */
public abstract class DialogRedeemSuccessBinding extends ViewDataBinding {
    @NonNull
    public final TextView btSure;

    @NonNull
    public final ImageView ivClose;

    public DialogRedeemSuccessBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView btSure, ImageView ivClose) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btSure = btSure;
        this.ivClose = ivClose;
    }

    @NonNull
    public static DialogRedeemSuccessBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static DialogRedeemSuccessBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<DialogRedeemSuccessBinding>inflateInternal(inflater, R.layout.dialog_redeem_success, root, attachToRoot, component);
    }

    @NonNull
    public static DialogRedeemSuccessBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static DialogRedeemSuccessBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<DialogRedeemSuccessBinding>inflateInternal(inflater, R.layout.dialog_redeem_success, null, false, component);
    }

    public static DialogRedeemSuccessBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static DialogRedeemSuccessBinding bind(@NonNull View view, @Nullable Object component) {
        return (DialogRedeemSuccessBinding)bind(component, view, R.layout.dialog_redeem_success);
    }
}
