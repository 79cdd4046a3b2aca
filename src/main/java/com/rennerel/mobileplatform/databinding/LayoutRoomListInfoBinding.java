/*
 * Binds a LinearLayout layout holding six required TextViews and exposes each one as a public
 * final field. The inflate overloads inflate the layout and hand its root to bind. bind resolves
 * the six views by id in a fixed order and passes them all to the private constructor, which only
 * stores them. A binding therefore always refers to the views found when it was created.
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

public final class LayoutRoomListInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView textViewObserverCount;

  @NonNull
  public final TextView textViewRoomId;

  @NonNull
  public final TextView textViewRoomMsg;

  @NonNull
  public final TextView textViewRoomMsg2;

  @NonNull
  public final TextView textViewRoomName;

  @NonNull
  public final TextView textViewStatus;

  private LayoutRoomListInfoBinding(@NonNull LinearLayout rootView,
      @NonNull TextView textViewObserverCount, @NonNull TextView textViewRoomId,
      @NonNull TextView textViewRoomMsg, @NonNull TextView textViewRoomMsg2,
      @NonNull TextView textViewRoomName, @NonNull TextView textViewStatus) {
    this.rootView = rootView;
    this.textViewObserverCount = textViewObserverCount;
    this.textViewRoomId = textViewRoomId;
    this.textViewRoomMsg = textViewRoomMsg;
    this.textViewRoomMsg2 = textViewRoomMsg2;
    this.textViewRoomName = textViewRoomName;
    this.textViewStatus = textViewStatus;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutRoomListInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutRoomListInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated against parent so the root gets that parent's layout params, but it
    // is not attached by the inflater, so the root, not parent, is returned. If attachToParent is
    // true, parent must be non-null for the addView below.
    View root = inflater.inflate(R.layout.layout_room_list_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutRoomListInfoBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block with its id, which is reported below.
    int id;
    // Each lookup overwrites id before it searches, so an early exit leaves id naming the first
    // missing view. For example, if text_view_room_msg is absent, the message names it even when
    // text_view_status is also absent, because the search stops at the first gap.
    missingId: {
      id = R.id.text_view_observer_count;
      TextView textViewObserverCount = ViewBindings.findChildViewById(rootView, id);
      if (textViewObserverCount == null) {
        break missingId;
      }

      id = R.id.text_view_room_id;
      TextView textViewRoomId = ViewBindings.findChildViewById(rootView, id);
      if (textViewRoomId == null) {
        break missingId;
      }

      id = R.id.text_view_room_msg;
      TextView textViewRoomMsg = ViewBindings.findChildViewById(rootView, id);
      if (textViewRoomMsg == null) {
        break missingId;
      }

      id = R.id.text_view_room_msg2;
      TextView textViewRoomMsg2 = ViewBindings.findChildViewById(rootView, id);
      if (textViewRoomMsg2 == null) {
        break missingId;
      }

      id = R.id.text_view_room_name;
      TextView textViewRoomName = ViewBindings.findChildViewById(rootView, id);
      if (textViewRoomName == null) {
        break missingId;
      }

      id = R.id.text_view_status;
      TextView textViewStatus = ViewBindings.findChildViewById(rootView, id);
      if (textViewStatus == null) {
        break missingId;
      }

      // This is reached only when all six lookups succeed. The cast assumes the layout's root is a
      // LinearLayout and throws ClassCastException otherwise.
      return new LayoutRoomListInfoBinding((LinearLayout) rootView, textViewObserverCount,
          textViewRoomId, textViewRoomMsg, textViewRoomMsg2, textViewRoomName, textViewStatus);
    }
    // getResourceName turns the int id into its package:id/entry name so the exception text shows
    // which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
