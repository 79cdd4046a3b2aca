package com.engine.game.car.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.engine.game.car.R;

/**
 * Base type for fragment_controller_tutorial: 1 views.
 */
public abstract class FragmentControllerTutorialBinding extends ViewDataBinding {
    @NonNull
    public final ImageView ivControllerTutorial;

    public FragmentControllerTutorialBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView ivControllerTutorial) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivControllerTutorial = ivControllerTutorial;
    }

    @NonNull
    public static FragmentControllerTutorialBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentControllerTutorialBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<FragmentControllerTutorialBinding>inflateInternal(inflater, R.layout.fragment_controller_tutorial, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentControllerTutorialBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentControllerTutorialBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<FragmentControllerTutorialBinding>inflateInternal(inflater, R.layout.fragment_controller_tutorial, null, false, component);
    }

    public static FragmentControllerTutorialBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentControllerTutorialBinding bind(@NonNull View view, @Nullable Object component) {
        return (FragmentControllerTutorialBinding)bind(component, view, R.layout.fragment_controller_tutorial);
    }
}
