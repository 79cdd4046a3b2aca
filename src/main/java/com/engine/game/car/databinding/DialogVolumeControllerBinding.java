package com.engine.game.car.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.engine.game.car.R;

/**
 * Base type for dialog_volume_controller: 3 views.
 */
public abstract class DialogVolumeControllerBinding extends ViewDataBinding {
    @NonNull
    public final ImageView ivVolume;

    @NonNull
    public final TextView tvVolume;

    @NonNull
    public final SeekBar volumeLevelView;

    public DialogVolumeControllerBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView ivVolume, TextView tvVolume, SeekBar volumeLevelView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivVolume = ivVolume;
        this.tvVolume = tvVolume;
        this.volumeLevelView = volumeLevelView;
    }

    @NonNull
    public static DialogVolumeControllerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static DialogVolumeControllerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<DialogVolumeControllerBinding>inflateInternal(inflater, R.layout.dialog_volume_controller, root, attachToRoot, component);
    }

    @NonNull
    public static DialogVolumeControllerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static DialogVolumeControllerBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<DialogVolumeControllerBinding>inflateInternal(inflater, R.layout.dialog_volume_controller, null, false, component);
    }

    public static DialogVolumeControllerBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static DialogVolumeControllerBinding bind(@NonNull View view, @Nullable Object component) {
        return (DialogVolumeControllerBinding)bind(component, view, R.layout.dialog_volume_controller);
    }
}
