/*
 * Declares the view fields of the in-game settings dialog layout and the bindable dialog object.
 * It also offers static entry points that either inflate R.layout.dialog_game_setting or attach to
 * a view that is already inflated. Every inflate overload ends in ViewDataBinding's
 * inflateInternal, and bind ends in ViewDataBinding's bind, with this layout id. They use the
 * default data-binding component unless one is passed. The concrete subclass fills the fields
 * through the constructor and implements setDialog, which is the only place mDialog is written.
 */
package com.engine.game.car.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.engine.game.car.R;
import com.engine.game.car.game.dialog.GameSettingDialog;
import com.engine.game.car.widget.PayRechargeView;

/**
 * 游戏中设置界面
 */
public abstract class DialogGameSettingBinding extends ViewDataBinding {
  @NonNull
  public final RadioButton bluRay;

  @NonNull
  public final FrameLayout bluRayContainer;

  @NonNull
  public final View bluRayMask;

  @NonNull
  public final LinearLayout buy;

  @NonNull
  public final TextView cancel;

  @NonNull
  public final ImageView close;

  @NonNull
  public final TextView confirm;

  @NonNull
  public final LinearLayout exit;

  @NonNull
  public final ImageView gamePadIv;

  @NonNull
  public final ImageView gamepadSwitch;

  @NonNull
  public final LinearLayout handShank;

  @NonNull
  public final RadioButton highDefinition;

  @NonNull
  public final PayRechargeView payRechargeView;

  @NonNull
  public final RadioGroup radioGroup;

  @NonNull
  public final LinearLayout setting;

  @NonNull
  public final RadioButton standardDefinition;

  @NonNull
  public final ConstraintLayout titleLayout;

  @NonNull
  public final TextView trialLabel;

  @NonNull
  public final RadioButton ultraClear;

  /**
   * The field is kept here so that getDialog works on the abstract type; the subclass's setDialog
   * writes it and schedules a rebind.
   */
  @Bindable
  public GameSettingDialog mDialog;

  /**
   * _localFieldCount tells the base class how many observable fields the subclass will register.
   * Each view argument is stored in the field of the same name, so the subclass must pass them in
   * this exact order.
   */
  public DialogGameSettingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RadioButton bluRay, FrameLayout bluRayContainer, View bluRayMask, LinearLayout buy,
      TextView cancel, ImageView close, TextView confirm, LinearLayout exit, ImageView gamePadIv,
      ImageView gamepadSwitch, LinearLayout handShank, RadioButton highDefinition,
      PayRechargeView payRechargeView, RadioGroup radioGroup, LinearLayout setting,
      RadioButton standardDefinition, ConstraintLayout titleLayout, TextView trialLabel,
      RadioButton ultraClear) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bluRay = bluRay;
    this.bluRayContainer = bluRayContainer;
    this.bluRayMask = bluRayMask;
    this.buy = buy;
    this.cancel = cancel;
    this.close = close;
    this.confirm = confirm;
    this.exit = exit;
    this.gamePadIv = gamePadIv;
    this.gamepadSwitch = gamepadSwitch;
    this.handShank = handShank;
    this.highDefinition = highDefinition;
    this.payRechargeView = payRechargeView;
    this.radioGroup = radioGroup;
    this.setting = setting;
    this.standardDefinition = standardDefinition;
    this.titleLayout = titleLayout;
    this.trialLabel = trialLabel;
    this.ultraClear = ultraClear;
  }

  /**
   * Implementations store the dialog and mark the binding dirty, so that the dialog's rtt,
   * packetsLost and selectedIndex are read again on the next binding pass.
   */
  public abstract void setDialog(@Nullable GameSettingDialog dialog);

  @Nullable
  public GameSettingDialog getDialog() {
    return mDialog;
  }

  @NonNull
  public static DialogGameSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the application's default binding component. attachToRoot decides whether the inflated
    // view is added to root; when it is not added, root still supplies the layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogGameSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogGameSettingBinding>inflateInternal(inflater, R.layout.dialog_game_setting, root, attachToRoot, component);
  }

  @NonNull
  public static DialogGameSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogGameSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the new view is neither attached to a parent nor given a parent's
    // layout parameters.
    return ViewDataBinding.<DialogGameSettingBinding>inflateInternal(inflater, R.layout.dialog_game_setting, null, false, component);
  }

  public static DialogGameSettingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogGameSettingBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the view having been inflated from dialog_game_setting, because bind
    // looks up the binding for that layout id.
    return (DialogGameSettingBinding)bind(component, view, R.layout.dialog_game_setting);
  }
}
