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
import com.engine.game.car.widget.PayRechargeView;
import com.engine.game.car.widget.UserInfoView;

/**
 * Base type for dialog_recharge: 4 views.
 */
public abstract class DialogRechargeBinding extends ViewDataBinding {
    @NonNull
    public final ImageView ivClose;

    @NonNull
    public final PayRechargeView payRechargeView;

    @NonNull
    public final TextView rightDesc;

    @NonNull
    public final UserInfoView userInfoView;

    public DialogRechargeBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView ivClose, PayRechargeView payRechargeView, TextView rightDesc, UserInfoView userInfoView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivClose = ivClose;
        this.payRechargeView = payRechargeView;
        this.rightDesc = rightDesc;
        this.userInfoView = userInfoView;
    }

    @NonNull
    public static DialogRechargeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static DialogRechargeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<DialogRechargeBinding>inflateInternal(inflater, R.layout.dialog_recharge, root, attachToRoot, component);
    }

    @NonNull
    public static DialogRechargeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static DialogRechargeBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<DialogRechargeBinding>inflateInternal(inflater, R.layout.dialog_recharge, null, false, component);
    }

    public static DialogRechargeBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static DialogRechargeBinding bind(@NonNull View view, @Nullable Object component) {
        return (DialogRechargeBinding)bind(component, view, R.layout.dialog_recharge);
    }
}
