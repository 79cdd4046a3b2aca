/*
 * Holds typed references to the seventeen views of the activity_assets_detail layout and gives
 * static factories that inflate the layout or bind a view already inflated from it. Besides
 * platform views it keeps a SmartRefreshLayout from the SmartRefresh library and the app's
 * StateViewLayout, so callers reach them without id lookups. Every field is final and set once in
 * the constructor. The overloads without a component pass DataBindingUtil's default component to
 * the deprecated overloads, which delegate to ViewDataBinding.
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
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.engine.game.base.view.StateViewLayout;
import com.engine.game.car.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public abstract class ActivityAssetsDetailBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final View line1;

  @NonNull
  public final View line2;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Typed as the library's SmartRefreshLayout, so its own methods can be called without a cast.
   */
  @NonNull
  public final SmartRefreshLayout refreshLayout;

  /**
   * StateViewLayout comes from com.engine.game.base.view, outside this package.
   */
  @NonNull
  public final StateViewLayout stateView;

  @NonNull
  public final TextView tvCommonDuration;

  @NonNull
  public final TextView tvCommonDurationTime;

  @NonNull
  public final TextView tvDailyDuration;

  @NonNull
  public final LinearLayoutCompat viewAssets;

  @NonNull
  public final LinearLayout viewCommonDuration;

  @NonNull
  public final TextView viewCommonDurationTitle;

  @NonNull
  public final LinearLayout viewDailyDuration;

  @NonNull
  public final TextView viewDailyDurationTitle;

  @NonNull
  public final LinearLayout viewMoney;

  @NonNull
  public final ConstraintLayout viewTimeAll;

  @NonNull
  public final ConstraintLayout viewTimeDay;

  /**
   * Seventeen views follow the three base arguments, in alphabetical field order. A subclass must
   * pass them in exactly this order, since several share the type TextView or LinearLayout and a
   * swap would still compile.
   */
  public ActivityAssetsDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivBack, View line1, View line2, RecyclerView recyclerView,
      SmartRefreshLayout refreshLayout, StateViewLayout stateView, TextView tvCommonDuration,
      TextView tvCommonDurationTime, TextView tvDailyDuration, LinearLayoutCompat viewAssets,
      LinearLayout viewCommonDuration, TextView viewCommonDurationTitle,
      LinearLayout viewDailyDuration, TextView viewDailyDurationTitle, LinearLayout viewMoney,
      ConstraintLayout viewTimeAll, ConstraintLayout viewTimeDay) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivBack = ivBack;
    this.line1 = line1;
    this.line2 = line2;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.stateView = stateView;
    this.tvCommonDuration = tvCommonDuration;
    this.tvCommonDurationTime = tvCommonDurationTime;
    this.tvDailyDuration = tvDailyDuration;
    this.viewAssets = viewAssets;
    this.viewCommonDuration = viewCommonDuration;
    this.viewCommonDurationTitle = viewCommonDurationTitle;
    this.viewDailyDuration = viewDailyDuration;
    this.viewDailyDurationTitle = viewDailyDurationTitle;
    this.viewMoney = viewMoney;
    this.viewTimeAll = viewTimeAll;
    this.viewTimeDay = viewTimeDay;
  }

  @NonNull
  public static ActivityAssetsDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses DataBindingUtil's default component, so callers need not supply one.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAssetsDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // root is null and attachToRoot false, leaving the tree detached until the caller adds
    // binding.getRoot().
    return ViewDataBinding.<ActivityAssetsDetailBinding>inflateInternal(inflater, R.layout.activity_assets_detail, null, false, component);
  }

  @NonNull
  public static ActivityAssetsDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAssetsDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the layout joins root, yet the binding is what comes back.
    return ViewDataBinding.<ActivityAssetsDetailBinding>inflateInternal(inflater, R.layout.activity_assets_detail, root, attachToRoot, component);
  }

  /**
   * Delegates with the default component, like the inflate overloads that take no component.
   */
  public static ActivityAssetsDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityAssetsDetailBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes view is the root of an activity_assets_detail layout.
    return (ActivityAssetsDetailBinding)bind(component, view, R.layout.activity_assets_detail);
  }
}
