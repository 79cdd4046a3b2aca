/*
 * Declares the view fields of the gamepad guide dialog layout,
 * R.layout.dialog_gamepad_guide_webview. It also provides static ways to get a binding for that
 * layout: inflate with or without a parent, or bind to an existing view. Every overload ends in
 * ViewDataBinding's inflateInternal or bind with this layout id, using the default data-binding
 * component unless one is given. The concrete subclass supplies the views to the constructor.
 */
package com.engine.game.car.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.engine.game.base.view.StateViewLayout;
import com.engine.game.car.R;

public abstract class DialogGamepadGuideWebviewBinding extends ViewDataBinding {
  @NonNull
  public final ImageView close;

  @NonNull
  public final ImageView confirm;

  @NonNull
  public final FrameLayout frContainer;

  @NonNull
  public final StateViewLayout stateView;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final FrameLayout webViewGroup;

  /**
   * The views are stored exactly as passed; the subclass decides which mapped slot each one comes
   * from. _localFieldCount is the number of observable fields the subclass registers.
   */
  public DialogGamepadGuideWebviewBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView close, ImageView confirm, FrameLayout frContainer,
      StateViewLayout stateView, TextView tvTitle, FrameLayout webViewGroup) {
    super(_bindingComponent, _root, _localFieldCount);
    this.close = close;
    this.confirm = confirm;
    this.frContainer = frContainer;
    this.stateView = stateView;
    this.tvTitle = tvTitle;
    this.webViewGroup = webViewGroup;
  }

  @NonNull
  public static DialogGamepadGuideWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot controls whether the new view is added to root; when it is false, root only
    // supplies layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogGamepadGuideWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The component argument is passed to inflateInternal along with this layout id, and the
    // result is returned as this binding type.
    return ViewDataBinding.<DialogGamepadGuideWebviewBinding>inflateInternal(inflater, R.layout.dialog_gamepad_guide_webview, root, attachToRoot, component);
  }

  @NonNull
  public static DialogGamepadGuideWebviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogGamepadGuideWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the root view is created detached and without a parent's layout parameters.
    return ViewDataBinding.<DialogGamepadGuideWebviewBinding>inflateInternal(inflater, R.layout.dialog_gamepad_guide_webview, null, false, component);
  }

  public static DialogGamepadGuideWebviewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogGamepadGuideWebviewBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only if the view was inflated from this layout.
    return (DialogGamepadGuideWebviewBinding)bind(component, view, R.layout.dialog_gamepad_guide_webview);
  }
}
