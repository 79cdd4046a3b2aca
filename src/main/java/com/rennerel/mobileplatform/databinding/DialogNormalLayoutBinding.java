/*
 * Gives typed access to nine named views of the dialog_normal_layout layout under its FrameLayout
 * root. They are a title, a scrollable message, a row with positive and negative buttons, and a
 * download row with a progress bar and a notice text. The inflate overloads inflate the layout and
 * call bind, which can also wrap a view inflated elsewhere. bind resolves each id in field order,
 * and the first missing one ends the lookup with a NullPointerException carrying its resource
 * name. Every field of a returned binding is therefore non-null.
 */
package com.rennerel.mobileplatform.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rennerel.mobileplatform.R;

public final class DialogNormalLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout layoutUpdateDownload;

  @NonNull
  public final LinearLayout layoutUpdateSelect;

  @NonNull
  public final TextView message;

  @NonNull
  public final Button negativeButton;

  @NonNull
  public final Button positiveButton;

  @NonNull
  public final ProgressBar progressUpdate;

  @NonNull
  public final ScrollView scrollIntroView;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView updateDownloadNotice;

  /**
   * Private, so instances are built only by bind after all nine lookups succeed.
   */
  private DialogNormalLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout layoutUpdateDownload, @NonNull LinearLayout layoutUpdateSelect,
      @NonNull TextView message, @NonNull Button negativeButton, @NonNull Button positiveButton,
      @NonNull ProgressBar progressUpdate, @NonNull ScrollView scrollIntroView,
      @NonNull TextView title, @NonNull TextView updateDownloadNotice) {
    this.rootView = rootView;
    this.layoutUpdateDownload = layoutUpdateDownload;
    this.layoutUpdateSelect = layoutUpdateSelect;
    this.message = message;
    this.negativeButton = negativeButton;
    this.positiveButton = positiveButton;
    this.progressUpdate = progressUpdate;
    this.scrollIntroView = scrollIntroView;
    this.title = title;
    this.updateDownloadNotice = updateDownloadNotice;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogNormalLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the root keeps no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogNormalLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false and adds the view itself afterwards, so the parent only supplies layout params
    // unless attachToParent is true. In that case parent must not be null.
    View root = inflater.inflate(R.layout.dialog_normal_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogNormalLayoutBinding bind(@NonNull View rootView) {
    // When a lookup fails, id still holds the id of the missing view.
    int id;
    missingId: {
      // Lookups run in this fixed order, and only the first failure is reported. For example, if
      // both progress_update and title were absent, the message would name progress_update,
      // because it is checked earlier.
      id = R.id.layout_update_download;
      LinearLayout layoutUpdateDownload = ViewBindings.findChildViewById(rootView, id);
      if (layoutUpdateDownload == null) {
        break missingId;
      }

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

      id = R.id.progress_update;
      ProgressBar progressUpdate = ViewBindings.findChildViewById(rootView, id);
      if (progressUpdate == null) {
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

      id = R.id.update_download_notice;
      TextView updateDownloadNotice = ViewBindings.findChildViewById(rootView, id);
      if (updateDownloadNotice == null) {
        break missingId;
      }

      // The cast assumes the bound view is the layout's FrameLayout root. A view of another type
      // throws a ClassCastException instead of reaching the missing-id message.
      return new DialogNormalLayoutBinding((FrameLayout) rootView, layoutUpdateDownload,
          layoutUpdateSelect, message, negativeButton, positiveButton, progressUpdate,
          scrollIntroView, title, updateDownloadNotice);
    }
    // Only reached through a break. id still holds the failed lookup's id, and getResourceName
    // converts it to a readable name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
