/*
 * Maps layout resource ids and view tags to concrete binding classes for five layouts, and answers
 * the data-binding framework's other lookups. The static block translates each R.layout id into a
 * small local constant, which getDataBinder then switches on. The view's tag must also match the
 * expected "layout/..._0" string before a binding is built. getLayoutId runs the reverse lookup
 * from tag to resource id, convertBrIdToString maps a property id to its name, and
 * collectDependencies lists two further mappers returned alongside this one.
 */
package com.rennerel.mobileplatform;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.rennerel.mobileplatform.databinding.ActivityGameLobbyBindingImpl;
import com.rennerel.mobileplatform.databinding.DialogGameArenaSetingMenuBindingImpl;
import com.rennerel.mobileplatform.databinding.DialogGameErrorBindingImpl;
import com.rennerel.mobileplatform.databinding.ItemGameSettingMenuBindingImpl;
import com.rennerel.mobileplatform.databinding.ItemPasswordKeyboardBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  private static final int LAYOUT_ACTIVITYGAMELOBBY = 1;

  private static final int LAYOUT_DIALOGGAMEARENASETINGMENU = 2;

  private static final int LAYOUT_DIALOGGAMEERROR = 3;

  private static final int LAYOUT_ITEMGAMESETTINGMENU = 4;

  private static final int LAYOUT_ITEMPASSWORDKEYBOARD = 5;

  /**
   * Keys are R.layout ids and values are the LAYOUT_* constants. SparseIntArray.get returns 0 for
   * an absent key, so every constant is at least 1 and 0 means the layout is not handled here.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(5);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_game_lobby, LAYOUT_ACTIVITYGAMELOBBY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_game_arena_seting_menu, LAYOUT_DIALOGGAMEARENASETINGMENU);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_game_error, LAYOUT_DIALOGGAMEERROR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_game_setting_menu, LAYOUT_ITEMGAMESETTINGMENU);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_password_keyboard, LAYOUT_ITEMPASSWORDKEYBOARD);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // A layout id missing from the lookup gives 0, which skips straight to the final return null.
    if(localizedLayoutId > 0) {
      // The tag is read only after the layout is known to belong here, and a missing tag throws
      // instead of returning null.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYGAMELOBBY: {
          // The literal is on the left, so a tag that is not a String compares false. Any other
          // tag, such as one ending in _1, reaches the IllegalArgumentException below.
          if ("layout/activity_game_lobby_0".equals(tag)) {
            return new ActivityGameLobbyBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_game_lobby is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGGAMEARENASETINGMENU: {
          if ("layout/dialog_game_arena_seting_menu_0".equals(tag)) {
            return new DialogGameArenaSetingMenuBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_game_arena_seting_menu is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGGAMEERROR: {
          if ("layout/dialog_game_error_0".equals(tag)) {
            return new DialogGameErrorBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_game_error is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMGAMESETTINGMENU: {
          if ("layout/item_game_setting_menu_0".equals(tag)) {
            return new ItemGameSettingMenuBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_game_setting_menu is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMPASSWORDKEYBOARD: {
          if ("layout/item_password_keyboard_0".equals(tag)) {
            return new ItemPasswordKeyboardBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_password_keyboard is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before views[0] is indexed.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is read. The switch below has no cases, so every path through
      // this method ends in null.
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
    // A null tag and an unknown tag both map to 0.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // HashMap.get returns null for a missing key, which becomes 0 here; otherwise the stored
    // resource id is unboxed.
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for any id not put into InnerBrLookup, and that null is
    // returned as is.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Initial capacity 2 matches the two mappers added below, and the list keeps the order in
    // which they are added.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.engine.game.base.DataBinderMapperImpl());
    return result;
  }

  /**
   * Holds the property id-to-name pairs read by convertBrIdToString; the private constructor
   * prevents instances.
   */
  public static class InnerBrLookup {
    public static final SparseArray<String> sKeys = new SparseArray<String>(2);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "userInfo");
    }

    private InnerBrLookup() {
    }
  }

  /**
   * Reverse table from view tag to R.layout id, read by getLayoutId. Its keys are the same tag
   * strings that getDataBinder checks.
   */
  public static class InnerLayoutIdLookup {
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(5);

    static {
      sKeys.put("layout/activity_game_lobby_0", R.layout.activity_game_lobby);
      sKeys.put("layout/dialog_game_arena_seting_menu_0", R.layout.dialog_game_arena_seting_menu);
      sKeys.put("layout/dialog_game_error_0", R.layout.dialog_game_error);
      sKeys.put("layout/item_game_setting_menu_0", R.layout.item_game_setting_menu);
      sKeys.put("layout/item_password_keyboard_0", R.layout.item_password_keyboard);
    }

    private InnerLayoutIdLookup() {
    }
  }
}
