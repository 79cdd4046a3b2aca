/*
 * Holds typed references to the seven views of the activity_activation layout, among them a
 * RecyclerView and several TextViews, and offers static factories that inflate the layout or bind
 * an already inflated view. ActivityActivationBindingImpl calls the constructor with the views it
 * found. Overloads that take no component pass DataBindingUtil's default component on to the
 * deprecated overloads, which call ViewDataBinding.
 */
package com.engine.game.car.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.engine.game.car.R;

public abstract class ActivityActivationBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView KeyboardRv;

  @NonNull
  public final TextView btCancel;

  @NonNull
  public final TextView btSure;

  @NonNull
  public final TextView etCode;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView tvTip;

  @NonNull
  public final View viewInput;

  /**
   * Parameters arrive in alphabetical field order, so KeyboardRv, with its capital K, comes first;
   * the subclass supplies each view from its own slot.
   */
  public ActivityActivationBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView KeyboardRv, TextView btCancel, TextView btSure, TextView etCode, TextView title,
      TextView tvTip, View viewInput) {
    super(_bindingComponent, _root, _localFieldCount);
    this.KeyboardRv = KeyboardRv;
    this.btCancel = btCancel;
    this.btSure = btSure;
    this.etCode = etCode;
    this.title = title;
    this.tvTip = tvTip;
    this.viewInput = viewInput;
  }

  @NonNull
  public static ActivityActivationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityActivationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Without a parent the inflated tree is left detached, and the caller must add
    // binding.getRoot() to the screen.
    return ViewDataBinding.<ActivityActivationBinding>inflateInternal(inflater, R.layout.activity_activation, null, false, component);
  }

  @NonNull
  public static ActivityActivationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityActivationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true the layout is also added to root; either way the binding is
    // returned.
    return ViewDataBinding.<ActivityActivationBinding>inflateInternal(inflater, R.layout.activity_activation, root, attachToRoot, component);
  }

  public static ActivityActivationBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityActivationBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when view is the root of an activity_activation layout.
    return (ActivityActivationBinding)bind(component, view, R.layout.activity_activation);
  }
}
