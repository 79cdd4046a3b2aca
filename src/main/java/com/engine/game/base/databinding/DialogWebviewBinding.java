/*
 * Gives code direct handles on the dialog_webview layout's close icon, state view and web view
 * container. Its static factories either inflate that layout or wrap an already inflated view of
 * it. Overloads without a component argument delegate to the deprecated ones using
 * DataBindingUtil's default component. Those pass R.layout.dialog_webview to ViewDataBinding,
 * which creates the concrete binding and supplies the three views to the constructor.
 */
package com.engine.game.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.engine.game.base.R;
import com.engine.game.base.view.StateViewLayout;

public abstract class DialogWebviewBinding extends ViewDataBinding {
  @NonNull
  public final ImageView close;

  @NonNull
  public final StateViewLayout stateView;

  @NonNull
  public final FrameLayout webViewGroup;

  /**
   * The three views must arrive in this order, since the subclass passes its mapped array entries
   * positionally.
   */
  public DialogWebviewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView close, StateViewLayout stateView, FrameLayout webViewGroup) {
    super(_bindingComponent, _root, _localFieldCount);
    this.close = close;
    this.stateView = stateView;
    this.webViewGroup = webViewGroup;
  }

  @NonNull
  public static DialogWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The flag decides whether the new tree joins root right away or only borrows its layout
    // parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogWebviewBinding>inflateInternal(inflater, R.layout.dialog_webview, root, attachToRoot, component);
  }

  @NonNull
  public static DialogWebviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The root is null and attachToRoot is false, so the caller must add the returned root view to
    // a parent itself.
    return ViewDataBinding.<DialogWebviewBinding>inflateInternal(inflater, R.layout.dialog_webview, null, false, component);
  }

  public static DialogWebviewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogWebviewBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must come from dialog_webview, because the layout ID passed along tells
    // ViewDataBinding which binding to create.
    return (DialogWebviewBinding)bind(component, view, R.layout.dialog_webview);
  }
}
