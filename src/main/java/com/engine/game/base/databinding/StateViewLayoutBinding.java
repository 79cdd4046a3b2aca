/*
 * Declares typed references to nine views of state_view_layout: five TextViews, three
 * LinearLayouts and one ImageView. Callers get them through inflate, which builds the views from
 * the layout, or bind, which attaches to an existing root. The overloads without a component fill
 * in DataBindingUtil's default and delegate to the deprecated variants, so every path ends in one
 * call keyed by R.layout.state_view_layout.
 */
package com.engine.game.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.engine.game.base.R;

public abstract class StateViewLayoutBinding extends ViewDataBinding {
  @NonNull
  public final TextView stateBtnLeft;

  @NonNull
  public final LinearLayout stateBtnMulti;

  @NonNull
  public final TextView stateBtnRight;

  @NonNull
  public final TextView stateBtnSingle;

  @NonNull
  public final LinearLayout stateContent;

  @NonNull
  public final ImageView stateIv;

  @NonNull
  public final LinearLayout stateLoading;

  @NonNull
  public final TextView stateTv;

  @NonNull
  public final TextView stateTvSub;

  public StateViewLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView stateBtnLeft, LinearLayout stateBtnMulti, TextView stateBtnRight,
      TextView stateBtnSingle, LinearLayout stateContent, ImageView stateIv,
      LinearLayout stateLoading, TextView stateTv, TextView stateTvSub) {
    // Each field is final and assigned once here, so the references stay fixed for the life of the
    // binding. The subclass supplies them already cast from its slot array.
    super(_bindingComponent, _root, _localFieldCount);
    this.stateBtnLeft = stateBtnLeft;
    this.stateBtnMulti = stateBtnMulti;
    this.stateBtnRight = stateBtnRight;
    this.stateBtnSingle = stateBtnSingle;
    this.stateContent = stateContent;
    this.stateIv = stateIv;
    this.stateLoading = stateLoading;
    this.stateTv = stateTv;
    this.stateTvSub = stateTvSub;
  }

  @NonNull
  public static StateViewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the caller's parent for layout parameters; when attachToRoot is true, the inflated root
    // is also added to that parent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static StateViewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<StateViewLayoutBinding>inflateInternal(inflater, R.layout.state_view_layout, root, attachToRoot, component);
  }

  @NonNull
  public static StateViewLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static StateViewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with false leaves the root detached, so the caller must add the binding's root
    // view to a container itself.
    return ViewDataBinding.<StateViewLayoutBinding>inflateInternal(inflater, R.layout.state_view_layout, null, false, component);
  }

  public static StateViewLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static StateViewLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // Returns the binding for a view already inflated from state_view_layout; the cast relies on
    // that layout id matching.
    return (StateViewLayoutBinding)bind(component, view, R.layout.state_view_layout);
  }
}
