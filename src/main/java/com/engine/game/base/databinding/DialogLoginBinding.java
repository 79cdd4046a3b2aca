/*
 * Gives typed access to the dialog_login layout, exposing its close image and login view. The
 * inflate overloads all reach ViewDataBinding.inflateInternal with the dialog_login layout id, and
 * the bind overloads reach the base bind with that id. Overloads without a component pass
 * DataBindingUtil.getDefaultComponent().
 */
package com.engine.game.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.engine.game.base.R;
import com.engine.game.base.view.LoginView;

public abstract class DialogLoginBinding extends ViewDataBinding {
  @NonNull
  public final ImageView close;

  @NonNull
  public final LoginView loginView;

  /**
   * Receives the views a subclass has already located. localFieldCount tells the base class how
   * many observable fields to watch.
   */
  public DialogLoginBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView close, LoginView loginView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.close = close;
    this.loginView = loginView;
  }

  @NonNull
  public static DialogLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogLoginBinding>inflateInternal(inflater, R.layout.dialog_login, root, attachToRoot, component);
  }

  @NonNull
  public static DialogLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and attachToRoot false give a detached root with no container layout
    // parameters.
    return ViewDataBinding.<DialogLoginBinding>inflateInternal(inflater, R.layout.dialog_login, null, false, component);
  }

  public static DialogLoginBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogLoginBinding bind(@NonNull View view, @Nullable Object component) {
    // Expects the root of a dialog_login layout, because the layout id chooses the binding class
    // built for it.
    return (DialogLoginBinding)bind(component, view, R.layout.dialog_login);
  }
}
