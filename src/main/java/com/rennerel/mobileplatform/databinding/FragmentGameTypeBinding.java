/*
 * Binds the fragment_game_type layout, a FrameLayout root holding one ListView, to the
 * gridViewGameType field. Both inflate overloads finish in bind, which returns the binding or
 * throws naming the missing id.
 */
package com.rennerel.mobileplatform.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rennerel.mobileplatform.R;

public final class FragmentGameTypeBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Typed as ListView, so the view under grid_view_game_type must be a ListView or one of its
   * subclasses for bind to succeed.
   */
  @NonNull
  public final ListView gridViewGameType;

  private FragmentGameTypeBinding(@NonNull FrameLayout rootView,
      @NonNull ListView gridViewGameType) {
    this.rootView = rootView;
    this.gridViewGameType = gridViewGameType;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGameTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGameTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes layout params here; attaching happens in addView, which needs a
    // non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_game_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGameTypeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.grid_view_game_type;
      ListView gridViewGameType = ViewBindings.findChildViewById(rootView, id);
      if (gridViewGameType == null) {
        break missingId;
      }

      // The cast requires the layout root to be a FrameLayout; otherwise ClassCastException is
      // thrown after the child was found.
      return new FragmentGameTypeBinding((FrameLayout) rootView, gridViewGameType);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
