/*
 * Binds the app_recommond layout: a FrameLayout root holding a rating bar, a progress bar, an
 * image and six text views, each kept as a public final field. The two inflate methods build the
 * view tree and pass its root to bind, and bind may also be called directly on a tree that already
 * exists. bind looks up the nine children by id in a fixed order and builds the binding only if
 * every lookup succeeds. Otherwise it throws a NullPointerException naming the first missing
 * resource, so every field of a returned binding refers to a real view.
 */
package com.rennerel.mobileplatform.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rennerel.mobileplatform.R;

/**
 * A {@link ViewBinding} implementation for the {@code app_recommond} layout file.
 */
public final class AppRecommondBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is typed as FrameLayout because bind casts the root to that class
   * before storing it.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RatingBar appScore;

  @NonNull
  public final ProgressBar fontAppProgressbar;

  @NonNull
  public final ImageView imageViewAppImage;

  @NonNull
  public final TextView textViewAppDetail;

  @NonNull
  public final TextView textViewAppPercent;

  @NonNull
  public final TextView textViewAppTitle;

  @NonNull
  public final TextView textViewDeleteBtn;

  @NonNull
  public final TextView textViewInstallBtn;

  @NonNull
  public final TextView textViewOpenBtn;

  private AppRecommondBinding(@NonNull FrameLayout rootView, @NonNull RatingBar appScore,
      @NonNull ProgressBar fontAppProgressbar, @NonNull ImageView imageViewAppImage,
      @NonNull TextView textViewAppDetail, @NonNull TextView textViewAppPercent,
      @NonNull TextView textViewAppTitle, @NonNull TextView textViewDeleteBtn,
      @NonNull TextView textViewInstallBtn, @NonNull TextView textViewOpenBtn) {
    this.rootView = rootView;
    this.appScore = appScore;
    this.fontAppProgressbar = fontAppProgressbar;
    this.imageViewAppImage = imageViewAppImage;
    this.textViewAppDetail = textViewAppDetail;
    this.textViewAppPercent = textViewAppPercent;
    this.textViewAppTitle = textViewAppTitle;
    this.textViewDeleteBtn = textViewDeleteBtn;
    this.textViewInstallBtn = textViewInstallBtn;
    this.textViewOpenBtn = textViewOpenBtn;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AppRecommondBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppRecommondBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only for its layout params; with false the inflater returns the new root
    // itself, which addView attaches when attachToParent is set, so bind never sees the parent.
    View root = inflater.inflate(R.layout.app_recommond, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppRecommondBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the error below.
    int id;
    // Each failed lookup breaks out with id still set to the view just sought, so the error
    // reports the first missing view in this order. For example, if text_view_app_title and
    // text_view_open_btn are both absent, the four views before the title are found and id stops
    // at R.id.text_view_app_title, which is the name reported.
    missingId: {
      id = R.id.app_score;
      RatingBar appScore = ViewBindings.findChildViewById(rootView, id);
      if (appScore == null) {
        break missingId;
      }

      id = R.id.font_app_progressbar;
      ProgressBar fontAppProgressbar = ViewBindings.findChildViewById(rootView, id);
      if (fontAppProgressbar == null) {
        break missingId;
      }

      id = R.id.image_view_app_image;
      ImageView imageViewAppImage = ViewBindings.findChildViewById(rootView, id);
      if (imageViewAppImage == null) {
        break missingId;
      }

      id = R.id.text_view_app_detail;
      TextView textViewAppDetail = ViewBindings.findChildViewById(rootView, id);
      if (textViewAppDetail == null) {
        break missingId;
      }

      id = R.id.text_view_app_percent;
      TextView textViewAppPercent = ViewBindings.findChildViewById(rootView, id);
      if (textViewAppPercent == null) {
        break missingId;
      }

      id = R.id.text_view_app_title;
      TextView textViewAppTitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewAppTitle == null) {
        break missingId;
      }

      id = R.id.text_view_delete_btn;
      TextView textViewDeleteBtn = ViewBindings.findChildViewById(rootView, id);
      if (textViewDeleteBtn == null) {
        break missingId;
      }

      id = R.id.text_view_install_btn;
      TextView textViewInstallBtn = ViewBindings.findChildViewById(rootView, id);
      if (textViewInstallBtn == null) {
        break missingId;
      }

      id = R.id.text_view_open_btn;
      TextView textViewOpenBtn = ViewBindings.findChildViewById(rootView, id);
      if (textViewOpenBtn == null) {
        break missingId;
      }

      // Reached only when all nine children exist; a root that is not a FrameLayout fails the cast
      // with a ClassCastException.
      return new AppRecommondBinding((FrameLayout) rootView, appScore, fontAppProgressbar,
          imageViewAppImage, textViewAppDetail, textViewAppPercent, textViewAppTitle,
          textViewDeleteBtn, textViewInstallBtn, textViewOpenBtn);
    }
    // The exception is a NullPointerException even though nothing was dereferenced, and its
    // message carries the full resource name of the missing view, such as
    // package:id/text_view_app_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
