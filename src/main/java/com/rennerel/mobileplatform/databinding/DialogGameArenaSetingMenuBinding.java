/*
 * Declares the typed view fields of the dialog_game_arena_seting_menu layout for the data binding
 * library and leaves the binding logic to a concrete subclass. Every inflate overload ends in
 * ViewDataBinding.inflateInternal with this layout id, and every bind overload ends in
 * ViewDataBinding.bind with it. Overloads without a component argument pass
 * DataBindingUtil.getDefaultComponent(). The library picks and builds the instance that is
 * returned.
 */
package com.rennerel.mobileplatform.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.rennerel.mobileplatform.R;

public abstract class DialogGameArenaSetingMenuBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout clContainer;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final View vBg;

  /**
   * Public so the concrete subclass can pass in the views it has already mapped. _localFieldCount
   * goes unchanged to ViewDataBinding.
   */
  public DialogGameArenaSetingMenuBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout clContainer, RecyclerView recyclerView,
      ConstraintLayout rootView, View vBg) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clContainer = clContainer;
    this.recyclerView = recyclerView;
    this.rootView = rootView;
    this.vBg = vBg;
  }

  @NonNull
  public static DialogGameArenaSetingMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the component overload with the default component, so both give the same result
    // when no component is set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogGameArenaSetingMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogGameArenaSetingMenuBinding>inflateInternal(inflater, R.layout.dialog_game_arena_seting_menu, root, attachToRoot, component);
  }

  @NonNull
  public static DialogGameArenaSetingMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogGameArenaSetingMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as the four-argument inflate with no parent and attachToRoot false, so the root comes
    // back unattached.
    return ViewDataBinding.<DialogGameArenaSetingMenuBinding>inflateInternal(inflater, R.layout.dialog_game_arena_seting_menu, null, false, component);
  }

  public static DialogGameArenaSetingMenuBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogGameArenaSetingMenuBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The library resolves the binding for this view against this layout id, and the result is
    // cast to this type.
    return (DialogGameArenaSetingMenuBinding)bind(component, view, R.layout.dialog_game_arena_seting_menu);
  }
}
