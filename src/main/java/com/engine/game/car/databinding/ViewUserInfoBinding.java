/*
 * Typed handle for the user-info layout: it holds four view references and the userInfo variable,
 * and offers static factories that either inflate R.layout.view_user_info or attach to a view
 * already inflated from it. Each factory without a component argument passes DataBindingUtil's
 * default component to its deprecated twin, which calls the ViewDataBinding helper. The concrete
 * subclass wires the views and supplies setUserInfo, which is the only writer of mUserInfo.
 */
package com.engine.game.car.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.engine.game.base.user.UserInfo;
import com.engine.game.car.R;

public abstract class ViewUserInfoBinding extends ViewDataBinding {
  @NonNull
  public final TextView aboutToExpire;

  @NonNull
  public final ImageFilterView ivAvatar;

  @NonNull
  public final TextView tvPhone;

  @NonNull
  public final TextView tvVipStatus;

  /**
   * Read back unchanged by getUserInfo. Null means no user, which the subclass shows by hiding the
   * phone and VIP views.
   */
  @Bindable
  public UserInfo mUserInfo;

  public ViewUserInfoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView aboutToExpire, ImageFilterView ivAvatar, TextView tvPhone, TextView tvVipStatus) {
    super(_bindingComponent, _root, _localFieldCount);
    this.aboutToExpire = aboutToExpire;
    this.ivAvatar = ivAvatar;
    this.tvPhone = tvPhone;
    this.tvVipStatus = tvVipStatus;
  }

  public abstract void setUserInfo(@Nullable UserInfo userInfo);

  @Nullable
  public UserInfo getUserInfo() {
    return mUserInfo;
  }

  @NonNull
  public static ViewUserInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true, the inflated view is added to root. With false, root only supplies
    // layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ViewUserInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ViewUserInfoBinding>inflateInternal(inflater, R.layout.view_user_info, root, attachToRoot, component);
  }

  @NonNull
  public static ViewUserInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ViewUserInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false creates the view detached and without parent layout
    // parameters.
    return ViewDataBinding.<ViewUserInfoBinding>inflateInternal(inflater, R.layout.view_user_info, null, false, component);
  }

  public static ViewUserInfoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewUserInfoBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells the helper which binding class to build for the given view.
    return (ViewUserInfoBinding)bind(component, view, R.layout.view_user_info);
  }
}
