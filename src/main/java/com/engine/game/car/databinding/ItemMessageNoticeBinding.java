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
 * Base type for item_message_notice: 7 views.
 */
public abstract class ItemMessageNoticeBinding extends ViewDataBinding {
    @NonNull
    public final ImageView avatar;

    @NonNull
    public final View ivRedDot;

    @NonNull
    public final TextView name;

    @NonNull
    public final TextView noticeContent;

    @NonNull
    public final ImageView noticeImage;

    @NonNull
    public final TextView noticeTime;

    @NonNull
    public final TextView noticeTitle;

    public ItemMessageNoticeBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView avatar, View ivRedDot, TextView name, TextView noticeContent, ImageView noticeImage, TextView noticeTime, TextView noticeTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.avatar = avatar;
        this.ivRedDot = ivRedDot;
        this.name = name;
        this.noticeContent = noticeContent;
        this.noticeImage = noticeImage;
        this.noticeTime = noticeTime;
        this.noticeTitle = noticeTitle;
    }

    @NonNull
    public static ItemMessageNoticeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ItemMessageNoticeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ItemMessageNoticeBinding>inflateInternal(inflater, R.layout.item_message_notice, root, attachToRoot, component);
    }

    @NonNull
    public static ItemMessageNoticeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ItemMessageNoticeBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<ItemMessageNoticeBinding>inflateInternal(inflater, R.layout.item_message_notice, null, false, component);
    }

    public static ItemMessageNoticeBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemMessageNoticeBinding bind(@NonNull View view, @Nullable Object component) {
        return (ItemMessageNoticeBinding)bind(component, view, R.layout.item_message_notice);
    }
}
