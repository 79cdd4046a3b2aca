/*
 * Declares the storage-manager dialog binding. It holds final view references set by the
 * constructor, a bindable view-model field, and static factories that inflate
 * dialog_storage_manager or bind an existing view. setViewModel is left abstract so the concrete
 * binding can mark the model dirty and schedule a rebind when it changes. getViewModel returns the
 * last value set, which starts as null. The short inflate and bind overloads fill in
 * DataBindingUtil's default component.
 */
package com.engine.game.car.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.engine.game.base.view.StepProgressBar;
import com.engine.game.car.R;
import com.engine.game.car.mine.setting.mvvm.StorageManagerVM;

public abstract class DialogStorageManagerBinding extends ViewDataBinding {
    @NonNull
    public final ImageView close;

    @NonNull
    public final View contentBg;

    /**
     * Custom progress view from the base module; the binding drives it through setProgressPercent.
     */
    @NonNull
    public final StepProgressBar progress;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final TextView remainTv;

    @NonNull
    public final View titleBg;

    @NonNull
    public final TextView titleTv;

    @NonNull
    public final TextView usageTv;

    @NonNull
    public final ImageView warn;

    /**
     * Written only through setViewModel in the subclass; while it is null, the bindings show null
     * text and zero progress.
     */
    @Bindable
    public StorageManagerVM mViewModel;

    public DialogStorageManagerBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ImageView close, View contentBg, StepProgressBar progress, RecyclerView recyclerView,
            TextView remainTv, View titleBg, TextView titleTv, TextView usageTv,
            ImageView warn) {
        super(_bindingComponent, _root, _localFieldCount);
        this.close = close;
        this.contentBg = contentBg;
        this.progress = progress;
        this.recyclerView = recyclerView;
        this.remainTv = remainTv;
        this.titleBg = titleBg;
        this.titleTv = titleTv;
        this.usageTv = usageTv;
        this.warn = warn;
    }

    /**
     * Implementations must store the model and request a rebind so the views pick up its values.
     */
    public abstract void setViewModel(@Nullable StorageManagerVM viewModel);

    @Nullable
    public StorageManagerVM getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static DialogStorageManagerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static DialogStorageManagerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Attaches to root only when attachToRoot is true; root may be null.
        return ViewDataBinding.<DialogStorageManagerBinding>inflateInternal(inflater, R.layout.dialog_storage_manager, root, attachToRoot, component);
    }

    @NonNull
    public static DialogStorageManagerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static DialogStorageManagerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // No parent is given, so the caller adds the root view of the result.
        return ViewDataBinding.<DialogStorageManagerBinding>inflateInternal(inflater, R.layout.dialog_storage_manager, null, false, component);
    }

    public static DialogStorageManagerBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static DialogStorageManagerBinding bind(@NonNull View view, @Nullable Object component) {
        // The view is expected to be the root of a dialog_storage_manager inflation; the result is
        // cast to this type.
        return (DialogStorageManagerBinding)bind(component, view, R.layout.dialog_storage_manager);
    }
}
