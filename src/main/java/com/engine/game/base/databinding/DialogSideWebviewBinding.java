/*
 * Gives code direct handles on the four ID-bearing views of the dialog_side_webview layout: the
 * title, the close icon, the state view and the web view container. Its static factories either
 * inflate that layout or wrap a view already inflated from it. Each overload without a component
 * argument forwards to its twin with DataBindingUtil's default component. Those twins pass the
 * layout ID to ViewDataBinding, which builds the concrete binding and feeds the views into the
 * constructor below.
 */
package com.engine.game.base.databinding;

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

import com.engine.game.base.R;
import com.engine.game.base.view.StateViewLayout;

public abstract class DialogSideWebviewBinding extends ViewDataBinding {
  @NonNull
  public final ImageView close;

  @NonNull
  public final StateViewLayout stateView;

  @NonNull
  public final TextView title;

  @NonNull
  public final FrameLayout webViewGroup;

  /**
   * _localFieldCount tells the base class how many observed fields to track; the subclass in this
   * document passes 0 because the layout observes nothing.
   */
  public DialogSideWebviewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView close, StateViewLayout stateView, TextView title, FrameLayout webViewGroup) {
    super(_bindingComponent, _root, _localFieldCount);
    this.close = close;
    this.stateView = stateView;
    this.title = title;
    this.webViewGroup = webViewGroup;
  }

  @NonNull
  public static DialogSideWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With a non-null root and attachToRoot true, the inflated tree is added to root. With
    // attachToRoot false, root only lends its layout parameters to the new tree.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogSideWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogSideWebviewBinding>inflateInternal(inflater, R.layout.dialog_side_webview, root, attachToRoot, component);
  }

  @NonNull
  public static DialogSideWebviewBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the layout root's size attributes are not resolved against any
    // container until the caller adds the view somewhere.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogSideWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DialogSideWebviewBinding>inflateInternal(inflater, R.layout.dialog_side_webview, null, false, component);
  }

  public static DialogSideWebviewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogSideWebviewBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind returns a plain ViewDataBinding, hence the cast.
    return (DialogSideWebviewBinding)bind(component, view, R.layout.dialog_side_webview);
  }
}
