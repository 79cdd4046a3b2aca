/*
 * Exposes the views of the view_recharge_center layout as public final fields and builds instances
 * through static methods that either inflate that layout or attach to a view tree already made
 * from it. The overloads without a component argument forward to the deprecated ones, passing
 * DataBindingUtil.getDefaultComponent(). All creation therefore ends in one of two inflateInternal
 * calls or one bind call, each given R.layout.view_recharge_center. The constructor fills the
 * twelve view fields once, and they are never reassigned.
 */
package com.engine.game.car.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.leanback.widget.HorizontalGridView;
import androidx.recyclerview.widget.RecyclerView;

import com.engine.game.base.view.StateViewLayout;
import com.engine.game.car.R;
import com.engine.game.car.widget.PayQRView;
import com.engine.game.car.widget.VipIntroView;

public abstract class ViewRechargeCenterBinding extends ViewDataBinding {
  @NonNull
  public final View leftView;

  @NonNull
  public final PayQRView payQRView;

  @NonNull
  public final View rightView;

  @NonNull
  public final HorizontalGridView rvPackageList;

  @NonNull
  public final RecyclerView rvRechargeList;

  @NonNull
  public final StateViewLayout stateView;

  @NonNull
  public final TextView tvCommonTime;

  @NonNull
  public final LinearLayoutCompat tvDuration;

  @NonNull
  public final TextView viewDuration;

  @NonNull
  public final TextView viewMember;

  @NonNull
  public final LinearLayout viewTab;

  @NonNull
  public final VipIntroView vipIntroView;

  /**
   * Takes views that have already been found, in a fixed order. leftView and rightView share the
   * View type, so swapping those two arguments still compiles but points the fields at the wrong
   * views. _localFieldCount goes to ViewDataBinding, which uses it to size its tracking of
   * observable fields.
   */
  public ViewRechargeCenterBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View leftView, PayQRView payQRView, View rightView, HorizontalGridView rvPackageList,
      RecyclerView rvRechargeList, StateViewLayout stateView, TextView tvCommonTime,
      LinearLayoutCompat tvDuration, TextView viewDuration, TextView viewMember,
      LinearLayout viewTab, VipIntroView vipIntroView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.leftView = leftView;
    this.payQRView = payQRView;
    this.rightView = rightView;
    this.rvPackageList = rvPackageList;
    this.rvRechargeList = rvRechargeList;
    this.stateView = stateView;
    this.tvCommonTime = tvCommonTime;
    this.tvDuration = tvDuration;
    this.viewDuration = viewDuration;
    this.viewMember = viewMember;
    this.viewTab = viewTab;
    this.vipIntroView = vipIntroView;
  }

  @NonNull
  public static ViewRechargeCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // root and attachToRoot behave as in LayoutInflater.inflate: root supplies layout params, and
    // when attachToRoot is true the inflated view is added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ViewRechargeCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ViewRechargeCenterBinding>inflateInternal(inflater, R.layout.view_recharge_center, root, attachToRoot, component);
  }

  @NonNull
  public static ViewRechargeCenterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ViewRechargeCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, so the returned root has no parent layout params and is not
    // attached anywhere; the caller must add it.
    return ViewDataBinding.<ViewRechargeCenterBinding>inflateInternal(inflater, R.layout.view_recharge_center, null, false, component);
  }

  public static ViewRechargeCenterBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewRechargeCenterBinding bind(@NonNull View view, @Nullable Object component) {
    // Nothing is inflated here. The view must be the root of a tree built from
    // view_recharge_center, and the cast assumes the binding returned for it is of this type.
    return (ViewRechargeCenterBinding)bind(component, view, R.layout.view_recharge_center);
  }
}
