/*
 * Binds the fragment_live_game layout, whose LinearLayout root holds a WebView named
 * liveshowframe. inflate builds the tree and hands it to bind. bind casts the root, searches for
 * the one required child, and either returns the holder or throws with that child's resource name.
 * LinearLayout1 and rootView end up as the same object.
 */
package com.rennerel.mobileplatform.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rennerel.mobileplatform.R;

public final class FragmentLiveGameBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout LinearLayout1;

  @NonNull
  public final WebView liveshowframe;

  private FragmentLiveGameBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout LinearLayout1, @NonNull WebView liveshowframe) {
    this.rootView = rootView;
    this.LinearLayout1 = LinearLayout1;
    this.liveshowframe = liveshowframe;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLiveGameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLiveGameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here, so a parent given with attachToParent false only shapes
    // the layout parameters. The explicit addView below is the single attach point.
    View root = inflater.inflate(R.layout.fragment_live_game, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLiveGameBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    missingId: {
      // findChildViewById searches only below rootView, so the root is taken by a cast instead. A
      // root of another type throws ClassCastException before any ID is checked.
      LinearLayout LinearLayout1 = (LinearLayout) rootView;

      id = R.id.liveshowframe;
      WebView liveshowframe = ViewBindings.findChildViewById(rootView, id);
      if (liveshowframe == null) {
        break missingId;
      }

      return new FragmentLiveGameBinding((LinearLayout) rootView, LinearLayout1, liveshowframe);
    }
    // getResourceName gives a name of the form package:id/liveshowframe. A layout without the
    // WebView therefore fails with "Missing required view with ID: " followed by that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
