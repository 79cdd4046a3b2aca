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
 * Base type for dialog_exit_game: 3 views.
 */
public abstract class DialogExitGameBinding extends ViewDataBinding {
    @NonNull
    public final TextView cancel;

    @NonNull
    public final TextView confirm;

    @NonNull
    public final TextView message;

    public DialogExitGameBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView cancel, TextView confirm, TextView message) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cancel = cancel;
        this.confirm = confirm;
        this.message = message;
    }

    @NonNull
    public static DialogExitGameBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static DialogExitGameBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<DialogExitGameBinding>inflateInternal(inflater, R.layout.dialog_exit_game, root, attachToRoot, component);
    }

    @NonNull
    public static DialogExitGameBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static DialogExitGameBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<DialogExitGameBinding>inflateInternal(inflater, R.layout.dialog_exit_game, null, false, component);
    }

    public static DialogExitGameBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static DialogExitGameBinding bind(@NonNull View view, @Nullable Object component) {
        return (DialogExitGameBinding)bind(component, view, R.layout.dialog_exit_game);
    }
}
