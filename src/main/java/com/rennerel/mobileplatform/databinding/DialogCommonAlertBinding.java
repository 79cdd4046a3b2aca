/*
 * Gives typed access to the title, content and button TextViews of the dialog_common_alert layout.
 * inflate builds the tree and passes its root to bind. bind finds the three views in button,
 * content, title order and throws on the first one missing, naming its resource. On success the
 * views and the LinearLayout root stay fixed for the life of the instance.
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

public final class DialogCommonAlertBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView commonDialogButton;

  @NonNull
  public final TextView commonDialogContent;

  @NonNull
  public final TextView commonDialogTitle;

  /**
   * Reached only from bind, once all three lookups have returned non-null views.
   */
  private DialogCommonAlertBinding(@NonNull LinearLayout rootView,
      @NonNull TextView commonDialogButton, @NonNull TextView commonDialogContent,
      @NonNull TextView commonDialogTitle) {
    this.rootView = rootView;
    this.commonDialogButton = commonDialogButton;
    this.commonDialogContent = commonDialogContent;
    this.commonDialogTitle = commonDialogTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCommonAlertBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Calling this with attachToParent true and a null parent fails at addView. With false the root
   * stays unattached, but a given parent still supplies its layout params.
   */
  @NonNull
  public static DialogCommonAlertBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_common_alert, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCommonAlertBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    // Any break skips the return; id then holds the last id tried, which getResourceName turns
    // into the message text.
    missingId: {
      id = R.id.commonDialogButton;
      TextView commonDialogButton = ViewBindings.findChildViewById(rootView, id);
      if (commonDialogButton == null) {
        break missingId;
      }

      id = R.id.commonDialogContent;
      TextView commonDialogContent = ViewBindings.findChildViewById(rootView, id);
      if (commonDialogContent == null) {
        break missingId;
      }

      id = R.id.commonDialogTitle;
      TextView commonDialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (commonDialogTitle == null) {
        break missingId;
      }

      return new DialogCommonAlertBinding((LinearLayout) rootView, commonDialogButton,
          commonDialogContent, commonDialogTitle);
    }
    // Example: a layout lacking commonDialogTitle passes the first two checks, breaks at the
    // third, and the message names commonDialogTitle.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
