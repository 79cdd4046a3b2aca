/*
 * Holds typed references to the nine views of the activity_about layout and gives static ways to
 * obtain them, either by inflating the layout or by binding a view that is already inflated. The
 * constructor sets the fields once, and ActivityAboutBindingImpl calls it with the views it found
 * in the layout. The overloads without a component fill in DataBindingUtil's default component and
 * delegate to the deprecated overloads, which do the work through ViewDataBinding.
 */
package com.engine.game.car.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.engine.game.car.R;

public abstract class ActivityAboutBinding extends ViewDataBinding {
  @NonNull
  public final View debugButton;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivLauncher;

  @NonNull
  public final LinearLayoutCompat llFilingNumber;

  @NonNull
  public final TextView tvBuildTime;

  @NonNull
  public final TextView tvCompany;

  @NonNull
  public final AppCompatTextView tvFilingNumber;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvVersion;

  /**
   * _localFieldCount is how many observable fields the binding tracks; the subclass passes 0
   * because this layout watches none.
   */
  public ActivityAboutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View debugButton, ImageView ivBack, ImageView ivLauncher, LinearLayoutCompat llFilingNumber,
      TextView tvBuildTime, TextView tvCompany, AppCompatTextView tvFilingNumber, TextView tvTitle,
      TextView tvVersion) {
    super(_bindingComponent, _root, _localFieldCount);
    this.debugButton = debugButton;
    this.ivBack = ivBack;
    this.ivLauncher = ivLauncher;
    this.llFilingNumber = llFilingNumber;
    this.tvBuildTime = tvBuildTime;
    this.tvCompany = tvCompany;
    this.tvFilingNumber = tvFilingNumber;
    this.tvTitle = tvTitle;
    this.tvVersion = tvVersion;
  }

  @NonNull
  public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root with attachToRoot false leaves the new view tree without a parent, so the caller
    // must attach it, for example with setContentView on binding.getRoot().
    return ViewDataBinding.<ActivityAboutBinding>inflateInternal(inflater, R.layout.activity_about, null, false, component);
  }

  @NonNull
  public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the tree is added to root, but the binding for the layout is
    // returned, not root.
    return ViewDataBinding.<ActivityAboutBinding>inflateInternal(inflater, R.layout.activity_about, root, attachToRoot, component);
  }

  public static ActivityAboutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityAboutBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on view being the root of an activity_about layout.
    return (ActivityAboutBinding)bind(component, view, R.layout.activity_about);
  }
}
