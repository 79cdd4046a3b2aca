package com.engine.game.car.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.engine.game.car.R;

/**
 * Base type for dialog_updatev2: 8 views.
 */
public abstract class DialogUpdatev2Binding extends ViewDataBinding {
    @NonNull
    public final ProgressBar downLoadProgressView;

    @NonNull
    public final Group gBtns;

    @NonNull
    public final LinearLayout llProgress;

    @NonNull
    public final TextView tvCancel;

    @NonNull
    public final TextView tvProgress;

    @NonNull
    public final TextView tvUpdate;

    @NonNull
    public final TextView tvUpdateContent;

    @NonNull
    public final TextView tvVersion;

    public DialogUpdatev2Binding(Object _bindingComponent, View _root, int _localFieldCount, ProgressBar downLoadProgressView, Group gBtns, LinearLayout llProgress, TextView tvCancel, TextView tvProgress, TextView tvUpdate, TextView tvUpdateContent, TextView tvVersion) {
        super(_bindingComponent, _root, _localFieldCount);
        this.downLoadProgressView = downLoadProgressView;
        this.gBtns = gBtns;
        this.llProgress = llProgress;
        this.tvCancel = tvCancel;
        this.tvProgress = tvProgress;
        this.tvUpdate = tvUpdate;
        this.tvUpdateContent = tvUpdateContent;
        this.tvVersion = tvVersion;
    }

    @NonNull
    public static DialogUpdatev2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static DialogUpdatev2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<DialogUpdatev2Binding>inflateInternal(inflater, R.layout.dialog_updatev2, root, attachToRoot, component);
    }

    @NonNull
    public static DialogUpdatev2Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static DialogUpdatev2Binding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<DialogUpdatev2Binding>inflateInternal(inflater, R.layout.dialog_updatev2, null, false, component);
    }

    public static DialogUpdatev2Binding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static DialogUpdatev2Binding bind(@NonNull View view, @Nullable Object component) {
        return (DialogUpdatev2Binding)bind(component, view, R.layout.dialog_updatev2);
    }
}
