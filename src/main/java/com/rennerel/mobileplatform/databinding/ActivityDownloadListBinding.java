/*
 * Binds the download-list layout R.layout.activity_download_list to typed view fields. Both
 * inflate overloads create the view tree and pass it to bind. bind looks up the list view, back
 * button, result text and relative layout by id, then stores them with the root in a new immutable
 * instance. Inflating a fresh tree and binding an existing one both end in bind, so a layout that
 * lacks any of the four ids fails the same way.
 */
package com.rennerel.mobileplatform.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rennerel.mobileplatform.R;

public final class ActivityDownloadListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ListView downloadAppList;

  @NonNull
  public final Button downloadBtnBack;

  @NonNull
  public final TextView downloadResultText;

  @NonNull
  public final RelativeLayout relativeLayout1;

  private ActivityDownloadListBinding(@NonNull LinearLayout rootView,
      @NonNull ListView downloadAppList, @NonNull Button downloadBtnBack,
      @NonNull TextView downloadResultText, @NonNull RelativeLayout relativeLayout1) {
    this.rootView = rootView;
    this.downloadAppList = downloadAppList;
    this.downloadBtnBack = downloadBtnBack;
    this.downloadResultText = downloadResultText;
    this.relativeLayout1 = relativeLayout1;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDownloadListBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attach, the root comes back detached and has no layout params
    // taken from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDownloadListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here lets a non-null parent supply layout params for the root without adding
    // it. The add is then done explicitly. If attachToParent is true, parent must be non-null or
    // addView throws.
    View root = inflater.inflate(R.layout.activity_download_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDownloadListBinding bind(@NonNull View rootView) {
    // Each lookup stores its id so the exception below can name the missing view.
    int id;
    missingId: {
      id = R.id.download_app_list;
      ListView downloadAppList = (ListView) ViewBindings.findChildViewById(rootView, id);
      // The lookups stop at the first missing view, so later ids are never checked in that case.
      if (downloadAppList == null) {
        break missingId;
      }

      id = R.id.download_btn_back;
      Button downloadBtnBack = (Button) ViewBindings.findChildViewById(rootView, id);
      if (downloadBtnBack == null) {
        break missingId;
      }

      id = R.id.download_result_text;
      TextView downloadResultText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (downloadResultText == null) {
        break missingId;
      }

      id = R.id.relativeLayout1;
      RelativeLayout relativeLayout1 = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (relativeLayout1 == null) {
        break missingId;
      }

      // This cast needs the layout's root to be a LinearLayout. Any other root throws
      // ClassCastException here, even though all four lookups succeeded.
      return new ActivityDownloadListBinding((LinearLayout) rootView, downloadAppList,
          downloadBtnBack, downloadResultText, relativeLayout1);
    }
    // This line is reached only through a break, so id holds the first id in lookup order that was
    // not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
