/*
 * Maps the game_room_player_list_item layout, a LinearLayout root, onto twenty-two typed child
 * fields for one row of a player list. These include avatar images, name and level text, host,
 * gift and VIP icons, and the closed, waiting and empty slot panels. Rows are built either by
 * inflating the layout through one of the inflate methods or by calling bind on a view that was
 * already inflated. Both paths share the same id checks, in the same order. bind either returns a
 * binding with every field set or throws on the first absent id. It never hands out a partly
 * filled binding.
 */
package com.rennerel.mobileplatform.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rennerel.mobileplatform.R;

public final class GameRoomPlayerListItemBinding implements ViewBinding {
  /**
   * The row's root view exactly as passed to bind; getRoot exposes it unchanged.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Field names follow the layout ids as they stand, including the capitalised LinearLayout0,
   * LinearLayout1 and LinearLayoutTitle, which is bound from the id LinearLayout_title.
   */
  @NonNull
  public final LinearLayout LinearLayout0;

  @NonNull
  public final LinearLayout LinearLayout1;

  @NonNull
  public final LinearLayout LinearLayoutTitle;

  @NonNull
  public final FrameLayout close;

  @NonNull
  public final View divider;

  @NonNull
  public final ImageView downBtn;

  @NonNull
  public final FrameLayout empty;

  @NonNull
  public final ImageView emptyAvatar;

  @NonNull
  public final ImageView gift;

  @NonNull
  public final ImageView host;

  @NonNull
  public final FrameLayout player;

  @NonNull
  public final ImageView playerAvatar;

  @NonNull
  public final FrameLayout playerAvatarWrap;

  @NonNull
  public final LinearLayout playerContent;

  @NonNull
  public final TextView playerLevel;

  @NonNull
  public final TextView playerLvLabel;

  @NonNull
  public final TextView playerName;

  @NonNull
  public final TextView posCloseInfo;

  @NonNull
  public final LinearLayout posWaiting;

  @NonNull
  public final TextView posWaitingInfo;

  @NonNull
  public final TextView position;

  @NonNull
  public final ImageView vipIcon;

  private GameRoomPlayerListItemBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout LinearLayout0, @NonNull LinearLayout LinearLayout1,
      @NonNull LinearLayout LinearLayoutTitle, @NonNull FrameLayout close, @NonNull View divider,
      @NonNull ImageView downBtn, @NonNull FrameLayout empty, @NonNull ImageView emptyAvatar,
      @NonNull ImageView gift, @NonNull ImageView host, @NonNull FrameLayout player,
      @NonNull ImageView playerAvatar, @NonNull FrameLayout playerAvatarWrap,
      @NonNull LinearLayout playerContent, @NonNull TextView playerLevel,
      @NonNull TextView playerLvLabel, @NonNull TextView playerName,
      @NonNull TextView posCloseInfo, @NonNull LinearLayout posWaiting,
      @NonNull TextView posWaitingInfo, @NonNull TextView position, @NonNull ImageView vipIcon) {
    this.rootView = rootView;
    this.LinearLayout0 = LinearLayout0;
    this.LinearLayout1 = LinearLayout1;
    this.LinearLayoutTitle = LinearLayoutTitle;
    this.close = close;
    this.divider = divider;
    this.downBtn = downBtn;
    this.empty = empty;
    this.emptyAvatar = emptyAvatar;
    this.gift = gift;
    this.host = host;
    this.player = player;
    this.playerAvatar = playerAvatar;
    this.playerAvatarWrap = playerAvatarWrap;
    this.playerContent = playerContent;
    this.playerLevel = playerLevel;
    this.playerLvLabel = playerLvLabel;
    this.playerName = playerName;
    this.posCloseInfo = posCloseInfo;
    this.posWaiting = posWaiting;
    this.posWaitingInfo = posWaitingInfo;
    this.position = position;
    this.vipIcon = vipIcon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GameRoomPlayerListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GameRoomPlayerListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches on its own, because attachToParent is always false at this call.
    // Attaching happens on the next lines only when asked for. This keeps the row's root, not the
    // parent, as the view handed to bind. Passing true with a null parent makes addView fail.
    View root = inflater.inflate(R.layout.game_room_player_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GameRoomPlayerListItemBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be named in the exception.
    int id;
    // The labelled block gives every failed lookup one shared exit past the constructor. Because
    // id is assigned before each lookup, the exit path knows which id was missing.
    missingId: {
      id = R.id.LinearLayout0;
      // The assignment to a typed local casts the generic result. A view with this id but of a
      // different class throws ClassCastException instead of reaching the null check.
      LinearLayout LinearLayout0 = ViewBindings.findChildViewById(rootView, id);
      if (LinearLayout0 == null) {
        break missingId;
      }

      id = R.id.LinearLayout1;
      LinearLayout LinearLayout1 = ViewBindings.findChildViewById(rootView, id);
      if (LinearLayout1 == null) {
        break missingId;
      }

      id = R.id.LinearLayout_title;
      LinearLayout LinearLayoutTitle = ViewBindings.findChildViewById(rootView, id);
      if (LinearLayoutTitle == null) {
        break missingId;
      }

      id = R.id.close;
      FrameLayout close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.down_btn;
      ImageView downBtn = ViewBindings.findChildViewById(rootView, id);
      if (downBtn == null) {
        break missingId;
      }

      // The id empty is bound as a FrameLayout in this layout. The lookup succeeds only if that
      // view really is a FrameLayout.
      id = R.id.empty;
      FrameLayout empty = ViewBindings.findChildViewById(rootView, id);
      if (empty == null) {
        break missingId;
      }

      id = R.id.empty_avatar;
      ImageView emptyAvatar = ViewBindings.findChildViewById(rootView, id);
      if (emptyAvatar == null) {
        break missingId;
      }

      id = R.id.gift;
      ImageView gift = ViewBindings.findChildViewById(rootView, id);
      if (gift == null) {
        break missingId;
      }

      id = R.id.host;
      ImageView host = ViewBindings.findChildViewById(rootView, id);
      if (host == null) {
        break missingId;
      }

      // Lookups run in this fixed order. If both player and vip_icon were absent, only player
      // would be reported, because the block exits at the first null.
      id = R.id.player;
      FrameLayout player = ViewBindings.findChildViewById(rootView, id);
      if (player == null) {
        break missingId;
      }

      id = R.id.player_avatar;
      ImageView playerAvatar = ViewBindings.findChildViewById(rootView, id);
      if (playerAvatar == null) {
        break missingId;
      }

      id = R.id.player_avatar_wrap;
      FrameLayout playerAvatarWrap = ViewBindings.findChildViewById(rootView, id);
      if (playerAvatarWrap == null) {
        break missingId;
      }

      id = R.id.player_content;
      LinearLayout playerContent = ViewBindings.findChildViewById(rootView, id);
      if (playerContent == null) {
        break missingId;
      }

      id = R.id.player_level;
      TextView playerLevel = ViewBindings.findChildViewById(rootView, id);
      if (playerLevel == null) {
        break missingId;
      }

      id = R.id.player_lv_label;
      TextView playerLvLabel = ViewBindings.findChildViewById(rootView, id);
      if (playerLvLabel == null) {
        break missingId;
      }

      id = R.id.player_name;
      TextView playerName = ViewBindings.findChildViewById(rootView, id);
      if (playerName == null) {
        break missingId;
      }

      id = R.id.pos_close_info;
      TextView posCloseInfo = ViewBindings.findChildViewById(rootView, id);
      if (posCloseInfo == null) {
        break missingId;
      }

      id = R.id.pos_waiting;
      LinearLayout posWaiting = ViewBindings.findChildViewById(rootView, id);
      if (posWaiting == null) {
        break missingId;
      }

      id = R.id.pos_waiting_info;
      TextView posWaitingInfo = ViewBindings.findChildViewById(rootView, id);
      if (posWaitingInfo == null) {
        break missingId;
      }

      id = R.id.position;
      TextView position = ViewBindings.findChildViewById(rootView, id);
      if (position == null) {
        break missingId;
      }

      id = R.id.vip_icon;
      ImageView vipIcon = ViewBindings.findChildViewById(rootView, id);
      if (vipIcon == null) {
        break missingId;
      }

      // Only reachable after all twenty-two checks pass. The cast requires the root to be a
      // LinearLayout. Arguments are positional, and many share a type, such as ImageView, TextView
      // and FrameLayout. Keeping them in constructor order is what places each view in its
      // matching field.
      return new GameRoomPlayerListItemBinding((LinearLayout) rootView, LinearLayout0, LinearLayout1,
          LinearLayoutTitle, close, divider, downBtn, empty, emptyAvatar, gift, host, player,
          playerAvatar, playerAvatarWrap, playerContent, playerLevel, playerLvLabel, playerName,
          posCloseInfo, posWaiting, posWaitingInfo, position, vipIcon);
    }
    // Turns the failing id back into its resource name for the message. For example, a row without
    // pos_waiting_info produces "Missing required view with ID: " followed by a name of the form
    // package:id/pos_waiting_info.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
