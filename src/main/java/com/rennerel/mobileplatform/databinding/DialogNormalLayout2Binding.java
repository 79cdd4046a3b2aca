/*
 * Gives typed access to six named views of the dialog_normal_layout2 layout under its FrameLayout
 * root: a title, a message inside a scroll view, and a row holding a positive and a negative
 * button. The inflate overloads inflate the layout and then call bind. bind can also wrap a view
 * inflated elsewhere. bind resolves each id in field order and throws a NullPointerException
 * naming the first view it cannot find, so no binding is returned with a missing field.
 */
package com.rennerel.mobileplatform.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rennerel.mobileplatform.R;

public final class DialogNormalLayout2Binding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout layoutUpdateSelect;

  @NonNull
  public final TextView message;

  @NonNull
  public final Button negativeButton;

  @NonNull
  public final Button positiveButton;

  @NonNull
  public final ScrollView scrollIntroView;

  @NonNull
  public final TextView title;

  /**
   * Private, so the only way to get an instance is through bind, once all six views are found.
   */
  private DialogNormalLayout2Binding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout layoutUpdateSelect, @NonNull TextView message,
      @NonNull Button negativeButton, @NonNull Button positiveButton,
      @NonNull ScrollView scrollIntroView, @NonNull TextView title) {
    this.rootView = rootView;
    this.layoutUpdateSelect = layoutUpdateSelect;
    this.message = message;
    this.negativeButton = negativeButton;
    this.positiveButton = positiveButton;
    this.scrollIntroView = scrollIntroView;
    this.title = title;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogNormalLayout2Binding inflate(@NonNull LayoutInflater inflater) {
    // No parent means no layout params from a container, and the root stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogNormalLayout2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached and adds the root itself when asked. attachToParent true with a
    // null parent is not allowed.
    View root = inflater.inflate(R.layout.dialog_normal_layout2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogNormalLayout2Binding bind(@NonNull View rootView) {
    // When a lookup fails, id still holds the id of the missing view.
    int id;
    missingId: {
      id = R.id.layout_update_select;
      LinearLayout layoutUpdateSelect = ViewBindings.findChildViewById(rootView, id);
      if (layoutUpdateSelect == null) {
        break missingId;
      }

      id = R.id.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.negativeButton;
      Button negativeButton = ViewBindings.findChildViewById(rootView, id);
      if (negativeButton == null) {
        break missingId;
      }

      id = R.id.positiveButton;
      Button positiveButton = ViewBindings.findChildViewById(rootView, id);
      if (positiveButton == null) {
        break missingId;
      }

      id = R.id.scrollIntroView;
      ScrollView scrollIntroView = ViewBindings.findChildViewById(rootView, id);
      if (scrollIntroView == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast requires the bound view to be a FrameLayout, as this layout's root is. Any other
      // root type throws a ClassCastException here.
      return new DialogNormalLayout2Binding((FrameLayout) rootView, layoutUpdateSelect, message,
          negativeButton, positiveButton, scrollIntroView, title);
    }
    // Only the break statements lead here. id then names the first view that was not found, and
    // getResourceName turns it into text for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
