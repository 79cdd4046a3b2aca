/*
 * Binds the fragment_find_room layout, whose only bound view is its FrameLayout root. The binding
 * carries nothing but that root, reached through getRoot(). Both inflate overloads end in bind.
 */
package com.rennerel.mobileplatform.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.rennerel.mobileplatform.R;

public final class FragmentFindRoomBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private FragmentFindRoomBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFindRoomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFindRoomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, parent must be non-null for the addView below; passing it to
    // the inflater only shapes the root's layout params.
    View root = inflater.inflate(R.layout.fragment_find_room, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFindRoomBinding bind(@NonNull View rootView) {
    // With no child lookups there is no missing-id path, so this explicit check is the only null
    // guard and it names the argument in the exception.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the inflated or supplied root is not a FrameLayout.
    return new FragmentFindRoomBinding((FrameLayout) rootView);
  }
}
