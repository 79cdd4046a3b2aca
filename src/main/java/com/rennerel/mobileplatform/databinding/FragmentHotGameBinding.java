/*
 * Binds the fragment_hot_game layout, a FrameLayout root with one ListView, to the listViewHotGame
 * field. Inflation through either overload ends in bind, which either returns the binding or
 * throws with the missing view's resource name.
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

public final class FragmentHotGameBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ListView listViewHotGame;

  private FragmentHotGameBinding(@NonNull FrameLayout rootView, @NonNull ListView listViewHotGame) {
    this.rootView = rootView;
    this.listViewHotGame = listViewHotGame;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHotGameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHotGameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets the parent for layout params only, and addView attaches the root
    // afterwards, so a true attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_hot_game, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHotGameBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.list_view_hot_game;
      ListView listViewHotGame = ViewBindings.findChildViewById(rootView, id);
      if (listViewHotGame == null) {
        break missingId;
      }

      // Throws ClassCastException instead of the missing-id error if the root is not a
      // FrameLayout.
      return new FragmentHotGameBinding((FrameLayout) rootView, listViewHotGame);
    }
    // getResourceName converts the int id into its package:id/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
