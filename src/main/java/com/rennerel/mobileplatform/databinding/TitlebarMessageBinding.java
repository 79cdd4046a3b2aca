/*
 * Binds the titlebar_message layout, exposing its LinearLayout root through getRoot and the title
 * TextView found under text_view_titlebar. inflate creates the views from the layout and passes
 * them to bind, which returns a binding only when that TextView exists.
 */
package com.rennerel.mobileplatform.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rennerel.mobileplatform.R;

public final class TitlebarMessageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView textViewTitlebar;

  private TitlebarMessageBinding(@NonNull LinearLayout rootView,
      @NonNull TextView textViewTitlebar) {
    this.rootView = rootView;
    this.textViewTitlebar = textViewTitlebar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TitlebarMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TitlebarMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach the view; when attachToParent is true the next lines add it,
    // which requires a non-null parent.
    View root = inflater.inflate(R.layout.titlebar_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TitlebarMessageBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.text_view_titlebar;
      TextView textViewTitlebar = ViewBindings.findChildViewById(rootView, id);
      if (textViewTitlebar == null) {
        break missingId;
      }

      // The root gets no field of its own beyond rootView. The cast to LinearLayout here throws
      // ClassCastException for any other root type, and it happens only after the title was found.
      return new TitlebarMessageBinding((LinearLayout) rootView, textViewTitlebar);
    }
    // With a single lookup, id can only be R.id.text_view_titlebar, so the message always names
    // that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
