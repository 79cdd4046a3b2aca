/*
 * Declares the game screen binding: twelve view references, a GameVM slot, and static factories
 * for activity_game. The subclass fills the views in its constructor and implements setViewModel,
 * while getViewModel only reads the stored field. Factories without a component argument delegate
 * to the ones that take it, passing DataBindingUtil.getDefaultComponent().
 */
package com.engine.game.car.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.engine.game.base.view.GameCountDownView;
import com.engine.game.car.R;
import com.engine.game.car.game.mvvm.GameVM;
import com.engine.game.car.game.view.RttView;
import com.engine.game.car.game.view.SettingMenuView2;
import com.engine.game.car.game.view.ShandwMenuView;

public abstract class ActivityGameBinding extends ViewDataBinding {
  @NonNull
  public final GameCountDownView countDownView;

  @NonNull
  public final TextView debugInfo;

  @NonNull
  public final FrameLayout gameContainer;

  @NonNull
  public final ImageView gameLogoImage;

  @NonNull
  public final ConstraintLayout loadingLayout;

  @NonNull
  public final ProgressBar loadingProgressbar;

  @NonNull
  public final FrameLayout mainView;

  /**
   * A view field that happens to be named root. Do not confuse it with the inflate parameter of
   * the same name, which is the optional parent container.
   */
  @NonNull
  public final FrameLayout root;

  @NonNull
  public final RttView rttView;

  @NonNull
  public final ShandwMenuView shandwMenuView;

  @NonNull
  public final SettingMenuView2 shandwMenuView2;

  @NonNull
  public final GameCountDownView trialCountDown;

  @Bindable
  public GameVM mViewModel;

  public ActivityGameBinding(Object _bindingComponent, View _root, int _localFieldCount,
      GameCountDownView countDownView, TextView debugInfo, FrameLayout gameContainer,
      ImageView gameLogoImage, ConstraintLayout loadingLayout, ProgressBar loadingProgressbar,
      FrameLayout mainView, FrameLayout root, RttView rttView, ShandwMenuView shandwMenuView,
      SettingMenuView2 shandwMenuView2, GameCountDownView trialCountDown) {
    // _localFieldCount is how many observable objects the binding can watch; the implementation
    // passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.countDownView = countDownView;
    this.debugInfo = debugInfo;
    this.gameContainer = gameContainer;
    this.gameLogoImage = gameLogoImage;
    this.loadingLayout = loadingLayout;
    this.loadingProgressbar = loadingProgressbar;
    this.mainView = mainView;
    this.root = root;
    this.rttView = rttView;
    this.shandwMenuView = shandwMenuView;
    this.shandwMenuView2 = shandwMenuView2;
    this.trialCountDown = trialCountDown;
  }

  /**
   * Implemented by the subclass, which stores the model in mViewModel.
   */
  public abstract void setViewModel(@Nullable GameVM viewModel);

  @Nullable
  public GameVM getViewModel() {
    // Returns null until setViewModel has been called with a model.
    return mViewModel;
  }

  @NonNull
  public static ActivityGameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityGameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates activity_game and returns its binding. As with LayoutInflater, when attachToRoot is
    // false the caller must add the binding's root view itself.
    return ViewDataBinding.<ActivityGameBinding>inflateInternal(inflater, R.layout.activity_game, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityGameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityGameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityGameBinding>inflateInternal(inflater, R.layout.activity_game, null, false, component);
  }

  public static ActivityGameBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityGameBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps a view already inflated from activity_game; the cast assumes the library returns a
    // binding for that layout.
    return (ActivityGameBinding)bind(component, view, R.layout.activity_game);
  }
}
