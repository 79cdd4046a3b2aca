package com.engine.game.base;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.engine.game.base.databinding.CysarioGameViewBindingImpl;
import com.engine.game.base.databinding.DialogCloseAccountBindingImpl;
import com.engine.game.base.databinding.DialogCommonBindingImpl;
import com.engine.game.base.databinding.DialogIKnowBindingImpl;
import com.engine.game.base.databinding.DialogLoginBindingImpl;
import com.engine.game.base.databinding.DialogLogoutBindingImpl;
import com.engine.game.base.databinding.DialogSafeDrivingBindingImpl;
import com.engine.game.base.databinding.DialogSideWebviewBindingImpl;
import com.engine.game.base.databinding.DialogWebviewBindingImpl;
import com.engine.game.base.databinding.FragmentWebviewBindingImpl;
import com.engine.game.base.databinding.GameCountDownViewBindingImpl;
import com.engine.game.base.databinding.LoginLayoutBindingImpl;
import com.engine.game.base.databinding.MultiStateQrcodeLayoutBindingImpl;
import com.engine.game.base.databinding.QrcodeLayoutBindingImpl;
import com.engine.game.base.databinding.StateViewLayoutBindingImpl;
import com.engine.game.base.databinding.TitleBarLayoutBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Maps this module's layout ids to their binding classes. Layouts from other modules are left to
 * the mappers returned by collectDependencies.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  private static final int LAYOUT_CYSARIOGAMEVIEW = 1;

  private static final int LAYOUT_DIALOGCLOSEACCOUNT = 2;

  private static final int LAYOUT_DIALOGCOMMON = 3;

  private static final int LAYOUT_DIALOGIKNOW = 4;

  private static final int LAYOUT_DIALOGLOGIN = 5;

  private static final int LAYOUT_DIALOGLOGOUT = 6;

  private static final int LAYOUT_DIALOGSAFEDRIVING = 7;

  private static final int LAYOUT_DIALOGSIDEWEBVIEW = 8;

  private static final int LAYOUT_DIALOGWEBVIEW = 9;

  private static final int LAYOUT_FRAGMENTWEBVIEW = 10;

  private static final int LAYOUT_GAMECOUNTDOWNVIEW = 11;

  private static final int LAYOUT_LOGINLAYOUT = 12;

  private static final int LAYOUT_MULTISTATEQRCODELAYOUT = 13;

  private static final int LAYOUT_QRCODELAYOUT = 14;

  private static final int LAYOUT_STATEVIEWLAYOUT = 15;

  private static final int LAYOUT_TITLEBARLAYOUT = 16;

  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(16);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.cysario_game_view, LAYOUT_CYSARIOGAMEVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_close_account, LAYOUT_DIALOGCLOSEACCOUNT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_common, LAYOUT_DIALOGCOMMON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_i_know, LAYOUT_DIALOGIKNOW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_login, LAYOUT_DIALOGLOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_logout, LAYOUT_DIALOGLOGOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_safe_driving, LAYOUT_DIALOGSAFEDRIVING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_side_webview, LAYOUT_DIALOGSIDEWEBVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_webview, LAYOUT_DIALOGWEBVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_webview, LAYOUT_FRAGMENTWEBVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.game_count_down_view, LAYOUT_GAMECOUNTDOWNVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.login_layout, LAYOUT_LOGINLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.multi_state_qrcode_layout, LAYOUT_MULTISTATEQRCODELAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.qrcode_layout, LAYOUT_QRCODELAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.state_view_layout, LAYOUT_STATEVIEWLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.title_bar_layout, LAYOUT_TITLEBARLAYOUT);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_CYSARIOGAMEVIEW: {
          if ("layout/cysario_game_view_0".equals(tag)) {
            return new CysarioGameViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for cysario_game_view is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGCLOSEACCOUNT: {
          if ("layout/dialog_close_account_0".equals(tag)) {
            return new DialogCloseAccountBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_close_account is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGCOMMON: {
          if ("layout/dialog_common_0".equals(tag)) {
            return new DialogCommonBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_common is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGIKNOW: {
          if ("layout/dialog_i_know_0".equals(tag)) {
            return new DialogIKnowBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_i_know is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGLOGIN: {
          if ("layout/dialog_login_0".equals(tag)) {
            return new DialogLoginBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_login is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGLOGOUT: {
          if ("layout/dialog_logout_0".equals(tag)) {
            return new DialogLogoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_logout is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGSAFEDRIVING: {
          if ("layout/dialog_safe_driving_0".equals(tag)) {
            return new DialogSafeDrivingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_safe_driving is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGSIDEWEBVIEW: {
          if ("layout/dialog_side_webview_0".equals(tag)) {
            return new DialogSideWebviewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_side_webview is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGWEBVIEW: {
          if ("layout/dialog_webview_0".equals(tag)) {
            return new DialogWebviewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_webview is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTWEBVIEW: {
          if ("layout/fragment_webview_0".equals(tag)) {
            return new FragmentWebviewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_webview is invalid. Received: " + tag);
        }
        case  LAYOUT_GAMECOUNTDOWNVIEW: {
          if ("layout/game_count_down_view_0".equals(tag)) {
            return new GameCountDownViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for game_count_down_view is invalid. Received: " + tag);
        }
        case  LAYOUT_LOGINLAYOUT: {
          if ("layout/login_layout_0".equals(tag)) {
            return new LoginLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for login_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_MULTISTATEQRCODELAYOUT: {
          if ("layout/multi_state_qrcode_layout_0".equals(tag)) {
            return new MultiStateQrcodeLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for multi_state_qrcode_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_QRCODELAYOUT: {
          if ("layout/qrcode_layout_0".equals(tag)) {
            return new QrcodeLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for qrcode_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_STATEVIEWLAYOUT: {
          if ("layout/state_view_layout_0".equals(tag)) {
            return new StateViewLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for state_view_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_TITLEBARLAYOUT: {
          if ("layout/title_bar_layout_0".equals(tag)) {
            return new TitleBarLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for title_bar_layout is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  public static class InnerBrLookup {
    public static final SparseArray<String> sKeys = new SparseArray<String>(2);

    static {
      sKeys.put(BR._all, "_all");
      sKeys.put(BR.userInfo, "userInfo");
    }

    private InnerBrLookup() {
    }
  }

  public static class InnerLayoutIdLookup {
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(16);

    static {
      sKeys.put("layout/cysario_game_view_0", R.layout.cysario_game_view);
      sKeys.put("layout/dialog_close_account_0", R.layout.dialog_close_account);
      sKeys.put("layout/dialog_common_0", R.layout.dialog_common);
      sKeys.put("layout/dialog_i_know_0", R.layout.dialog_i_know);
      sKeys.put("layout/dialog_login_0", R.layout.dialog_login);
      sKeys.put("layout/dialog_logout_0", R.layout.dialog_logout);
      sKeys.put("layout/dialog_safe_driving_0", R.layout.dialog_safe_driving);
      sKeys.put("layout/dialog_side_webview_0", R.layout.dialog_side_webview);
      sKeys.put("layout/dialog_webview_0", R.layout.dialog_webview);
      sKeys.put("layout/fragment_webview_0", R.layout.fragment_webview);
      sKeys.put("layout/game_count_down_view_0", R.layout.game_count_down_view);
      sKeys.put("layout/login_layout_0", R.layout.login_layout);
      sKeys.put("layout/multi_state_qrcode_layout_0", R.layout.multi_state_qrcode_layout);
      sKeys.put("layout/qrcode_layout_0", R.layout.qrcode_layout);
      sKeys.put("layout/state_view_layout_0", R.layout.state_view_layout);
      sKeys.put("layout/title_bar_layout_0", R.layout.title_bar_layout);
    }

    private InnerLayoutIdLookup() {
    }
  }
}
