/*
 * An abstract ViewDataBinding for item_game_setting_menu that exposes two AppCompatImageViews and
 * an AppCompatTextView. Every static factory ends in ViewDataBinding's inflateInternal or bind
 * with this layout id. Each uses the default binding component unless one is passed to the
 * deprecated overloads.
 */
package com.rennerel.mobileplatform.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.rennerel.mobileplatform.R;

public abstract class ItemGameSettingMenuBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView ivIcon;

  @NonNull
  public final AppCompatImageView ivSwitch;

  @NonNull
  public final AppCompatTextView tvName;

  /**
   * Receives the three views already resolved and passes the binding component, the root and the
   * count of observed local fields on to ViewDataBinding.
   */
  public ItemGameSettingMenuBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView ivIcon, AppCompatImageView ivSwitch, AppCompatTextView tvName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivIcon = ivIcon;
    this.ivSwitch = ivSwitch;
    this.tvName = tvName;
  }

  @NonNull
  public static ItemGameSettingMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies DataBindingUtil's default component, so this overload matches the deprecated
    // four-argument one when no custom component is set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemGameSettingMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemGameSettingMenuBinding>inflateInternal(inflater, R.layout.item_game_setting_menu, root, attachToRoot, component);
  }

  @NonNull
  public static ItemGameSettingMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemGameSettingMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same path as the three-argument inflate with a null parent and no attachment.
    return ViewDataBinding.<ItemGameSettingMenuBinding>inflateInternal(inflater, R.layout.item_game_setting_menu, null, false, component);
  }

  public static ItemGameSettingMenuBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemGameSettingMenuBinding bind(@NonNull View view, @Nullable Object component) {
    // Delegates to ViewDataBinding's static bind with this layout id and casts the result to this
    // type.
    return (ItemGameSettingMenuBinding)bind(component, view, R.layout.item_game_setting_menu);
  }
}
