/*
 * Binds the game_arena_menu_fragment layout: a FrameLayout root holding a ConstraintLayout info
 * block, a player list and its container, a player menu, a gift control and several titles.
 * inflate builds the tree and passes it to bind. bind resolves fourteen child IDs in a fixed order
 * and stops at the first one missing. The exception then names that ID, so an instance exists only
 * when all fourteen are present. Some fields are typed as plain View and one as a ConstraintLayout
 * Group, so the binding accepts any view class under those IDs.
 */
package com.rennerel.mobileplatform.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rennerel.mobileplatform.R;
import com.rennerel.mobileplatform.controls.GiftControlView;
import com.rennerel.mobileplatform.controls.PlayerMenuView;

public final class GameArenaMenuFragmentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Typed as plain View, so any widget class placed under divider1 binds without a cast failure.
   * The same holds for divider2 and empty.
   */
  @NonNull
  public final View divider1;

  @NonNull
  public final View divider2;

  @NonNull
  public final View empty;

  @NonNull
  public final TextView gameServerTitle;

  @NonNull
  public final GiftControlView gfc;

  @NonNull
  public final AppCompatImageView iconRoomId;

  @NonNull
  public final ConstraintLayout infoBlock;

  @NonNull
  public final AppCompatImageView ivExpand;

  @NonNull
  public final ListView playerList;

  @NonNull
  public final LinearLayout playerListLl;

  @NonNull
  public final PlayerMenuView playerMenu;

  @NonNull
  public final TextView roomTitle;

  /**
   * A ConstraintLayout Group is itself a View in the hierarchy, so the child search returns it
   * like any widget. Its visibility setting applies to the views it references.
   */
  @NonNull
  public final Group secondRowGroup;

  @NonNull
  public final TextView tvRoomId;

  /**
   * Private, so instances come only from bind, after each of the fourteen lookups has returned
   * non-null.
   */
  private GameArenaMenuFragmentBinding(@NonNull FrameLayout rootView, @NonNull View divider1,
      @NonNull View divider2, @NonNull View empty, @NonNull TextView gameServerTitle,
      @NonNull GiftControlView gfc, @NonNull AppCompatImageView iconRoomId,
      @NonNull ConstraintLayout infoBlock, @NonNull AppCompatImageView ivExpand,
      @NonNull ListView playerList, @NonNull LinearLayout playerListLl,
      @NonNull PlayerMenuView playerMenu, @NonNull TextView roomTitle,
      @NonNull Group secondRowGroup, @NonNull TextView tvRoomId) {
    this.rootView = rootView;
    this.divider1 = divider1;
    this.divider2 = divider2;
    this.empty = empty;
    this.gameServerTitle = gameServerTitle;
    this.gfc = gfc;
    this.iconRoomId = iconRoomId;
    this.infoBlock = infoBlock;
    this.ivExpand = ivExpand;
    this.playerList = playerList;
    this.playerListLl = playerListLl;
    this.playerMenu = playerMenu;
    this.roomTitle = roomTitle;
    this.secondRowGroup = secondRowGroup;
    this.tvRoomId = tvRoomId;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GameArenaMenuFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GameArenaMenuFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so the optional parent only supplies layout parameters.
    // attachToParent true then calls addView and needs a non-null parent.
    View root = inflater.inflate(R.layout.game_arena_menu_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GameArenaMenuFragmentBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    missingId: {
      // Lookups run from divider1 down to tv_room_id. If both divider2 and room_title are missing,
      // the break happens while id holds R.id.divider2, and only that ID is reported.
      id = R.id.divider1;
      View divider1 = ViewBindings.findChildViewById(rootView, id);
      if (divider1 == null) {
        break missingId;
      }

      id = R.id.divider2;
      View divider2 = ViewBindings.findChildViewById(rootView, id);
      if (divider2 == null) {
        break missingId;
      }

      // R.id.empty is the app's own ID, not the platform android.R.id.empty. A layout using the
      // platform ID would not satisfy this lookup.
      id = R.id.empty;
      View empty = ViewBindings.findChildViewById(rootView, id);
      if (empty == null) {
        break missingId;
      }

      id = R.id.game_server_title;
      TextView gameServerTitle = ViewBindings.findChildViewById(rootView, id);
      if (gameServerTitle == null) {
        break missingId;
      }

      id = R.id.gfc;
      // Assigning the generic result to GiftControlView throws ClassCastException if the view
      // under gfc is another class. The same applies to each typed lookup below.
      GiftControlView gfc = ViewBindings.findChildViewById(rootView, id);
      if (gfc == null) {
        break missingId;
      }

      id = R.id.icon_room_id;
      AppCompatImageView iconRoomId = ViewBindings.findChildViewById(rootView, id);
      if (iconRoomId == null) {
        break missingId;
      }

      id = R.id.info_block;
      ConstraintLayout infoBlock = ViewBindings.findChildViewById(rootView, id);
      if (infoBlock == null) {
        break missingId;
      }

      id = R.id.iv_expand;
      AppCompatImageView ivExpand = ViewBindings.findChildViewById(rootView, id);
      if (ivExpand == null) {
        break missingId;
      }

      id = R.id.player_list;
      ListView playerList = ViewBindings.findChildViewById(rootView, id);
      if (playerList == null) {
        break missingId;
      }

      id = R.id.player_list_ll;
      LinearLayout playerListLl = ViewBindings.findChildViewById(rootView, id);
      if (playerListLl == null) {
        break missingId;
      }

      id = R.id.player_menu;
      PlayerMenuView playerMenu = ViewBindings.findChildViewById(rootView, id);
      if (playerMenu == null) {
        break missingId;
      }

      id = R.id.room_title;
      TextView roomTitle = ViewBindings.findChildViewById(rootView, id);
      if (roomTitle == null) {
        break missingId;
      }

      id = R.id.second_row_group;
      // The Group is looked up by its own ID like any child, so removing it from the layout makes
      // bind throw even if the views it groups are present.
      Group secondRowGroup = ViewBindings.findChildViewById(rootView, id);
      if (secondRowGroup == null) {
        break missingId;
      }

      id = R.id.tv_room_id;
      TextView tvRoomId = ViewBindings.findChildViewById(rootView, id);
      if (tvRoomId == null) {
        break missingId;
      }

      // The root cast happens only after every lookup succeeds. A non-FrameLayout root throws
      // ClassCastException, not the missing-view exception.
      return new GameArenaMenuFragmentBinding((FrameLayout) rootView, divider1, divider2, empty,
          gameServerTitle, gfc, iconRoomId, infoBlock, ivExpand, playerList, playerListLl,
          playerMenu, roomTitle, secondRowGroup, tvRoomId);
    }
    // getResourceName turns the held id into a name of the form package:id/tv_room_id. That name
    // is appended to the fixed message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
