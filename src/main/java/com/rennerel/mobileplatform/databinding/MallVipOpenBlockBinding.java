/*
 * Binds the mall_vip_open_block layout under a RelativeLayout root. inflate creates the tree and
 * passes it to bind, which finds the LinearLayout with id mall_open_vip and holds it, with the
 * root, in final fields. The one-argument inflate leaves the view detached, with no parent to
 * supply layout parameters.
 */
package com.rennerel.mobileplatform.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rennerel.mobileplatform.R;

public final class MallVipOpenBlockBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout mallOpenVip;

  private MallVipOpenBlockBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout mallOpenVip) {
    this.rootView = rootView;
    this.mallOpenVip = mallOpenVip;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MallVipOpenBlockBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MallVipOpenBlockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.mall_vip_open_block, parent, false);
    // Attaching needs a non-null parent: with parent null and attachToParent true, addView throws
    // a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MallVipOpenBlockBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // A missing mall_open_vip breaks out here, and its resource name goes into the exception
    // below.
    missingId: {
      id = R.id.mall_open_vip;
      LinearLayout mallOpenVip = ViewBindings.findChildViewById(rootView, id);
      if (mallOpenVip == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or this cast fails with a ClassCastException.
      return new MallVipOpenBlockBinding((RelativeLayout) rootView, mallOpenVip);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
