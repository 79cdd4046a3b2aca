/*
 * Gives code direct handles on the four TextViews of the game_count_down_view layout: hintTv,
 * minute, recharge and second. Its static factories inflate that layout, optionally into a parent,
 * or wrap a view already inflated from it. Overloads without a component forward to
 * DataBindingUtil's default component. The component-taking versions give
 * R.layout.game_count_down_view to ViewDataBinding, which builds the concrete binding and passes
 * the views in.
 */
package com.engine.game.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.engine.game.base.R;

public abstract class GameCountDownViewBinding extends ViewDataBinding {
  @NonNull
  public final TextView hintTv;

  @NonNull
  public final TextView minute;

  @NonNull
  public final TextView recharge;

  @NonNull
  public final TextView second;

  /**
   * All four views share the TextView type, so a caller passing them in the wrong order compiles
   * without error but wires the wrong text fields.
   */
  public GameCountDownViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView hintTv, TextView minute, TextView recharge, TextView second) {
    super(_bindingComponent, _root, _localFieldCount);
    this.hintTv = hintTv;
    this.minute = minute;
    this.recharge = recharge;
    this.second = second;
  }

  @NonNull
  public static GameCountDownViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // A null root with attachToRoot true attaches nothing, because there is no parent to add the
    // tree to.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static GameCountDownViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<GameCountDownViewBinding>inflateInternal(inflater, R.layout.game_count_down_view, root, attachToRoot, component);
  }

  @NonNull
  public static GameCountDownViewBinding inflate(@NonNull LayoutInflater inflater) {
    // The new tree has no parent, so the caller decides where it goes.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static GameCountDownViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<GameCountDownViewBinding>inflateInternal(inflater, R.layout.game_count_down_view, null, false, component);
  }

  public static GameCountDownViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static GameCountDownViewBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must already be inflated from game_count_down_view, because that layout ID is what
    // the binding lookup uses.
    return (GameCountDownViewBinding)bind(component, view, R.layout.game_count_down_view);
  }
}
