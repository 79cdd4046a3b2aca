/*
 * Gives code direct handles on the views of the multi_state_qrcode_layout layout. These are two
 * hint texts, an ImageFilterView mask, a progress bar and a QRCodeView. Static factories inflate
 * the layout or wrap an existing view of it. Overloads without a component argument pass
 * DataBindingUtil's default component to the deprecated versions. Those give
 * R.layout.multi_state_qrcode_layout to ViewDataBinding, which creates the concrete binding and
 * passes the five views to the constructor in order.
 */
package com.engine.game.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.engine.game.base.R;
import com.engine.game.base.view.QRCodeView;

public abstract class MultiStateQrcodeLayoutBinding extends ViewDataBinding {
  @NonNull
  public final TextView hintDesc;

  @NonNull
  public final TextView hintTitle;

  /**
   * Typed as ImageFilterView, unlike the ImageView mask in LoginLayoutBinding, so code shared
   * between the two layouts cannot treat these fields as one type beyond ImageView.
   */
  @NonNull
  public final ImageFilterView mask;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final QRCodeView qrcode;

  /**
   * hintDesc and hintTitle are both TextViews, so their positions are the only thing
   * distinguishing them; a swapped pair still compiles.
   */
  public MultiStateQrcodeLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView hintDesc, TextView hintTitle, ImageFilterView mask,
      ProgressBar progressBar, QRCodeView qrcode) {
    super(_bindingComponent, _root, _localFieldCount);
    this.hintDesc = hintDesc;
    this.hintTitle = hintTitle;
    this.mask = mask;
    this.progressBar = progressBar;
    this.qrcode = qrcode;
  }

  @NonNull
  public static MultiStateQrcodeLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Attaches the tree to root only when attachToRoot is true and root is not null; otherwise
    // root at most supplies layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static MultiStateQrcodeLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<MultiStateQrcodeLayoutBinding>inflateInternal(inflater, R.layout.multi_state_qrcode_layout, root, attachToRoot, component);
  }

  @NonNull
  public static MultiStateQrcodeLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static MultiStateQrcodeLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The layout is inflated with no parent and returned detached.
    return ViewDataBinding.<MultiStateQrcodeLayoutBinding>inflateInternal(inflater, R.layout.multi_state_qrcode_layout, null, false, component);
  }

  public static MultiStateQrcodeLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MultiStateQrcodeLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must come from multi_state_qrcode_layout, because its layout ID is passed along to
    // select the binding.
    return (MultiStateQrcodeLayoutBinding)bind(component, view, R.layout.multi_state_qrcode_layout);
  }
}
