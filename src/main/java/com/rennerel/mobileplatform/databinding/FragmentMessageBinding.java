/*
 * Binds the fragment_message layout, a LinearLayout root containing a tab host with contact and
 * message lists. inflate builds the tree and passes it to bind. bind treats the root as
 * LinearLayout1, then resolves six child IDs in order. The first missing ID aborts with a
 * NullPointerException naming it. Three of the lookups use platform IDs rather than the app's own.
 */
package com.rennerel.mobileplatform.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TabWidget;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rennerel.mobileplatform.R;

public final class FragmentMessageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout LinearLayout1;

  @NonNull
  public final ListView listViewContacts;

  @NonNull
  public final ListView listViewMessage;

  @NonNull
  public final LinearLayout tabContacts;

  @NonNull
  public final LinearLayout tabMessage;

  @NonNull
  public final FrameLayout tabcontent;

  /**
   * This TabHost is a child of the LinearLayout root. tabs and tabcontent are expected beneath it,
   * although each lookup searches from rootView.
   */
  @NonNull
  public final TabHost tabhost;

  @NonNull
  public final TabWidget tabs;

  private FragmentMessageBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout LinearLayout1, @NonNull ListView listViewContacts,
      @NonNull ListView listViewMessage, @NonNull LinearLayout tabContacts,
      @NonNull LinearLayout tabMessage, @NonNull FrameLayout tabcontent, @NonNull TabHost tabhost,
      @NonNull TabWidget tabs) {
    this.rootView = rootView;
    this.LinearLayout1 = LinearLayout1;
    this.listViewContacts = listViewContacts;
    this.listViewMessage = listViewMessage;
    this.tabContacts = tabContacts;
    this.tabMessage = tabMessage;
    this.tabcontent = tabcontent;
    this.tabhost = tabhost;
    this.tabs = tabs;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false and then calling addView keeps attaching in one place. A
    // true flag with a null parent reaches addView on null.
    View root = inflater.inflate(R.layout.fragment_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMessageBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    missingId: {
      // findChildViewById never matches rootView itself, so LinearLayout1 comes from a cast
      // instead. It is the same object as rootView, and a non-LinearLayout root throws
      // ClassCastException before any lookup.
      LinearLayout LinearLayout1 = (LinearLayout) rootView;

      id = R.id.list_view_contacts;
      ListView listViewContacts = ViewBindings.findChildViewById(rootView, id);
      if (listViewContacts == null) {
        break missingId;
      }

      id = R.id.list_view_message;
      ListView listViewMessage = ViewBindings.findChildViewById(rootView, id);
      if (listViewMessage == null) {
        break missingId;
      }

      id = R.id.tab_contacts;
      LinearLayout tabContacts = ViewBindings.findChildViewById(rootView, id);
      if (tabContacts == null) {
        break missingId;
      }

      id = R.id.tab_message;
      LinearLayout tabMessage = ViewBindings.findChildViewById(rootView, id);
      if (tabMessage == null) {
        break missingId;
      }

      // These three IDs come from android.R, not the app's R. TabHost.setup looks up the platform
      // IDs tabs and tabcontent, so the layout must use them for the tab host to work.
      id = android.R.id.tabcontent;
      FrameLayout tabcontent = ViewBindings.findChildViewById(rootView, id);
      if (tabcontent == null) {
        break missingId;
      }

      id = android.R.id.tabhost;
      TabHost tabhost = ViewBindings.findChildViewById(rootView, id);
      if (tabhost == null) {
        break missingId;
      }

      id = android.R.id.tabs;
      TabWidget tabs = ViewBindings.findChildViewById(rootView, id);
      if (tabs == null) {
        break missingId;
      }

      // The second cast of rootView repeats the one made for LinearLayout1. The root and
      // LinearLayout1 fields therefore refer to one view.
      return new FragmentMessageBinding((LinearLayout) rootView, LinearLayout1, listViewContacts,
          listViewMessage, tabContacts, tabMessage, tabcontent, tabhost, tabs);
    }
    // id is the last value assigned before the break. For example, a layout without
    // android.R.id.tabs reports a name in the android package, not the app's.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
