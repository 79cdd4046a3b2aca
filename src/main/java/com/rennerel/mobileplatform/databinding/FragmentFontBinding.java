/*
 * Binds the fragment_font layout to typed fields for a banner, a RecyclerView, a custom grid, two
 * custom lists and a scroll view under a LinearLayout root. The inflate overloads funnel into
 * bind. bind resolves the six children in a fixed order, and the first one absent aborts the whole
 * binding with an exception naming its id. On success every field is non-null for the binding's
 * lifetime, because the fields are final and set once in the private constructor.
 */
package com.rennerel.mobileplatform.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rennerel.mobileplatform.R;
import com.rennerel.mobileplatform.controls.CustomeGridView;
import com.rennerel.mobileplatform.controls.ListViewInScroll;
import com.youth.banner.Banner;

public final class FragmentFontBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * appList and gameInfos share the ListViewInScroll type, so each is told apart only by its own
   * id, app_list or game_infos.
   */
  @NonNull
  public final ListViewInScroll appList;

  @NonNull
  public final Banner banner;

  @NonNull
  public final RecyclerView fontInfo;

  @NonNull
  public final ListViewInScroll gameInfos;

  @NonNull
  public final CustomeGridView gridPlatformFilter;

  @NonNull
  public final ScrollView scrollViewFont;

  private FragmentFontBinding(@NonNull LinearLayout rootView, @NonNull ListViewInScroll appList,
      @NonNull Banner banner, @NonNull RecyclerView fontInfo, @NonNull ListViewInScroll gameInfos,
      @NonNull CustomeGridView gridPlatformFilter, @NonNull ScrollView scrollViewFont) {
    this.rootView = rootView;
    this.appList = appList;
    this.banner = banner;
    this.fontInfo = fontInfo;
    this.gameInfos = gameInfos;
    this.gridPlatformFilter = gridPlatformFilter;
    this.scrollViewFont = scrollViewFont;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFontBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFontBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to build the root's layout params during inflation; the attach is
    // done by addView afterwards, so attachToParent true with a null parent fails there.
    View root = inflater.inflate(R.layout.fragment_font, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFontBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.app_list;
      ListViewInScroll appList = ViewBindings.findChildViewById(rootView, id);
      if (appList == null) {
        break missingId;
      }

      id = R.id.banner;
      Banner banner = ViewBindings.findChildViewById(rootView, id);
      if (banner == null) {
        break missingId;
      }

      id = R.id.font_info;
      // A view with this id that is not a RecyclerView causes a ClassCastException at this
      // assignment, not the missing-id exception.
      RecyclerView fontInfo = ViewBindings.findChildViewById(rootView, id);
      if (fontInfo == null) {
        break missingId;
      }

      id = R.id.game_infos;
      ListViewInScroll gameInfos = ViewBindings.findChildViewById(rootView, id);
      if (gameInfos == null) {
        break missingId;
      }

      id = R.id.grid_platform_filter;
      CustomeGridView gridPlatformFilter = ViewBindings.findChildViewById(rootView, id);
      if (gridPlatformFilter == null) {
        break missingId;
      }

      id = R.id.scrollViewFont;
      ScrollView scrollViewFont = ViewBindings.findChildViewById(rootView, id);
      if (scrollViewFont == null) {
        break missingId;
      }

      // The root is not looked up by id; it is cast, so a root that is not a LinearLayout throws
      // ClassCastException only after all six lookups succeed.
      return new FragmentFontBinding((LinearLayout) rootView, appList, banner, fontInfo, gameInfos,
          gridPlatformFilter, scrollViewFont);
    }
    // getResourceName yields the package:id/name form of the id held at the failing break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
