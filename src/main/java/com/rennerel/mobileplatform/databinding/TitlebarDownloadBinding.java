/*
 * Binds the titlebar_download layout: a LinearLayout root (also exposed as LinearLayout1), a back
 * Button, a RelativeLayout and a title TextView. bind looks up the three children by id in the
 * order button, relative layout, text view, and returns a binding only when all of them exist.
 * Both inflate overloads create the views from the layout and end in bind, so a binding from any
 * entry point has the same non-null fields.
 */
package com.rennerel.mobileplatform.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rennerel.mobileplatform.R;

public final class TitlebarDownloadBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout LinearLayout1;

  @NonNull
  public final Button buttonTitlebarBack;

  @NonNull
  public final RelativeLayout relativeLayout1;

  @NonNull
  public final TextView textViewTitlebar;

  private TitlebarDownloadBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout LinearLayout1, @NonNull Button buttonTitlebarBack,
      @NonNull RelativeLayout relativeLayout1, @NonNull TextView textViewTitlebar) {
    this.rootView = rootView;
    this.LinearLayout1 = LinearLayout1;
    this.buttonTitlebarBack = buttonTitlebarBack;
    this.relativeLayout1 = relativeLayout1;
    this.textViewTitlebar = textViewTitlebar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TitlebarDownloadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TitlebarDownloadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is left to the next lines, so parent must be non-null whenever attachToParent is
    // true.
    View root = inflater.inflate(R.layout.titlebar_download, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TitlebarDownloadBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root is cast before the lookups, so a root that is not a LinearLayout throws
      // ClassCastException before any child is checked.
      LinearLayout linearLayout1 = (LinearLayout) rootView;

      id = R.id.button_titlebar_back;
      Button buttonTitlebarBack = ViewBindings.findChildViewById(rootView, id);
      if (buttonTitlebarBack == null) {
        break missingId;
      }

      // The three ids are checked in sequence and id keeps the last one tried, so the thrown
      // message names the first of them that is missing. For example, with the button present and
      // relativeLayout1 absent, it names relativeLayout1.
      id = R.id.relativeLayout1;
      RelativeLayout relativeLayout1 = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayout1 == null) {
        break missingId;
      }

      id = R.id.text_view_titlebar;
      TextView textViewTitlebar = ViewBindings.findChildViewById(rootView, id);
      if (textViewTitlebar == null) {
        break missingId;
      }

      return new TitlebarDownloadBinding((LinearLayout) rootView, linearLayout1, buttonTitlebarBack,
          relativeLayout1, textViewTitlebar);
    }
    // For example, a missing title reports "Missing required view with ID:
    // com.rennerel.mobileplatform:id/text_view_titlebar".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
