/*
 * Holds typed references to the view_time_line layout: a ConstraintLayout Group, a time text view
 * and three plain line views. Static methods inflate that layout or attach to a tree already
 * inflated from it. Every route passes R.layout.view_time_line to a ViewDataBinding helper, and
 * the overloads without a component supply DataBindingUtil's default one. The five fields are set
 * only by the constructor. Because gTimeLine is a Group, changing its visibility applies to every
 * view it references in the layout.
 */
package com.engine.game.car.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.engine.game.car.R;

public abstract class ViewTimeLineBinding extends ViewDataBinding {
  @NonNull
  public final Group gTimeLine;

  @NonNull
  public final AppCompatTextView tvTime;

  @NonNull
  public final View vEndLine;

  @NonNull
  public final View vJustLine;

  @NonNull
  public final View vStartLine;

  /**
   * Parameters follow alphabetical field order. vEndLine, vJustLine and vStartLine share the View
   * type, so swapping any two of them still compiles but binds the wrong lines.
   */
  public ViewTimeLineBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Group gTimeLine, AppCompatTextView tvTime, View vEndLine, View vJustLine, View vStartLine) {
    super(_bindingComponent, _root, _localFieldCount);
    this.gTimeLine = gTimeLine;
    this.tvTime = tvTime;
    this.vEndLine = vEndLine;
    this.vJustLine = vJustLine;
    this.vStartLine = vStartLine;
  }

  @NonNull
  public static ViewTimeLineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ViewTimeLineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root and attachToRoot behave as in LayoutInflater.inflate; the layout id is fixed to
    // view_time_line.
    return ViewDataBinding.<ViewTimeLineBinding>inflateInternal(inflater, R.layout.view_time_line, root, attachToRoot, component);
  }

  @NonNull
  public static ViewTimeLineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ViewTimeLineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Uses a null parent, so the view comes back unattached and without parent layout params.
    return ViewDataBinding.<ViewTimeLineBinding>inflateInternal(inflater, R.layout.view_time_line, null, false, component);
  }

  public static ViewTimeLineBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewTimeLineBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds an existing tree without inflating; the cast assumes that tree came from
    // view_time_line.
    return (ViewTimeLineBinding)bind(component, view, R.layout.view_time_line);
  }
}
