package com.engine.game.car.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.engine.game.car.R;

/**
 * Base type for dialog_common_password: 7 views.
 */
public abstract class DialogCommonPasswordBinding extends ViewDataBinding {
    @NonNull
    public final RecyclerView KeyboardRv;

    @NonNull
    public final TextView btCancel;

    @NonNull
    public final TextView btSure;

    @NonNull
    public final EditText etCode;

    @NonNull
    public final ImageView ivClose;

    @NonNull
    public final TextView title;

    @NonNull
    public final TextView tvTip;

    public DialogCommonPasswordBinding(Object _bindingComponent, View _root, int _localFieldCount, RecyclerView KeyboardRv, TextView btCancel, TextView btSure, EditText etCode, ImageView ivClose, TextView title, TextView tvTip) {
        super(_bindingComponent, _root, _localFieldCount);
        this.KeyboardRv = KeyboardRv;
        this.btCancel = btCancel;
        this.btSure = btSure;
        this.etCode = etCode;
        this.ivClose = ivClose;
        this.title = title;
        this.tvTip = tvTip;
    }

    @NonNull
    public static DialogCommonPasswordBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static DialogCommonPasswordBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<DialogCommonPasswordBinding>inflateInternal(inflater, R.layout.dialog_common_password, root, attachToRoot, component);
    }

    @NonNull
    public static DialogCommonPasswordBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static DialogCommonPasswordBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<DialogCommonPasswordBinding>inflateInternal(inflater, R.layout.dialog_common_password, null, false, component);
    }

    public static DialogCommonPasswordBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static DialogCommonPasswordBinding bind(@NonNull View view, @Nullable Object component) {
        return (DialogCommonPasswordBinding)bind(component, view, R.layout.dialog_common_password);
    }
}
