package com.engine.game.car.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.engine.game.car.R;
import com.engine.game.car.retro.weiget.CommandListView;

/**
 * Base type for fragment_command_list: 1 views.
 */
public abstract class FragmentCommandListBinding extends ViewDataBinding {
    @NonNull
    public final CommandListView commandListView;

    public FragmentCommandListBinding(Object _bindingComponent, View _root, int _localFieldCount, CommandListView commandListView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.commandListView = commandListView;
    }

    @NonNull
    public static FragmentCommandListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentCommandListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<FragmentCommandListBinding>inflateInternal(inflater, R.layout.fragment_command_list, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentCommandListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentCommandListBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<FragmentCommandListBinding>inflateInternal(inflater, R.layout.fragment_command_list, null, false, component);
    }

    public static FragmentCommandListBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentCommandListBinding bind(@NonNull View view, @Nullable Object component) {
        return (FragmentCommandListBinding)bind(component, view, R.layout.fragment_command_list);
    }
}
