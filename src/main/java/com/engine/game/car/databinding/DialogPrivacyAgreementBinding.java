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
 * Base type for dialog_privacy_agreement: 3 views.
 */
public abstract class DialogPrivacyAgreementBinding extends ViewDataBinding {
    @NonNull
    public final TextView agreeButton;

    @NonNull
    public final TextView disagreeButton;

    @NonNull
    public final TextView message;

    public DialogPrivacyAgreementBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView agreeButton, TextView disagreeButton, TextView message) {
        super(_bindingComponent, _root, _localFieldCount);
        this.agreeButton = agreeButton;
        this.disagreeButton = disagreeButton;
        this.message = message;
    }

    @NonNull
    public static DialogPrivacyAgreementBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static DialogPrivacyAgreementBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<DialogPrivacyAgreementBinding>inflateInternal(inflater, R.layout.dialog_privacy_agreement, root, attachToRoot, component);
    }

    @NonNull
    public static DialogPrivacyAgreementBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static DialogPrivacyAgreementBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<DialogPrivacyAgreementBinding>inflateInternal(inflater, R.layout.dialog_privacy_agreement, null, false, component);
    }

    public static DialogPrivacyAgreementBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static DialogPrivacyAgreementBinding bind(@NonNull View view, @Nullable Object component) {
        return (DialogPrivacyAgreementBinding)bind(component, view, R.layout.dialog_privacy_agreement);
    }
}
