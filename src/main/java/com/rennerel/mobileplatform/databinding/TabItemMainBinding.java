/*
 * Binds the tab_item_main layout: its LinearLayout root, also exposed as LinearLayout1, plus an
 * ImageView and a TextView found by id. Both inflate overloads inflate the layout without
 * attaching it, optionally add it to the parent, and then call bind. bind either returns a binding
 * with every view present or throws a NullPointerException naming the first missing id.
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

public final class TabItemMainBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout LinearLayout1;

  @NonNull
  public final ImageView imageViewMainTab;

  @NonNull
  public final TextView textViewMainTab;

  private TabItemMainBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout LinearLayout1,
      @NonNull ImageView imageViewMainTab, @NonNull TextView textViewMainTab) {
    this.rootView = rootView;
    this.LinearLayout1 = LinearLayout1;
    this.imageViewMainTab = imageViewMainTab;
    this.textViewMainTab = textViewMainTab;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TabItemMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TabItemMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done on the next lines rather than by the inflater, so parent must be non-null
    // whenever attachToParent is true.
    View root = inflater.inflate(R.layout.tab_item_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TabItemMainBinding bind(@NonNull View rootView) {
    // The cast happens before any lookup, so a root that is not a LinearLayout fails with
    // ClassCastException even when both child views are present.
    LinearLayout linearLayout1 = (LinearLayout) rootView;

    int id;
    // The image view is checked before the text view, so if both are missing the message names
    // image_view_main_tab.
    missingId: {
      id = R.id.image_view_main_tab;
      ImageView imageViewMainTab = ViewBindings.findChildViewById(rootView, id);
      if (imageViewMainTab == null) {
        break missingId;
      }

      id = R.id.text_view_main_tab;
      TextView textViewMainTab = ViewBindings.findChildViewById(rootView, id);
      if (textViewMainTab == null) {
        break missingId;
      }

      return new TabItemMainBinding((LinearLayout) rootView, linearLayout1, imageViewMainTab,
          textViewMainTab);
    }
    // For example, a missing text view reports "Missing required view with ID:
    // com.rennerel.mobileplatform:id/text_view_main_tab".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
