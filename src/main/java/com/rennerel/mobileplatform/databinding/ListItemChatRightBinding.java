/*
 * Gathers the avatar and chat text of the list_item_chat_right row into one object. inflate builds
 * the row and hands its root to bind. bind finds both children or throws with the missing id's
 * name. The left-side binding uses identical ids, so which layout is inflated decides the side.
 */
package com.rennerel.mobileplatform.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rennerel.mobileplatform.R;

public final class ListItemChatRightBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imageViewUser;

  @NonNull
  public final TextView textViewChat;

  private ListItemChatRightBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imageViewUser, @NonNull TextView textViewChat) {
    this.rootView = rootView;
    this.imageViewUser = imageViewUser;
    this.textViewChat = textViewChat;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemChatRightBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemChatRightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the row root; attaching, when asked, happens
    // next and needs a non-null parent.
    View root = inflater.inflate(R.layout.list_item_chat_right, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemChatRightBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so that a missing view can be reported by name.
    int id;
    // Checks run in order: image_view_user first, then text_view_chat; the first null skips to the
    // throw.
    missingId: {
      id = R.id.image_view_user;
      ImageView imageViewUser = ViewBindings.findChildViewById(rootView, id);
      if (imageViewUser == null) {
        break missingId;
      }

      id = R.id.text_view_chat;
      TextView textViewChat = ViewBindings.findChildViewById(rootView, id);
      if (textViewChat == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed.
      return new ListItemChatRightBinding((LinearLayout) rootView, imageViewUser, textViewChat);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
