/*
 * Holds typed references to the guide button and guide image of the dialog_game_notice_guide
 * layout. Inflate overloads without a component pass the default component from DataBindingUtil.
 * The overloads with a component inflate the layout through inflateInternal. Bind casts the
 * binding for a view that is already inflated. DialogGameNoticeGuideBindingImpl fills the two
 * fields from its mapped bindings array.
 */
package com.engine.game.car.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.engine.game.car.R;

public abstract class DialogGameNoticeGuideBinding extends ViewDataBinding {
  @NonNull
  public final Button btnGuide;

  @NonNull
  public final ImageView ivGuide;

  /**
   * The parameter order must match the slots the Impl subclass passes: slot 2 for the button and
   * slot 1 for the image.
   */
  public DialogGameNoticeGuideBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button btnGuide, ImageView ivGuide) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnGuide = btnGuide;
    this.ivGuide = ivGuide;
  }

  @NonNull
  public static DialogGameNoticeGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogGameNoticeGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is false, root only shapes the layout parameters and the view is not added
    // to it.
    return inflateInternal(inflater, R.layout.dialog_game_notice_guide, root, attachToRoot, component);
  }

  @NonNull
  public static DialogGameNoticeGuideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogGameNoticeGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and no attaching, the caller must add the returned root view to a
    // container itself.
    return inflateInternal(inflater, R.layout.dialog_game_notice_guide, null, false, component);
  }

  public static DialogGameNoticeGuideBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogGameNoticeGuideBinding bind(@NonNull View view, @Nullable Object component) {
    // Expects the root view of a dialog_game_notice_guide hierarchy.
    return (DialogGameNoticeGuideBinding)bind(component, view, R.layout.dialog_game_notice_guide);
  }
}
