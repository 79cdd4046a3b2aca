/*
 * Wraps the game_setting_menu layout in an object that holds typed references to its root
 * RelativeLayout and eleven named children: three RadioButtons, a RadioGroup, five Buttons and two
 * SeekBars. An instance comes from either inflate overload, which inflates the layout and hands
 * the root to bind, or from calling bind on a view that is already inflated. bind resolves every
 * child once, so later access is a plain field read. A layout that lacks any required child fails
 * inside bind and never yields a partial binding.
 */
package com.rennerel.mobileplatform.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rennerel.mobileplatform.R;

public final class GameSettingMenuBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Not looked up by id: bind stores the root view itself here, so this field and getRoot always
   * refer to the same layout.
   */
  @NonNull
  public final RelativeLayout RLayoutGamePlaySettingMenu;

  @NonNull
  public final RadioButton alphaSet;

  @NonNull
  public final RadioButton posSet;

  @NonNull
  public final RadioGroup radioGroup;

  @NonNull
  public final Button setCtrl;

  @NonNull
  public final Button setOpen;

  @NonNull
  public final Button settingClose;

  @NonNull
  public final Button settingRevert;

  @NonNull
  public final Button settingScreen;

  @NonNull
  public final SeekBar settingSeek;

  @NonNull
  public final SeekBar settingSeek2;

  @NonNull
  public final RadioButton sizeSet;

  /**
   * Private, so instances only come from bind, which passes each argument only after finding it.
   */
  private GameSettingMenuBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout RLayoutGamePlaySettingMenu, @NonNull RadioButton alphaSet,
      @NonNull RadioButton posSet, @NonNull RadioGroup radioGroup, @NonNull Button setCtrl,
      @NonNull Button setOpen, @NonNull Button settingClose, @NonNull Button settingRevert,
      @NonNull Button settingScreen, @NonNull SeekBar settingSeek, @NonNull SeekBar settingSeek2,
      @NonNull RadioButton sizeSet) {
    this.rootView = rootView;
    this.RLayoutGamePlaySettingMenu = RLayoutGamePlaySettingMenu;
    this.alphaSet = alphaSet;
    this.posSet = posSet;
    this.radioGroup = radioGroup;
    this.setCtrl = setCtrl;
    this.setOpen = setOpen;
    this.settingClose = settingClose;
    this.settingRevert = settingRevert;
    this.settingScreen = settingScreen;
    this.settingSeek = settingSeek;
    this.settingSeek2 = settingSeek2;
    this.sizeSet = sizeSet;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GameSettingMenuBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout parameters from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GameSettingMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when a parent is given, so the inflater returns the inflated view
    // and not the parent, while a non-null parent still supplies layout parameters for the root.
    View root = inflater.inflate(R.layout.game_setting_menu, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GameSettingMenuBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one leaves the block with its id.
    int id;
    missingId: {
      // The root is cast, not searched for, so a root that is not a RelativeLayout throws
      // ClassCastException here before any child lookup.
      RelativeLayout RLayoutGamePlaySettingMenu = (RelativeLayout) rootView;

      // Lookups run in this fixed order, so when several ids are absent the error names the
      // earliest one; with both alpha_set and size_set missing, it reports alpha_set.
      id = R.id.alpha_set;
      RadioButton alphaSet = ViewBindings.findChildViewById(rootView, id);
      if (alphaSet == null) {
        break missingId;
      }

      id = R.id.pos_set;
      RadioButton posSet = ViewBindings.findChildViewById(rootView, id);
      if (posSet == null) {
        break missingId;
      }

      id = R.id.radioGroup;
      RadioGroup radioGroup = ViewBindings.findChildViewById(rootView, id);
      if (radioGroup == null) {
        break missingId;
      }

      id = R.id.set_ctrl;
      Button setCtrl = ViewBindings.findChildViewById(rootView, id);
      if (setCtrl == null) {
        break missingId;
      }

      id = R.id.set_open;
      Button setOpen = ViewBindings.findChildViewById(rootView, id);
      if (setOpen == null) {
        break missingId;
      }

      id = R.id.setting_close;
      Button settingClose = ViewBindings.findChildViewById(rootView, id);
      if (settingClose == null) {
        break missingId;
      }

      id = R.id.setting_revert;
      Button settingRevert = ViewBindings.findChildViewById(rootView, id);
      if (settingRevert == null) {
        break missingId;
      }

      id = R.id.setting_screen;
      Button settingScreen = ViewBindings.findChildViewById(rootView, id);
      if (settingScreen == null) {
        break missingId;
      }

      id = R.id.setting_seek;
      SeekBar settingSeek = ViewBindings.findChildViewById(rootView, id);
      if (settingSeek == null) {
        break missingId;
      }

      id = R.id.setting_seek2;
      SeekBar settingSeek2 = ViewBindings.findChildViewById(rootView, id);
      if (settingSeek2 == null) {
        break missingId;
      }

      id = R.id.size_set;
      RadioButton sizeSet = ViewBindings.findChildViewById(rootView, id);
      if (sizeSet == null) {
        break missingId;
      }

      return new GameSettingMenuBinding((RelativeLayout) rootView, RLayoutGamePlaySettingMenu,
          alphaSet, posSet, radioGroup, setCtrl, setOpen, settingClose, settingRevert,
          settingScreen, settingSeek, settingSeek2, sizeSet);
    }
    // Only reached through a break, so id holds the first missing id, and getResourceName turns it
    // into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
