/*
 * Holds typed references to the fragment_mall_category_product layout: a root LinearLayout named
 * wrapper, a RecyclerView and a StateViewLayout. Every inflate and bind overload routes to
 * ViewDataBinding with this layout id, and adds the default component when the caller gives none.
 * A concrete subclass passes the found views to the constructor, which stores each one once in a
 * final field.
 */
package com.engine.game.car.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.engine.game.base.view.StateViewLayout;
import com.engine.game.car.R;

public abstract class FragmentMallCategoryProductBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final StateViewLayout stateView;

  @NonNull
  public final LinearLayout wrapper;

  /**
   * The view parameters are in alphabetical field order, so a subclass must pass recyclerView,
   * stateView and wrapper in that sequence.
   */
  public FragmentMallCategoryProductBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RecyclerView recyclerView, StateViewLayout stateView,
      LinearLayout wrapper) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
    this.stateView = stateView;
    this.wrapper = wrapper;
  }

  @NonNull
  public static FragmentMallCategoryProductBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, the caller adds the returned wrapper to the parent itself.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentMallCategoryProductBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentMallCategoryProductBinding>inflateInternal(inflater, R.layout.fragment_mall_category_product, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentMallCategoryProductBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentMallCategoryProductBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the wrapper's layout attributes are not resolved against any
    // container.
    return ViewDataBinding.<FragmentMallCategoryProductBinding>inflateInternal(inflater, R.layout.fragment_mall_category_product, null, false, component);
  }

  public static FragmentMallCategoryProductBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentMallCategoryProductBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Expects the root of a fragment_mall_category_product inflation, so that the layout-id lookup
    // yields a binding this cast accepts.
    return (FragmentMallCategoryProductBinding) bind(component, view, R.layout.fragment_mall_category_product);
  }
}
