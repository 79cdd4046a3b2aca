/*
 * Holds typed references to the button and the two images of the dialog_game_message_guide layout,
 * and gives static ways to get them. The inflate overloads without a component pass
 * DataBindingUtil's default component to the overloads that take one. Those overloads inflate the
 * layout through inflateInternal. Bind wraps a view that is already inflated and casts the result.
 * DialogGameMessageGuideBindingImpl supplies the three views to the constructor.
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

public abstract class DialogGameMessageGuideBinding extends ViewDataBinding {
  @NonNull
  public final Button btnGuide;

  @NonNull
  public final ImageView ivGuide;

  @NonNull
  public final ImageView ivViewTab;

  /**
   * The views arrive already found. The Impl subclass takes them from its bindings array by slot,
   * so the order of these parameters must match the casts it makes.
   */
  public DialogGameMessageGuideBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnGuide, ImageView ivGuide, ImageView ivViewTab) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnGuide = btnGuide;
    this.ivGuide = ivGuide;
    this.ivViewTab = ivViewTab;
  }

  @NonNull
  public static DialogGameMessageGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogGameMessageGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout parameters, and the returned binding's
    // view stays detached.
    return inflateInternal(inflater, R.layout.dialog_game_message_guide, root, attachToRoot, component);
  }

  @NonNull
  public static DialogGameMessageGuideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogGameMessageGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the layout's root layout_ attributes are not resolved against any
    // container.
    return inflateInternal(inflater, R.layout.dialog_game_message_guide, null, false, component);
  }

  public static DialogGameMessageGuideBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogGameMessageGuideBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of a dialog_game_message_guide hierarchy for this cast to hold.
    return (DialogGameMessageGuideBinding)bind(component, view, R.layout.dialog_game_message_guide);
  }
}
