/*
 * Concrete binding for the settings layout: it wires ten rows to click handlers on SettingActivity
 * and hides the account and logout rows when no user is set. Construction maps the layout's views
 * into twelve slots, creates one click listener per row and marks everything dirty. Setters set
 * dirty bits and schedule a rebind; executeBindings snapshots and clears those bits, attaches
 * listeners on a full rebind and updates visibility when userInfo changed. Clicks return through
 * _internalCallbackOnClick with the listener's id and go to whatever mView holds at that moment.
 */
package com.engine.game.car.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.engine.game.car.R;

public class ActivitySettingBindingImpl extends ActivitySettingBinding implements com.engine.game.car.generated.callback.OnClickListener.Listener {

  @Nullable
  public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  public static final android.util.SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // Only iv_back is located by id, landing in slot 11. Slots 1 to 10 are the rows mapBindings
    // locates from the layout itself, and slot 0 is the root.
    sViewsWithIds = new android.util.SparseIntArray();
    sViewsWithIds.put(R.id.iv_back, 11);
  }
  // views
  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
  // listeners
  @Nullable
  public final android.view.View.OnClickListener mCallback8;
  @Nullable
  public final android.view.View.OnClickListener mCallback6;
  @Nullable
  public final android.view.View.OnClickListener mCallback4;
  @Nullable
  public final android.view.View.OnClickListener mCallback2;
  @Nullable
  public final android.view.View.OnClickListener mCallback10;
  @Nullable
  public final android.view.View.OnClickListener mCallback9;
  @Nullable
  public final android.view.View.OnClickListener mCallback7;
  @Nullable
  public final android.view.View.OnClickListener mCallback5;
  @Nullable
  public final android.view.View.OnClickListener mCallback3;
  @Nullable
  public final android.view.View.OnClickListener mCallback1;

  public ActivitySettingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // Twelve is the slot count: the root, the ten rows and the back icon.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
  }
  private ActivitySettingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // A local field count of 0 means no observable fields are watched, which matches onFieldChange
    // returning false.
    super(bindingComponent, root, 0
      , (android.widget.ImageView) bindings[11]
      , (android.widget.LinearLayout) bindings[9]
      , (android.widget.LinearLayout) bindings[8]
      , (android.widget.LinearLayout) bindings[1]
      , (android.widget.LinearLayout) bindings[7]
      , (android.widget.LinearLayout) bindings[6]
      , (android.widget.LinearLayout) bindings[10]
      , (android.widget.LinearLayout) bindings[4]
      , (android.widget.LinearLayout) bindings[5]
      , (android.widget.LinearLayout) bindings[3]
      , (android.widget.LinearLayout) bindings[2]
      );
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    // Once mapped, the tags on the root and the ten rows are reset to null; ivBack, found by id,
    // is left as it is.
    this.mboundView0.setTag(null);
    this.speedTest.setTag(null);
    this.upLoadLog.setTag(null);
    this.viewAbout.setTag(null);
    this.viewAccount.setTag(null);
    this.viewChildPrivacy.setTag(null);
    this.viewLogout.setTag(null);
    this.viewPersonalThird.setTag(null);
    this.viewPersonalUser.setTag(null);
    this.viewPrivacy.setTag(null);
    this.viewProtect.setTag(null);
    // Stores this binding on the root view so it can be looked up from that view later.
    setRootTag(root);
    // listeners
    mCallback8 = new com.engine.game.car.generated.callback.OnClickListener(this, 8);
    mCallback6 = new com.engine.game.car.generated.callback.OnClickListener(this, 6);
    mCallback4 = new com.engine.game.car.generated.callback.OnClickListener(this, 4);
    mCallback2 = new com.engine.game.car.generated.callback.OnClickListener(this, 2);
    mCallback10 = new com.engine.game.car.generated.callback.OnClickListener(this, 10);
    mCallback9 = new com.engine.game.car.generated.callback.OnClickListener(this, 9);
    mCallback7 = new com.engine.game.car.generated.callback.OnClickListener(this, 7);
    mCallback5 = new com.engine.game.car.generated.callback.OnClickListener(this, 5);
    mCallback3 = new com.engine.game.car.generated.callback.OnClickListener(this, 3);
    mCallback1 = new com.engine.game.car.generated.callback.OnClickListener(this, 1);
    // Runs after the listeners exist so the first executeBindings can attach them. It replaces the
    // all-ones initial value of mDirtyFlags with 0x4.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Assigns rather than ORs. 0x4 is the full-rebind bit, and executeBindings tests both 0x5
        // and 0x4, so it redoes the listeners and the visibility.
        mDirtyFlags = 0x4L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        // Any set bit, including 0x4 right after invalidateAll, means executeBindings still has
        // work to do.
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    // Any id other than 7 or 8 leaves state untouched and returns false, telling the caller this
    // layout has no such variable.
    boolean variableSet = true;
    // 7: userInfo, 8: view
    if (7 == variableId) {
      setUserInfo((com.engine.game.base.user.UserInfo) variable);
    }
    else if (8 == variableId) {
      setView((com.engine.game.car.mine.setting.SettingActivity) variable);
    }
    else {
      variableSet = false;
    }
      return variableSet;
  }

  public void setUserInfo(@Nullable com.engine.game.base.user.UserInfo UserInfo) {
    // The views change on the scheduled rebind, not in this call. Bit 0x1 makes executeBindings
    // recompute the account and logout visibility; a null user, for example, hides both rows.
    this.mUserInfo = UserInfo;
    synchronized(this) {
        mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(7);
    super.requestRebind();
  }
  public void setView(@Nullable com.engine.game.car.mine.setting.SettingActivity View) {
    // Bit 0x2 triggers no view work in executeBindings, because the click handlers read mView when
    // a click happens; a new activity takes effect on the next click.
    this.mView = View;
    synchronized(this) {
        mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(8);
    super.requestRebind();
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable fields are registered, so no field change ever calls for a rebind.
    return false;
  }

  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
        // The bits are copied and cleared under the lock, so a setter running during this pass
        // sets fresh bits and gets its own rebind.
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
    com.engine.game.base.user.UserInfo userInfo = mUserInfo;
    int userInfoVisibility = 0;

    // Mask 0x5 covers a userInfo change (0x1) and a full rebind (0x4).
    if ((dirtyFlags & 0x5L) != 0) {
        // read userInfo != null
        boolean userInfoNotNull = (userInfo) != (null);
        if ((dirtyFlags & 0x5L) != 0) {
            if(userInfoNotNull) {
                    dirtyFlags |= 0x10L;
            }
            else {
                    dirtyFlags |= 0x8L;
            }
        }


        // read androidx.databinding.ViewDataBinding.safeUnbox(userInfo != null) ? View.VISIBLE : View.GONE
        userInfoVisibility = ((androidx.databinding.ViewDataBinding.safeUnbox(userInfoNotNull))? (0) : (8));
    }
    // Listeners are attached only on a full rebind, because the callback objects never change
    // after construction.
    if ((dirtyFlags & 0x4L) != 0) {

        this.speedTest.setOnClickListener(mCallback9);
        this.upLoadLog.setOnClickListener(mCallback8);
        this.viewAbout.setOnClickListener(mCallback1);
        this.viewAccount.setOnClickListener(mCallback7);
        this.viewChildPrivacy.setOnClickListener(mCallback6);
        this.viewLogout.setOnClickListener(mCallback10);
        this.viewPersonalThird.setOnClickListener(mCallback4);
        this.viewPersonalUser.setOnClickListener(mCallback5);
        this.viewPrivacy.setOnClickListener(mCallback3);
        this.viewProtect.setOnClickListener(mCallback2);
    }
    if ((dirtyFlags & 0x5L) != 0) {

        // Only these two rows depend on the user; the other rows keep whatever visibility the
        // layout gives them.
        this.viewAccount.setVisibility(userInfoVisibility);
        this.viewLogout.setVisibility(userInfoVisibility);
    }
  }
  // callback impls
  @Override
  public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg) {
    // Every case copies mView into locals and checks for null, so a click before setView, or after
    // setView(null), does nothing instead of throwing.
    switch(sourceId) {
      // Id 8 belongs to the upLoadLog row.
      case 8: {
        // localize variables for thread safety
        // view
        com.engine.game.car.mine.setting.SettingActivity view = mView;
        // view != null
        boolean viewNotNull = false;
        // view
        com.engine.game.car.mine.setting.SettingActivity settingActivity = mView;



        viewNotNull = (view) != (null);
        if (viewNotNull) {




            settingActivity.upLoadLog();
        }
        break;
      }
      // Id 6 belongs to the viewChildPrivacy row.
      case 6: {
        // localize variables for thread safety
        // view
        com.engine.game.car.mine.setting.SettingActivity view = mView;
        // view != null
        boolean viewNotNull = false;
        // view
        com.engine.game.car.mine.setting.SettingActivity settingActivity = mView;



        viewNotNull = (view) != (null);
        if (viewNotNull) {




            settingActivity.toChildPrivacy();
        }
        break;
      }
      // Id 4 belongs to the viewPersonalThird row.
      case 4: {
        // localize variables for thread safety
        // view
        com.engine.game.car.mine.setting.SettingActivity view = mView;
        // view != null
        boolean viewNotNull = false;
        // view
        com.engine.game.car.mine.setting.SettingActivity settingActivity = mView;



        viewNotNull = (view) != (null);
        if (viewNotNull) {




            settingActivity.toPersonalThird();
        }
        break;
      }
      // Id 2 belongs to the viewProtect row.
      case 2: {
        // localize variables for thread safety
        // view
        com.engine.game.car.mine.setting.SettingActivity view = mView;
        // view != null
        boolean viewNotNull = false;
        // view
        com.engine.game.car.mine.setting.SettingActivity settingActivity = mView;



        viewNotNull = (view) != (null);
        if (viewNotNull) {




            settingActivity.toProtect();
        }
        break;
      }
      // Id 10 belongs to the viewLogout row, one of the two rows hidden when userInfo is null.
      case 10: {
        // localize variables for thread safety
        // view
        com.engine.game.car.mine.setting.SettingActivity view = mView;
        // view != null
        boolean viewNotNull = false;
        // view
        com.engine.game.car.mine.setting.SettingActivity settingActivity = mView;



        viewNotNull = (view) != (null);
        if (viewNotNull) {




            settingActivity.logout();
        }
        break;
      }
      // Id 9 belongs to the speedTest row.
      case 9: {
        // localize variables for thread safety
        // view
        com.engine.game.car.mine.setting.SettingActivity view = mView;
        // view != null
        boolean viewNotNull = false;
        // view
        com.engine.game.car.mine.setting.SettingActivity settingActivity = mView;



        viewNotNull = (view) != (null);
        if (viewNotNull) {




            settingActivity.speedTest();
        }
        break;
      }
      // Id 7 belongs to the viewAccount row, which is also hidden when userInfo is null.
      case 7: {
        // localize variables for thread safety
        // view
        com.engine.game.car.mine.setting.SettingActivity view = mView;
        // view != null
        boolean viewNotNull = false;
        // view
        com.engine.game.car.mine.setting.SettingActivity settingActivity = mView;



        viewNotNull = (view) != (null);
        if (viewNotNull) {




            settingActivity.toAccount();
        }
        break;
      }
      // Id 5 belongs to the viewPersonalUser row.
      case 5: {
        // localize variables for thread safety
        // view
        com.engine.game.car.mine.setting.SettingActivity view = mView;
        // view != null
        boolean viewNotNull = false;
        // view
        com.engine.game.car.mine.setting.SettingActivity settingActivity = mView;



        viewNotNull = (view) != (null);
        if (viewNotNull) {




            settingActivity.toPersonalUse();
        }
        break;
      }
      // Id 3 belongs to the viewPrivacy row.
      case 3: {
        // localize variables for thread safety
        // view
        com.engine.game.car.mine.setting.SettingActivity view = mView;
        // view != null
        boolean viewNotNull = false;
        // view
        com.engine.game.car.mine.setting.SettingActivity settingActivity = mView;



        viewNotNull = (view) != (null);
        if (viewNotNull) {




            settingActivity.toPrivacy();
        }
        break;
      }
      // Id 1 belongs to the viewAbout row. An id outside 1 to 10 matches no case and is ignored.
      case 1: {
        // localize variables for thread safety
        // view
        com.engine.game.car.mine.setting.SettingActivity view = mView;
        // view != null
        boolean viewNotNull = false;
        // view
        com.engine.game.car.mine.setting.SettingActivity settingActivity = mView;



        viewNotNull = (view) != (null);
        if (viewNotNull) {




            settingActivity.toAbout();
        }
        break;
      }
    }
  }
  // dirty flag
  public  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): userInfo
      flag 1 (0x2L): view
      flag 2 (0x4L): null
      flag 3 (0x8L): userInfo == null
      flag 4 (0x10L): userInfo != null
    flag mapping end*/
}
