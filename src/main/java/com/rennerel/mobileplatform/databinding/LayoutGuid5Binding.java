/*
 * Binds a layout rooted at a RelativeLayout that holds one required button. The root is exposed
 * both through getRoot and through the public RelativeLayout1 field. bind is the single place
 * views are resolved, and both inflate overloads finish by calling it.
 */
package com.rennerel.mobileplatform.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rennerel.mobileplatform.R;

public final class LayoutGuid5Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * This is the same object as rootView, because bind fills it from the root itself rather than
   * from a child lookup.
   */
  @NonNull
  public final RelativeLayout RelativeLayout1;

  @NonNull
  public final Button buttonGuidStart;

  private LayoutGuid5Binding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout RelativeLayout1, @NonNull Button buttonGuidStart) {
    this.rootView = rootView;
    this.RelativeLayout1 = RelativeLayout1;
    this.buttonGuidStart = buttonGuidStart;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutGuid5Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutGuid5Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated with parent only for its layout params and attached by hand, so the
    // binding wraps the root. attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_guid5, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutGuid5Binding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block with its id, which is reported below.
    int id;
    missingId: {
      // findChildViewById searches only beneath the root, so the root's own view is bound by
      // casting instead. A root of another type throws ClassCastException here, before the button
      // lookup.
      RelativeLayout RelativeLayout1 = (RelativeLayout) rootView;

      id = R.id.button_guid_start;
      Button buttonGuidStart = ViewBindings.findChildViewById(rootView, id);
      if (buttonGuidStart == null) {
        break missingId;
      }

      return new LayoutGuid5Binding((RelativeLayout) rootView, RelativeLayout1, buttonGuidStart);
    }
    // Only a missing button_guid_start can lead here, so the message names that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
