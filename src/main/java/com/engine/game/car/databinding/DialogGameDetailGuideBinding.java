package com.engine.game.car.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.engine.game.car.R;

/**
 * Base type for dialog_game_detail_guide: 0 views.
 */
public abstract class DialogGameDetailGuideBinding extends ViewDataBinding {
    public DialogGameDetailGuideBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    @NonNull
    public static DialogGameDetailGuideBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static DialogGameDetailGuideBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<DialogGameDetailGuideBinding>inflateInternal(inflater, R.layout.dialog_game_detail_guide, root, attachToRoot, component);
    }

    @NonNull
    public static DialogGameDetailGuideBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static DialogGameDetailGuideBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<DialogGameDetailGuideBinding>inflateInternal(inflater, R.layout.dialog_game_detail_guide, null, false, component);
    }

    public static DialogGameDetailGuideBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static DialogGameDetailGuideBinding bind(@NonNull View view, @Nullable Object component) {
        return (DialogGameDetailGuideBinding)bind(component, view, R.layout.dialog_game_detail_guide);
    }
}
