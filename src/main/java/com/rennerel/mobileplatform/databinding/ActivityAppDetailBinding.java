/*
 * Binds the activity_app_detail layout to typed public fields: a LinearLayout root holding titles,
 * an image, a rating bar, a back button, eight ImageViews, a download ProgressButton and a
 * description. Callers either use inflate, which builds the tree and optionally adds it to a
 * parent, or call bind on an existing tree. Both paths end in bind, which resolves each child by
 * id and then either returns a fully populated instance or throws. Because the constructor is
 * private and the fields are final, each instance keeps exactly the views found at bind time, and
 * getRoot returns the root that was passed in.
 */
package com.rennerel.mobileplatform.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rennerel.mobileplatform.R;
import com.rennerel.mobileplatform.controls.ProgressButton;

public final class ActivityAppDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Holds the same object as rootView, obtained by casting the root rather than by a lookup.
   */
  @NonNull
  public final LinearLayout LinearLayout1;

  @NonNull
  public final TextView appDetailAppDetail;

  @NonNull
  public final ImageView appDetailAppImage;

  @NonNull
  public final RatingBar appDetailAppScore;

  @NonNull
  public final TextView appDetailAppTitle;

  @NonNull
  public final Button appDetailBtnBack;

  @NonNull
  public final TextView appDetailTitle;

  /**
   * First of eight ImageViews, appTumb1 to appTumb8; bind resolves them in numeric order and
   * requires every one, so a layout with fewer of them fails to bind.
   */
  @NonNull
  public final ImageView appTumb1;

  @NonNull
  public final ImageView appTumb2;

  @NonNull
  public final ImageView appTumb3;

  @NonNull
  public final ImageView appTumb4;

  @NonNull
  public final ImageView appTumb5;

  @NonNull
  public final ImageView appTumb6;

  @NonNull
  public final ImageView appTumb7;

  @NonNull
  public final ImageView appTumb8;

  @NonNull
  public final ProgressButton btnDownload;

  @NonNull
  public final LinearLayout layoutDownload;

  @NonNull
  public final ScrollView scrollPics;

  @NonNull
  public final LinearLayout slide;

  @NonNull
  public final TextView tvDesc;

  /**
   * Receives views that are already resolved; only bind calls it, and only after every lookup has
   * returned non-null.
   */
  private ActivityAppDetailBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout LinearLayout1, @NonNull TextView appDetailAppDetail,
      @NonNull ImageView appDetailAppImage, @NonNull RatingBar appDetailAppScore,
      @NonNull TextView appDetailAppTitle, @NonNull Button appDetailBtnBack,
      @NonNull TextView appDetailTitle, @NonNull ImageView appTumb1, @NonNull ImageView appTumb2,
      @NonNull ImageView appTumb3, @NonNull ImageView appTumb4, @NonNull ImageView appTumb5,
      @NonNull ImageView appTumb6, @NonNull ImageView appTumb7, @NonNull ImageView appTumb8,
      @NonNull ProgressButton btnDownload, @NonNull LinearLayout layoutDownload,
      @NonNull ScrollView scrollPics, @NonNull LinearLayout slide, @NonNull TextView tvDesc) {
    this.rootView = rootView;
    this.LinearLayout1 = LinearLayout1;
    this.appDetailAppDetail = appDetailAppDetail;
    this.appDetailAppImage = appDetailAppImage;
    this.appDetailAppScore = appDetailAppScore;
    this.appDetailAppTitle = appDetailAppTitle;
    this.appDetailBtnBack = appDetailBtnBack;
    this.appDetailTitle = appDetailTitle;
    this.appTumb1 = appTumb1;
    this.appTumb2 = appTumb2;
    this.appTumb3 = appTumb3;
    this.appTumb4 = appTumb4;
    this.appTumb5 = appTumb5;
    this.appTumb6 = appTumb6;
    this.appTumb7 = appTumb7;
    this.appTumb8 = appTumb8;
    this.btnDownload = btnDownload;
    this.layoutDownload = layoutDownload;
    this.scrollPics = scrollPics;
    this.slide = slide;
    this.tvDesc = tvDesc;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAppDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAppDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here, so the returned view is the layout root itself rather than the
    // parent; when attachToParent is true the root is added afterwards, so parent must then be
    // non-null.
    View root = inflater.inflate(R.layout.activity_app_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAppDetailBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out of the block with its id for the error message.
    int id;
    missingId: {
      // The root fills LinearLayout1 by cast, so it is never searched for among its own children;
      // a root of another class throws ClassCastException here.
      LinearLayout LinearLayout1 = (LinearLayout) rootView;

      // Lookups run in a fixed order and stop at the first absent view; each step sets id first so
      // that the break carries the id that failed.
      id = R.id.app_detail_app_detail;
      TextView appDetailAppDetail = ViewBindings.findChildViewById(rootView, id);
      if (appDetailAppDetail == null) {
        break missingId;
      }

      id = R.id.app_detail_app_image;
      ImageView appDetailAppImage = ViewBindings.findChildViewById(rootView, id);
      if (appDetailAppImage == null) {
        break missingId;
      }

      id = R.id.app_detail_app_score;
      RatingBar appDetailAppScore = ViewBindings.findChildViewById(rootView, id);
      if (appDetailAppScore == null) {
        break missingId;
      }

      id = R.id.app_detail_app_title;
      TextView appDetailAppTitle = ViewBindings.findChildViewById(rootView, id);
      if (appDetailAppTitle == null) {
        break missingId;
      }

      id = R.id.app_detail_btn_back;
      Button appDetailBtnBack = ViewBindings.findChildViewById(rootView, id);
      if (appDetailBtnBack == null) {
        break missingId;
      }

      id = R.id.app_detail_title;
      TextView appDetailTitle = ViewBindings.findChildViewById(rootView, id);
      if (appDetailTitle == null) {
        break missingId;
      }

      // Example: if app_tumb_3 is absent, the break leaves id equal to R.id.app_tumb_3, app_tumb_4
      // to app_tumb_8 are never searched, and the error message names app_tumb_3.
      id = R.id.app_tumb_1;
      ImageView appTumb1 = ViewBindings.findChildViewById(rootView, id);
      if (appTumb1 == null) {
        break missingId;
      }

      id = R.id.app_tumb_2;
      ImageView appTumb2 = ViewBindings.findChildViewById(rootView, id);
      if (appTumb2 == null) {
        break missingId;
      }

      id = R.id.app_tumb_3;
      ImageView appTumb3 = ViewBindings.findChildViewById(rootView, id);
      if (appTumb3 == null) {
        break missingId;
      }

      id = R.id.app_tumb_4;
      ImageView appTumb4 = ViewBindings.findChildViewById(rootView, id);
      if (appTumb4 == null) {
        break missingId;
      }

      id = R.id.app_tumb_5;
      ImageView appTumb5 = ViewBindings.findChildViewById(rootView, id);
      if (appTumb5 == null) {
        break missingId;
      }

      id = R.id.app_tumb_6;
      ImageView appTumb6 = ViewBindings.findChildViewById(rootView, id);
      if (appTumb6 == null) {
        break missingId;
      }

      id = R.id.app_tumb_7;
      ImageView appTumb7 = ViewBindings.findChildViewById(rootView, id);
      if (appTumb7 == null) {
        break missingId;
      }

      id = R.id.app_tumb_8;
      ImageView appTumb8 = ViewBindings.findChildViewById(rootView, id);
      if (appTumb8 == null) {
        break missingId;
      }

      id = R.id.btn_download;
      // The generic lookup result is cast at this assignment, so a view under btn_download that is
      // not a ProgressButton throws ClassCastException instead of taking the missing-view path.
      ProgressButton btnDownload = ViewBindings.findChildViewById(rootView, id);
      if (btnDownload == null) {
        break missingId;
      }

      id = R.id.layout_download;
      LinearLayout layoutDownload = ViewBindings.findChildViewById(rootView, id);
      if (layoutDownload == null) {
        break missingId;
      }

      id = R.id.scroll_pics;
      ScrollView scrollPics = ViewBindings.findChildViewById(rootView, id);
      if (scrollPics == null) {
        break missingId;
      }

      id = R.id.slide;
      LinearLayout slide = ViewBindings.findChildViewById(rootView, id);
      if (slide == null) {
        break missingId;
      }

      id = R.id.tv_desc;
      TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      // Reached only when all nineteen lookups succeed, so every field of the new instance is
      // non-null. The arguments must follow the constructor's parameter order, because many
      // neighbours share a type and a swap would still compile.
      return new ActivityAppDetailBinding((LinearLayout) rootView, LinearLayout1,
          appDetailAppDetail, appDetailAppImage, appDetailAppScore, appDetailAppTitle,
          appDetailBtnBack, appDetailTitle, appTumb1, appTumb2, appTumb3, appTumb4, appTumb5,
          appTumb6, appTumb7, appTumb8, btnDownload, layoutDownload, scrollPics, slide, tvDesc);
    }
    // Reachable only through a break, so id is always the first lookup that failed;
    // getResourceName turns the integer into a package:type/name string for a readable message.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing layout child reaches callers as NullPointerException, the same type thrown for a
    // null view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
