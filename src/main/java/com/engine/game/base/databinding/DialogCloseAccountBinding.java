/*
 * Gives typed access to the dialog_close_account layout: a close image, a QR code view, and three
 * text views for the hint, subtitle and title. The inflate overloads all end in
 * ViewDataBinding.inflateInternal with the dialog_close_account layout id. The bind overloads end
 * in the base bind with the same id. Calls without a component use
 * DataBindingUtil.getDefaultComponent().
 */
package com.engine.game.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.engine.game.base.R;
import com.engine.game.base.view.QRCodeView;

public abstract class DialogCloseAccountBinding extends ViewDataBinding {
  @NonNull
  public final ImageView close;

  @NonNull
  public final TextView hint;

  @NonNull
  public final QRCodeView qrcode;

  @NonNull
  public final TextView subTv;

  @NonNull
  public final TextView title;

  /**
   * Parameters arrive in alphabetical field order, not layout order. The subclass maps its slots
   * onto them to match, for example close from slot 5.
   */
  public DialogCloseAccountBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView close, TextView hint, QRCodeView qrcode, TextView subTv, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.close = close;
    this.hint = hint;
    this.qrcode = qrcode;
    this.subTv = subTv;
    this.title = title;
  }

  @NonNull
  public static DialogCloseAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Returns the binding rather than the view. Call getRoot() to get the inflated view, which is
    // attached to root only when attachToRoot is true.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogCloseAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogCloseAccountBinding>inflateInternal(inflater, R.layout.dialog_close_account, root, attachToRoot, component);
  }

  @NonNull
  public static DialogCloseAccountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogCloseAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DialogCloseAccountBinding>inflateInternal(inflater, R.layout.dialog_close_account, null, false, component);
  }

  public static DialogCloseAccountBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogCloseAccountBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of a dialog_close_account layout, because the layout id decides
    // which binding is built.
    return (DialogCloseAccountBinding)bind(component, view, R.layout.dialog_close_account);
  }
}
