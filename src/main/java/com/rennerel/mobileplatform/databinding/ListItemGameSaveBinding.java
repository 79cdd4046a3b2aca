/*
 * Binds the list_item_game_save layout, a RelativeLayout root whose children are six TextViews and
 * one ImageView, kept as final fields. inflate creates the view tree from that layout and passes
 * its root to bind, and bind may also be given a row created earlier. bind finds each child by ID
 * in field order, backup through version. It either returns the full holder or throws for the
 * first ID not found, so a holder it returns has no null field.
 */
package com.rennerel.mobileplatform.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rennerel.mobileplatform.R;

public final class ListItemGameSaveBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView backup;

  @NonNull
  public final TextView date;

  @NonNull
  public final TextView del;

  @NonNull
  public final ImageView pic;

  @NonNull
  public final TextView read;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView version;

  private ListItemGameSaveBinding(@NonNull RelativeLayout rootView, @NonNull TextView backup,
      @NonNull TextView date, @NonNull TextView del, @NonNull ImageView pic, @NonNull TextView read,
      @NonNull TextView title, @NonNull TextView version) {
    this.rootView = rootView;
    this.backup = backup;
    this.date = date;
    this.del = del;
    this.pic = pic;
    this.read = read;
    this.title = title;
    this.version = version;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemGameSaveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemGameSaveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the root gets parent's layout params yet is added only on
    // request. parent may be null only when attachToParent is false.
    View root = inflater.inflate(R.layout.list_item_game_save, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemGameSaveBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its ID.
    int id;
    // Lookups are ordered and the first null stops the search, so with both del and pic missing,
    // the error names del only.
    missingId: {
      id = R.id.backup;
      TextView backup = ViewBindings.findChildViewById(rootView, id);
      if (backup == null) {
        break missingId;
      }

      id = R.id.date;
      TextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.del;
      TextView del = ViewBindings.findChildViewById(rootView, id);
      if (del == null) {
        break missingId;
      }

      id = R.id.pic;
      ImageView pic = ViewBindings.findChildViewById(rootView, id);
      if (pic == null) {
        break missingId;
      }

      id = R.id.read;
      TextView read = ViewBindings.findChildViewById(rootView, id);
      if (read == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.version;
      TextView version = ViewBindings.findChildViewById(rootView, id);
      if (version == null) {
        break missingId;
      }

      // The RelativeLayout cast is reached only after all seven children are found, so a root of
      // another type throws ClassCastException only for an otherwise complete row.
      return new ListItemGameSaveBinding((RelativeLayout) rootView, backup, date, del, pic, read,
          title, version);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
