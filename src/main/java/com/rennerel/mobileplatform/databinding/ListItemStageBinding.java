/*
 * Holds typed references to the views of the list_item_stage layout, so callers can reach its
 * picture, title and wrapper without repeated lookups. Callers either inflate the layout through
 * one of the inflate overloads, which end in bind, or pass a view they already inflated straight
 * to bind. bind resolves each required child by id and throws a NullPointerException naming the
 * first one it cannot find. getRoot returns the top LinearLayout for the caller to place in its
 * list or parent.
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
import com.rennerel.mobileplatform.controls.NiceImageView;

public final class ListItemStageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final NiceImageView pic;

  /**
   * Holds the same object as rootView. bind casts the root view instead of searching for it,
   * because the child lookup never matches the root itself.
   */
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final TextView title;

  @NonNull
  public final LinearLayout wrap;

  private ListItemStageBinding(@NonNull LinearLayout rootView, @NonNull NiceImageView pic,
      @NonNull LinearLayout root, @NonNull TextView title, @NonNull LinearLayout wrap) {
    this.rootView = rootView;
    this.pic = pic;
    this.root = root;
    this.title = title;
    this.wrap = wrap;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemStageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemStageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed in but attachment is always deferred, so the layout params come from
    // the parent while this method decides whether to add the view. When attachToParent is true,
    // parent must be non-null or the addView call fails.
    View root = inflater.inflate(R.layout.list_item_stage, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemStageBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.pic;
      NiceImageView pic = ViewBindings.findChildViewById(rootView, id);
      if (pic == null) {
        break missingId;
      }

      LinearLayout root = (LinearLayout) rootView;

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.wrap;
      LinearLayout wrap = ViewBindings.findChildViewById(rootView, id);
      if (wrap == null) {
        break missingId;
      }

      return new ListItemStageBinding((LinearLayout) rootView, pic, root, title, wrap);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
