/*
 * Binds the list_item_live_game layout, a LinearLayout root containing a RelativeLayout, two
 * ImageViews, a nested LinearLayout and two TextViews, all held as final fields. inflate creates
 * the row and hands it to bind, which can equally wrap a row inflated earlier. bind takes the root
 * itself as LinearLayout1, then finds the six children by ID in a fixed order. It returns a holder
 * only when every one is found; the first missing ID ends the search with an exception naming it.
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

public final class ListItemLiveGameBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as rootView, filled by casting the root in bind.
   */
  @NonNull
  public final LinearLayout LinearLayout1;

  /**
   * Found by the ID RelativeLayout1 anywhere below the root, not only as a direct child, since
   * ViewBindings.findChildViewById searches each child's subtree.
   */
  @NonNull
  public final RelativeLayout RelativeLayout1;

  @NonNull
  public final ImageView imageViewListItemImage;

  @NonNull
  public final ImageView imageViewListItemStatus;

  @NonNull
  public final LinearLayout layoutGameinfo;

  @NonNull
  public final TextView textViewListItemDesc;

  @NonNull
  public final TextView textViewListItemTitle;

  private ListItemLiveGameBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout LinearLayout1, @NonNull RelativeLayout RelativeLayout1,
      @NonNull ImageView imageViewListItemImage, @NonNull ImageView imageViewListItemStatus,
      @NonNull LinearLayout layoutGameinfo, @NonNull TextView textViewListItemDesc,
      @NonNull TextView textViewListItemTitle) {
    this.rootView = rootView;
    this.LinearLayout1 = LinearLayout1;
    this.RelativeLayout1 = RelativeLayout1;
    this.imageViewListItemImage = imageViewListItemImage;
    this.imageViewListItemStatus = imageViewListItemStatus;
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
  public static ListItemLiveGameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemLiveGameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, the inflater still uses parent to make the root's layout params.
    // Attaching is done afterward only when attachToParent is true, which requires parent to be
    // non-null.
    View root = inflater.inflate(R.layout.list_item_live_game, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemLiveGameBinding bind(@NonNull View rootView) {
    // Cast first, so a root that is not a LinearLayout throws ClassCastException before any child
    // lookup.
    LinearLayout LinearLayout1 = (LinearLayout) rootView;

    // Stops at the first missing child view and reports its ID.
    int id;
    // Each lookup sets id before searching, so any break carries the ID of the view just missed.
    missingId: {
      id = R.id.RelativeLayout1;
      RelativeLayout RelativeLayout1 = ViewBindings.findChildViewById(rootView, id);
      if (RelativeLayout1 == null) {
        break missingId;
      }

      id = R.id.image_view_list_item_image;
      ImageView imageViewListItemImage = ViewBindings.findChildViewById(rootView, id);
      if (imageViewListItemImage == null) {
        break missingId;
      }

      id = R.id.image_view_list_item_status;
      ImageView imageViewListItemStatus = ViewBindings.findChildViewById(rootView, id);
      if (imageViewListItemStatus == null) {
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

      return new ListItemLiveGameBinding((LinearLayout) rootView, LinearLayout1, RelativeLayout1,
          imageViewListItemImage, imageViewListItemStatus, layoutGameinfo, textViewListItemDesc,
          textViewListItemTitle);
    }
    // For example, if image_view_list_item_status is absent, the RelativeLayout and the first
    // image are found and the third lookup breaks. The message then reports
    // R.id.image_view_list_item_status in the form package:id/image_view_list_item_status.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
