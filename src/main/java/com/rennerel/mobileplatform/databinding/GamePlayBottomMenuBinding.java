/*
 * Binds the game_play_bottom_menu layout and exposes its root LinearLayout, which is also
 * bottomMenu, plus fourteen descendants. The descendants are five nested LinearLayouts, seven
 * ImageViews, one TextView and one plain View. inflate builds the tree and hands it to bind. bind
 * takes the root as bottomMenu, looks up the rest in a fixed order, and constructs the binding
 * only if none is missing; otherwise it throws and names the first absent id.
 */
package com.rennerel.mobileplatform.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rennerel.mobileplatform.R;

public final class GamePlayBottomMenuBinding implements ViewBinding {
  /**
   * rootView and bottomMenu end up as the same object, so getRoot() == bottomMenu holds for every
   * instance.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout bottomMenu;

  /**
   * Typed as plain View, so only View methods such as setVisibility apply without a cast.
   */
  @NonNull
  public final View bottomMenuEmpty;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final LinearLayout handle;

  @NonNull
  public final LinearLayout handleDown;

  /**
   * icon1 to icon7 are separate fields with no array behind them, so code that handles them as a
   * group has to name each one.
   */
  @NonNull
  public final ImageView icon1;

  @NonNull
  public final ImageView icon2;

  @NonNull
  public final ImageView icon3;

  @NonNull
  public final ImageView icon4;

  @NonNull
  public final ImageView icon5;

  @NonNull
  public final ImageView icon6;

  @NonNull
  public final ImageView icon7;

  @NonNull
  public final LinearLayout quickLoadLl;

  @NonNull
  public final LinearLayout quickSaveLl;

  @NonNull
  public final TextView textCreateNotuse;

  /**
   * Private and called only from bind, which passes the root twice: once as rootView and once as
   * bottomMenu.
   */
  private GamePlayBottomMenuBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout bottomMenu, @NonNull View bottomMenuEmpty,
      @NonNull LinearLayout content, @NonNull LinearLayout handle,
      @NonNull LinearLayout handleDown, @NonNull ImageView icon1, @NonNull ImageView icon2,
      @NonNull ImageView icon3, @NonNull ImageView icon4, @NonNull ImageView icon5,
      @NonNull ImageView icon6, @NonNull ImageView icon7, @NonNull LinearLayout quickLoadLl,
      @NonNull LinearLayout quickSaveLl, @NonNull TextView textCreateNotuse) {
    this.rootView = rootView;
    this.bottomMenu = bottomMenu;
    this.bottomMenuEmpty = bottomMenuEmpty;
    this.content = content;
    this.handle = handle;
    this.handleDown = handleDown;
    this.icon1 = icon1;
    this.icon2 = icon2;
    this.icon3 = icon3;
    this.icon4 = icon4;
    this.icon5 = icon5;
    this.icon6 = icon6;
    this.icon7 = icon7;
    this.quickLoadLl = quickLoadLl;
    this.quickSaveLl = quickSaveLl;
    this.textCreateNotuse = textCreateNotuse;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GamePlayBottomMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GamePlayBottomMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false gives the root layout parameters from parent without attaching it,
    // so bind works on the inflated root, not on parent.
    View root = inflater.inflate(R.layout.game_play_bottom_menu, parent, false);
    // parent must be non-null here, since addView is called on it when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GamePlayBottomMenuBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first one missing is reported by its resource name.
    int id;
    // For example, with handle_down missing, the lookups for bottom_menu_empty, content and handle
    // succeed, id is left at handle_down, and the exception names it.
    missingId: {
      // findChildViewById looks only below rootView and never returns the root itself, so the root
      // is taken directly as bottomMenu. This cast has no null check and throws ClassCastException
      // if the root is not a LinearLayout.
      LinearLayout bottomMenu = (LinearLayout) rootView;

      id = R.id.bottom_menu_empty;
      View bottomMenuEmpty = ViewBindings.findChildViewById(rootView, id);
      if (bottomMenuEmpty == null) {
        break missingId;
      }

      id = R.id.content;
      LinearLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.handle;
      LinearLayout handle = ViewBindings.findChildViewById(rootView, id);
      if (handle == null) {
        break missingId;
      }

      id = R.id.handle_down;
      LinearLayout handleDown = ViewBindings.findChildViewById(rootView, id);
      if (handleDown == null) {
        break missingId;
      }

      // icon1 to icon7 are looked up in numeric order, so when several are missing the
      // lowest-numbered one is the one reported.
      id = R.id.icon1;
      ImageView icon1 = ViewBindings.findChildViewById(rootView, id);
      if (icon1 == null) {
        break missingId;
      }

      id = R.id.icon2;
      ImageView icon2 = ViewBindings.findChildViewById(rootView, id);
      if (icon2 == null) {
        break missingId;
      }

      id = R.id.icon3;
      ImageView icon3 = ViewBindings.findChildViewById(rootView, id);
      if (icon3 == null) {
        break missingId;
      }

      id = R.id.icon4;
      ImageView icon4 = ViewBindings.findChildViewById(rootView, id);
      if (icon4 == null) {
        break missingId;
      }

      id = R.id.icon5;
      ImageView icon5 = ViewBindings.findChildViewById(rootView, id);
      if (icon5 == null) {
        break missingId;
      }

      id = R.id.icon6;
      ImageView icon6 = ViewBindings.findChildViewById(rootView, id);
      if (icon6 == null) {
        break missingId;
      }

      id = R.id.icon7;
      ImageView icon7 = ViewBindings.findChildViewById(rootView, id);
      if (icon7 == null) {
        break missingId;
      }

      id = R.id.quick_load_ll;
      LinearLayout quickLoadLl = ViewBindings.findChildViewById(rootView, id);
      if (quickLoadLl == null) {
        break missingId;
      }

      id = R.id.quick_save_ll;
      LinearLayout quickSaveLl = ViewBindings.findChildViewById(rootView, id);
      if (quickSaveLl == null) {
        break missingId;
      }

      id = R.id.text_create_notuse;
      TextView textCreateNotuse = ViewBindings.findChildViewById(rootView, id);
      if (textCreateNotuse == null) {
        break missingId;
      }

      // Every lookup above returned non-null. The same root instance fills both the rootView and
      // bottomMenu parameters.
      return new GamePlayBottomMenuBinding((LinearLayout) rootView, bottomMenu, bottomMenuEmpty,
          content, handle, handleDown, icon1, icon2, icon3, icon4, icon5, icon6, icon7, quickLoadLl,
          quickSaveLl, textCreateNotuse);
    }
    // Only the first missing id is reported; once that view is added, a later bind may still fail
    // on the next missing one.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
