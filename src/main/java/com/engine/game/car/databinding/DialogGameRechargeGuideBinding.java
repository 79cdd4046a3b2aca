/*
 * Holds typed references to the guide button, guide image and view-tab image of the
 * dialog_game_recharge_guide layout. Overloads without a component pass DataBindingUtil's default
 * component to those that take one. Those overloads inflate the layout through inflateInternal.
 * Bind casts the binding attached to an existing view. The constructor receives the three views
 * already found and stores them in final fields for callers to use.
 */
package com.engine.game.car.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.engine.game.car.R;

public abstract class DialogGameRechargeGuideBinding extends ViewDataBinding {
  @NonNull
  public final Button btnGuide;

  @NonNull
  public final ImageView ivGuide;

  @NonNull
  public final ImageView ivViewTab;

  /**
   * The views must arrive in this order, button first and then the guide image and the view-tab
   * image, to land in the matching fields.
   */
  public DialogGameRechargeGuideBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button btnGuide, ImageView ivGuide, ImageView ivViewTab) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnGuide = btnGuide;
    this.ivGuide = ivGuide;
    this.ivViewTab = ivViewTab;
  }

  @NonNull
  public static DialogGameRechargeGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogGameRechargeGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only provides layout parameters and the view is not added.
    return inflateInternal(inflater, R.layout.dialog_game_recharge_guide, root, attachToRoot, component);
  }

  @NonNull
  public static DialogGameRechargeGuideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogGameRechargeGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent means the root's layout_ attributes wait until the caller places the view.
    return inflateInternal(inflater, R.layout.dialog_game_recharge_guide, null, false, component);
  }

  public static DialogGameRechargeGuideBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogGameRechargeGuideBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of a dialog_game_recharge_guide hierarchy for the cast to match.
    return (DialogGameRechargeGuideBinding)bind(component, view, R.layout.dialog_game_recharge_guide);
  }
}
