/*
 * Binds the titlebar_chat layout: the LinearLayout root, also exposed as LinearLayout1, a back
 * Button and a title TextView. inflate builds the view tree from the layout and hands it to bind,
 * which casts the root first and then looks up the button and the text view in that order. A
 * binding is returned only when both are found; otherwise a NullPointerException names the missing
 * id.
 */
package com.rennerel.mobileplatform.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rennerel.mobileplatform.R;

public final class TitlebarChatBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout LinearLayout1;

  @NonNull
  public final Button buttonTitlebarBack;

  @NonNull
  public final TextView textViewTitlebar;

  private TitlebarChatBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout LinearLayout1,
      @NonNull Button buttonTitlebarBack, @NonNull TextView textViewTitlebar) {
    this.rootView = rootView;
    this.LinearLayout1 = LinearLayout1;
    this.buttonTitlebarBack = buttonTitlebarBack;
    this.textViewTitlebar = textViewTitlebar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TitlebarChatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TitlebarChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is never attached by the inflater; the caller's attachToParent flag decides it on
    // the next lines, and a true flag needs a non-null parent.
    View root = inflater.inflate(R.layout.titlebar_chat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TitlebarChatBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast happens before either lookup, so a root of another type throws ClassCastException
      // before any id is checked.
      LinearLayout linearLayout1 = (LinearLayout) rootView;

      // The back button is looked up first, so when both children are missing the error names
      // button_titlebar_back.
      id = R.id.button_titlebar_back;
      Button buttonTitlebarBack = ViewBindings.findChildViewById(rootView, id);
      if (buttonTitlebarBack == null) {
        break missingId;
      }

      id = R.id.text_view_titlebar;
      TextView textViewTitlebar = ViewBindings.findChildViewById(rootView, id);
      if (textViewTitlebar == null) {
        break missingId;
      }

      return new TitlebarChatBinding((LinearLayout) rootView, linearLayout1, buttonTitlebarBack,
          textViewTitlebar);
    }
    // getResourceName returns package:type/entry, for example
    // "com.rennerel.mobileplatform:id/button_titlebar_back".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
