/*
 * Binds the pay_type_item layout under a LinearLayout root. inflate creates the tree and bind
 * finds two ImageViews, a TextView and a RelativeLayout by id, in the order gou, img,
 * pay_type_name, wrap, storing them in public final fields. The first id not found stops the
 * lookups and is named in a NullPointerException, so callers get every view or an exception.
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

public final class PayTypeItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView gou;

  @NonNull
  public final ImageView img;

  @NonNull
  public final TextView payTypeName;

  /**
   * Typed as RelativeLayout, unlike the LinearLayout wrap in MeContentItemBinding, so the view
   * under R.id.wrap in this layout must be a RelativeLayout.
   */
  @NonNull
  public final RelativeLayout wrap;

  private PayTypeItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView gou,
      @NonNull ImageView img, @NonNull TextView payTypeName, @NonNull RelativeLayout wrap) {
    this.rootView = rootView;
    this.gou = gou;
    this.img = img;
    this.payTypeName = payTypeName;
    this.wrap = wrap;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PayTypeItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PayTypeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false gives the root layout parameters without attaching it; attaching
    // is left to the next step.
    View root = inflater.inflate(R.layout.pay_type_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PayTypeItemBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // On a break, id keeps the view that failed; if img is missing, pay_type_name and wrap are
    // never looked up.
    missingId: {
      id = R.id.gou;
      ImageView gou = ViewBindings.findChildViewById(rootView, id);
      if (gou == null) {
        break missingId;
      }

      id = R.id.img;
      ImageView img = ViewBindings.findChildViewById(rootView, id);
      if (img == null) {
        break missingId;
      }

      id = R.id.pay_type_name;
      TextView payTypeName = ViewBindings.findChildViewById(rootView, id);
      if (payTypeName == null) {
        break missingId;
      }

      id = R.id.wrap;
      RelativeLayout wrap = ViewBindings.findChildViewById(rootView, id);
      if (wrap == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or the cast throws a ClassCastException.
      return new PayTypeItemBinding((LinearLayout) rootView, gou, img, payTypeName, wrap);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
