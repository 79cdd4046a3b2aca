/*
 * Declares the typed view references for qrcode_layout and the ways to obtain them. The inflate
 * overloads build the views from the layout resource, while bind attaches to views that are
 * already inflated. The overloads without a component pass DataBindingUtil's default component to
 * the deprecated ones, so every path ends in one call keyed by R.layout.qrcode_layout. Subclasses
 * supply the view instances through the constructor.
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

public abstract class QrcodeLayoutBinding extends ViewDataBinding {
  @NonNull
  public final ImageView qrcode;

  @NonNull
  public final LinearLayout refresh;

  @NonNull
  public final ImageView refreshIv;

  @NonNull
  public final TextView refreshTv;

  @NonNull
  public final ImageView scan;

  public QrcodeLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView qrcode, LinearLayout refresh, ImageView refreshIv, TextView refreshTv,
      ImageView scan) {
    // The local field count is the number of observable fields the base class tracks;
    // QrcodeLayoutBindingImpl passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.qrcode = qrcode;
    this.refresh = refresh;
    this.refreshIv = refreshIv;
    this.refreshTv = refreshTv;
    this.scan = scan;
  }

  @NonNull
  public static QrcodeLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static QrcodeLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<QrcodeLayoutBinding>inflateInternal(inflater, R.layout.qrcode_layout, root, attachToRoot, component);
  }

  @NonNull
  public static QrcodeLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static QrcodeLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with false leaves the root detached, and its layout_ attributes are not
    // resolved against any parent.
    return ViewDataBinding.<QrcodeLayoutBinding>inflateInternal(inflater, R.layout.qrcode_layout, null, false, component);
  }

  public static QrcodeLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static QrcodeLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view is the root of qrcode_layout; the layout id selects which binding
    // the library builds.
    return (QrcodeLayoutBinding)bind(component, view, R.layout.qrcode_layout);
  }
}
