/*
 * Holds typed references to the settings screen's back icon and ten clickable rows, plus two
 * bindable variables: a UserInfo and the SettingActivity that receives clicks. Callers get an
 * instance through inflate or bind, and every one of these resolves R.layout.activity_setting
 * through ViewDataBinding. They then call setUserInfo and setView, whose bodies live in the
 * concrete subclass, so the rows follow the current user and forward clicks to the activity.
 */
package com.engine.game.car.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.engine.game.base.user.UserInfo;
import com.engine.game.car.R;
import com.engine.game.car.mine.setting.SettingActivity;

public abstract class ActivitySettingBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final LinearLayout speedTest;

  @NonNull
  public final LinearLayout upLoadLog;

  @NonNull
  public final LinearLayout viewAbout;

  @NonNull
  public final LinearLayout viewAccount;

  @NonNull
  public final LinearLayout viewChildPrivacy;

  @NonNull
  public final LinearLayout viewLogout;

  @NonNull
  public final LinearLayout viewPersonalThird;

  @NonNull
  public final LinearLayout viewPersonalUser;

  @NonNull
  public final LinearLayout viewPrivacy;

  @NonNull
  public final LinearLayout viewProtect;

  /**
   * Read by getUserInfo and written by the subclass's setUserInfo, which also marks the binding
   * dirty; the subclass shows or hides rows depending on whether this is null.
   */
  @Bindable
  public UserInfo mUserInfo;

  /**
   * Receives every row click. While it is null, clicks are ignored rather than failing.
   */
  @Bindable
  public SettingActivity mView;

  /**
   * The order of the view parameters must match the casts the subclass passes in; a mismatch would
   * store one row in another's field or fail a cast.
   */
  public ActivitySettingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivBack, LinearLayout speedTest, LinearLayout upLoadLog, LinearLayout viewAbout,
      LinearLayout viewAccount, LinearLayout viewChildPrivacy, LinearLayout viewLogout,
      LinearLayout viewPersonalThird, LinearLayout viewPersonalUser, LinearLayout viewPrivacy,
      LinearLayout viewProtect) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivBack = ivBack;
    this.speedTest = speedTest;
    this.upLoadLog = upLoadLog;
    this.viewAbout = viewAbout;
    this.viewAccount = viewAccount;
    this.viewChildPrivacy = viewChildPrivacy;
    this.viewLogout = viewLogout;
    this.viewPersonalThird = viewPersonalThird;
    this.viewPersonalUser = viewPersonalUser;
    this.viewPrivacy = viewPrivacy;
    this.viewProtect = viewProtect;
  }

  public abstract void setUserInfo(@Nullable UserInfo userInfo);

  @Nullable
  public UserInfo getUserInfo() {
    return mUserInfo;
  }

  public abstract void setView(@Nullable SettingActivity view);

  @Nullable
  public SettingActivity getView() {
    return mView;
  }

  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component. With attachToRoot false, root only supplies layout
    // parameters for the inflated view.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivitySettingBinding>inflateInternal(inflater, R.layout.activity_setting, root, attachToRoot, component);
  }

  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and attachToRoot false, as the overload below shows, so the caller
    // must add the returned root itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivitySettingBinding>inflateInternal(inflater, R.layout.activity_setting, null, false, component);
  }

  public static ActivitySettingBinding bind(@NonNull View view) {
    // Wraps a view already inflated from activity_setting instead of inflating a new one, and
    // casts the result to this type.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivitySettingBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivitySettingBinding)bind(component, view, R.layout.activity_setting);
  }
}
