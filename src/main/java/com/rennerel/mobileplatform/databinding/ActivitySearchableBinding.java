/*
 * Resolves the search screen's required child views into typed final fields, either by inflating
 * R.layout.activity_searchable or by binding an existing tree. Both inflate overloads end in bind,
 * which searches the IDs in order and throws naming the first missing one; otherwise it builds the
 * binding through the private constructor.
 */
package com.rennerel.mobileplatform.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rennerel.mobileplatform.R;
import com.rennerel.mobileplatform.controls.GameLauncherView;
import com.rennerel.mobileplatform.controls.SearchView;

public final class ActivitySearchableBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout adLayout;

  /**
   * Typed as plain View, so a view of any class under this ID passes the lookup.
   */
  @NonNull
  public final View focus;

  @NonNull
  public final GameLauncherView gameLauncher;

  @NonNull
  public final ListView mainLvSearchResults;

  @NonNull
  public final SearchView searchSearchLayout;

  private ActivitySearchableBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout adLayout,
      @NonNull View focus, @NonNull GameLauncherView gameLauncher,
      @NonNull ListView mainLvSearchResults, @NonNull SearchView searchSearchLayout) {
    this.rootView = rootView;
    this.adLayout = adLayout;
    this.focus = focus;
    this.gameLauncher = gameLauncher;
    this.mainLvSearchResults = mainLvSearchResults;
    this.searchSearchLayout = searchSearchLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySearchableBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySearchableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_searchable, parent, false);
    // Needs a non-null parent when true, since addView is called on it directly; the inflater
    // itself never attaches.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySearchableBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block so its ID can be reported.
    int id;
    missingId: {
      // The first lookup; this root is not reused as a field, so no cast happens before the
      // children are searched.
      id = R.id.adLayout;
      LinearLayout adLayout = ViewBindings.findChildViewById(rootView, id);
      if (adLayout == null) {
        break missingId;
      }

      id = R.id.focus;
      View focus = ViewBindings.findChildViewById(rootView, id);
      if (focus == null) {
        break missingId;
      }

      id = R.id.game_launcher;
      GameLauncherView gameLauncher = ViewBindings.findChildViewById(rootView, id);
      if (gameLauncher == null) {
        break missingId;
      }

      id = R.id.main_lv_search_results;
      ListView mainLvSearchResults = ViewBindings.findChildViewById(rootView, id);
      if (mainLvSearchResults == null) {
        break missingId;
      }

      id = R.id.search_search_layout;
      SearchView searchSearchLayout = ViewBindings.findChildViewById(rootView, id);
      if (searchSearchLayout == null) {
        break missingId;
      }

      // The root is cast only here, after every lookup has succeeded, so a root of another type
      // passes all ID checks and then fails with ClassCastException.
      return new ActivitySearchableBinding((FrameLayout) rootView, adLayout, focus, gameLauncher,
          mainLvSearchResults, searchSearchLayout);
    }
    // id holds the ID whose lookup returned null; a layout without game_launcher, for example,
    // yields a message ending in that resource's full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
