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
 * Base type for item_save_record: 5 views.
 */
public abstract class ItemSaveRecordBinding extends ViewDataBinding {
    @NonNull
    public final ImageView ivContent;

    @NonNull
    public final TextView tvDelete;

    @NonNull
    public final TextView tvName;

    @NonNull
    public final TextView tvStart;

    @NonNull
    public final TextView tvTime;

    public ItemSaveRecordBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView ivContent, TextView tvDelete, TextView tvName, TextView tvStart, TextView tvTime) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivContent = ivContent;
        this.tvDelete = tvDelete;
        this.tvName = tvName;
        this.tvStart = tvStart;
        this.tvTime = tvTime;
    }

    @NonNull
    public static ItemSaveRecordBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ItemSaveRecordBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ItemSaveRecordBinding>inflateInternal(inflater, R.layout.item_save_record, root, attachToRoot, component);
    }

    @NonNull
    public static ItemSaveRecordBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ItemSaveRecordBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<ItemSaveRecordBinding>inflateInternal(inflater, R.layout.item_save_record, null, false, component);
    }

    public static ItemSaveRecordBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemSaveRecordBinding bind(@NonNull View view, @Nullable Object component) {
        return (ItemSaveRecordBinding)bind(component, view, R.layout.item_save_record);
    }
}
