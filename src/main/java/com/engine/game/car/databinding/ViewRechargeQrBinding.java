/*
 * Holds typed references to the view_recharge_qr layout and offers static ways to get an instance.
 * Among those views are a PayTypeChooseView, price and privacy text views, and the QR loading and
 * failure containers. inflate builds a new tree from the layout, with or without a parent, while
 * bind wraps a tree already inflated from it. Every path ends in a ViewDataBinding helper given
 * R.layout.view_recharge_qr. The sixteen fields are final and set only in the constructor, so a
 * new tree needs a new binding.
 */
package com.engine.game.car.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.engine.game.car.R;
import com.engine.game.car.widget.PayTypeChooseView;

public abstract class ViewRechargeQrBinding extends ViewDataBinding {
  @NonNull
  public final TextView agreeBtn;

  @NonNull
  public final LinearLayout agreeTerm;

  @NonNull
  public final ImageView erw;

  @NonNull
  public final FrameLayout erwBox;

  @NonNull
  public final LinearLayoutCompat llQRCodeFail;

  @NonNull
  public final LinearLayoutCompat llQRCodeLoading;

  @NonNull
  public final PayTypeChooseView payTypeChooseView;

  @NonNull
  public final TextView refreshBtn;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvPayPrice;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvVipServerPrivacy;

  @NonNull
  public final TextView tvVipServerPrivacy2;

  @NonNull
  public final TextView tvVipServerPrivacy2Desc;

  @NonNull
  public final LinearLayout viewPayMode;

  @NonNull
  public final LinearLayout viewPayPrice;

  /**
   * Parameters arrive in alphabetical field order, not layout order. Many share the TextView or
   * LinearLayout type, so swapping two of them compiles but binds fields to the wrong views.
   */
  public ViewRechargeQrBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView agreeBtn, LinearLayout agreeTerm, ImageView erw, FrameLayout erwBox,
      LinearLayoutCompat llQRCodeFail, LinearLayoutCompat llQRCodeLoading,
      PayTypeChooseView payTypeChooseView, TextView refreshBtn, TextView tvDesc, TextView tvPayPrice,
      TextView tvTitle, TextView tvVipServerPrivacy, TextView tvVipServerPrivacy2,
      TextView tvVipServerPrivacy2Desc, LinearLayout viewPayMode, LinearLayout viewPayPrice) {
    super(_bindingComponent, _root, _localFieldCount);
    this.agreeBtn = agreeBtn;
    this.agreeTerm = agreeTerm;
    this.erw = erw;
    this.erwBox = erwBox;
    this.llQRCodeFail = llQRCodeFail;
    this.llQRCodeLoading = llQRCodeLoading;
    this.payTypeChooseView = payTypeChooseView;
    this.refreshBtn = refreshBtn;
    this.tvDesc = tvDesc;
    this.tvPayPrice = tvPayPrice;
    this.tvTitle = tvTitle;
    this.tvVipServerPrivacy = tvVipServerPrivacy;
    this.tvVipServerPrivacy2 = tvVipServerPrivacy2;
    this.tvVipServerPrivacy2Desc = tvVipServerPrivacy2Desc;
    this.viewPayMode = viewPayMode;
    this.viewPayPrice = viewPayPrice;
  }

  @NonNull
  public static ViewRechargeQrBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default component registered with DataBindingUtil, which is null if none was
    // set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ViewRechargeQrBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout with LayoutInflater rules for root and attachToRoot,
    // then returns the binding built for the new tree.
    return ViewDataBinding.<ViewRechargeQrBinding>inflateInternal(inflater, R.layout.view_recharge_qr, root, attachToRoot, component);
  }

  @NonNull
  public static ViewRechargeQrBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ViewRechargeQrBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Uses a null parent and no attach: the root gets no parent layout params, so the caller sizes
    // it and adds it.
    return ViewDataBinding.<ViewRechargeQrBinding>inflateInternal(inflater, R.layout.view_recharge_qr, null, false, component);
  }

  public static ViewRechargeQrBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewRechargeQrBinding bind(@NonNull View view, @Nullable Object component) {
    // Only reads an existing tree; the cast relies on view having been inflated from
    // view_recharge_qr.
    return (ViewRechargeQrBinding)bind(component, view, R.layout.view_recharge_qr);
  }
}
