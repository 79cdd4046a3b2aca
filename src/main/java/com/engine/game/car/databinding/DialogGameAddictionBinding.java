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
 * Base type for dialog_game_addiction: 3 views.
 */
public abstract class DialogGameAddictionBinding extends ViewDataBinding {
    @NonNull
    public final ImageView close;

    @NonNull
    public final TextView confirm;

    @NonNull
    public final TextView content;

    public DialogGameAddictionBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView close, TextView confirm, TextView content) {
        super(_bindingComponent, _root, _localFieldCount);
        this.close = close;
        this.confirm = confirm;
        this.content = content;
    }

    @NonNull
    public static DialogGameAddictionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static DialogGameAddictionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<DialogGameAddictionBinding>inflateInternal(inflater, R.layout.dialog_game_addiction, root, attachToRoot, component);
    }

    @NonNull
    public static DialogGameAddictionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static DialogGameAddictionBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<DialogGameAddictionBinding>inflateInternal(inflater, R.layout.dialog_game_addiction, null, false, component);
    }

    public static DialogGameAddictionBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static DialogGameAddictionBinding bind(@NonNull View view, @Nullable Object component) {
        return (DialogGameAddictionBinding)bind(component, view, R.layout.dialog_game_addiction);
    }
}
