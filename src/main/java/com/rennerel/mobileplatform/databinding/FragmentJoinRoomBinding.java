/*
 * Wraps the fragment_join_room layout so callers reach its room list without doing their own view
 * lookups. Both inflate overloads build the view tree and pass it to bind. bind finds the single
 * required ListView, throws if it is absent, and otherwise stores it with the FrameLayout root.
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

public final class FragmentJoinRoomBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ListView listViewRoomList;

  private FragmentJoinRoomBinding(@NonNull FrameLayout rootView,
      @NonNull ListView listViewRoomList) {
    this.rootView = rootView;
    this.listViewRoomList = listViewRoomList;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentJoinRoomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentJoinRoomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false stops the inflater from attaching, but a non-null parent still supplies layout
    // parameters. Attaching happens just below, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_join_room, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentJoinRoomBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.list_view_room_list;
      ListView listViewRoomList = ViewBindings.findChildViewById(rootView, id);
      if (listViewRoomList == null) {
        break missingId;
      }

      // This cast requires the layout root to be a FrameLayout; any other root type throws
      // ClassCastException.
      return new FragmentJoinRoomBinding((FrameLayout) rootView, listViewRoomList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
