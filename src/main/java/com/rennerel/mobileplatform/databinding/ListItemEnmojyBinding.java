/*
 * Binds the list_item_enmojy layout, whose LinearLayout root contains one ImageView with ID pic.
 * inflate creates the row from that layout and passes it to bind, which can also be called on a
 * row that already exists. The result keeps the root, the same root again under the name parent,
 * and the image.
 */
package com.rennerel.mobileplatform.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rennerel.mobileplatform.R;

public final class ListItemEnmojyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Refers to the same LinearLayout object as rootView, since bind fills it by casting the root
   * itself instead of looking up a child.
   */
  @NonNull
  public final LinearLayout parent;

  @NonNull
  public final ImageView pic;

  private ListItemEnmojyBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout parent,
      @NonNull ImageView pic) {
    this.rootView = rootView;
    this.parent = parent;
    this.pic = pic;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemEnmojyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemEnmojyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.list_item_enmojy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemEnmojyBinding bind(@NonNull View rootView) {
    // The cast runs before any lookup, so a root that is not a LinearLayout fails with
    // ClassCastException even when pic is present.
    LinearLayout parent = (LinearLayout) rootView;

    // Stops at the first missing child view and reports its ID.
    int id;
    missingId: {
      id = R.id.pic;
      ImageView pic = ViewBindings.findChildViewById(rootView, id);
      if (pic == null) {
        break missingId;
      }

      return new ListItemEnmojyBinding((LinearLayout) rootView, parent, pic);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
