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
 * Base type for item_notice_list: 4 views.
 */
public abstract class ItemNoticeListBinding extends ViewDataBinding {
    @NonNull
    public final ImageView ivNotice;

    @NonNull
    public final ImageView ivNoticeNext;

    @NonNull
    public final TextView tvNotice;

    @NonNull
    public final View vBg;

    public ItemNoticeListBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView ivNotice, ImageView ivNoticeNext, TextView tvNotice, View vBg) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivNotice = ivNotice;
        this.ivNoticeNext = ivNoticeNext;
        this.tvNotice = tvNotice;
        this.vBg = vBg;
    }

    @NonNull
    public static ItemNoticeListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ItemNoticeListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ItemNoticeListBinding>inflateInternal(inflater, R.layout.item_notice_list, root, attachToRoot, component);
    }

    @NonNull
    public static ItemNoticeListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ItemNoticeListBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<ItemNoticeListBinding>inflateInternal(inflater, R.layout.item_notice_list, null, false, component);
    }

    public static ItemNoticeListBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemNoticeListBinding bind(@NonNull View view, @Nullable Object component) {
        return (ItemNoticeListBinding)bind(component, view, R.layout.item_notice_list);
    }
}
