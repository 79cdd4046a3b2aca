/*
 * Declares typed fields for the data binding library for a button, an icon, a top bar and three
 * text views of the dialog_game_error layout. A concrete subclass does the view mapping. Each
 * inflate overload ends in ViewDataBinding.inflateInternal with this layout id, and each bind
 * overload ends in ViewDataBinding.bind with it. Overloads without a component use
 * DataBindingUtil.getDefaultComponent().
 */
package com.rennerel.mobileplatform.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.rennerel.mobileplatform.R;

public abstract class DialogGameErrorBinding extends ViewDataBinding {
  @NonNull
  public final Button btnConfirm;

  @NonNull
  public final AppCompatImageView ivIcon;

  @NonNull
  public final LinearLayout llTopBar;

  @NonNull
  public final AppCompatTextView tvContent;

  @NonNull
  public final AppCompatTextView tvDescribe;

  @NonNull
  public final AppCompatTextView tvTitle;

  /**
   * Public so the concrete subclass can hand over the views it has mapped. The parameter order
   * here is the field order, not the order of the mapped slots.
   */
  public DialogGameErrorBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnConfirm, AppCompatImageView ivIcon, LinearLayout llTopBar,
      AppCompatTextView tvContent, AppCompatTextView tvDescribe, AppCompatTextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnConfirm = btnConfirm;
    this.ivIcon = ivIcon;
    this.llTopBar = llTopBar;
    this.tvContent = tvContent;
    this.tvDescribe = tvDescribe;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static DialogGameErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component and otherwise matches the deprecated four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogGameErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogGameErrorBinding>inflateInternal(inflater, R.layout.dialog_game_error, root, attachToRoot, component);
  }

  @NonNull
  public static DialogGameErrorBinding inflate(@NonNull LayoutInflater inflater) {
    // Single-argument form: it gets the default component, then inflates with no parent and leaves
    // the result unattached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogGameErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // null parent and attachToRoot false, so no parent layout params are applied.
    return ViewDataBinding.<DialogGameErrorBinding>inflateInternal(inflater, R.layout.dialog_game_error, null, false, component);
  }

  public static DialogGameErrorBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogGameErrorBinding bind(@NonNull View view, @Nullable Object component) {
    // Resolves the binding for the view against this layout id and casts the result to this type.
    return (DialogGameErrorBinding)bind(component, view, R.layout.dialog_game_error);
  }
}
