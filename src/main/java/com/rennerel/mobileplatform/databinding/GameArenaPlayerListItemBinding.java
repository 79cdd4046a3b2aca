/*
 * Binds the game_arena_player_list_item layout: a LinearLayout root with player and observer title
 * rows, count text views, a room status label and an ArenaPlayerView. inflate builds the tree and
 * passes it to bind. bind resolves seven child IDs in a fixed order. The first missing one aborts
 * with an exception naming it. Otherwise the root and all seven views are stored in final non-null
 * fields.
 */
package com.rennerel.mobileplatform.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rennerel.mobileplatform.R;
import com.rennerel.mobileplatform.ui.gameplay.view.ArenaPlayerView;

public final class GameArenaPlayerListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView joinedNum;

  @NonNull
  public final LinearLayout llObserverTitle;

  @NonNull
  public final LinearLayout llPlayerTitle;

  @NonNull
  public final TextView observeNum;

  @NonNull
  public final ArenaPlayerView playerView;

  @NonNull
  public final TextView totalNum;

  @NonNull
  public final TextView tvRoomStatus;

  /**
   * Private, so instances come only from bind, which calls it once every lookup has returned a
   * view.
   */
  private GameArenaPlayerListItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView joinedNum, @NonNull LinearLayout llObserverTitle,
      @NonNull LinearLayout llPlayerTitle, @NonNull TextView observeNum,
      @NonNull ArenaPlayerView playerView, @NonNull TextView totalNum,
      @NonNull TextView tvRoomStatus) {
    this.rootView = rootView;
    this.joinedNum = joinedNum;
    this.llObserverTitle = llObserverTitle;
    this.llPlayerTitle = llPlayerTitle;
    this.observeNum = observeNum;
    this.playerView = playerView;
    this.totalNum = totalNum;
    this.tvRoomStatus = tvRoomStatus;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GameArenaPlayerListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GameArenaPlayerListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always called with false, so a given parent only shapes the layout
    // parameters. attachToParent true adds the view through addView and needs a non-null parent.
    View root = inflater.inflate(R.layout.game_arena_player_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GameArenaPlayerListItemBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    missingId: {
      // Check order decides the report. With observe_num and total_num both absent, id still holds
      // R.id.observe_num at the break.
      id = R.id.joined_num;
      TextView joinedNum = ViewBindings.findChildViewById(rootView, id);
      if (joinedNum == null) {
        break missingId;
      }

      id = R.id.ll_observer_title;
      LinearLayout llObserverTitle = ViewBindings.findChildViewById(rootView, id);
      if (llObserverTitle == null) {
        break missingId;
      }

      id = R.id.ll_player_title;
      LinearLayout llPlayerTitle = ViewBindings.findChildViewById(rootView, id);
      if (llPlayerTitle == null) {
        break missingId;
      }

      id = R.id.observe_num;
      TextView observeNum = ViewBindings.findChildViewById(rootView, id);
      if (observeNum == null) {
        break missingId;
      }

      id = R.id.player_view;
      // The lookup result is assigned as an ArenaPlayerView, so a view of another class under
      // player_view throws ClassCastException here rather than taking the missing-view path.
      ArenaPlayerView playerView = ViewBindings.findChildViewById(rootView, id);
      if (playerView == null) {
        break missingId;
      }

      id = R.id.total_num;
      TextView totalNum = ViewBindings.findChildViewById(rootView, id);
      if (totalNum == null) {
        break missingId;
      }

      id = R.id.tv_room_status;
      TextView tvRoomStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvRoomStatus == null) {
        break missingId;
      }

      // The root must be a LinearLayout. Because this cast runs only after all seven lookups, a
      // wrong root type surfaces as ClassCastException.
      return new GameArenaPlayerListItemBinding((LinearLayout) rootView, joinedNum,
          llObserverTitle, llPlayerTitle, observeNum, playerView, totalNum, tvRoomStatus);
    }
    // id holds the ID whose lookup broke out, for example R.id.tv_room_status. The message ends
    // with its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
