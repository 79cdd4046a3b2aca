/*
 * Binds the app_download_item layout: a LinearLayout root holding a progress bar, an image, a
 * rating bar and six text views, each kept as a public final field. The inflate methods build the
 * view tree and hand its root to bind. bind looks up every child by id and creates the binding
 * only when all nine are found. A missing child ends in a NullPointerException that names its
 * resource, so a layout edit that drops or renames an id fails at bind time instead of leaving a
 * null field to be met later.
 */
package com.rennerel.mobileplatform.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rennerel.mobileplatform.R;

/**
 * A {@link ViewBinding} implementation for the {@code app_download_item} layout file.
 */
public final class AppDownloadItemBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is typed as LinearLayout because bind casts the root to that class
   * before storing it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ProgressBar downloadAppProgressbar;

  @NonNull
  public final ImageView ivAppImage;

  @NonNull
  public final RatingBar rbAppScore;

  @NonNull
  public final TextView tvAppDetail;

  @NonNull
  public final TextView tvAppPercent;

  @NonNull
  public final TextView tvAppTitle;

  @NonNull
  public final TextView tvDeleteBtn;

  @NonNull
  public final TextView tvInstallBtn;

  @NonNull
  public final TextView tvOpenBtn;

  private AppDownloadItemBinding(@NonNull LinearLayout rootView,
      @NonNull ProgressBar downloadAppProgressbar, @NonNull ImageView ivAppImage,
      @NonNull RatingBar rbAppScore, @NonNull TextView tvAppDetail,
      @NonNull TextView tvAppPercent, @NonNull TextView tvAppTitle,
      @NonNull TextView tvDeleteBtn, @NonNull TextView tvInstallBtn,
      @NonNull TextView tvOpenBtn) {
    this.rootView = rootView;
    this.downloadAppProgressbar = downloadAppProgressbar;
    this.ivAppImage = ivAppImage;
    this.rbAppScore = rbAppScore;
    this.tvAppDetail = tvAppDetail;
    this.tvAppPercent = tvAppPercent;
    this.tvAppTitle = tvAppTitle;
    this.tvDeleteBtn = tvDeleteBtn;
    this.tvInstallBtn = tvInstallBtn;
    this.tvOpenBtn = tvOpenBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AppDownloadItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppDownloadItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so it can supply layout params; with false the inflater returns
    // the item's own root, which addView then attaches, so bind always receives that root and
    // never the parent.
    View root = inflater.inflate(R.layout.app_download_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppDownloadItemBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the error below.
    int id;
    // id always holds the last id tried, so after a break it names the first missing view in
    // lookup order. For example, if only iv_app_image is absent, the progress bar is found, id
    // becomes R.id.iv_app_image, and the message ends with that resource's full name in
    // package:id/iv_app_image form.
    missingId: {
      id = R.id.download_app_progressbar;
      ProgressBar downloadAppProgressbar = ViewBindings.findChildViewById(rootView, id);
      if (downloadAppProgressbar == null) {
        break missingId;
      }

      id = R.id.iv_app_image;
      ImageView ivAppImage = ViewBindings.findChildViewById(rootView, id);
      if (ivAppImage == null) {
        break missingId;
      }

      id = R.id.rb_app_score;
      RatingBar rbAppScore = ViewBindings.findChildViewById(rootView, id);
      if (rbAppScore == null) {
        break missingId;
      }

      id = R.id.tv_app_detail;
      TextView tvAppDetail = ViewBindings.findChildViewById(rootView, id);
      if (tvAppDetail == null) {
        break missingId;
      }

      id = R.id.tv_app_percent;
      TextView tvAppPercent = ViewBindings.findChildViewById(rootView, id);
      if (tvAppPercent == null) {
        break missingId;
      }

      id = R.id.tv_app_title;
      TextView tvAppTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvAppTitle == null) {
        break missingId;
      }

      id = R.id.tv_delete_btn;
      TextView tvDeleteBtn = ViewBindings.findChildViewById(rootView, id);
      if (tvDeleteBtn == null) {
        break missingId;
      }

      id = R.id.tv_install_btn;
      TextView tvInstallBtn = ViewBindings.findChildViewById(rootView, id);
      if (tvInstallBtn == null) {
        break missingId;
      }

      id = R.id.tv_open_btn;
      TextView tvOpenBtn = ViewBindings.findChildViewById(rootView, id);
      if (tvOpenBtn == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeed; a root that is not a LinearLayout fails the
      // cast here with a ClassCastException.
      return new AppDownloadItemBinding((LinearLayout) rootView, downloadAppProgressbar, ivAppImage,
          rbAppScore, tvAppDetail, tvAppPercent, tvAppTitle, tvDeleteBtn, tvInstallBtn, tvOpenBtn);
    }
    // getResourceName turns the numeric id left by the failed lookup into its readable
    // package:type/entry name for the error text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
