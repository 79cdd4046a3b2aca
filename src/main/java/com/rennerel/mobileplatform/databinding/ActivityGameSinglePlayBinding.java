/*
 * Connects the single-player game screen's layout, activity_game_single_play, to typed references
 * to its views. The inflate calls build the layout and pass its root to bind. bind looks up
 * fourteen required children in a fixed order and throws, naming the first one that is missing. It
 * reuses the root itself as the drawer layout and lets one optional text view be absent. The
 * private constructor then stores everything in final fields for callers to read.
 */
package com.rennerel.mobileplatform.databinding;

import android.opengl.GLSurfaceView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rennerel.mobileplatform.R;
import com.rennerel.mobileplatform.bluetooth.device.BluetoothVisualJoystick;
import com.rennerel.mobileplatform.controls.GamePlayBottomMenu;
import com.rennerel.mobileplatform.controls.GameSettingMenu;

/**
 * The root of this layout must be a DrawerLayout, because bind casts it both for the drawer field
 * and for the root.
 */
public final class ActivityGameSinglePlayBinding implements ViewBinding {
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final GameSettingMenu RLayoutGamePlaySettingMenu;

  @NonNull
  public final GamePlayBottomMenu bottomMenu;

  @NonNull
  public final Button buttonMenu;

  /**
   * This is not a separate child view. bind fills it with the root itself, so it is the same
   * object that getRoot returns.
   */
  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final LinearLayout gamePlayMenuWrap;

  @NonNull
  public final TextView gameServerTitle;

  @NonNull
  public final ImageView gameWaitlogo;

  @NonNull
  public final RelativeLayout layoutGamepad;

  @NonNull
  public final BluetoothVisualJoystick layoutGamepadCover;

  @NonNull
  public final ProgressBar progressBarEmuplay;

  @NonNull
  public final RelativeLayout relativeLayout1;

  @NonNull
  public final TextView romIdText;

  @NonNull
  public final TextView roomTitle;

  @NonNull
  public final GLSurfaceView surfaceViewGameplay;

  /**
   * The only field that may be null. bind does not require this view, so callers must check it
   * before use.
   */
  @Nullable
  public final TextView textNotuse;

  /**
   * Receives the root twice, once as rootView and once as drawerLayout, both taken from the same
   * view passed to bind.
   */
  private ActivityGameSinglePlayBinding(@NonNull DrawerLayout rootView,
      @NonNull GameSettingMenu RLayoutGamePlaySettingMenu, @NonNull GamePlayBottomMenu bottomMenu,
      @NonNull Button buttonMenu, @NonNull DrawerLayout drawerLayout,
      @NonNull LinearLayout gamePlayMenuWrap, @NonNull TextView gameServerTitle,
      @NonNull ImageView gameWaitlogo, @NonNull RelativeLayout layoutGamepad,
      @NonNull BluetoothVisualJoystick layoutGamepadCover, @NonNull ProgressBar progressBarEmuplay,
      @NonNull RelativeLayout relativeLayout1, @NonNull TextView romIdText,
      @NonNull TextView roomTitle, @NonNull GLSurfaceView surfaceViewGameplay,
      @Nullable TextView textNotuse) {
    this.rootView = rootView;
    this.RLayoutGamePlaySettingMenu = RLayoutGamePlaySettingMenu;
    this.bottomMenu = bottomMenu;
    this.buttonMenu = buttonMenu;
    this.drawerLayout = drawerLayout;
    this.gamePlayMenuWrap = gamePlayMenuWrap;
    this.gameServerTitle = gameServerTitle;
    this.gameWaitlogo = gameWaitlogo;
    this.layoutGamepad = layoutGamepad;
    this.layoutGamepadCover = layoutGamepadCover;
    this.progressBarEmuplay = progressBarEmuplay;
    this.relativeLayout1 = relativeLayout1;
    this.romIdText = romIdText;
    this.roomTitle = roomTitle;
    this.surfaceViewGameplay = surfaceViewGameplay;
    this.textNotuse = textNotuse;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGameSinglePlayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * If attachToParent is true, parent must be non-null, because the root is added to it directly.
   */
  @NonNull
  public static ActivityGameSinglePlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout params. Attaching is done separately so that bind receives
    // the inflated DrawerLayout rather than the parent.
    View root = inflater.inflate(R.layout.activity_game_single_play, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks required views in field order. The drawer cast happens partway through, so a root of
   * the wrong type fails with a ClassCastException before the later lookups run.
   */
  @NonNull
  public static ActivityGameSinglePlayBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.RLayout_game_play_setting_menu;
      GameSettingMenu RLayoutGamePlaySettingMenu = ViewBindings.findChildViewById(rootView, id);
      if (RLayoutGamePlaySettingMenu == null) {
        break missingId;
      }

      id = R.id.bottom_menu;
      GamePlayBottomMenu bottomMenu = ViewBindings.findChildViewById(rootView, id);
      if (bottomMenu == null) {
        break missingId;
      }

      id = R.id.button_menu;
      Button buttonMenu = ViewBindings.findChildViewById(rootView, id);
      if (buttonMenu == null) {
        break missingId;
      }

      // No lookup is needed here: the drawer is the root view, so this cast cannot produce a
      // missing-view error.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;

      id = R.id.game_play_menu_wrap;
      LinearLayout gamePlayMenuWrap = ViewBindings.findChildViewById(rootView, id);
      if (gamePlayMenuWrap == null) {
        break missingId;
      }

      id = R.id.game_server_title;
      TextView gameServerTitle = ViewBindings.findChildViewById(rootView, id);
      if (gameServerTitle == null) {
        break missingId;
      }

      id = R.id.game_waitlogo;
      ImageView gameWaitlogo = ViewBindings.findChildViewById(rootView, id);
      if (gameWaitlogo == null) {
        break missingId;
      }

      id = R.id.layout_gamepad;
      RelativeLayout layoutGamepad = ViewBindings.findChildViewById(rootView, id);
      if (layoutGamepad == null) {
        break missingId;
      }

      id = R.id.layout_gamepad_cover;
      BluetoothVisualJoystick layoutGamepadCover = ViewBindings.findChildViewById(rootView, id);
      if (layoutGamepadCover == null) {
        break missingId;
      }

      id = R.id.progress_bar_emuplay;
      ProgressBar progressBarEmuplay = ViewBindings.findChildViewById(rootView, id);
      if (progressBarEmuplay == null) {
        break missingId;
      }

      id = R.id.relativeLayout1;
      RelativeLayout relativeLayout1 = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayout1 == null) {
        break missingId;
      }

      id = R.id.romIdText;
      TextView romIdText = ViewBindings.findChildViewById(rootView, id);
      if (romIdText == null) {
        break missingId;
      }

      id = R.id.room_title;
      TextView roomTitle = ViewBindings.findChildViewById(rootView, id);
      if (roomTitle == null) {
        break missingId;
      }

      id = R.id.surface_view_gameplay;
      GLSurfaceView surfaceViewGameplay = ViewBindings.findChildViewById(rootView, id);
      if (surfaceViewGameplay == null) {
        break missingId;
      }

      // Optional view: may be absent in some layout variants
      id = R.id.text_notuse;
      // There is no null check and no break, so this lookup can never cause bind to throw. A null
      // result goes straight into the nullable field.
      TextView textNotuse = ViewBindings.findChildViewById(rootView, id);

      // Casts the root a second time. This is safe at this point because the cast at the drawer
      // step has already succeeded.
      return new ActivityGameSinglePlayBinding((DrawerLayout) rootView, RLayoutGamePlaySettingMenu,
          bottomMenu, buttonMenu, drawerLayout, gamePlayMenuWrap, gameServerTitle, gameWaitlogo,
          layoutGamepad, layoutGamepadCover, progressBarEmuplay, relativeLayout1, romIdText,
          roomTitle, surfaceViewGameplay, textNotuse);
    }
    // id holds the required view whose lookup failed. Because the optional text view never breaks,
    // its id is never reported here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
