/*
 * Declares the data-binding base type for the password keyboard item, holding its icon and text
 * views. Its static factories inflate or bind item_password_keyboard and return the result as this
 * type. Each convenience overload fills in DataBindingUtil's default component and forwards to the
 * matching deprecated overload that takes an explicit component.
 */
package com.rennerel.mobileplatform.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.rennerel.mobileplatform.R;

public abstract class ItemPasswordKeyboardBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView ivIcon;

  @NonNull
  public final AppCompatTextView tvContent;

  /**
   * _localFieldCount is passed on to ViewDataBinding unchanged; the subclass passes 0.
   */
  public ItemPasswordKeyboardBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView ivIcon, AppCompatTextView tvContent) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivIcon = ivIcon;
    this.tvContent = tvContent;
  }

  @NonNull
  public static ItemPasswordKeyboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemPasswordKeyboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the given layout id and returns its binding. root and attachToRoot
    // behave as they do in LayoutInflater.inflate.
    return ViewDataBinding.<ItemPasswordKeyboardBinding>inflateInternal(inflater, R.layout.item_password_keyboard, root, attachToRoot, component);
  }

  @NonNull
  public static ItemPasswordKeyboardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemPasswordKeyboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemPasswordKeyboardBinding>inflateInternal(inflater, R.layout.item_password_keyboard, null, false, component);
  }

  public static ItemPasswordKeyboardBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemPasswordKeyboardBinding bind(@NonNull View view, @Nullable Object component) {
    // Passes the layout id so the library can select the binding for item_password_keyboard. The
    // cast assumes that the binding it returns is of this type.
    return (ItemPasswordKeyboardBinding)bind(component, view, R.layout.item_password_keyboard);
  }
}
