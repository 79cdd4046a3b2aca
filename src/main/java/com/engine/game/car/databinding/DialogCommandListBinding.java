/*
 * Holds the two views of the command list dialog layout (the CommandListView and its root
 * ConstraintLayout) along with static factories that inflate or bind that layout. Each inflate
 * overload ends in inflateInternal with R.layout.dialog_command_list, and each bind overload ends
 * in the base bind with the same layout. The type has no bindable variables.
 */
package com.engine.game.car.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.engine.game.car.R;
import com.engine.game.car.retro.weiget.CommandListView;

public abstract class DialogCommandListBinding extends ViewDataBinding {
  @NonNull
  public final CommandListView commandListView;

  @NonNull
  public final ConstraintLayout rootView;

  public DialogCommandListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CommandListView commandListView, ConstraintLayout rootView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.commandListView = commandListView;
    // rootView is the layout root, which takes slot 0 in the implementation's bindings array.
    this.rootView = rootView;
  }

  @NonNull
  public static DialogCommandListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching, using the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogCommandListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogCommandListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root may be null; attachToRoot decides whether the new view is added to it.
    return ViewDataBinding.<DialogCommandListBinding>inflateInternal(inflater, R.layout.dialog_command_list, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static DialogCommandListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DialogCommandListBinding>inflateInternal(inflater, R.layout.dialog_command_list, null, false, component);
  }

  public static DialogCommandListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogCommandListBinding bind(@NonNull View view, @Nullable Object component) {
    // Returns the binding for a view already inflated from dialog_command_list.
    return (DialogCommandListBinding)bind(component, view, R.layout.dialog_command_list);
  }
}
