package com.engine.game.car.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.engine.game.car.R;

/**
 * Base type for dialog_save_record: 5 views.
 */
public abstract class DialogSaveRecordBinding extends ViewDataBinding {
    @NonNull
    public final AppCompatImageView ivClose;

    @NonNull
    public final AppCompatImageView ivErrIcon;

    @NonNull
    public final LinearLayout llEmpty;

    @NonNull
    public final LinearLayout llTopBar;

    @NonNull
    public final RecyclerView recyclerView;

    public DialogSaveRecordBinding(Object _bindingComponent, View _root, int _localFieldCount, AppCompatImageView ivClose, AppCompatImageView ivErrIcon, LinearLayout llEmpty, LinearLayout llTopBar, RecyclerView recyclerView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivClose = ivClose;
        this.ivErrIcon = ivErrIcon;
        this.llEmpty = llEmpty;
        this.llTopBar = llTopBar;
        this.recyclerView = recyclerView;
    }

    @NonNull
    public static DialogSaveRecordBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static DialogSaveRecordBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<DialogSaveRecordBinding>inflateInternal(inflater, R.layout.dialog_save_record, root, attachToRoot, component);
    }

    @NonNull
    public static DialogSaveRecordBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static DialogSaveRecordBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<DialogSaveRecordBinding>inflateInternal(inflater, R.layout.dialog_save_record, null, false, component);
    }

    public static DialogSaveRecordBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static DialogSaveRecordBinding bind(@NonNull View view, @Nullable Object component) {
        return (DialogSaveRecordBinding)bind(component, view, R.layout.dialog_save_record);
    }
}
