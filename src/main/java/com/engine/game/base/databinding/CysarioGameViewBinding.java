/*
 * Gives typed access to the cysario_game_view layout, exposing its game view and gamepad view as
 * final fields. Every inflate overload ends in ViewDataBinding.inflateInternal with the fixed
 * layout id, and each bind overload ends in the base bind with that same id. Overloads without a
 * component argument pass DataBindingUtil.getDefaultComponent() instead. A subclass does the
 * actual construction and supplies the child views it has already located.
 */
package com.engine.game.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cysario.nxsdk.view.NxGameView;
import com.engine.game.base.R;
import com.engine.game.base.gamepad.GamePadView;

/**
 * Typed handle for the cysario_game_view layout. Its two child views are fixed at construction and
 * never reassigned.
 */
public abstract class CysarioGameViewBinding extends ViewDataBinding {
  @NonNull
  public final NxGameView btGameView;

  @NonNull
  public final GamePadView gamePadView;

  /**
   * Takes child views that the subclass has already found. localFieldCount is the number of
   * observable fields the base class tracks, and the subclass shown passes zero.
   */
  public CysarioGameViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      NxGameView btGameView, GamePadView gamePadView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btGameView = btGameView;
    this.gamePadView = gamePadView;
  }

  @NonNull
  public static CysarioGameViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With a non-null root and attachToRoot false, the inflater uses root only for layout
    // parameters and returns the view unattached.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static CysarioGameViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<CysarioGameViewBinding>inflateInternal(inflater, R.layout.cysario_game_view, root, attachToRoot, component);
  }

  @NonNull
  public static CysarioGameViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static CysarioGameViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the inflated root gets no container layout parameters until the caller adds
    // it somewhere.
    return ViewDataBinding.<CysarioGameViewBinding>inflateInternal(inflater, R.layout.cysario_game_view, null, false, component);
  }

  public static CysarioGameViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CysarioGameViewBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of a cysario_game_view layout, because the layout id picks which
    // binding class is built.
    return (CysarioGameViewBinding)bind(component, view, R.layout.cysario_game_view);
  }
}
