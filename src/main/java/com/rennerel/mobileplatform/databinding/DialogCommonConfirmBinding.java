/*
 * Gives typed access to the four TextViews of the dialog_common_confirm layout, held together with
 * its LinearLayout root. Callers get an instance through inflate, which builds the tree and hands
 * the root to bind, or by calling bind on a tree they already have. bind checks the ids one at a
 * time and throws on the first one missing, so an instance exists only when all four views were
 * found.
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

public final class DialogCommonConfirmBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView commonDialogCancleButton;

  @NonNull
  public final TextView commonDialogConfirmButton;

  @NonNull
  public final TextView commonDialogConfirmContent;

  @NonNull
  public final TextView commonDialogConfirmTitle;

  private DialogCommonConfirmBinding(@NonNull LinearLayout rootView,
      @NonNull TextView commonDialogCancleButton, @NonNull TextView commonDialogConfirmButton,
      @NonNull TextView commonDialogConfirmContent, @NonNull TextView commonDialogConfirmTitle) {
    this.rootView = rootView;
    this.commonDialogCancleButton = commonDialogCancleButton;
    this.commonDialogConfirmButton = commonDialogConfirmButton;
    this.commonDialogConfirmContent = commonDialogConfirmContent;
    this.commonDialogConfirmTitle = commonDialogConfirmTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * This form passes no parent, so the root is neither attached nor given layout params from a
   * container.
   */
  @NonNull
  public static DialogCommonConfirmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCommonConfirmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to addView below, so this method always has the layout root, not the
    // parent, to pass to bind.
    View root = inflater.inflate(R.layout.dialog_common_confirm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any tree whose root is a LinearLayout holding all four ids; the views may sit at any
   * depth below that root.
   */
  @NonNull
  public static DialogCommonConfirmBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    missingId: {
      // commonDialogCancleButton is checked first, then the confirm button, content and title. The
      // first absent id in this order is the one reported.
      id = R.id.commonDialogCancleButton;
      TextView commonDialogCancleButton = ViewBindings.findChildViewById(rootView, id);
      if (commonDialogCancleButton == null) {
        break missingId;
      }

      id = R.id.commonDialogConfirmButton;
      TextView commonDialogConfirmButton = ViewBindings.findChildViewById(rootView, id);
      if (commonDialogConfirmButton == null) {
        break missingId;
      }

      id = R.id.commonDialogConfirmContent;
      TextView commonDialogConfirmContent = ViewBindings.findChildViewById(rootView, id);
      if (commonDialogConfirmContent == null) {
        break missingId;
      }

      id = R.id.commonDialogConfirmTitle;
      TextView commonDialogConfirmTitle = ViewBindings.findChildViewById(rootView, id);
      if (commonDialogConfirmTitle == null) {
        break missingId;
      }

      return new DialogCommonConfirmBinding((LinearLayout) rootView, commonDialogCancleButton,
          commonDialogConfirmButton, commonDialogConfirmContent, commonDialogConfirmTitle);
    }
    // Example: if only commonDialogConfirmContent is missing, the first two lookups succeed and
    // the message names commonDialogConfirmContent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
