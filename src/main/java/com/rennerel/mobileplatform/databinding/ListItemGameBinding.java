/*
 * Binds the list_item_game layout, a LinearLayout root with two ImageViews, a nested LinearLayout
 * and two TextViews, all held as final fields for a list row. inflate builds the row from the
 * layout and defers to bind, and bind can also wrap a row that was inflated earlier. bind resolves
 * the children by ID in a fixed order and returns a holder only when all five are found. Otherwise
 * it throws, naming the first one missing.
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

public final class ListItemGameBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as rootView: bind fills it by casting the root, not by a child lookup.
   */
  @NonNull
  public final LinearLayout LinearLayout1;

  @NonNull
  public final ImageView imageViewListItemImage;

  @NonNull
  public final ImageView imageViewRomStatus;

  @NonNull
  public final LinearLayout layoutGameinfo;

  @NonNull
  public final TextView textViewListItemDesc;

  @NonNull
  public final TextView textViewListItemTitle;

  private ListItemGameBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout LinearLayout1,
      @NonNull ImageView imageViewListItemImage, @NonNull ImageView imageViewRomStatus,
      @NonNull LinearLayout layoutGameinfo, @NonNull TextView textViewListItemDesc,
      @NonNull TextView textViewListItemTitle) {
    this.rootView = rootView;
    this.LinearLayout1 = LinearLayout1;
    this.imageViewListItemImage = imageViewListItemImage;
    this.imageViewRomStatus = imageViewRomStatus;
    this.layoutGameinfo = layoutGameinfo;
    this.textViewListItemDesc = textViewListItemDesc;
    this.textViewListItemTitle = textViewListItemTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemGameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemGameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, the inflater still uses parent for the root's layout params. Adding
    // to parent happens only when attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.list_item_game, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemGameBinding bind(@NonNull View rootView) {
    LinearLayout LinearLayout1 = (LinearLayout) rootView;

    // Stops at the first missing child view and reports its ID.
    int id;
    // The labelled block lets each failed lookup break out with id set to that view's ID; only the
    // final return leaves the method normally.
    missingId: {
      id = R.id.image_view_list_item_image;
      ImageView imageViewListItemImage = ViewBindings.findChildViewById(rootView, id);
      if (imageViewListItemImage == null) {
        break missingId;
      }

      id = R.id.image_view_rom_status;
      ImageView imageViewRomStatus = ViewBindings.findChildViewById(rootView, id);
      if (imageViewRomStatus == null) {
        break missingId;
      }

      id = R.id.layout_gameinfo;
      LinearLayout layoutGameinfo = ViewBindings.findChildViewById(rootView, id);
      if (layoutGameinfo == null) {
        break missingId;
      }

      id = R.id.text_view_list_item_desc;
      TextView textViewListItemDesc = ViewBindings.findChildViewById(rootView, id);
      if (textViewListItemDesc == null) {
        break missingId;
      }

      id = R.id.text_view_list_item_title;
      TextView textViewListItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewListItemTitle == null) {
        break missingId;
      }

      return new ListItemGameBinding((LinearLayout) rootView, LinearLayout1, imageViewListItemImage,
          imageViewRomStatus, layoutGameinfo, textViewListItemDesc, textViewListItemTitle);
    }
    // For example, if the title view alone is missing, the four earlier lookups succeed and id is
    // R.id.text_view_list_item_title. The message then ends with the resource name for it, in the
    // form package:id/text_view_list_item_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
