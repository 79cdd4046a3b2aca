/*
 * Binds the R.layout.activity_start layout, whose root must be a LinearLayout, to typed fields.
 * inflate inflates the layout and passes its root to bind. bind finds the three required children
 * by ID and builds the binding, or throws naming the first ID, in lookup order, that is missing.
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

public final class ActivityStartBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Refers to the same view as rootView. bind fills it by casting the root, not by a child lookup,
   * so it is public access to the root under this name.
   */
  @NonNull
  public final LinearLayout LinearLayout1;

  @NonNull
  public final TextView btnSkip;

  @NonNull
  public final RelativeLayout splashRl;

  @NonNull
  public final ImageView welcomeAd;

  private ActivityStartBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout LinearLayout1,
      @NonNull TextView btnSkip, @NonNull RelativeLayout splashRl, @NonNull ImageView welcomeAd) {
    this.rootView = rootView;
    this.LinearLayout1 = LinearLayout1;
    this.btnSkip = btnSkip;
    this.splashRl = splashRl;
    this.welcomeAd = welcomeAd;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityStartBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityStartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_start, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityStartBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      // This cast runs before any lookup, so a root that is not a LinearLayout fails with
      // ClassCastException before any missing child could be reported.
      LinearLayout LinearLayout1 = (LinearLayout) rootView;

      id = R.id.btn_skip;
      TextView btnSkip = ViewBindings.findChildViewById(rootView, id);
      if (btnSkip == null) {
        break missingId;
      }

      id = R.id.splash_rl;
      RelativeLayout splashRl = ViewBindings.findChildViewById(rootView, id);
      if (splashRl == null) {
        break missingId;
      }

      id = R.id.welcome_ad;
      ImageView welcomeAd = ViewBindings.findChildViewById(rootView, id);
      if (welcomeAd == null) {
        break missingId;
      }

      // The first two arguments are the same object, cast twice.
      return new ActivityStartBinding((LinearLayout) rootView, LinearLayout1, btnSkip, splashRl,
          welcomeAd);
    }
    // Gives the full name, for example "com.rennerel.mobileplatform:id/btn_skip".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
