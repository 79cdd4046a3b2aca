/*
 * Binds the web activity layout `R.layout.activity_web` to typed fields. `inflate` loads the
 * layout and optionally adds it to a parent, then `bind` finds twelve required child views by id,
 * stopping at the first one absent and throwing a `NullPointerException` that names it. On success
 * the private constructor stores the `LinearLayout` root and every child, so each field is
 * non-null for the life of the binding.
 */
package com.rennerel.mobileplatform.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rennerel.mobileplatform.R;

public final class ActivityWebBinding implements ViewBinding {
  /**
   * Typed `LinearLayout` because `bind` casts the root it receives to that class; a layout whose
   * top element is another class fails in `bind` with `ClassCastException`.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout layoutDownloading;

  @NonNull
  public final LinearLayout noNetwork;

  @NonNull
  public final ProgressBar progressBarDownload;

  @NonNull
  public final Button refresh;

  @NonNull
  public final RelativeLayout relativeLayout1;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final TextView textViewDownloadRate;

  @NonNull
  public final TextView textViewPercent;

  /**
   * The `WebView` is only located and stored here; this class does no configuration of it.
   */
  @NonNull
  public final WebView wView;

  @NonNull
  public final Button webBtnBack;

  @NonNull
  public final Button webBtnClose;

  @NonNull
  public final TextView webTitle;

  /**
   * Arguments arrive in field order from the single call in `bind`; several share a type, so
   * reordering either list would still compile but bind views to the wrong fields.
   */
  private ActivityWebBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout layoutDownloading, @NonNull LinearLayout noNetwork,
      @NonNull ProgressBar progressBarDownload, @NonNull Button refresh,
      @NonNull RelativeLayout relativeLayout1, @NonNull TextView textView2,
      @NonNull TextView textViewDownloadRate, @NonNull TextView textViewPercent,
      @NonNull WebView wView, @NonNull Button webBtnBack, @NonNull Button webBtnClose,
      @NonNull TextView webTitle) {
    // Plain assignments with no checks; the non-null guarantee comes entirely from the lookups in
    // `bind`.
    this.rootView = rootView;
    this.layoutDownloading = layoutDownloading;
    this.noNetwork = noNetwork;
    this.progressBarDownload = progressBarDownload;
    this.refresh = refresh;
    this.relativeLayout1 = relativeLayout1;
    this.textView2 = textView2;
    this.textViewDownloadRate = textViewDownloadRate;
    this.textViewPercent = textViewPercent;
    this.wView = wView;
    this.webBtnBack = webBtnBack;
    this.webBtnClose = webBtnClose;
    this.webTitle = webTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWebBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so `root` is the layout's own top view; `parent`, when given,
    // only supplies layout params until the explicit `addView` below. `attachToParent` true with a
    // null `parent` throws at `parent.addView`.
    View root = inflater.inflate(R.layout.activity_web, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each id is assigned before its lookup and the block is left on the first null, so `id`
   * identifies the missing view when the code after the block runs; a view found with the wrong
   * class throws `ClassCastException` at its assignment instead.
   */
  @NonNull
  public static ActivityWebBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.layout_downloading;
      LinearLayout layoutDownloading = ViewBindings.findChildViewById(rootView, id);
      if (layoutDownloading == null) {
        break missingId;
      }

      id = R.id.no_network;
      LinearLayout noNetwork = ViewBindings.findChildViewById(rootView, id);
      if (noNetwork == null) {
        break missingId;
      }

      id = R.id.progress_bar_download;
      ProgressBar progressBarDownload = ViewBindings.findChildViewById(rootView, id);
      if (progressBarDownload == null) {
        break missingId;
      }

      id = R.id.refresh;
      Button refresh = ViewBindings.findChildViewById(rootView, id);
      if (refresh == null) {
        break missingId;
      }

      id = R.id.relativeLayout1;
      RelativeLayout relativeLayout1 = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayout1 == null) {
        break missingId;
      }

      id = R.id.textView2;
      TextView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      id = R.id.text_view_download_rate;
      TextView textViewDownloadRate = ViewBindings.findChildViewById(rootView, id);
      if (textViewDownloadRate == null) {
        break missingId;
      }

      id = R.id.text_view_percent;
      TextView textViewPercent = ViewBindings.findChildViewById(rootView, id);
      if (textViewPercent == null) {
        break missingId;
      }

      id = R.id.wView;
      WebView wView = ViewBindings.findChildViewById(rootView, id);
      if (wView == null) {
        break missingId;
      }

      id = R.id.web_btn_back;
      Button webBtnBack = ViewBindings.findChildViewById(rootView, id);
      if (webBtnBack == null) {
        break missingId;
      }

      id = R.id.web_btn_close;
      Button webBtnClose = ViewBindings.findChildViewById(rootView, id);
      if (webBtnClose == null) {
        break missingId;
      }

      id = R.id.web_title;
      TextView webTitle = ViewBindings.findChildViewById(rootView, id);
      if (webTitle == null) {
        break missingId;
      }

      // Reached only when all twelve lookups returned non-null views; the `LinearLayout` cast is
      // the last check that can fail.
      return new ActivityWebBinding((LinearLayout) rootView, layoutDownloading, noNetwork,
          progressBarDownload, refresh, relativeLayout1, textView2, textViewDownloadRate,
          textViewPercent, wView, webBtnBack, webBtnClose, webTitle);
    }
    // Converts the id left by the failed step into its full resource name, for example
    // `package:id/web_title` if that `TextView` is absent, and reports it in the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
