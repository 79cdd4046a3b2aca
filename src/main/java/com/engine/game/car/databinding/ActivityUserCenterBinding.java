/*
 * Declares the view references and the userInfo variable for the user center layout, along with
 * static factories that inflate or bind that layout. Every inflate overload ends in
 * inflateInternal with R.layout.activity_user_center, and every bind overload ends in the base
 * bind with the same layout, so callers get the binding for that layout cast to this type.
 * Subclasses fill the final view fields through the constructor and implement setUserInfo.
 */
package com.engine.game.car.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.engine.game.base.user.UserInfo;
import com.engine.game.car.R;
import com.engine.game.car.widget.UserInfoView;
import com.engine.game.car.widget.VipIntroView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public abstract class ActivityUserCenterBinding extends ViewDataBinding {
  @NonNull
  public final Barrier barrierTop;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView openMiniAppDialog;

  @NonNull
  public final TextView openVipBtn;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final TextView tvLogin;

  @NonNull
  public final TextView tvVipRecord;

  @NonNull
  public final TextView userCenterTitle;

  @NonNull
  public final UserInfoView userInfoView;

  @NonNull
  public final VipIntroView vipIntroView;

  @NonNull
  public final ImageView vipIv;

  @NonNull
  public final ConstraintLayout vipMainLayout;

  /**
   * The current user, null until setUserInfo is called; the implementation shows the login text
   * only while this is null.
   */
  @Bindable
  public UserInfo mUserInfo;

  public ActivityUserCenterBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Barrier barrierTop, ImageView ivBack, ImageView openMiniAppDialog, TextView openVipBtn,
      RecyclerView recyclerView, SmartRefreshLayout refreshLayout, TextView tvLogin,
      TextView tvVipRecord, TextView userCenterTitle, UserInfoView userInfoView,
      VipIntroView vipIntroView, ImageView vipIv, ConstraintLayout vipMainLayout) {
    // _localFieldCount is the number of observable slots the subclass will register; the user
    // center implementation passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.barrierTop = barrierTop;
    this.ivBack = ivBack;
    this.openMiniAppDialog = openMiniAppDialog;
    this.openVipBtn = openVipBtn;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.tvLogin = tvLogin;
    this.tvVipRecord = tvVipRecord;
    this.userCenterTitle = userCenterTitle;
    this.userInfoView = userInfoView;
    this.vipIntroView = vipIntroView;
    this.vipIv = vipIv;
    this.vipMainLayout = vipMainLayout;
  }

  /**
   * Implementations store the value, mark the binding dirty and request a rebind.
   */
  public abstract void setUserInfo(@Nullable UserInfo userInfo);

  @Nullable
  public UserInfo getUserInfo() {
    // Returns the value last passed to setUserInfo, or null before any call.
    return mUserInfo;
  }

  @NonNull
  public static ActivityUserCenterBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the default DataBindingComponent held by DataBindingUtil, which may be null.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityUserCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, root only supplies layout parameters and the inflated view is not
    // added to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityUserCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityUserCenterBinding>inflateInternal(inflater, R.layout.activity_user_center, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ActivityUserCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the root gets no layout parameters from a
    // container.
    return ViewDataBinding.<ActivityUserCenterBinding>inflateInternal(inflater, R.layout.activity_user_center, null, false, component);
  }

  public static ActivityUserCenterBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityUserCenterBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds a view already inflated from activity_user_center and returns the binding for that
    // layout.
    return (ActivityUserCenterBinding)bind(component, view, R.layout.activity_user_center);
  }
}
