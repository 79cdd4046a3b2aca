/*
 * Holds direct, typed references to the views of the activity_game_arena layout so callers reach
 * them as fields instead of searching the tree themselves. inflate turns the layout resource into
 * a view tree, attaches it to a parent if asked, and hands the root to bind. bind looks up every
 * required id under that root in a fixed order, then either builds the binding through the private
 * constructor or throws, naming the first id it could not find. The root must be a DrawerLayout,
 * and it is exposed both through getRoot and through the drawerLayout field. Every field is final
 * and assigned once, so a binding never changes after it is built.
 */
package com.rennerel.mobileplatform.databinding;

import android.opengl.GLSurfaceView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.engine.game.base.view.GameCountDownView;
import com.rennerel.mobileplatform.R;
import com.rennerel.mobileplatform.bluetooth.device.BluetoothVisualJoystick;
import com.rennerel.mobileplatform.controls.GamePlayBottomMenu;
import com.rennerel.mobileplatform.controls.GameSettingMenu;

/**
 * Implementing ViewBinding lets generic code ask for getRoot without knowing this layout. The
 * constructor is private, so instances come only from the static inflate and bind factories.
 * Fields, constructor parameters and bind's lookups all follow the same alphabetical order by
 * field name, with the capitalised name sorting first.
 */
public final class ActivityGameArenaBinding implements ViewBinding {
  /**
   * The top of the bound tree, returned by getRoot. bind fills it by casting the view it was
   * given, so it is the very same object as drawerLayout.
   */
  @NonNull
  private final DrawerLayout rootView;

  /**
   * Named after the id RLayout_game_play_setting_menu with its leading capitals kept, which is why
   * it alone starts uppercase. The view declared under that id must be a GameSettingMenu, or the
   * typed assignment in bind throws ClassCastException.
   */
  @NonNull
  public final GameSettingMenu RLayoutGamePlaySettingMenu;

  @NonNull
  public final ImageView audioIv;

  @NonNull
  public final GamePlayBottomMenu bottomMenu;

  @NonNull
  public final Button btnUnlockCancel;

  @NonNull
  public final Button btnUnlockJoin;

  @NonNull
  public final RelativeLayout buttonMenu;

  /**
   * Typed as GameCountDownView from the engine package, so the view under R.id.countDownView must
   * be that class or a subclass for bind to succeed.
   */
  @NonNull
  public final GameCountDownView countDownView;

  @NonNull
  public final View dot;

  /**
   * Holds the same DrawerLayout instance as rootView rather than a looked-up child. bind fills it
   * by casting the root itself, with no R.id lookup of its own.
   */
  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final LinearLayout gameMultiPlayLayer;

  @NonNull
  public final LinearLayout gamePlayMenuWrap;

  @NonNull
  public final LinearLayout gameVsPlayBarLayer;

  @NonNull
  public final LinearLayout gameVsPlayLayer;

  @NonNull
  public final TextView gameVsScore;

  @NonNull
  public final FrameLayout gameWaitFrame;

  /**
   * Typed as TextView, so only TextView methods are reachable without a cast. An EditText declared
   * under input_unlock_password would still bind, since EditText extends TextView.
   */
  @NonNull
  public final TextView inputUnlockPassword;

  @NonNull
  public final ImageView ivExpand;

  @NonNull
  public final ImageView ivSetting;

  @NonNull
  public final TextView labelRoomName;

  @NonNull
  public final TextView labelUnlockRoomHint;

  @NonNull
  public final RelativeLayout layoutGamepad;

  /**
   * Typed as BluetoothVisualJoystick, so the view declared under R.id.layout_gamepad_cover must be
   * that class. A plainer view type there would fail with ClassCastException in bind rather than
   * with the missing-view error.
   */
  @NonNull
  public final BluetoothVisualJoystick layoutGamepadCover;

  @NonNull
  public final LinearLayout loadingEmuplay;

  @NonNull
  public final TextView loadingTextEmuplay;

  @NonNull
  public final LinearLayout overlayContainer;

  /**
   * Here begin six parallel seat families, indexed 1p, 2p and M1p to M4p. For each index there is
   * a name TextView, a ping TextView, client, net and vip ImageViews, a pos TextView, a
   * RelativeLayout and a slot ImageView. Changing the number of seats therefore touches every
   * family, the constructor and bind together.
   */
  @NonNull
  public final TextView player1p;

  @NonNull
  public final TextView player1pPing;

  @NonNull
  public final TextView player2p;

  @NonNull
  public final TextView player2pPing;

  /**
   * Client icons for the six seats, in the same index order as the name and ping views. This
   * family is the first of the four ImageView families, which are easy to mix up in the
   * constructor because they share a type.
   */
  @NonNull
  public final ImageView playerClient1p;

  @NonNull
  public final ImageView playerClient2p;

  @NonNull
  public final ImageView playerClientM1p;

  @NonNull
  public final ImageView playerClientM2p;

  @NonNull
  public final ImageView playerClientM3p;

  @NonNull
  public final ImageView playerClientM4p;

  @NonNull
  public final TextView playerM1p;

  @NonNull
  public final TextView playerM1pPing;

  @NonNull
  public final TextView playerM2p;

  @NonNull
  public final TextView playerM2pPing;

  @NonNull
  public final TextView playerM3p;

  @NonNull
  public final TextView playerM3pPing;

  @NonNull
  public final TextView playerM4p;

  @NonNull
  public final TextView playerM4pPing;

  /**
   * Net icons for the six seats, ordered 1p, 2p, then M1p to M4p, like every other seat family.
   */
  @NonNull
  public final ImageView playerNet1p;

  @NonNull
  public final ImageView playerNet2p;

  @NonNull
  public final ImageView playerNetM1p;

  @NonNull
  public final ImageView playerNetM2p;

  @NonNull
  public final ImageView playerNetM3p;

  @NonNull
  public final ImageView playerNetM4p;

  /**
   * Pos text for the six seats. These are TextViews, unlike the ImageView families around them.
   */
  @NonNull
  public final TextView playerPos1p;

  @NonNull
  public final TextView playerPos2p;

  @NonNull
  public final TextView playerPosM1p;

  @NonNull
  public final TextView playerPosM2p;

  @NonNull
  public final TextView playerPosM3p;

  @NonNull
  public final TextView playerPosM4p;

  /**
   * Vip icons for the six seats, bound from the player_vip_* ids in the same index order.
   */
  @NonNull
  public final ImageView playerVip1p;

  @NonNull
  public final ImageView playerVip2p;

  @NonNull
  public final ImageView playerVipM1p;

  @NonNull
  public final ImageView playerVipM2p;

  @NonNull
  public final ImageView playerVipM3p;

  @NonNull
  public final ImageView playerVipM4p;

  @NonNull
  public final ProgressBar progressBarEmuplay;

  /**
   * One RelativeLayout per seat, bound from the rl_* ids. Each is looked up directly by its own
   * id, not reached through the other seat views.
   */
  @NonNull
  public final RelativeLayout rl1p;

  @NonNull
  public final RelativeLayout rl2p;

  @NonNull
  public final RelativeLayout rlM1p;

  @NonNull
  public final RelativeLayout rlM2p;

  @NonNull
  public final RelativeLayout rlM3p;

  @NonNull
  public final RelativeLayout rlM4p;

  @NonNull
  public final LinearLayout roomUnlockPasswordBg;

  /**
   * Slot images for the six seats. They are the last seat family that bind looks up.
   */
  @NonNull
  public final ImageView slot1p;

  @NonNull
  public final ImageView slot2p;

  @NonNull
  public final ImageView slotM1p;

  @NonNull
  public final ImageView slotM2p;

  @NonNull
  public final ImageView slotM3p;

  @NonNull
  public final ImageView slotM4p;

  /**
   * The view under R.id.surface_view_gameplay must be a GLSurfaceView or a subclass of it, since
   * the typed assignment in bind casts to that class.
   */
  @NonNull
  public final GLSurfaceView surfaceViewGameplay;

  /**
   * This is the androidx RecyclerView, so the layout must declare that class under unlock_keyboard
   * for the cast in bind to hold.
   */
  @NonNull
  public final RecyclerView unlockKeyboard;

  @NonNull
  public final ImageButton unlockTitleClose;

  @NonNull
  public final ImageView unlockTitleIcon;

  /**
   * Only stores its arguments. It does no lookup or null check of its own, so the NonNull promise
   * on every field rests on bind, which calls it only after every lookup has succeeded. Many
   * neighbouring parameters share a type, such as runs of TextView and ImageView. A swapped
   * argument would therefore still compile and silently bind the wrong view, so the argument order
   * in bind must match this list exactly.
   */
  private ActivityGameArenaBinding(@NonNull DrawerLayout rootView,
      @NonNull GameSettingMenu RLayoutGamePlaySettingMenu, @NonNull ImageView audioIv,
      @NonNull GamePlayBottomMenu bottomMenu, @NonNull Button btnUnlockCancel,
      @NonNull Button btnUnlockJoin, @NonNull RelativeLayout buttonMenu,
      @NonNull GameCountDownView countDownView, @NonNull View dot, @NonNull DrawerLayout drawerLayout,
      @NonNull LinearLayout gameMultiPlayLayer, @NonNull LinearLayout gamePlayMenuWrap,
      @NonNull LinearLayout gameVsPlayBarLayer, @NonNull LinearLayout gameVsPlayLayer,
      @NonNull TextView gameVsScore, @NonNull FrameLayout gameWaitFrame,
      @NonNull TextView inputUnlockPassword, @NonNull ImageView ivExpand,
      @NonNull ImageView ivSetting, @NonNull TextView labelRoomName,
      @NonNull TextView labelUnlockRoomHint, @NonNull RelativeLayout layoutGamepad,
      @NonNull BluetoothVisualJoystick layoutGamepadCover, @NonNull LinearLayout loadingEmuplay,
      @NonNull TextView loadingTextEmuplay, @NonNull LinearLayout overlayContainer,
      @NonNull TextView player1p, @NonNull TextView player1pPing, @NonNull TextView player2p,
      @NonNull TextView player2pPing, @NonNull ImageView playerClient1p,
      @NonNull ImageView playerClient2p, @NonNull ImageView playerClientM1p,
      @NonNull ImageView playerClientM2p, @NonNull ImageView playerClientM3p,
      @NonNull ImageView playerClientM4p, @NonNull TextView playerM1p,
      @NonNull TextView playerM1pPing, @NonNull TextView playerM2p, @NonNull TextView playerM2pPing,
      @NonNull TextView playerM3p, @NonNull TextView playerM3pPing, @NonNull TextView playerM4p,
      @NonNull TextView playerM4pPing, @NonNull ImageView playerNet1p,
      @NonNull ImageView playerNet2p, @NonNull ImageView playerNetM1p,
      @NonNull ImageView playerNetM2p, @NonNull ImageView playerNetM3p,
      @NonNull ImageView playerNetM4p, @NonNull TextView playerPos1p,
      @NonNull TextView playerPos2p, @NonNull TextView playerPosM1p,
      @NonNull TextView playerPosM2p, @NonNull TextView playerPosM3p,
      @NonNull TextView playerPosM4p, @NonNull ImageView playerVip1p,
      @NonNull ImageView playerVip2p, @NonNull ImageView playerVipM1p,
      @NonNull ImageView playerVipM2p, @NonNull ImageView playerVipM3p,
      @NonNull ImageView playerVipM4p, @NonNull ProgressBar progressBarEmuplay,
      @NonNull RelativeLayout rl1p, @NonNull RelativeLayout rl2p, @NonNull RelativeLayout rlM1p,
      @NonNull RelativeLayout rlM2p, @NonNull RelativeLayout rlM3p, @NonNull RelativeLayout rlM4p,
      @NonNull LinearLayout roomUnlockPasswordBg, @NonNull ImageView slot1p,
      @NonNull ImageView slot2p, @NonNull ImageView slotM1p, @NonNull ImageView slotM2p,
      @NonNull ImageView slotM3p, @NonNull ImageView slotM4p,
      @NonNull GLSurfaceView surfaceViewGameplay, @NonNull RecyclerView unlockKeyboard,
      @NonNull ImageButton unlockTitleClose, @NonNull ImageView unlockTitleIcon) {
    this.rootView = rootView;
    this.RLayoutGamePlaySettingMenu = RLayoutGamePlaySettingMenu;
    this.audioIv = audioIv;
    this.bottomMenu = bottomMenu;
    this.btnUnlockCancel = btnUnlockCancel;
    this.btnUnlockJoin = btnUnlockJoin;
    this.buttonMenu = buttonMenu;
    this.countDownView = countDownView;
    this.dot = dot;
    this.drawerLayout = drawerLayout;
    this.gameMultiPlayLayer = gameMultiPlayLayer;
    this.gamePlayMenuWrap = gamePlayMenuWrap;
    this.gameVsPlayBarLayer = gameVsPlayBarLayer;
    this.gameVsPlayLayer = gameVsPlayLayer;
    this.gameVsScore = gameVsScore;
    this.gameWaitFrame = gameWaitFrame;
    this.inputUnlockPassword = inputUnlockPassword;
    this.ivExpand = ivExpand;
    this.ivSetting = ivSetting;
    this.labelRoomName = labelRoomName;
    this.labelUnlockRoomHint = labelUnlockRoomHint;
    this.layoutGamepad = layoutGamepad;
    this.layoutGamepadCover = layoutGamepadCover;
    this.loadingEmuplay = loadingEmuplay;
    this.loadingTextEmuplay = loadingTextEmuplay;
    this.overlayContainer = overlayContainer;
    this.player1p = player1p;
    this.player1pPing = player1pPing;
    this.player2p = player2p;
    this.player2pPing = player2pPing;
    this.playerClient1p = playerClient1p;
    this.playerClient2p = playerClient2p;
    this.playerClientM1p = playerClientM1p;
    this.playerClientM2p = playerClientM2p;
    this.playerClientM3p = playerClientM3p;
    this.playerClientM4p = playerClientM4p;
    this.playerM1p = playerM1p;
    this.playerM1pPing = playerM1pPing;
    this.playerM2p = playerM2p;
    this.playerM2pPing = playerM2pPing;
    this.playerM3p = playerM3p;
    this.playerM3pPing = playerM3pPing;
    this.playerM4p = playerM4p;
    this.playerM4pPing = playerM4pPing;
    this.playerNet1p = playerNet1p;
    this.playerNet2p = playerNet2p;
    this.playerNetM1p = playerNetM1p;
    this.playerNetM2p = playerNetM2p;
    this.playerNetM3p = playerNetM3p;
    this.playerNetM4p = playerNetM4p;
    this.playerPos1p = playerPos1p;
    this.playerPos2p = playerPos2p;
    this.playerPosM1p = playerPosM1p;
    this.playerPosM2p = playerPosM2p;
    this.playerPosM3p = playerPosM3p;
    this.playerPosM4p = playerPosM4p;
    this.playerVip1p = playerVip1p;
    this.playerVip2p = playerVip2p;
    this.playerVipM1p = playerVipM1p;
    this.playerVipM2p = playerVipM2p;
    this.playerVipM3p = playerVipM3p;
    this.playerVipM4p = playerVipM4p;
    this.progressBarEmuplay = progressBarEmuplay;
    this.rl1p = rl1p;
    this.rl2p = rl2p;
    this.rlM1p = rlM1p;
    this.rlM2p = rlM2p;
    this.rlM3p = rlM3p;
    this.rlM4p = rlM4p;
    this.roomUnlockPasswordBg = roomUnlockPasswordBg;
    this.slot1p = slot1p;
    this.slot2p = slot2p;
    this.slotM1p = slotM1p;
    this.slotM2p = slotM2p;
    this.slotM3p = slotM3p;
    this.slotM4p = slotM4p;
    this.surfaceViewGameplay = surfaceViewGameplay;
    this.unlockKeyboard = unlockKeyboard;
    this.unlockTitleClose = unlockTitleClose;
    this.unlockTitleIcon = unlockTitleIcon;
  }

  /**
   * Returns the DrawerLayout through a covariant override of ViewBinding.getRoot, so callers get
   * the concrete type without casting. It is the same object held in drawerLayout.
   */
  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  /**
   * Overload for a tree with no container, such as an activity's content view. With parent null
   * the inflater has no container to derive layout params from, and with attachToParent false
   * nothing is added anywhere.
   */
  @NonNull
  public static ActivityGameArenaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Produces a new view tree on each call and binds it. The layout must still satisfy every
   * requirement of bind, so a missing id makes this throw after the tree has been inflated.
   */
  @NonNull
  public static ActivityGameArenaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, even when the caller asked to attach.
    // LayoutInflater returns the parent instead of the layout root when told to attach, and bind
    // must receive the DrawerLayout root itself. Attaching is done by hand on the next lines
    // instead.
    View root = inflater.inflate(R.layout.activity_game_arena, parent, false);
    // attachToParent true requires a non-null parent, because addView is then called on it. With
    // parent null this throws NullPointerException before any binding happens. Attaching runs
    // before bind, so if bind then throws, the inflated tree is already inside parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on a tree that is already inflated. rootView must be a DrawerLayout and must contain
   * every required id; otherwise this throws rather than returning a partly filled binding.
   */
  @NonNull
  public static ActivityGameArenaBinding bind(@NonNull View rootView) {
    // The first missing view leaves the block with its id kept for the error message.
    int id;
    // The success path returns from inside this block, so the code after it runs only after a
    // break. Lookups stop at the first failure, so only one id is reported even when several are
    // missing.
    missingId: {
      id = R.id.RLayout_game_play_setting_menu;
      // findChildViewById is generic, and its result is cast to the local's type on assignment. A
      // view of the wrong class under this id therefore throws ClassCastException here, while a
      // null result means no view with this id was found under rootView.
      GameSettingMenu RLayoutGamePlaySettingMenu = ViewBindings.findChildViewById(rootView, id);
      if (RLayoutGamePlaySettingMenu == null) {
        break missingId;
      }

      // Every later lookup follows the same assign, find and check pattern. Their order decides
      // which id is reported: if both audioIv and dot are missing, the error names audioIv,
      // because its check comes first.
      id = R.id.audioIv;
      ImageView audioIv = ViewBindings.findChildViewById(rootView, id);
      if (audioIv == null) {
        break missingId;
      }

      id = R.id.bottom_menu;
      GamePlayBottomMenu bottomMenu = ViewBindings.findChildViewById(rootView, id);
      if (bottomMenu == null) {
        break missingId;
      }

      id = R.id.btn_unlock_cancel;
      Button btnUnlockCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnUnlockCancel == null) {
        break missingId;
      }

      id = R.id.btn_unlock_join;
      Button btnUnlockJoin = ViewBindings.findChildViewById(rootView, id);
      if (btnUnlockJoin == null) {
        break missingId;
      }

      id = R.id.button_menu;
      RelativeLayout buttonMenu = ViewBindings.findChildViewById(rootView, id);
      if (buttonMenu == null) {
        break missingId;
      }

      id = R.id.countDownView;
      GameCountDownView countDownView = ViewBindings.findChildViewById(rootView, id);
      if (countDownView == null) {
        break missingId;
      }

      id = R.id.dot;
      // dot is declared as a plain View, so any view class is accepted under this id and only its
      // absence fails.
      View dot = ViewBindings.findChildViewById(rootView, id);
      if (dot == null) {
        break missingId;
      }

      // The root itself is cast here with no lookup. A root of another type throws
      // ClassCastException at this point, but only when every lookup up to dot has already
      // succeeded, since an earlier break skips this line.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;

      id = R.id.gameMultiPlayLayer;
      LinearLayout gameMultiPlayLayer = ViewBindings.findChildViewById(rootView, id);
      if (gameMultiPlayLayer == null) {
        break missingId;
      }

      id = R.id.game_play_menu_wrap;
      LinearLayout gamePlayMenuWrap = ViewBindings.findChildViewById(rootView, id);
      if (gamePlayMenuWrap == null) {
        break missingId;
      }

      id = R.id.gameVsPlayBarLayer;
      LinearLayout gameVsPlayBarLayer = ViewBindings.findChildViewById(rootView, id);
      if (gameVsPlayBarLayer == null) {
        break missingId;
      }

      id = R.id.gameVsPlayLayer;
      LinearLayout gameVsPlayLayer = ViewBindings.findChildViewById(rootView, id);
      if (gameVsPlayLayer == null) {
        break missingId;
      }

      id = R.id.gameVsScore;
      TextView gameVsScore = ViewBindings.findChildViewById(rootView, id);
      if (gameVsScore == null) {
        break missingId;
      }

      id = R.id.game_waitFrame;
      FrameLayout gameWaitFrame = ViewBindings.findChildViewById(rootView, id);
      if (gameWaitFrame == null) {
        break missingId;
      }

      id = R.id.input_unlock_password;
      TextView inputUnlockPassword = ViewBindings.findChildViewById(rootView, id);
      if (inputUnlockPassword == null) {
        break missingId;
      }

      id = R.id.iv_expand;
      ImageView ivExpand = ViewBindings.findChildViewById(rootView, id);
      if (ivExpand == null) {
        break missingId;
      }

      id = R.id.ivSetting;
      ImageView ivSetting = ViewBindings.findChildViewById(rootView, id);
      if (ivSetting == null) {
        break missingId;
      }

      id = R.id.label_room_name;
      TextView labelRoomName = ViewBindings.findChildViewById(rootView, id);
      if (labelRoomName == null) {
        break missingId;
      }

      id = R.id.label_unlock_room_hint;
      TextView labelUnlockRoomHint = ViewBindings.findChildViewById(rootView, id);
      if (labelUnlockRoomHint == null) {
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

      id = R.id.loading_emuplay;
      LinearLayout loadingEmuplay = ViewBindings.findChildViewById(rootView, id);
      if (loadingEmuplay == null) {
        break missingId;
      }

      id = R.id.loading_text_emuplay;
      TextView loadingTextEmuplay = ViewBindings.findChildViewById(rootView, id);
      if (loadingTextEmuplay == null) {
        break missingId;
      }

      id = R.id.overlayContainer;
      LinearLayout overlayContainer = ViewBindings.findChildViewById(rootView, id);
      if (overlayContainer == null) {
        break missingId;
      }

      // The seat lookups run family by family: names and pings for 1p and 2p, then client icons,
      // the M names and pings, net, pos and vip views, containers, and finally slots. Within each
      // family the order is 1p, 2p, then M1p to M4p.
      id = R.id.player_1p;
      TextView player1p = ViewBindings.findChildViewById(rootView, id);
      if (player1p == null) {
        break missingId;
      }

      id = R.id.player_1p_ping;
      TextView player1pPing = ViewBindings.findChildViewById(rootView, id);
      if (player1pPing == null) {
        break missingId;
      }

      id = R.id.player_2p;
      TextView player2p = ViewBindings.findChildViewById(rootView, id);
      if (player2p == null) {
        break missingId;
      }

      id = R.id.player_2p_ping;
      TextView player2pPing = ViewBindings.findChildViewById(rootView, id);
      if (player2pPing == null) {
        break missingId;
      }

      id = R.id.player_client_1p;
      ImageView playerClient1p = ViewBindings.findChildViewById(rootView, id);
      if (playerClient1p == null) {
        break missingId;
      }

      id = R.id.player_client_2p;
      ImageView playerClient2p = ViewBindings.findChildViewById(rootView, id);
      if (playerClient2p == null) {
        break missingId;
      }

      id = R.id.player_client_m_1p;
      ImageView playerClientM1p = ViewBindings.findChildViewById(rootView, id);
      if (playerClientM1p == null) {
        break missingId;
      }

      id = R.id.player_client_m_2p;
      ImageView playerClientM2p = ViewBindings.findChildViewById(rootView, id);
      if (playerClientM2p == null) {
        break missingId;
      }

      id = R.id.player_client_m_3p;
      ImageView playerClientM3p = ViewBindings.findChildViewById(rootView, id);
      if (playerClientM3p == null) {
        break missingId;
      }

      id = R.id.player_client_m_4p;
      ImageView playerClientM4p = ViewBindings.findChildViewById(rootView, id);
      if (playerClientM4p == null) {
        break missingId;
      }

      id = R.id.player_m_1p;
      TextView playerM1p = ViewBindings.findChildViewById(rootView, id);
      if (playerM1p == null) {
        break missingId;
      }

      id = R.id.player_m_1p_ping;
      TextView playerM1pPing = ViewBindings.findChildViewById(rootView, id);
      if (playerM1pPing == null) {
        break missingId;
      }

      id = R.id.player_m_2p;
      TextView playerM2p = ViewBindings.findChildViewById(rootView, id);
      if (playerM2p == null) {
        break missingId;
      }

      id = R.id.player_m_2p_ping;
      TextView playerM2pPing = ViewBindings.findChildViewById(rootView, id);
      if (playerM2pPing == null) {
        break missingId;
      }

      id = R.id.player_m_3p;
      TextView playerM3p = ViewBindings.findChildViewById(rootView, id);
      if (playerM3p == null) {
        break missingId;
      }

      id = R.id.player_m_3p_ping;
      TextView playerM3pPing = ViewBindings.findChildViewById(rootView, id);
      if (playerM3pPing == null) {
        break missingId;
      }

      id = R.id.player_m_4p;
      TextView playerM4p = ViewBindings.findChildViewById(rootView, id);
      if (playerM4p == null) {
        break missingId;
      }

      id = R.id.player_m_4p_ping;
      TextView playerM4pPing = ViewBindings.findChildViewById(rootView, id);
      if (playerM4pPing == null) {
        break missingId;
      }

      id = R.id.player_net_1p;
      ImageView playerNet1p = ViewBindings.findChildViewById(rootView, id);
      if (playerNet1p == null) {
        break missingId;
      }

      id = R.id.player_net_2p;
      ImageView playerNet2p = ViewBindings.findChildViewById(rootView, id);
      if (playerNet2p == null) {
        break missingId;
      }

      id = R.id.player_net_m_1p;
      ImageView playerNetM1p = ViewBindings.findChildViewById(rootView, id);
      if (playerNetM1p == null) {
        break missingId;
      }

      id = R.id.player_net_m_2p;
      ImageView playerNetM2p = ViewBindings.findChildViewById(rootView, id);
      if (playerNetM2p == null) {
        break missingId;
      }

      id = R.id.player_net_m_3p;
      ImageView playerNetM3p = ViewBindings.findChildViewById(rootView, id);
      if (playerNetM3p == null) {
        break missingId;
      }

      id = R.id.player_net_m_4p;
      ImageView playerNetM4p = ViewBindings.findChildViewById(rootView, id);
      if (playerNetM4p == null) {
        break missingId;
      }

      id = R.id.player_pos_1p;
      TextView playerPos1p = ViewBindings.findChildViewById(rootView, id);
      if (playerPos1p == null) {
        break missingId;
      }

      id = R.id.player_pos_2p;
      TextView playerPos2p = ViewBindings.findChildViewById(rootView, id);
      if (playerPos2p == null) {
        break missingId;
      }

      id = R.id.player_pos_m_1p;
      TextView playerPosM1p = ViewBindings.findChildViewById(rootView, id);
      if (playerPosM1p == null) {
        break missingId;
      }

      id = R.id.player_pos_m_2p;
      TextView playerPosM2p = ViewBindings.findChildViewById(rootView, id);
      if (playerPosM2p == null) {
        break missingId;
      }

      id = R.id.player_pos_m_3p;
      TextView playerPosM3p = ViewBindings.findChildViewById(rootView, id);
      if (playerPosM3p == null) {
        break missingId;
      }

      id = R.id.player_pos_m_4p;
      TextView playerPosM4p = ViewBindings.findChildViewById(rootView, id);
      if (playerPosM4p == null) {
        break missingId;
      }

      id = R.id.player_vip_1p;
      ImageView playerVip1p = ViewBindings.findChildViewById(rootView, id);
      if (playerVip1p == null) {
        break missingId;
      }

      id = R.id.player_vip_2p;
      ImageView playerVip2p = ViewBindings.findChildViewById(rootView, id);
      if (playerVip2p == null) {
        break missingId;
      }

      id = R.id.player_vip_m_1p;
      ImageView playerVipM1p = ViewBindings.findChildViewById(rootView, id);
      if (playerVipM1p == null) {
        break missingId;
      }

      id = R.id.player_vip_m_2p;
      ImageView playerVipM2p = ViewBindings.findChildViewById(rootView, id);
      if (playerVipM2p == null) {
        break missingId;
      }

      id = R.id.player_vip_m_3p;
      ImageView playerVipM3p = ViewBindings.findChildViewById(rootView, id);
      if (playerVipM3p == null) {
        break missingId;
      }

      id = R.id.player_vip_m_4p;
      ImageView playerVipM4p = ViewBindings.findChildViewById(rootView, id);
      if (playerVipM4p == null) {
        break missingId;
      }

      // The progress bar is the last of the loading views to be checked. A missing
      // progress_bar_emuplay is reported only if every earlier lookup found its view.
      id = R.id.progress_bar_emuplay;
      ProgressBar progressBarEmuplay = ViewBindings.findChildViewById(rootView, id);
      if (progressBarEmuplay == null) {
        break missingId;
      }

      id = R.id.rl_1p;
      RelativeLayout rl1p = ViewBindings.findChildViewById(rootView, id);
      if (rl1p == null) {
        break missingId;
      }

      id = R.id.rl_2p;
      RelativeLayout rl2p = ViewBindings.findChildViewById(rootView, id);
      if (rl2p == null) {
        break missingId;
      }

      id = R.id.rl_m_1p;
      RelativeLayout rlM1p = ViewBindings.findChildViewById(rootView, id);
      if (rlM1p == null) {
        break missingId;
      }

      id = R.id.rl_m_2p;
      RelativeLayout rlM2p = ViewBindings.findChildViewById(rootView, id);
      if (rlM2p == null) {
        break missingId;
      }

      id = R.id.rl_m_3p;
      RelativeLayout rlM3p = ViewBindings.findChildViewById(rootView, id);
      if (rlM3p == null) {
        break missingId;
      }

      id = R.id.rl_m_4p;
      RelativeLayout rlM4p = ViewBindings.findChildViewById(rootView, id);
      if (rlM4p == null) {
        break missingId;
      }

      id = R.id.room_unlock_password_bg;
      LinearLayout roomUnlockPasswordBg = ViewBindings.findChildViewById(rootView, id);
      if (roomUnlockPasswordBg == null) {
        break missingId;
      }

      id = R.id.slot_1p;
      ImageView slot1p = ViewBindings.findChildViewById(rootView, id);
      if (slot1p == null) {
        break missingId;
      }

      id = R.id.slot_2p;
      ImageView slot2p = ViewBindings.findChildViewById(rootView, id);
      if (slot2p == null) {
        break missingId;
      }

      id = R.id.slot_m_1p;
      ImageView slotM1p = ViewBindings.findChildViewById(rootView, id);
      if (slotM1p == null) {
        break missingId;
      }

      id = R.id.slot_m_2p;
      ImageView slotM2p = ViewBindings.findChildViewById(rootView, id);
      if (slotM2p == null) {
        break missingId;
      }

      id = R.id.slot_m_3p;
      ImageView slotM3p = ViewBindings.findChildViewById(rootView, id);
      if (slotM3p == null) {
        break missingId;
      }

      id = R.id.slot_m_4p;
      ImageView slotM4p = ViewBindings.findChildViewById(rootView, id);
      if (slotM4p == null) {
        break missingId;
      }

      // This lookup needs a GLSurfaceView. Finding a view of another class under this id ends in
      // ClassCastException, not in the missing-view error.
      id = R.id.surface_view_gameplay;
      GLSurfaceView surfaceViewGameplay = ViewBindings.findChildViewById(rootView, id);
      if (surfaceViewGameplay == null) {
        break missingId;
      }

      id = R.id.unlock_keyboard;
      RecyclerView unlockKeyboard = ViewBindings.findChildViewById(rootView, id);
      if (unlockKeyboard == null) {
        break missingId;
      }

      id = R.id.unlock_title_close;
      ImageButton unlockTitleClose = ViewBindings.findChildViewById(rootView, id);
      if (unlockTitleClose == null) {
        break missingId;
      }

      // The final lookup. Getting past this check means every required id was found, so the
      // constructor call below receives no nulls.
      id = R.id.unlock_title_icon;
      ImageView unlockTitleIcon = ViewBindings.findChildViewById(rootView, id);
      if (unlockTitleIcon == null) {
        break missingId;
      }

      // The root is passed twice: once cast again for rootView, and once as the drawerLayout local
      // filled earlier. The remaining arguments must stay in constructor parameter order.
      return new ActivityGameArenaBinding((DrawerLayout) rootView, RLayoutGamePlaySettingMenu,
          audioIv, bottomMenu, btnUnlockCancel, btnUnlockJoin, buttonMenu, countDownView, dot,
          drawerLayout, gameMultiPlayLayer, gamePlayMenuWrap, gameVsPlayBarLayer, gameVsPlayLayer,
          gameVsScore, gameWaitFrame, inputUnlockPassword, ivExpand, ivSetting, labelRoomName,
          labelUnlockRoomHint, layoutGamepad, layoutGamepadCover, loadingEmuplay, loadingTextEmuplay,
          overlayContainer, player1p, player1pPing, player2p, player2pPing, playerClient1p,
          playerClient2p, playerClientM1p, playerClientM2p, playerClientM3p, playerClientM4p,
          playerM1p, playerM1pPing, playerM2p, playerM2pPing, playerM3p, playerM3pPing, playerM4p,
          playerM4pPing, playerNet1p, playerNet2p, playerNetM1p, playerNetM2p, playerNetM3p,
          playerNetM4p, playerPos1p, playerPos2p, playerPosM1p, playerPosM2p, playerPosM3p,
          playerPosM4p, playerVip1p, playerVip2p, playerVipM1p, playerVipM2p, playerVipM3p,
          playerVipM4p, progressBarEmuplay, rl1p, rl2p, rlM1p, rlM2p, rlM3p, rlM4p,
          roomUnlockPasswordBg, slot1p, slot2p, slotM1p, slotM2p, slotM3p, slotM4p,
          surfaceViewGameplay, unlockKeyboard, unlockTitleClose, unlockTitleIcon);
    }
    // Reached only through a break, with id still holding the lookup that failed. getResourceName
    // expands it into the full package, type and entry name, so a missing audioIv gives
    // "com.rennerel.mobileplatform:id/audioIv".
    String missingId = rootView.getResources().getResourceName(id);
    // Continuing that example, the message reads "Missing required view with ID:
    // com.rennerel.mobileplatform:id/audioIv". Callers of either inflate overload see the same
    // exception, since both end in bind.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
