/*
 * Binds the activity_chat layout to typed fields for its message input and list. inflate builds
 * the tree, optionally adds it to a parent, and passes the root to bind. bind looks up both
 * children by id and fails as soon as either is absent. LinearLayout1 and getRoot refer to the
 * same root object.
 */
package com.rennerel.mobileplatform.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rennerel.mobileplatform.R;

public final class ActivityChatBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout LinearLayout1;

  @NonNull
  public final EditText editTextChatSend;

  @NonNull
  public final ListView listViewChat;

  private ActivityChatBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout LinearLayout1,
      @NonNull EditText editTextChatSend, @NonNull ListView listViewChat) {
    this.rootView = rootView;
    this.LinearLayout1 = LinearLayout1;
    this.editTextChatSend = editTextChatSend;
    this.listViewChat = listViewChat;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_chat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChatBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out of the block with its id for the error message.
    int id;
    missingId: {
      // The root itself fills LinearLayout1, so a root of another class throws ClassCastException
      // before any child lookup.
      LinearLayout LinearLayout1 = (LinearLayout) rootView;

      id = R.id.edit_text_chat_send;
      // The generic lookup is cast at this assignment, so a view with this id but a different
      // class throws ClassCastException rather than yielding null.
      EditText editTextChatSend = ViewBindings.findChildViewById(rootView, id);
      if (editTextChatSend == null) {
        break missingId;
      }

      id = R.id.list_view_chat;
      ListView listViewChat = ViewBindings.findChildViewById(rootView, id);
      if (listViewChat == null) {
        break missingId;
      }

      return new ActivityChatBinding((LinearLayout) rootView, LinearLayout1, editTextChatSend, listViewChat);
    }
    // Reached only after a break, with id still holding the lookup that failed; for example, with
    // the list absent it is R.id.list_view_chat. getResourceName turns that id into a readable
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
