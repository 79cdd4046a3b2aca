/*
 * Resolves the setup screen's required views into typed final fields, either from a freshly
 * inflated R.layout.activity_setup or from an existing tree. Both inflate overloads end in bind,
 * which searches five IDs in order and throws naming the first missing one. Otherwise it builds
 * the binding through the private constructor, and the root must be a LinearLayout.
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

/**
 * Holds view references only, set at construction and never reassigned.
 */
public final class ActivitySetupBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button buttonLogout;

  @NonNull
  public final Button buttonTitlebarBack;

  @NonNull
  public final RelativeLayout relativeLayout1;

  @NonNull
  public final TextView setupGameversion;

  @NonNull
  public final TextView textViewTitlebar;

  /**
   * The parameter order must match the call in bind; the two Buttons, and likewise the two
   * TextViews, could be swapped without a compile error.
   */
  private ActivitySetupBinding(@NonNull LinearLayout rootView, @NonNull Button buttonLogout,
      @NonNull Button buttonTitlebarBack, @NonNull RelativeLayout relativeLayout1,
      @NonNull TextView setupGameversion, @NonNull TextView textViewTitlebar) {
    this.rootView = rootView;
    this.buttonLogout = buttonLogout;
    this.buttonTitlebarBack = buttonTitlebarBack;
    this.relativeLayout1 = relativeLayout1;
    this.setupGameversion = setupGameversion;
    this.textViewTitlebar = textViewTitlebar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySetupBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout parameters from a parent and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySetupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root here; the addView below does that only on request, so
    // passing true with a null parent throws.
    View root = inflater.inflate(R.layout.activity_setup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySetupBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block so its ID can be reported.
    int id;
    missingId: {
      id = R.id.button_logout;
      Button buttonLogout = ViewBindings.findChildViewById(rootView, id);
      if (buttonLogout == null) {
        break missingId;
      }

      id = R.id.button_titlebar_back;
      Button buttonTitlebarBack = ViewBindings.findChildViewById(rootView, id);
      if (buttonTitlebarBack == null) {
        break missingId;
      }

      // If this ID and a later one are both missing, the search stops here and only
      // relativeLayout1 is reported.
      id = R.id.relativeLayout1;
      RelativeLayout relativeLayout1 = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayout1 == null) {
        break missingId;
      }

      id = R.id.setup_gameversion;
      TextView setupGameversion = ViewBindings.findChildViewById(rootView, id);
      if (setupGameversion == null) {
        break missingId;
      }

      id = R.id.text_view_titlebar;
      TextView textViewTitlebar = ViewBindings.findChildViewById(rootView, id);
      if (textViewTitlebar == null) {
        break missingId;
      }

      // The root is cast only at this point, so a root that is not a LinearLayout is caught as
      // ClassCastException after all five lookups succeed.
      return new ActivitySetupBinding((LinearLayout) rootView, buttonLogout, buttonTitlebarBack,
          relativeLayout1, setupGameversion, textViewTitlebar);
    }
    // getResourceName expands id into the resource's full name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
