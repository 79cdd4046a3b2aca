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
 * Base type for dialog_ultra_trial_end: 2 views.
 */
public abstract class DialogUltraTrialEndBinding extends ViewDataBinding {
    @NonNull
    public final TextView cancel;

    @NonNull
    public final TextView tvTocharger;

    public DialogUltraTrialEndBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView cancel, TextView tvTocharger) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cancel = cancel;
        this.tvTocharger = tvTocharger;
    }

    @NonNull
    public static DialogUltraTrialEndBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static DialogUltraTrialEndBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<DialogUltraTrialEndBinding>inflateInternal(inflater, R.layout.dialog_ultra_trial_end, root, attachToRoot, component);
    }

    @NonNull
    public static DialogUltraTrialEndBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static DialogUltraTrialEndBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<DialogUltraTrialEndBinding>inflateInternal(inflater, R.layout.dialog_ultra_trial_end, null, false, component);
    }

    public static DialogUltraTrialEndBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static DialogUltraTrialEndBinding bind(@NonNull View view, @Nullable Object component) {
        return (DialogUltraTrialEndBinding)bind(component, view, R.layout.dialog_ultra_trial_end);
    }
}
