/*
 * Gives code direct handles on the login_layout views: two hint texts, a title, a mask image, a
 * progress bar, a QRCodeView and the ConstraintLayout mainView. LoginLayoutBindingImpl fills
 * mainView with the layout's root. Static factories inflate the layout or wrap an existing view of
 * it. Overloads without a component use DataBindingUtil's default component and delegate to
 * versions that pass R.layout.login_layout to ViewDataBinding for construction.
 */
package com.engine.game.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.engine.game.base.R;
import com.engine.game.base.view.QRCodeView;

public abstract class LoginLayoutBinding extends ViewDataBinding {
  @NonNull
  public final TextView hintDesc;

  @NonNull
  public final TextView hintTitle;

  /**
   * In LoginLayoutBindingImpl this field receives slot 0 of the mapped array, the layout's root.
   */
  @NonNull
  public final ConstraintLayout mainView;

  @NonNull
  public final ImageView mask;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final QRCodeView qrcode;

  @NonNull
  public final TextView title;

  /**
   * hintDesc, hintTitle and title are all TextViews, so their order here is the only thing keeping
   * them apart; the subclass must pass them positionally in exactly this sequence.
   */
  public LoginLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView hintDesc, TextView hintTitle, ConstraintLayout mainView, ImageView mask,
      ProgressBar progressBar, QRCodeView qrcode, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.hintDesc = hintDesc;
    this.hintTitle = hintTitle;
    this.mainView = mainView;
    this.mask = mask;
    this.progressBar = progressBar;
    this.qrcode = qrcode;
    this.title = title;
  }

  @NonNull
  public static LoginLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component, so the inflated tree is attached to root only when
    // attachToRoot is true and root is non-null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LoginLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LoginLayoutBinding>inflateInternal(inflater, R.layout.login_layout, root, attachToRoot, component);
  }

  @NonNull
  public static LoginLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LoginLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is supplied, and the caller attaches the returned root itself.
    return ViewDataBinding.<LoginLayoutBinding>inflateInternal(inflater, R.layout.login_layout, null, false, component);
  }

  public static LoginLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LoginLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must come from login_layout; the layout ID travels with the call so the matching
    // binding is created.
    return (LoginLayoutBinding)bind(component, view, R.layout.login_layout);
  }
}
