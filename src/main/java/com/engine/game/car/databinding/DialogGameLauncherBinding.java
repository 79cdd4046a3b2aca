package com.engine.game.car.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.engine.game.car.R;

/**
 * Base type for dialog_game_launcher: 7 views.
 */
public abstract class DialogGameLauncherBinding extends ViewDataBinding {
    @NonNull
    public final ImageView close;

    @NonNull
    public final ProgressBar onlineProgress;

    @NonNull
    public final LinearLayout onlineStart;

    @NonNull
    public final TextView onlineTv;

    @NonNull
    public final ProgressBar singleProgress;

    @NonNull
    public final LinearLayout singleStart;

    @NonNull
    public final TextView singleTv;

    public DialogGameLauncherBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView close, ProgressBar onlineProgress, LinearLayout onlineStart, TextView onlineTv, ProgressBar singleProgress, LinearLayout singleStart, TextView singleTv) {
        super(_bindingComponent, _root, _localFieldCount);
        this.close = close;
        this.onlineProgress = onlineProgress;
        this.onlineStart = onlineStart;
        this.onlineTv = onlineTv;
        this.singleProgress = singleProgress;
        this.singleStart = singleStart;
        this.singleTv = singleTv;
    }

    @NonNull
    public static DialogGameLauncherBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static DialogGameLauncherBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<DialogGameLauncherBinding>inflateInternal(inflater, R.layout.dialog_game_launcher, root, attachToRoot, component);
    }

    @NonNull
    public static DialogGameLauncherBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static DialogGameLauncherBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<DialogGameLauncherBinding>inflateInternal(inflater, R.layout.dialog_game_launcher, null, false, component);
    }

    public static DialogGameLauncherBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static DialogGameLauncherBinding bind(@NonNull View view, @Nullable Object component) {
        return (DialogGameLauncherBinding)bind(component, view, R.layout.dialog_game_launcher);
    }
}
