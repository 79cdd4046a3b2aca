/*
 * Wraps the activity_bootselect layout with no child views bound: inflate creates the tree from
 * R.layout.activity_bootselect and hands it to bind, which checks the root for null, casts it to
 * LinearLayout and exposes it through getRoot.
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

public final class ActivityBootselectBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private ActivityBootselectBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBootselectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBootselectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false and adding the root afterwards keeps the parent's layout
    // parameters on the root while leaving the attach decision to the caller.
    View root = inflater.inflate(R.layout.activity_bootselect, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBootselectBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ActivityBootselectBinding((LinearLayout) rootView);
  }
}
