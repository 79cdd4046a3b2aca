/*
 * Binds the game_room_menu_fragment layout, a FrameLayout root, to typed fields for its chat area,
 * player list, tabs, titles and the custom chat, horn, gift and player menu controls. The inflate
 * overloads create the view tree and pass its root to bind. bind resolves the nineteen child ids
 * one after another and stops at the first one it cannot find. A binding object therefore exists
 * only when every field has been filled. getRoot returns the same FrameLayout that bind was given,
 * so callers such as a fragment can return it as their content view.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rennerel.mobileplatform.R;
import com.rennerel.mobileplatform.controls.ChatControlsGroupView;
import com.rennerel.mobileplatform.controls.ChatHornControlGroupView;
import com.rennerel.mobileplatform.controls.GiftControlView;
import com.rennerel.mobileplatform.controls.PlayerMenuView;

public final class GameRoomMenuFragmentBinding implements ViewBinding {
  /**
   * The view given to bind, cast to FrameLayout; it is never replaced after construction.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ChatControlsGroupView chatControlsGroup;

  @NonNull
  public final ChatHornControlGroupView chatHornControlsGroup;

  @NonNull
  public final ListView chatList;

  @NonNull
  public final LinearLayout chatListLl;

  /**
   * dot and empty are typed as plain View, so bind accepts any view class for these two ids.
   */
  @NonNull
  public final View dot;

  @NonNull
  public final View empty;

  @NonNull
  public final TextView gameServerTitle;

  @NonNull
  public final TextView gameWatcher;

  @NonNull
  public final GiftControlView gfc;

  @NonNull
  public final LinearLayout infoBlock;

  @NonNull
  public final ListView playerList;

  @NonNull
  public final LinearLayout playerListLl;

  @NonNull
  public final PlayerMenuView playerMenu;

  @NonNull
  public final TextView roomTitle;

  @NonNull
  public final LinearLayout tabChat;

  @NonNull
  public final TextView tabTvMsg;

  @NonNull
  public final TextView tabTvUser;

  @NonNull
  public final LinearLayout tabUser;

  @NonNull
  public final LinearLayout tabs;

  private GameRoomMenuFragmentBinding(@NonNull FrameLayout rootView,
      @NonNull ChatControlsGroupView chatControlsGroup,
      @NonNull ChatHornControlGroupView chatHornControlsGroup, @NonNull ListView chatList,
      @NonNull LinearLayout chatListLl, @NonNull View dot, @NonNull View empty,
      @NonNull TextView gameServerTitle, @NonNull TextView gameWatcher, @NonNull GiftControlView gfc,
      @NonNull LinearLayout infoBlock, @NonNull ListView playerList,
      @NonNull LinearLayout playerListLl, @NonNull PlayerMenuView playerMenu,
      @NonNull TextView roomTitle, @NonNull LinearLayout tabChat, @NonNull TextView tabTvMsg,
      @NonNull TextView tabTvUser, @NonNull LinearLayout tabUser, @NonNull LinearLayout tabs) {
    this.rootView = rootView;
    this.chatControlsGroup = chatControlsGroup;
    this.chatHornControlsGroup = chatHornControlsGroup;
    this.chatList = chatList;
    this.chatListLl = chatListLl;
    this.dot = dot;
    this.empty = empty;
    this.gameServerTitle = gameServerTitle;
    this.gameWatcher = gameWatcher;
    this.gfc = gfc;
    this.infoBlock = infoBlock;
    this.playerList = playerList;
    this.playerListLl = playerListLl;
    this.playerMenu = playerMenu;
    this.roomTitle = roomTitle;
    this.tabChat = tabChat;
    this.tabTvMsg = tabTvMsg;
    this.tabTvUser = tabTvUser;
    this.tabUser = tabUser;
    this.tabs = tabs;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GameRoomMenuFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload with no parent and no attachment. The caller is responsible for placing
    // getRoot() in a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GameRoomMenuFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so the returned view is the layout's own root.
    // When attachToParent is true, the root is added to parent explicitly. That path requires
    // parent to be non-null.
    View root = inflater.inflate(R.layout.game_room_menu_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView, so the root is already in the parent when the child lookups
    // happen.
    return bind(root);
  }

  @NonNull
  public static GameRoomMenuFragmentBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be named in the exception.
    int id;
    // A labelled block acts as a single exit. Any break jumps past the constructor call to the
    // error path, and id still holds the id that failed.
    missingId: {
      id = R.id.chat_controls_group;
      // findChildViewById is generic in its return type. A view with this id but of another class
      // causes a ClassCastException on this assignment rather than a null.
      ChatControlsGroupView chatControlsGroup = ViewBindings.findChildViewById(rootView, id);
      if (chatControlsGroup == null) {
        break missingId;
      }

      id = R.id.chat_horn_controls_group;
      ChatHornControlGroupView chatHornControlsGroup = ViewBindings.findChildViewById(rootView, id);
      if (chatHornControlsGroup == null) {
        break missingId;
      }

      id = R.id.chat_list;
      ListView chatList = ViewBindings.findChildViewById(rootView, id);
      if (chatList == null) {
        break missingId;
      }

      id = R.id.chat_list_ll;
      LinearLayout chatListLl = ViewBindings.findChildViewById(rootView, id);
      if (chatListLl == null) {
        break missingId;
      }

      id = R.id.dot;
      // Because the local is a plain View, a view of any class with the dot id passes this check.
      View dot = ViewBindings.findChildViewById(rootView, id);
      if (dot == null) {
        break missingId;
      }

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

      id = R.id.gameWatcher;
      TextView gameWatcher = ViewBindings.findChildViewById(rootView, id);
      if (gameWatcher == null) {
        break missingId;
      }

      id = R.id.gfc;
      // The custom controls go through the same lookup as the stock widgets. Their own classes add
      // nothing to the check beyond the type on assignment.
      GiftControlView gfc = ViewBindings.findChildViewById(rootView, id);
      if (gfc == null) {
        break missingId;
      }

      id = R.id.info_block;
      LinearLayout infoBlock = ViewBindings.findChildViewById(rootView, id);
      if (infoBlock == null) {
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

      id = R.id.tab_chat;
      LinearLayout tabChat = ViewBindings.findChildViewById(rootView, id);
      if (tabChat == null) {
        break missingId;
      }

      id = R.id.tab_tv_msg;
      TextView tabTvMsg = ViewBindings.findChildViewById(rootView, id);
      if (tabTvMsg == null) {
        break missingId;
      }

      id = R.id.tab_tv_user;
      TextView tabTvUser = ViewBindings.findChildViewById(rootView, id);
      if (tabTvUser == null) {
        break missingId;
      }

      id = R.id.tab_user;
      LinearLayout tabUser = ViewBindings.findChildViewById(rootView, id);
      if (tabUser == null) {
        break missingId;
      }

      id = R.id.tabs;
      LinearLayout tabs = ViewBindings.findChildViewById(rootView, id);
      if (tabs == null) {
        break missingId;
      }

      // All nineteen lookups have returned non-null by this point. The argument order must match
      // the constructor's parameter order exactly, since several parameters share a type, such as
      // the LinearLayouts and TextViews. A swap would compile but bind the wrong views.
      return new GameRoomMenuFragmentBinding((FrameLayout) rootView, chatControlsGroup,
          chatHornControlsGroup, chatList, chatListLl, dot, empty, gameServerTitle, gameWatcher,
          gfc, infoBlock, playerList, playerListLl, playerMenu, roomTitle, tabChat, tabTvMsg,
          tabTvUser, tabUser, tabs);
    }
    // For example, if the first twelve ids resolve and player_menu does not, id equals
    // R.id.player_menu here. The message then names it as package:id/player_menu. Views after it
    // are never looked up, so only the first missing id is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
