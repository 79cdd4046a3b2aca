/*
 * Binds the fragment_discovery layout to typed fields: a banner, a custom grid, a custom list and
 * a scroll view under a LinearLayout root. The root is also exposed as LinearLayout1. Both inflate
 * overloads end in bind. bind resolves the four children in order and either builds the binding or
 * throws naming the first id it could not find.
 */
package com.rennerel.mobileplatform.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rennerel.mobileplatform.R;
import com.rennerel.mobileplatform.controls.CustomeGridView;
import com.rennerel.mobileplatform.controls.ListViewInScroll;
import com.youth.banner.Banner;

public final class FragmentDiscoveryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Refers to the same view as rootView, because the root element has this id.
   */
  @NonNull
  public final LinearLayout LinearLayout1;

  @NonNull
  public final Banner banner;

  @NonNull
  public final CustomeGridView block;

  @NonNull
  public final ListViewInScroll newsList;

  @NonNull
  public final ScrollView scrollView1;

  private FragmentDiscoveryBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout LinearLayout1, @NonNull Banner banner, @NonNull CustomeGridView block,
      @NonNull ListViewInScroll newsList, @NonNull ScrollView scrollView1) {
    this.rootView = rootView;
    this.LinearLayout1 = LinearLayout1;
    this.banner = banner;
    this.block = block;
    this.newsList = newsList;
    this.scrollView1 = scrollView1;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDiscoveryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDiscoveryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given to the inflater only for layout params; attaching happens through
    // addView, which requires parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_discovery, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDiscoveryBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root's own id is not reachable through the child search below, so the root is cast
      // directly; a root of another type throws ClassCastException before any lookup runs.
      LinearLayout LinearLayout1 = (LinearLayout) rootView;

      id = R.id.banner;
      // findChildViewById is generic, so the declared type Banner fixes the cast. If the view with
      // this id is some other class, a ClassCastException is thrown rather than the missing-id
      // error.
      Banner banner = ViewBindings.findChildViewById(rootView, id);
      if (banner == null) {
        break missingId;
      }

      id = R.id.block;
      CustomeGridView block = ViewBindings.findChildViewById(rootView, id);
      if (block == null) {
        break missingId;
      }

      id = R.id.news_list;
      ListViewInScroll newsList = ViewBindings.findChildViewById(rootView, id);
      if (newsList == null) {
        break missingId;
      }

      id = R.id.scrollView1;
      ScrollView scrollView1 = ViewBindings.findChildViewById(rootView, id);
      if (scrollView1 == null) {
        break missingId;
      }

      // rootView fills both the private root and LinearLayout1.
      return new FragmentDiscoveryBinding((LinearLayout) rootView, LinearLayout1, banner, block,
          newsList, scrollView1);
    }
    // id is still the lookup that returned null, e.g. a layout lacking the list gives a message
    // ending in id/news_list.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
