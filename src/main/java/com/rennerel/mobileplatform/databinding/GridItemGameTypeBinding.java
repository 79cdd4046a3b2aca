/*
 * Wraps the grid_item_game_type layout, a LinearLayout holding five TextViews: four category
 * labels and a platform name. inflate produces the view and passes it to bind, which checks each
 * TextView by id and then either builds the binding or throws an exception naming the first
 * missing id. The root is exposed twice, through getRoot and as LinearLayout1.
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

public final class GridItemGameTypeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Not found by id; bind stores the root here, so it is the same object that getRoot returns.
   */
  @NonNull
  public final LinearLayout LinearLayout1;

  @NonNull
  public final TextView textViewCategory1;

  @NonNull
  public final TextView textViewCategory2;

  @NonNull
  public final TextView textViewCategory3;

  @NonNull
  public final TextView textViewCategory4;

  @NonNull
  public final TextView textViewPlatformName;

  private GridItemGameTypeBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout LinearLayout1, @NonNull TextView textViewCategory1,
      @NonNull TextView textViewCategory2, @NonNull TextView textViewCategory3,
      @NonNull TextView textViewCategory4, @NonNull TextView textViewPlatformName) {
    this.rootView = rootView;
    this.LinearLayout1 = LinearLayout1;
    this.textViewCategory1 = textViewCategory1;
    this.textViewCategory2 = textViewCategory2;
    this.textViewCategory3 = textViewCategory3;
    this.textViewCategory4 = textViewCategory4;
    this.textViewPlatformName = textViewPlatformName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GridItemGameTypeBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root receives no container layout parameters; the three-argument
    // form with a parent and false keeps those parameters without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GridItemGameTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.grid_item_game_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GridItemGameTypeBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one leaves the block with its id.
    int id;
    missingId: {
      // Cast before any lookup, so a root that is not a LinearLayout throws ClassCastException
      // immediately.
      LinearLayout LinearLayout1 = (LinearLayout) rootView;

      // The four category views are checked in numeric order and the platform name last; if
      // category3 and the platform name are both missing, the message names text_view_category3.
      id = R.id.text_view_category1;
      TextView textViewCategory1 = ViewBindings.findChildViewById(rootView, id);
      if (textViewCategory1 == null) {
        break missingId;
      }

      id = R.id.text_view_category2;
      TextView textViewCategory2 = ViewBindings.findChildViewById(rootView, id);
      if (textViewCategory2 == null) {
        break missingId;
      }

      id = R.id.text_view_category3;
      TextView textViewCategory3 = ViewBindings.findChildViewById(rootView, id);
      if (textViewCategory3 == null) {
        break missingId;
      }

      id = R.id.text_view_category4;
      TextView textViewCategory4 = ViewBindings.findChildViewById(rootView, id);
      if (textViewCategory4 == null) {
        break missingId;
      }

      id = R.id.text_view_platform_name;
      TextView textViewPlatformName = ViewBindings.findChildViewById(rootView, id);
      if (textViewPlatformName == null) {
        break missingId;
      }

      return new GridItemGameTypeBinding((LinearLayout) rootView, LinearLayout1, textViewCategory1,
          textViewCategory2, textViewCategory3, textViewCategory4, textViewPlatformName);
    }
    // Runs only after a break from the block, because the successful path returns inside it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
