/*
 * Binds the me_content_item layout under a RelativeLayout root. inflate creates the tree and bind
 * finds four child views by id, an icon, two text views and a LinearLayout, keeping them in public
 * final fields. Lookups run in the order icon, sec_title, title, wrap. The first one missing ends
 * the search and is named in a NullPointerException, so no partly bound instance is ever returned.
 */
package com.rennerel.mobileplatform.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rennerel.mobileplatform.R;

public final class MeContentItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView secTitle;

  @NonNull
  public final TextView title;

  @NonNull
  public final LinearLayout wrap;

  /**
   * Called only from bind, once all four lookups have succeeded.
   */
  private MeContentItemBinding(@NonNull RelativeLayout rootView, @NonNull ImageView icon,
      @NonNull TextView secTitle, @NonNull TextView title, @NonNull LinearLayout wrap) {
    this.rootView = rootView;
    this.icon = icon;
    this.secTitle = secTitle;
    this.title = title;
    this.wrap = wrap;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MeContentItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MeContentItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent lends layout parameters while the inflater does not attach; attaching happens
    // below only when asked for.
    View root = inflater.inflate(R.layout.me_content_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MeContentItemBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // If sec_title is absent, for example, id stays R.id.sec_title, title and wrap are never
    // searched for, and the exception message names sec_title.
    missingId: {
      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.sec_title;
      TextView secTitle = ViewBindings.findChildViewById(rootView, id);
      if (secTitle == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.wrap;
      LinearLayout wrap = ViewBindings.findChildViewById(rootView, id);
      if (wrap == null) {
        break missingId;
      }

      // The layout root must be a RelativeLayout for this cast to succeed.
      return new MeContentItemBinding((RelativeLayout) rootView, icon, secTitle, title, wrap);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
