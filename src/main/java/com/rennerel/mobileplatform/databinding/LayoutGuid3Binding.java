/*
 * Binds only the LinearLayout root of an inflated layout, since the layout has no child views to
 * expose. Inflating goes through bind, which checks that the root is not null and casts it to
 * LinearLayout.
 */
package com.rennerel.mobileplatform.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.rennerel.mobileplatform.R;

public final class LayoutGuid3Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private LayoutGuid3Binding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutGuid3Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutGuid3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false returns the root itself, still laid out with parent's params.
    // The manual addView then needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_guid3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutGuid3Binding bind(@NonNull View rootView) {
    // This is the only check in bind, as there are no children to resolve. The cast below throws
    // ClassCastException if the root is not a LinearLayout.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new LayoutGuid3Binding((LinearLayout) rootView);
  }
}
