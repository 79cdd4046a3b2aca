/*
 * Connects the game play test screen's layout to typed references to its views. Either inflate
 * call builds the layout from activity_game_play_test and passes the root to bind. bind looks up
 * each required child by id in a fixed order and stops at the first one it cannot find. When every
 * lookup succeeds, the private constructor stores the root and all twenty-nine child views in
 * final fields that callers read directly. A missing view makes bind throw a NullPointerException
 * naming that view's resource, so no partly filled binding ever reaches a caller.
 */
package com.rennerel.mobileplatform.databinding;

import android.opengl.GLSurfaceView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rennerel.mobileplatform.R;

/**
 * Instances exist only once bind has found every view, so each public field can be read without a
 * null check for as long as the binding is kept.
 */
public final class ActivityGamePlayTestBinding implements ViewBinding {
  /**
   * Kept private and typed as FrameLayout because bind casts the root to that type; callers reach
   * it only through getRoot.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Every field from here down is assigned once in the constructor and never changes, so it keeps
   * pointing at the same view object even if the view hierarchy is later modified.
   */
  @NonNull
  public final LinearLayout RLayoutGamePlaySetting;

  @NonNull
  public final RelativeLayout RLayoutGamePlaySettingMenu;

  @NonNull
  public final Button buttonTextChatSend;

  @NonNull
  public final Button buttonTitlebarBack;

  @NonNull
  public final EditText editTextChat;

  /**
   * The four multi-player images are numbered 1 to 4 here, matching their resource ids
   * game_multi_image1 to game_multi_image4.
   */
  @NonNull
  public final ImageView gameMultiImage1;

  @NonNull
  public final ImageView gameMultiImage2;

  @NonNull
  public final ImageView gameMultiImage3;

  @NonNull
  public final ImageView gameMultiImage4;

  @NonNull
  public final LinearLayout gameMultiPlayLayer;

  /**
   * The multi-player text views are numbered 0 to 3, while the images above run from 1 to 4. Code
   * that pairs a player with an image by number must allow for this one-step shift.
   */
  @NonNull
  public final TextView gameMultiPlayer0;

  @NonNull
  public final TextView gameMultiPlayer1;

  @NonNull
  public final TextView gameMultiPlayer2;

  @NonNull
  public final TextView gameMultiPlayer3;

  @NonNull
  public final TextView gameServerTitle;

  /**
   * The versus layer has only two slots, each with an image, a name and a level view. A single
   * score view covers both sides.
   */
  @NonNull
  public final ImageView gameVsImage1;

  @NonNull
  public final ImageView gameVsImage2;

  @NonNull
  public final LinearLayout gameVsPlayLayer;

  @NonNull
  public final TextView gameVsPlayer1;

  @NonNull
  public final TextView gameVsPlayer2;

  @NonNull
  public final TextView gameVsPlayerLv1;

  @NonNull
  public final TextView gameVsPlayerLv2;

  @NonNull
  public final TextView gameVsScore;

  @NonNull
  public final LinearLayout layoutChat;

  @NonNull
  public final RelativeLayout relativeLayout1;

  @NonNull
  public final TextView roomTitle;

  @NonNull
  public final ScrollView scrollIntroView;

  /**
   * The binding only holds this OpenGL surface. No renderer or render mode is set here, so the
   * code that uses the binding has to configure it.
   */
  @NonNull
  public final GLSurfaceView surfaceViewGameplay;

  @NonNull
  public final TextView textViewChatPlay;

  /**
   * Stores the references without checking them; this relies on bind having already rejected any
   * missing view.
   */
  private ActivityGamePlayTestBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout RLayoutGamePlaySetting,
      @NonNull RelativeLayout RLayoutGamePlaySettingMenu, @NonNull Button buttonTextChatSend,
      @NonNull Button buttonTitlebarBack, @NonNull EditText editTextChat,
      @NonNull ImageView gameMultiImage1, @NonNull ImageView gameMultiImage2,
      @NonNull ImageView gameMultiImage3, @NonNull ImageView gameMultiImage4,
      @NonNull LinearLayout gameMultiPlayLayer, @NonNull TextView gameMultiPlayer0,
      @NonNull TextView gameMultiPlayer1, @NonNull TextView gameMultiPlayer2,
      @NonNull TextView gameMultiPlayer3, @NonNull TextView gameServerTitle,
      @NonNull ImageView gameVsImage1, @NonNull ImageView gameVsImage2,
      @NonNull LinearLayout gameVsPlayLayer, @NonNull TextView gameVsPlayer1,
      @NonNull TextView gameVsPlayer2, @NonNull TextView gameVsPlayerLv1,
      @NonNull TextView gameVsPlayerLv2, @NonNull TextView gameVsScore,
      @NonNull LinearLayout layoutChat, @NonNull RelativeLayout relativeLayout1,
      @NonNull TextView roomTitle, @NonNull ScrollView scrollIntroView,
      @NonNull GLSurfaceView surfaceViewGameplay, @NonNull TextView textViewChatPlay) {
    this.rootView = rootView;
    this.RLayoutGamePlaySetting = RLayoutGamePlaySetting;
    this.RLayoutGamePlaySettingMenu = RLayoutGamePlaySettingMenu;
    this.buttonTextChatSend = buttonTextChatSend;
    this.buttonTitlebarBack = buttonTitlebarBack;
    this.editTextChat = editTextChat;
    this.gameMultiImage1 = gameMultiImage1;
    this.gameMultiImage2 = gameMultiImage2;
    this.gameMultiImage3 = gameMultiImage3;
    this.gameMultiImage4 = gameMultiImage4;
    this.gameMultiPlayLayer = gameMultiPlayLayer;
    this.gameMultiPlayer0 = gameMultiPlayer0;
    this.gameMultiPlayer1 = gameMultiPlayer1;
    this.gameMultiPlayer2 = gameMultiPlayer2;
    this.gameMultiPlayer3 = gameMultiPlayer3;
    this.gameServerTitle = gameServerTitle;
    this.gameVsImage1 = gameVsImage1;
    this.gameVsImage2 = gameVsImage2;
    this.gameVsPlayLayer = gameVsPlayLayer;
    this.gameVsPlayer1 = gameVsPlayer1;
    this.gameVsPlayer2 = gameVsPlayer2;
    this.gameVsPlayerLv1 = gameVsPlayerLv1;
    this.gameVsPlayerLv2 = gameVsPlayerLv2;
    this.gameVsScore = gameVsScore;
    this.layoutChat = layoutChat;
    this.relativeLayout1 = relativeLayout1;
    this.roomTitle = roomTitle;
    this.scrollIntroView = scrollIntroView;
    this.surfaceViewGameplay = surfaceViewGameplay;
    this.textViewChatPlay = textViewChatPlay;
  }

  /**
   * Returns the same view object that was given to bind, so after inflate it is the root of the
   * inflated layout.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent, so the layout's root layout_ attributes are not resolved against any
   * container and the view is not attached anywhere.
   */
  @NonNull
  public static ActivityGamePlayTestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because the inflated root is added to it
   * directly.
   */
  @NonNull
  public static ActivityGamePlayTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to build the root's layout params. Attaching is done separately
    // because an inflate call that attaches returns the parent rather than the inflated root, and
    // bind needs the root.
    View root = inflater.inflate(R.layout.activity_game_play_test, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Any missing view in the freshly inflated layout surfaces here as the NullPointerException
    // thrown by bind.
    return bind(root);
  }

  /**
   * Works on any view tree that holds these ids, not only one inflated by this class. The root
   * itself must be a FrameLayout, otherwise the final cast fails.
   */
  @NonNull
  public static ActivityGamePlayTestBinding bind(@NonNull View rootView) {
    // Declared outside the labelled block so that after a break it still holds the id being looked
    // up at that moment. For example, if edit_text_chat is absent, the first four lookups pass, id
    // is left at R.id.edit_text_chat, and the error names that view.
    int id;
    // Each failed lookup breaks out of this block, which skips the constructor call and falls
    // through to the throw below.
    missingId: {
      id = R.id.RLayout_game_play_setting;
      // The generic result is cast to the declared type on assignment, so a view with this id but
      // of another class raises a ClassCastException rather than the missing-view error.
      LinearLayout RLayoutGamePlaySetting = ViewBindings.findChildViewById(rootView, id);
      if (RLayoutGamePlaySetting == null) {
        break missingId;
      }

      id = R.id.RLayout_game_play_setting_menu;
      RelativeLayout RLayoutGamePlaySettingMenu = ViewBindings.findChildViewById(rootView, id);
      if (RLayoutGamePlaySettingMenu == null) {
        break missingId;
      }

      id = R.id.button_text_chat_send;
      Button buttonTextChatSend = ViewBindings.findChildViewById(rootView, id);
      if (buttonTextChatSend == null) {
        break missingId;
      }

      id = R.id.button_titlebar_back;
      Button buttonTitlebarBack = ViewBindings.findChildViewById(rootView, id);
      if (buttonTitlebarBack == null) {
        break missingId;
      }

      id = R.id.edit_text_chat;
      EditText editTextChat = ViewBindings.findChildViewById(rootView, id);
      if (editTextChat == null) {
        break missingId;
      }

      id = R.id.game_multi_image1;
      ImageView gameMultiImage1 = ViewBindings.findChildViewById(rootView, id);
      if (gameMultiImage1 == null) {
        break missingId;
      }

      id = R.id.game_multi_image2;
      ImageView gameMultiImage2 = ViewBindings.findChildViewById(rootView, id);
      if (gameMultiImage2 == null) {
        break missingId;
      }

      id = R.id.game_multi_image3;
      ImageView gameMultiImage3 = ViewBindings.findChildViewById(rootView, id);
      if (gameMultiImage3 == null) {
        break missingId;
      }

      id = R.id.game_multi_image4;
      ImageView gameMultiImage4 = ViewBindings.findChildViewById(rootView, id);
      if (gameMultiImage4 == null) {
        break missingId;
      }

      id = R.id.gameMultiPlayLayer;
      LinearLayout gameMultiPlayLayer = ViewBindings.findChildViewById(rootView, id);
      if (gameMultiPlayLayer == null) {
        break missingId;
      }

      id = R.id.gameMultiPlayer0;
      TextView gameMultiPlayer0 = ViewBindings.findChildViewById(rootView, id);
      if (gameMultiPlayer0 == null) {
        break missingId;
      }

      id = R.id.gameMultiPlayer1;
      TextView gameMultiPlayer1 = ViewBindings.findChildViewById(rootView, id);
      if (gameMultiPlayer1 == null) {
        break missingId;
      }

      id = R.id.gameMultiPlayer2;
      TextView gameMultiPlayer2 = ViewBindings.findChildViewById(rootView, id);
      if (gameMultiPlayer2 == null) {
        break missingId;
      }

      id = R.id.gameMultiPlayer3;
      TextView gameMultiPlayer3 = ViewBindings.findChildViewById(rootView, id);
      if (gameMultiPlayer3 == null) {
        break missingId;
      }

      id = R.id.game_server_title;
      TextView gameServerTitle = ViewBindings.findChildViewById(rootView, id);
      if (gameServerTitle == null) {
        break missingId;
      }

      id = R.id.game_vs_image1;
      ImageView gameVsImage1 = ViewBindings.findChildViewById(rootView, id);
      if (gameVsImage1 == null) {
        break missingId;
      }

      id = R.id.game_vs_image2;
      ImageView gameVsImage2 = ViewBindings.findChildViewById(rootView, id);
      if (gameVsImage2 == null) {
        break missingId;
      }

      id = R.id.gameVsPlayLayer;
      LinearLayout gameVsPlayLayer = ViewBindings.findChildViewById(rootView, id);
      if (gameVsPlayLayer == null) {
        break missingId;
      }

      id = R.id.gameVsPlayer1;
      TextView gameVsPlayer1 = ViewBindings.findChildViewById(rootView, id);
      if (gameVsPlayer1 == null) {
        break missingId;
      }

      id = R.id.gameVsPlayer2;
      TextView gameVsPlayer2 = ViewBindings.findChildViewById(rootView, id);
      if (gameVsPlayer2 == null) {
        break missingId;
      }

      id = R.id.gameVsPlayerLv1;
      TextView gameVsPlayerLv1 = ViewBindings.findChildViewById(rootView, id);
      if (gameVsPlayerLv1 == null) {
        break missingId;
      }

      id = R.id.gameVsPlayerLv2;
      TextView gameVsPlayerLv2 = ViewBindings.findChildViewById(rootView, id);
      if (gameVsPlayerLv2 == null) {
        break missingId;
      }

      id = R.id.gameVsScore;
      TextView gameVsScore = ViewBindings.findChildViewById(rootView, id);
      if (gameVsScore == null) {
        break missingId;
      }

      id = R.id.layout_chat;
      LinearLayout layoutChat = ViewBindings.findChildViewById(rootView, id);
      if (layoutChat == null) {
        break missingId;
      }

      id = R.id.relativeLayout1;
      RelativeLayout relativeLayout1 = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayout1 == null) {
        break missingId;
      }

      id = R.id.room_title;
      TextView roomTitle = ViewBindings.findChildViewById(rootView, id);
      if (roomTitle == null) {
        break missingId;
      }

      id = R.id.scrollIntroView;
      ScrollView scrollIntroView = ViewBindings.findChildViewById(rootView, id);
      if (scrollIntroView == null) {
        break missingId;
      }

      id = R.id.surface_view_gameplay;
      GLSurfaceView surfaceViewGameplay = ViewBindings.findChildViewById(rootView, id);
      if (surfaceViewGameplay == null) {
        break missingId;
      }

      id = R.id.text_view_chat_play;
      TextView textViewChatPlay = ViewBindings.findChildViewById(rootView, id);
      if (textViewChatPlay == null) {
        break missingId;
      }

      // The root is cast only after all twenty-nine lookups have succeeded. A root that is not a
      // FrameLayout therefore fails here with a ClassCastException, not with the missing-view
      // message.
      return new ActivityGamePlayTestBinding((FrameLayout) rootView, RLayoutGamePlaySetting,
          RLayoutGamePlaySettingMenu, buttonTextChatSend, buttonTitlebarBack, editTextChat,
          gameMultiImage1, gameMultiImage2, gameMultiImage3, gameMultiImage4, gameMultiPlayLayer,
          gameMultiPlayer0, gameMultiPlayer1, gameMultiPlayer2, gameMultiPlayer3, gameServerTitle,
          gameVsImage1, gameVsImage2, gameVsPlayLayer, gameVsPlayer1, gameVsPlayer2, gameVsPlayerLv1,
          gameVsPlayerLv2, gameVsScore, layoutChat, relativeLayout1, roomTitle, scrollIntroView,
          surfaceViewGameplay, textViewChatPlay);
    }
    // Reached only through a break. The numeric id is turned into its full resource name so that
    // the message points to the exact view in the layout.
    String missingId = rootView.getResources().getResourceName(id);
    // Because the lookups run in a fixed order, when several views are absent only the first of
    // them is reported.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
