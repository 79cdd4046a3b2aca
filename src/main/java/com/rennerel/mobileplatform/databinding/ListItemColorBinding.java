/*
 * Gathers the list_item_color row into one object holding the root and its color child. inflate
 * builds the row and passes its root to bind. Only one child is looked up, and a missing one
 * throws.
 */
package com.rennerel.mobileplatform.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rennerel.mobileplatform.R;

public final class ListItemColorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View color;

  @NonNull
  public final LinearLayout parent;

  private ListItemColorBinding(@NonNull LinearLayout rootView, @NonNull View color,
      @NonNull LinearLayout parent) {
    this.rootView = rootView;
    this.color = color;
    this.parent = parent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemColorBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching, so the root's layout_ attributes go unused.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemColorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so bind gets this row's root; attaching afterwards needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.list_item_color, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemColorBinding bind(@NonNull View rootView) {
    // With a single lookup there is no labelled block; a missing color view throws right away.
    int id = R.id.color;
    View color = ViewBindings.findChildViewById(rootView, id);
    if (color == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The root layout doubles as the "parent" view.
    LinearLayout parent = (LinearLayout) rootView;

    // The same root object fills both rootView and parent. findChildViewById searches only beneath
    // rootView, so the root itself is never looked up by id.
    return new ListItemColorBinding((LinearLayout) rootView, color, parent);
  }
}
