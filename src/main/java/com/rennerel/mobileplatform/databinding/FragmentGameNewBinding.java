/*
 * Binds the fragment_game_new layout to a back button, a ViewPagerIndicator and a ViewPager inside
 * a LinearLayout root. Callers create it through either inflate overload or by calling bind on an
 * existing view. bind resolves the three children in order and throws at the first missing one.
 */
package com.rennerel.mobileplatform.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.rennerel.mobileplatform.R;
import com.rennerel.mobileplatform.controls.ViewPagerIndicator;

public final class FragmentGameNewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button goBack;

  @NonNull
  public final ViewPagerIndicator horizontalScrollview;

  @NonNull
  public final ViewPager pager;

  private FragmentGameNewBinding(@NonNull LinearLayout rootView, @NonNull Button goBack,
      @NonNull ViewPagerIndicator horizontalScrollview, @NonNull ViewPager pager) {
    this.rootView = rootView;
    this.goBack = goBack;
    this.horizontalScrollview = horizontalScrollview;
    this.pager = pager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGameNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGameNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation uses the parent only for layout params; the separate addView attaches the root and
    // requires parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_game_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGameNewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.goBack;
      Button goBack = ViewBindings.findChildViewById(rootView, id);
      if (goBack == null) {
        break missingId;
      }

      id = R.id.horizontal_scrollview;
      // The declared type ViewPagerIndicator is the cast target; a view of another class under
      // this id throws ClassCastException at this line.
      ViewPagerIndicator horizontalScrollview = ViewBindings.findChildViewById(rootView, id);
      if (horizontalScrollview == null) {
        break missingId;
      }

      id = R.id.pager;
      ViewPager pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      // All three children are non-null here, so the constructed binding never holds a null field.
      return new FragmentGameNewBinding((LinearLayout) rootView, goBack, horizontalScrollview,
          pager);
    }
    // For example, a layout without the back button gives a message ending in id/goBack.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
