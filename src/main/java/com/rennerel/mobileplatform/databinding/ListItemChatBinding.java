/*
 * Gathers one chat row's views into a single object. The row holds both a left and a right group,
 * each with an avatar image, a nick text and a chat text, plus the RelativeLayout wrapping each
 * side. inflate creates the tree, then bind checks eight children in order. bind throws on the
 * first one absent.
 */
package com.rennerel.mobileplatform.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rennerel.mobileplatform.R;

public final class ListItemChatBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imageViewUserLeft;

  @NonNull
  public final ImageView imageViewUserRight;

  /**
   * Container for the left-side views; the row keeps both sides, and nothing in this class chooses
   * which side is visible.
   */
  @NonNull
  public final RelativeLayout left;

  @NonNull
  public final RelativeLayout right;

  @NonNull
  public final TextView textViewChatLeft;

  @NonNull
  public final TextView textViewChatRight;

  @NonNull
  public final TextView textViewNickLeft;

  @NonNull
  public final TextView textViewNickRight;

  private ListItemChatBinding(@NonNull LinearLayout rootView, @NonNull ImageView imageViewUserLeft,
      @NonNull ImageView imageViewUserRight, @NonNull RelativeLayout left,
      @NonNull RelativeLayout right, @NonNull TextView textViewChatLeft,
      @NonNull TextView textViewChatRight, @NonNull TextView textViewNickLeft,
      @NonNull TextView textViewNickRight) {
    this.rootView = rootView;
    this.imageViewUserLeft = imageViewUserLeft;
    this.imageViewUserRight = imageViewUserRight;
    this.left = left;
    this.right = right;
    this.textViewChatLeft = textViewChatLeft;
    this.textViewChatRight = textViewChatRight;
    this.textViewNickLeft = textViewNickLeft;
    this.textViewNickRight = textViewNickRight;
  }

  /**
   * Gives back the row's LinearLayout root, the same object passed to bind.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * No parent is given, so the row is neither attached nor given layout params from a list
   * container.
   */
  @NonNull
  public static ListItemChatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the row root that bind expects; when attaching
    // is requested, it is done afterwards.
    View root = inflater.inflate(R.layout.list_item_chat, parent, false);
    // parent must be non-null here, because addView is called on it without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemChatBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so that a missing view can be reported by name.
    int id;
    // A null from any lookup breaks straight to the throw after this block; only a complete set of
    // eight views reaches the constructor.
    missingId: {
      id = R.id.image_view_user_left;
      ImageView imageViewUserLeft = ViewBindings.findChildViewById(rootView, id);
      if (imageViewUserLeft == null) {
        break missingId;
      }

      id = R.id.image_view_user_right;
      ImageView imageViewUserRight = ViewBindings.findChildViewById(rootView, id);
      if (imageViewUserRight == null) {
        break missingId;
      }

      id = R.id.left;
      RelativeLayout left = ViewBindings.findChildViewById(rootView, id);
      if (left == null) {
        break missingId;
      }

      id = R.id.right;
      RelativeLayout right = ViewBindings.findChildViewById(rootView, id);
      if (right == null) {
        break missingId;
      }

      id = R.id.text_view_chat_left;
      TextView textViewChatLeft = ViewBindings.findChildViewById(rootView, id);
      if (textViewChatLeft == null) {
        break missingId;
      }

      id = R.id.text_view_chat_right;
      TextView textViewChatRight = ViewBindings.findChildViewById(rootView, id);
      if (textViewChatRight == null) {
        break missingId;
      }

      id = R.id.text_view_nick_left;
      TextView textViewNickLeft = ViewBindings.findChildViewById(rootView, id);
      if (textViewNickLeft == null) {
        break missingId;
      }

      id = R.id.text_view_nick_right;
      TextView textViewNickRight = ViewBindings.findChildViewById(rootView, id);
      if (textViewNickRight == null) {
        break missingId;
      }

      // The cast requires the row's root to be a LinearLayout, otherwise ClassCastException.
      return new ListItemChatBinding((LinearLayout) rootView, imageViewUserLeft, imageViewUserRight,
          left, right, textViewChatLeft, textViewChatRight, textViewNickLeft, textViewNickRight);
    }
    // Builds the message from the id's resource name, so a missing right avatar reports a name
    // ending in id/image_view_user_right.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
