/*
 * Typed handle for the VIP intro layout, holding three views: an arrow image, a recycler view and
 * the linear layout that is the root. The layout declares no variables, so callers work through
 * the view fields alone. Static factories either inflate R.layout.view_vip_intro or attach to a
 * view already inflated from it. Each factory without a component argument forwards
 * DataBindingUtil's default component to its deprecated twin, which calls the ViewDataBinding
 * helper.
 */
package com.engine.game.car.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.engine.game.car.R;

public abstract class ViewVipIntroBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final RecyclerView packageRightRecyclerView;

  @NonNull
  public final LinearLayout packgeRight;

  public ViewVipIntroBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivArrow, RecyclerView packageRightRecyclerView, LinearLayout packgeRight) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivArrow = ivArrow;
    this.packageRightRecyclerView = packageRightRecyclerView;
    this.packgeRight = packgeRight;
  }

  @NonNull
  public static ViewVipIntroBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true, the inflated view is added to root. With false, root only supplies
    // layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ViewVipIntroBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ViewVipIntroBinding>inflateInternal(inflater, R.layout.view_vip_intro, root, attachToRoot, component);
  }

  @NonNull
  public static ViewVipIntroBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ViewVipIntroBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false creates the view detached and without parent layout
    // parameters.
    return ViewDataBinding.<ViewVipIntroBinding>inflateInternal(inflater, R.layout.view_vip_intro, null, false, component);
  }

  public static ViewVipIntroBinding bind(@NonNull View view) {
    // Use this form when the view was inflated elsewhere from this layout.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewVipIntroBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells the helper which binding class to build for the given view.
    return (ViewVipIntroBinding)bind(component, view, R.layout.view_vip_intro);
  }
}
