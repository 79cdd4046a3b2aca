/*
 * Inflates or wraps the room-list screen layout and resolves its required child views into typed
 * final fields, so callers reach them without repeated ID lookups. Both inflate overloads end in
 * bind, which searches for the expected IDs in a fixed order. It stops at the first child it
 * cannot find and throws with that view's resource name; only when every lookup succeeds does it
 * call the private constructor. The resulting object holds nothing but these view references, all
 * fixed at construction, and getRoot hands back the root that was bound.
 */
package com.rennerel.mobileplatform.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rennerel.mobileplatform.R;
import com.rennerel.mobileplatform.controls.ChargeControlGroupView;
import com.rennerel.mobileplatform.controls.ChatControlsGroupView;
import com.rennerel.mobileplatform.controls.ChatHornControlGroupView;
import com.rennerel.mobileplatform.controls.CustomerTabView;
import com.rennerel.mobileplatform.controls.PlayerMenuView;

/**
 * Holds view references only; instances come solely from bind, because the constructor is private.
 */
public final class ActivityRoomListBinding implements ViewBinding {
  /**
   * The view bind was called with, cast to FrameLayout; getRoot returns it.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Refers to the same object as rootView, because bind assigns it by casting the root rather than
   * by searching for a child ID.
   */
  @NonNull
  public final FrameLayout LinearLayout1;

  @NonNull
  public final TextView TextView02;

  @NonNull
  public final Button buttonCreateMult;

  @NonNull
  public final Button buttonTitlebarBack;

  @NonNull
  public final LinearLayout charge;

  @NonNull
  public final ChargeControlGroupView chargeControl;

  @NonNull
  public final ImageView chargeIcon;

  @NonNull
  public final TextView chargeTv;

  @NonNull
  public final ChatControlsGroupView chatControlsGroup;

  @NonNull
  public final ChatHornControlGroupView chatHornControlsGroup;

  @NonNull
  public final LinearLayout chatList;

  @NonNull
  public final TextView create;

  @NonNull
  public final EditText editRoomPassword;

  @NonNull
  public final TextView fit;

  @NonNull
  public final LinearLayout fitCover;

  @NonNull
  public final CustomerTabView gameListTab;

  @NonNull
  public final ListView hallChatList;

  @NonNull
  public final ListView hallPlayerList;

  @NonNull
  public final ListView listViewRoomList;

  @NonNull
  public final SwipeRefreshLayout mainSrl;

  @NonNull
  public final Button multBack;

  @NonNull
  public final LinearLayout multPanel;

  @NonNull
  public final TextView multTitle;

  @NonNull
  public final LinearLayout playerList;

  @NonNull
  public final PlayerMenuView playerMenu;

  @NonNull
  public final LinearLayout roomList;

  @NonNull
  public final Spinner spinnerRoomDifficult;

  @NonNull
  public final Spinner spinnerRoomVersion;

  @NonNull
  public final TextView textViewTitlebarText;

  @NonNull
  public final LinearLayout vip;

  @NonNull
  public final ImageView vipIcon;

  @NonNull
  public final TextView vipTv;

  /**
   * Receives only views bind has already checked for null, so every public field is non-null once
   * an instance exists. The argument order must match the call in bind: several parameters share a
   * type, so a swap would compile but mislabel views.
   */
  private ActivityRoomListBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout LinearLayout1, @NonNull TextView TextView02,
      @NonNull Button buttonCreateMult, @NonNull Button buttonTitlebarBack,
      @NonNull LinearLayout charge, @NonNull ChargeControlGroupView chargeControl,
      @NonNull ImageView chargeIcon, @NonNull TextView chargeTv,
      @NonNull ChatControlsGroupView chatControlsGroup,
      @NonNull ChatHornControlGroupView chatHornControlsGroup, @NonNull LinearLayout chatList,
      @NonNull TextView create, @NonNull EditText editRoomPassword, @NonNull TextView fit,
      @NonNull LinearLayout fitCover, @NonNull CustomerTabView gameListTab,
      @NonNull ListView hallChatList, @NonNull ListView hallPlayerList,
      @NonNull ListView listViewRoomList, @NonNull SwipeRefreshLayout mainSrl,
      @NonNull Button multBack, @NonNull LinearLayout multPanel, @NonNull TextView multTitle,
      @NonNull LinearLayout playerList, @NonNull PlayerMenuView playerMenu,
      @NonNull LinearLayout roomList, @NonNull Spinner spinnerRoomDifficult,
      @NonNull Spinner spinnerRoomVersion, @NonNull TextView textViewTitlebarText,
      @NonNull LinearLayout vip, @NonNull ImageView vipIcon, @NonNull TextView vipTv) {
    this.rootView = rootView;
    this.LinearLayout1 = LinearLayout1;
    this.TextView02 = TextView02;
    this.buttonCreateMult = buttonCreateMult;
    this.buttonTitlebarBack = buttonTitlebarBack;
    this.charge = charge;
    this.chargeControl = chargeControl;
    this.chargeIcon = chargeIcon;
    this.chargeTv = chargeTv;
    this.chatControlsGroup = chatControlsGroup;
    this.chatHornControlsGroup = chatHornControlsGroup;
    this.chatList = chatList;
    this.create = create;
    this.editRoomPassword = editRoomPassword;
    this.fit = fit;
    this.fitCover = fitCover;
    this.gameListTab = gameListTab;
    this.hallChatList = hallChatList;
    this.hallPlayerList = hallPlayerList;
    this.listViewRoomList = listViewRoomList;
    this.mainSrl = mainSrl;
    this.multBack = multBack;
    this.multPanel = multPanel;
    this.multTitle = multTitle;
    this.playerList = playerList;
    this.playerMenu = playerMenu;
    this.roomList = roomList;
    this.spinnerRoomDifficult = spinnerRoomDifficult;
    this.spinnerRoomVersion = spinnerRoomVersion;
    this.textViewTitlebarText = textViewTitlebarText;
    this.vip = vip;
    this.vipIcon = vipIcon;
    this.vipTv = vipTv;
  }

  /**
   * Returns the stored root without any lookup, so repeated calls give the same instance.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut with no parent: the root is inflated without layout parameters from a parent and is
   * left detached.
   */
  @NonNull
  public static ActivityRoomListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the layout and binds it in one step; passing true for attachToParent needs a non-null
   * parent, because addView is called on it directly.
   */
  @NonNull
  public static ActivityRoomListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false stops the inflater from attaching the root, while a given parent still
    // supplies the root's layout parameters; the root then reaches parent only through the
    // explicit addView below.
    View root = inflater.inflate(R.layout.activity_room_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Lookups run on the freshly inflated tree, so a layout missing any required ID fails here
    // rather than later, when a field is used.
    return bind(root);
  }

  /**
   * Binds an existing tree whose root is this layout's root; a root that is not a FrameLayout
   * fails with ClassCastException at the first cast, before any child is searched.
   */
  @NonNull
  public static ActivityRoomListBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block so its ID can be reported.
    int id;
    // Every missing-view check exits this labelled block; falling out of it reaches the error path
    // with id still holding the ID that failed.
    missingId: {
      // The root needs no lookup and is reused directly as LinearLayout1.
      FrameLayout LinearLayout1 = (FrameLayout) rootView;

      // id is assigned before each search, so if this lookup returns null the error path reports
      // exactly this ID.
      id = R.id.TextView02;
      // Returns null when no view with this ID exists under rootView. The result type is inferred
      // from the variable, so a view of another class under this ID fails with ClassCastException
      // instead of null.
      TextView TextView02 = ViewBindings.findChildViewById(rootView, id);
      if (TextView02 == null) {
        break missingId;
      }

      id = R.id.button_create_mult;
      Button buttonCreateMult = ViewBindings.findChildViewById(rootView, id);
      if (buttonCreateMult == null) {
        break missingId;
      }

      id = R.id.button_titlebar_back;
      Button buttonTitlebarBack = ViewBindings.findChildViewById(rootView, id);
      if (buttonTitlebarBack == null) {
        break missingId;
      }

      id = R.id.charge;
      LinearLayout charge = ViewBindings.findChildViewById(rootView, id);
      // Each check exits at the first absent view and later IDs are not searched: with both charge
      // and vip missing, only charge is named in the exception.
      if (charge == null) {
        break missingId;
      }

      id = R.id.charge_control;
      ChargeControlGroupView chargeControl = ViewBindings.findChildViewById(rootView, id);
      if (chargeControl == null) {
        break missingId;
      }

      id = R.id.charge_icon;
      ImageView chargeIcon = ViewBindings.findChildViewById(rootView, id);
      if (chargeIcon == null) {
        break missingId;
      }

      id = R.id.charge_tv;
      TextView chargeTv = ViewBindings.findChildViewById(rootView, id);
      if (chargeTv == null) {
        break missingId;
      }

      id = R.id.chat_controls_group;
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
      LinearLayout chatList = ViewBindings.findChildViewById(rootView, id);
      if (chatList == null) {
        break missingId;
      }

      id = R.id.create;
      TextView create = ViewBindings.findChildViewById(rootView, id);
      if (create == null) {
        break missingId;
      }

      id = R.id.edit_room_password;
      EditText editRoomPassword = ViewBindings.findChildViewById(rootView, id);
      if (editRoomPassword == null) {
        break missingId;
      }

      id = R.id.fit;
      TextView fit = ViewBindings.findChildViewById(rootView, id);
      if (fit == null) {
        break missingId;
      }

      id = R.id.fit_cover;
      LinearLayout fitCover = ViewBindings.findChildViewById(rootView, id);
      if (fitCover == null) {
        break missingId;
      }

      id = R.id.game_list_tab;
      CustomerTabView gameListTab = ViewBindings.findChildViewById(rootView, id);
      if (gameListTab == null) {
        break missingId;
      }

      id = R.id.hall_chat_list;
      ListView hallChatList = ViewBindings.findChildViewById(rootView, id);
      if (hallChatList == null) {
        break missingId;
      }

      id = R.id.hall_player_list;
      ListView hallPlayerList = ViewBindings.findChildViewById(rootView, id);
      if (hallPlayerList == null) {
        break missingId;
      }

      id = R.id.list_view_room_list;
      ListView listViewRoomList = ViewBindings.findChildViewById(rootView, id);
      if (listViewRoomList == null) {
        break missingId;
      }

      id = R.id.main_srl;
      SwipeRefreshLayout mainSrl = ViewBindings.findChildViewById(rootView, id);
      if (mainSrl == null) {
        break missingId;
      }

      id = R.id.mult_back;
      Button multBack = ViewBindings.findChildViewById(rootView, id);
      if (multBack == null) {
        break missingId;
      }

      id = R.id.mult_panel;
      LinearLayout multPanel = ViewBindings.findChildViewById(rootView, id);
      if (multPanel == null) {
        break missingId;
      }

      id = R.id.mult_title;
      TextView multTitle = ViewBindings.findChildViewById(rootView, id);
      if (multTitle == null) {
        break missingId;
      }

      id = R.id.player_list;
      LinearLayout playerList = ViewBindings.findChildViewById(rootView, id);
      if (playerList == null) {
        break missingId;
      }

      id = R.id.player_menu;
      PlayerMenuView playerMenu = ViewBindings.findChildViewById(rootView, id);
      if (playerMenu == null) {
        break missingId;
      }

      id = R.id.room_list;
      LinearLayout roomList = ViewBindings.findChildViewById(rootView, id);
      if (roomList == null) {
        break missingId;
      }

      id = R.id.spinner_room_difficult;
      Spinner spinnerRoomDifficult = ViewBindings.findChildViewById(rootView, id);
      if (spinnerRoomDifficult == null) {
        break missingId;
      }

      id = R.id.spinner_room_version;
      Spinner spinnerRoomVersion = ViewBindings.findChildViewById(rootView, id);
      if (spinnerRoomVersion == null) {
        break missingId;
      }

      id = R.id.text_view_titlebar_text;
      TextView textViewTitlebarText = ViewBindings.findChildViewById(rootView, id);
      if (textViewTitlebarText == null) {
        break missingId;
      }

      id = R.id.vip;
      LinearLayout vip = ViewBindings.findChildViewById(rootView, id);
      if (vip == null) {
        break missingId;
      }

      id = R.id.vip_icon;
      ImageView vipIcon = ViewBindings.findChildViewById(rootView, id);
      if (vipIcon == null) {
        break missingId;
      }

      id = R.id.vip_tv;
      TextView vipTv = ViewBindings.findChildViewById(rootView, id);
      if (vipTv == null) {
        break missingId;
      }

      // Reached only after all lookups found a view, so the constructor never receives null; the
      // root is cast again to match the constructor's FrameLayout parameter.
      return new ActivityRoomListBinding((FrameLayout) rootView, LinearLayout1, TextView02,
          buttonCreateMult, buttonTitlebarBack, charge, chargeControl, chargeIcon, chargeTv,
          chatControlsGroup, chatHornControlsGroup, chatList, create, editRoomPassword, fit,
          fitCover, gameListTab, hallChatList, hallPlayerList, listViewRoomList, mainSrl, multBack,
          multPanel, multTitle, playerList, playerMenu, roomList, spinnerRoomDifficult,
          spinnerRoomVersion, textViewTitlebarText, vip, vipIcon, vipTv);
    }
    // id still holds the ID whose lookup failed; getResourceName turns it into the full
    // package:type/entry name, so the message names the view rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing layout view surfaces as NullPointerException, the same exception type as a null
    // dereference.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
