/*
 * Gathers the three children of the list_item_cheat row into one object: a Switch, a Spinner and a
 * title TextView. The row's root is a RelativeLayout. inflate builds the row and passes its root
 * to bind. bind finds the three children in order or throws with the first missing id's name.
 */
package com.rennerel.mobileplatform.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rennerel.mobileplatform.R;

public final class ListItemCheatBinding implements ViewBinding {
  /**
   * Typed RelativeLayout, unlike the LinearLayout roots of the chat rows, so getRoot returns that
   * type.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Switch openBtn;

  @NonNull
  public final Spinner spOp;

  @NonNull
  public final TextView title;

  private ListItemCheatBinding(@NonNull RelativeLayout rootView, @NonNull Switch openBtn,
      @NonNull Spinner spOp, @NonNull TextView title) {
    this.rootView = rootView;
    this.openBtn = openBtn;
    this.spOp = spOp;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the row's layout_ attributes are not applied and it is not attached anywhere.
   */
  @NonNull
  public static ListItemCheatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemCheatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so bind receives the row root; if attachToParent is true, parent must
    // be non-null for addView.
    View root = inflater.inflate(R.layout.list_item_cheat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemCheatBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so that a missing view can be reported by name.
    int id;
    // A missing open_btn, sp_op or title breaks to the throw; the constructor runs only when all
    // three exist.
    missingId: {
      id = R.id.open_btn;
      Switch openBtn = ViewBindings.findChildViewById(rootView, id);
      if (openBtn == null) {
        break missingId;
      }

      id = R.id.sp_op;
      Spinner spOp = ViewBindings.findChildViewById(rootView, id);
      if (spOp == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // A root of any type other than RelativeLayout throws ClassCastException here.
      return new ListItemCheatBinding((RelativeLayout) rootView, openBtn, spOp, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
