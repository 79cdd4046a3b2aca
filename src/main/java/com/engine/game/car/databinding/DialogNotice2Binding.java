/*
 * Holds the two views of the dialog_notice2 layout: ivClose, an AppCompatImageView, and ivNotice,
 * an ImageFilterView. It also provides static inflate and bind entry points for that layout. Each
 * overload ends in ViewDataBinding's inflateInternal or bind with R.layout.dialog_notice2, and
 * uses the default data-binding component when none is passed.
 */
package com.engine.game.car.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.engine.game.car.R;

public abstract class DialogNotice2Binding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView ivClose;

  @NonNull
  public final ImageFilterView ivNotice;

  /**
   * Stores the two views exactly as the concrete subclass passes them; _localFieldCount is the
   * number of observable fields the subclass will register.
   */
  public DialogNotice2Binding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView ivClose, ImageFilterView ivNotice) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivClose = ivClose;
    this.ivNotice = ivNotice;
  }

  @NonNull
  public static DialogNotice2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, root only provides layout parameters and the caller adds the view
    // itself.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogNotice2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogNotice2Binding>inflateInternal(inflater, R.layout.dialog_notice2, root, attachToRoot, component);
  }

  @NonNull
  public static DialogNotice2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogNotice2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the view is never attached here.
    return ViewDataBinding.<DialogNotice2Binding>inflateInternal(inflater, R.layout.dialog_notice2, null, false, component);
  }

  public static DialogNotice2Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogNotice2Binding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from dialog_notice2.
    return (DialogNotice2Binding)bind(component, view, R.layout.dialog_notice2);
  }
}
