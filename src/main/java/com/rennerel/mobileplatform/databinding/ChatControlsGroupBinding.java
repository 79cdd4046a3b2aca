/*
 * Binds the chat_controls_group layout, a LinearLayout root, to ten typed children: five Buttons,
 * an EditText, two CustomeGridViews, a nested LinearLayout and a ListView. inflate builds the tree
 * and passes its root to bind. bind resolves each child by id in a fixed order and calls the
 * private constructor only when all ten are found. Otherwise it throws a NullPointerException
 * naming the first id it could not find.
 */
package com.rennerel.mobileplatform.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rennerel.mobileplatform.R;
import com.rennerel.mobileplatform.controls.CustomeGridView;

public final class ChatControlsGroupBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button buttonEnmojy;

  @NonNull
  public final Button buttonQuickChat;

  @NonNull
  public final Button buttonTextChatSend;

  @NonNull
  public final Button buttonTextColor;

  @NonNull
  public final Button buttonTextHorn;

  /**
   * colorGrid and enmojyGrid share a type, so only their argument positions in the constructor
   * keep them apart.
   */
  @NonNull
  public final CustomeGridView colorGrid;

  @NonNull
  public final EditText editTextChat;

  @NonNull
  public final CustomeGridView enmojyGrid;

  @NonNull
  public final LinearLayout listGroup;

  @NonNull
  public final ListView quickChatList;

  /**
   * Private and reached only from bind. The five Button arguments and the two grid arguments each
   * share a type, so a reordering here or in the call below would compile and silently swap views.
   */
  private ChatControlsGroupBinding(@NonNull LinearLayout rootView, @NonNull Button buttonEnmojy,
      @NonNull Button buttonQuickChat, @NonNull Button buttonTextChatSend,
      @NonNull Button buttonTextColor, @NonNull Button buttonTextHorn,
      @NonNull CustomeGridView colorGrid, @NonNull EditText editTextChat,
      @NonNull CustomeGridView enmojyGrid, @NonNull LinearLayout listGroup,
      @NonNull ListView quickChatList) {
    this.rootView = rootView;
    this.buttonEnmojy = buttonEnmojy;
    this.buttonQuickChat = buttonQuickChat;
    this.buttonTextChatSend = buttonTextChatSend;
    this.buttonTextColor = buttonTextColor;
    this.buttonTextHorn = buttonTextHorn;
    this.colorGrid = colorGrid;
    this.editTextChat = editTextChat;
    this.enmojyGrid = enmojyGrid;
    this.listGroup = listGroup;
    this.quickChatList = quickChatList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatControlsGroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatControlsGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated against parent so the root gets that parent's layout params, then attached by hand
    // only when attachToParent is set.
    View root = inflater.inflate(R.layout.chat_controls_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatControlsGroupBinding bind(@NonNull View rootView) {
    // Set just before each lookup, so when the block is left early it identifies the child that
    // was missing.
    int id;
    // Each null result breaks out of this block and skips the return. For example, if
    // edit_text_chat were absent, the five buttons and color_grid would resolve first, then the
    // break would leave id at R.id.edit_text_chat.
    missingId: {
      id = R.id.button_enmojy;
      // findChildViewById searches only the views under rootView. Its result is cast to Button at
      // this assignment, so a view of another class under button_enmojy throws ClassCastException
      // rather than returning null.
      Button buttonEnmojy = ViewBindings.findChildViewById(rootView, id);
      if (buttonEnmojy == null) {
        break missingId;
      }

      id = R.id.button_quick_chat;
      Button buttonQuickChat = ViewBindings.findChildViewById(rootView, id);
      if (buttonQuickChat == null) {
        break missingId;
      }

      id = R.id.button_text_chat_send;
      Button buttonTextChatSend = ViewBindings.findChildViewById(rootView, id);
      if (buttonTextChatSend == null) {
        break missingId;
      }

      id = R.id.button_text_color;
      Button buttonTextColor = ViewBindings.findChildViewById(rootView, id);
      if (buttonTextColor == null) {
        break missingId;
      }

      id = R.id.button_text_horn;
      Button buttonTextHorn = ViewBindings.findChildViewById(rootView, id);
      if (buttonTextHorn == null) {
        break missingId;
      }

      id = R.id.color_grid;
      CustomeGridView colorGrid = ViewBindings.findChildViewById(rootView, id);
      if (colorGrid == null) {
        break missingId;
      }

      id = R.id.edit_text_chat;
      EditText editTextChat = ViewBindings.findChildViewById(rootView, id);
      if (editTextChat == null) {
        break missingId;
      }

      id = R.id.enmojy_grid;
      CustomeGridView enmojyGrid = ViewBindings.findChildViewById(rootView, id);
      if (enmojyGrid == null) {
        break missingId;
      }

      id = R.id.list_group;
      LinearLayout listGroup = ViewBindings.findChildViewById(rootView, id);
      if (listGroup == null) {
        break missingId;
      }

      id = R.id.quick_chat_list;
      ListView quickChatList = ViewBindings.findChildViewById(rootView, id);
      if (quickChatList == null) {
        break missingId;
      }

      // Reached only after all ten lookups succeeded. The cast requires the layout's top element
      // to be a LinearLayout, or the call fails here with a ClassCastException.
      return new ChatControlsGroupBinding((LinearLayout) rootView, buttonEnmojy, buttonQuickChat,
          buttonTextChatSend, buttonTextColor, buttonTextHorn, colorGrid, editTextChat, enmojyGrid,
          listGroup, quickChatList);
    }
    // Only reached by a break; the resource name spells out the failed id, such as one ending in
    // id/edit_text_chat, in place of its int value.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
