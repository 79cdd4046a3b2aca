/*
 * Gives typed access to the image and title views of the descovery_block layout. An inflate
 * overload creates the tree and passes its root to bind. bind finds both children by id and throws
 * naming the first absent one; otherwise it wraps them, with the LinearLayout root, in an instance
 * whose fields never change.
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

public final class DescoveryBlockBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgBlock;

  @NonNull
  public final TextView txtBlockTitle;

  private DescoveryBlockBinding(@NonNull LinearLayout rootView, @NonNull ImageView imgBlock,
      @NonNull TextView txtBlockTitle) {
    this.rootView = rootView;
    this.imgBlock = imgBlock;
    this.txtBlockTitle = txtBlockTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DescoveryBlockBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater gets the parent only for layout params, and attaching happens through addView.
   * That call needs a non-null parent whenever attachToParent is true.
   */
  @NonNull
  public static DescoveryBlockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.descovery_block, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DescoveryBlockBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    // Lookup order is imgBlock, then txtBlockTitle, so if both are absent the message names
    // img_block.
    missingId: {
      id = R.id.img_block;
      ImageView imgBlock = ViewBindings.findChildViewById(rootView, id);
      if (imgBlock == null) {
        break missingId;
      }

      id = R.id.txt_block_title;
      TextView txtBlockTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtBlockTitle == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout; any other root throws
      // ClassCastException here.
      return new DescoveryBlockBinding((LinearLayout) rootView, imgBlock, txtBlockTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
