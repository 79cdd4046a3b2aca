/*
 * Holds typed references to the seven views of the dialog_game_pay layout, including the PayQRView
 * widget, the paySuccess container and the countDownTv text. Overloads without a component pass
 * DataBindingUtil's default component to the variants that take one. Those variants inflate
 * dialog_game_pay through inflateInternal, and bind casts the binding of an existing view.
 * DialogGamePayBindingImpl passes the views into the constructor from its mapped slots and marks
 * back as selected on each full rebind.
 */
package com.engine.game.car.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.engine.game.car.R;
import com.engine.game.car.widget.PayQRView;

public abstract class DialogGamePayBinding extends ViewDataBinding {
  @NonNull
  public final TextView back;

  @NonNull
  public final ImageView close;

  @NonNull
  public final TextView countDownTv;

  @NonNull
  public final TextView desc;

  @NonNull
  public final PayQRView payQRView;

  @NonNull
  public final LinearLayout paySuccess;

  @NonNull
  public final TextView title;

  /**
   * The Impl subclass passes slot 1 as back, 7 as close, 6 as countDownTv, 3 as desc, 4 as
   * payQRView, 5 as paySuccess and 2 as title. Any change to this parameter order must be mirrored
   * there.
   */
  public DialogGamePayBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView back, ImageView close, TextView countDownTv, TextView desc, PayQRView payQRView,
      LinearLayout paySuccess, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.back = back;
    this.close = close;
    this.countDownTv = countDownTv;
    this.desc = desc;
    this.payQRView = payQRView;
    this.paySuccess = paySuccess;
    this.title = title;
  }

  @NonNull
  public static DialogGamePayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogGamePayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only lends layout parameters and the view stays detached.
    return inflateInternal(inflater, R.layout.dialog_game_pay, root, attachToRoot, component);
  }

  @NonNull
  public static DialogGamePayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogGamePayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is used, so the caller attaches the dialog content to a container itself.
    return inflateInternal(inflater, R.layout.dialog_game_pay, null, false, component);
  }

  public static DialogGamePayBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogGamePayBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of a dialog_game_pay hierarchy.
    return (DialogGamePayBinding)bind(component, view, R.layout.dialog_game_pay);
  }
}
