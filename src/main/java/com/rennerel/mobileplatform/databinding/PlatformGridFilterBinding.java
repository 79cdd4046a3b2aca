/*
 * Binds the platform_grid_filter layout under a RelativeLayout root. inflate creates the tree and
 * bind finds an ImageView and a TextView by id, keeping them in public final fields.
 * img_platform_btn is looked up before txt_platform_title. If either is absent, bind throws a
 * NullPointerException naming the first missing one, so an instance always holds both views.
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

public final class PlatformGridFilterBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imgPlatformBtn;

  @NonNull
  public final TextView txtPlatformTitle;

  /**
   * Private, so instances come only from bind and always hold both non-null views.
   */
  private PlatformGridFilterBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView imgPlatformBtn, @NonNull TextView txtPlatformTitle) {
    this.rootView = rootView;
    this.imgPlatformBtn = imgPlatformBtn;
    this.txtPlatformTitle = txtPlatformTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlatformGridFilterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlatformGridFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent gives the inflated root its layout parameters; false keeps the inflater from
    // adding it, so the returned view is the layout root.
    View root = inflater.inflate(R.layout.platform_grid_filter, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, which needs a non-null parent; a null one throws
      // a NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlatformGridFilterBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // If img_platform_btn is missing, id stays R.id.img_platform_btn and txt_platform_title is
    // never searched for.
    missingId: {
      id = R.id.img_platform_btn;
      ImageView imgPlatformBtn = ViewBindings.findChildViewById(rootView, id);
      if (imgPlatformBtn == null) {
        break missingId;
      }

      id = R.id.txt_platform_title;
      TextView txtPlatformTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtPlatformTitle == null) {
        break missingId;
      }

      // This cast requires the root to be a RelativeLayout; any other type throws a
      // ClassCastException.
      return new PlatformGridFilterBinding((RelativeLayout) rootView, imgPlatformBtn,
          txtPlatformTitle);
    }
    // Reached only through a break, so id holds the first view that could not be found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
