/*
 * Binds the activity_download layout to typed public fields: a LinearLayout root with a download
 * button, three game ImageViews plus a main game image, two download sections, a progress bar, an
 * intro scroll area, a slide container and nine TextViews. inflate builds the tree and optionally
 * attaches it. Both inflate and direct callers go through bind, which checks each child by id in a
 * fixed order. It either returns a complete instance or throws naming the first absent id. getRoot
 * and LinearLayout1 both return the root view.
 */
package com.rennerel.mobileplatform.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rennerel.mobileplatform.R;

public final class ActivityDownloadBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout LinearLayout1;

  @NonNull
  public final Button buttonDownload;

  @NonNull
  public final ImageView gameTumb1;

  @NonNull
  public final ImageView gameTumb2;

  @NonNull
  public final ImageView gameTumb3;

  @NonNull
  public final ImageView imageViewGame;

  @NonNull
  public final LinearLayout layoutDownload;

  /**
   * layoutDownload and layoutDownloading must both exist in the layout at the same time, since
   * bind requires each of them.
   */
  @NonNull
  public final LinearLayout layoutDownloading;

  @NonNull
  public final ProgressBar progressBarDownload;

  @NonNull
  public final ScrollView scrollIntroView;

  @NonNull
  public final LinearLayout slide;

  @NonNull
  public final TextView textViewDownloadRate;

  @NonNull
  public final TextView textViewEnName;

  @NonNull
  public final TextView textViewIntro;

  @NonNull
  public final TextView textViewName;

  @NonNull
  public final TextView textViewPercent;

  @NonNull
  public final TextView textViewPintai;

  @NonNull
  public final TextView textViewRomsize;

  @NonNull
  public final TextView textViewSharer;

  @NonNull
  public final TextView textViewType;

  /**
   * Private, so instances come only from bind, which passes each argument only after its lookup
   * returned non-null.
   */
  private ActivityDownloadBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout LinearLayout1, @NonNull Button buttonDownload,
      @NonNull ImageView gameTumb1, @NonNull ImageView gameTumb2, @NonNull ImageView gameTumb3,
      @NonNull ImageView imageViewGame, @NonNull LinearLayout layoutDownload,
      @NonNull LinearLayout layoutDownloading, @NonNull ProgressBar progressBarDownload,
      @NonNull ScrollView scrollIntroView, @NonNull LinearLayout slide,
      @NonNull TextView textViewDownloadRate, @NonNull TextView textViewEnName,
      @NonNull TextView textViewIntro, @NonNull TextView textViewName,
      @NonNull TextView textViewPercent, @NonNull TextView textViewPintai,
      @NonNull TextView textViewRomsize, @NonNull TextView textViewSharer,
      @NonNull TextView textViewType) {
    this.rootView = rootView;
    this.LinearLayout1 = LinearLayout1;
    this.buttonDownload = buttonDownload;
    this.gameTumb1 = gameTumb1;
    this.gameTumb2 = gameTumb2;
    this.gameTumb3 = gameTumb3;
    this.imageViewGame = imageViewGame;
    this.layoutDownload = layoutDownload;
    this.layoutDownloading = layoutDownloading;
    this.progressBarDownload = progressBarDownload;
    this.scrollIntroView = scrollIntroView;
    this.slide = slide;
    this.textViewDownloadRate = textViewDownloadRate;
    this.textViewEnName = textViewEnName;
    this.textViewIntro = textViewIntro;
    this.textViewName = textViewName;
    this.textViewPercent = textViewPercent;
    this.textViewPintai = textViewPintai;
    this.textViewRomsize = textViewRomsize;
    this.textViewSharer = textViewSharer;
    this.textViewType = textViewType;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDownloadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDownloadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the root itself is returned and the parent only supplies layout
    // parameters; the root is added afterwards when asked, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_download, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDownloadBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out of the block with its id for the error message.
    int id;
    missingId: {
      // The root becomes LinearLayout1 by cast, so it is never looked up among its own children; a
      // root of another class throws ClassCastException here.
      LinearLayout LinearLayout1 = (LinearLayout) rootView;

      // Each id is set before its lookup so that a break leaves it pointing at the view that was
      // absent, and every later lookup is skipped.
      id = R.id.button_download;
      // The generic lookup is cast at this assignment, so a view with this id but a different
      // class throws ClassCastException instead of reaching the missing-view message.
      Button buttonDownload = ViewBindings.findChildViewById(rootView, id);
      if (buttonDownload == null) {
        break missingId;
      }

      id = R.id.game_tumb_1;
      ImageView gameTumb1 = ViewBindings.findChildViewById(rootView, id);
      if (gameTumb1 == null) {
        break missingId;
      }

      id = R.id.game_tumb_2;
      ImageView gameTumb2 = ViewBindings.findChildViewById(rootView, id);
      if (gameTumb2 == null) {
        break missingId;
      }

      id = R.id.game_tumb_3;
      ImageView gameTumb3 = ViewBindings.findChildViewById(rootView, id);
      if (gameTumb3 == null) {
        break missingId;
      }

      id = R.id.image_view_game;
      ImageView imageViewGame = ViewBindings.findChildViewById(rootView, id);
      if (imageViewGame == null) {
        break missingId;
      }

      id = R.id.layout_download;
      LinearLayout layoutDownload = ViewBindings.findChildViewById(rootView, id);
      if (layoutDownload == null) {
        break missingId;
      }

      id = R.id.layout_downloading;
      LinearLayout layoutDownloading = ViewBindings.findChildViewById(rootView, id);
      if (layoutDownloading == null) {
        break missingId;
      }

      // Example: with progress_bar_download missing, bind stops here after seven successful
      // lookups, id holds R.id.progress_bar_download, and the thrown message names that id.
      id = R.id.progress_bar_download;
      ProgressBar progressBarDownload = ViewBindings.findChildViewById(rootView, id);
      if (progressBarDownload == null) {
        break missingId;
      }

      id = R.id.scrollIntroView;
      ScrollView scrollIntroView = ViewBindings.findChildViewById(rootView, id);
      if (scrollIntroView == null) {
        break missingId;
      }

      // slide is resolved only within this root's own tree, independently of any other layout that
      // uses the same id name.
      id = R.id.slide;
      LinearLayout slide = ViewBindings.findChildViewById(rootView, id);
      if (slide == null) {
        break missingId;
      }

      id = R.id.text_view_download_rate;
      TextView textViewDownloadRate = ViewBindings.findChildViewById(rootView, id);
      if (textViewDownloadRate == null) {
        break missingId;
      }

      id = R.id.text_view_en_name;
      TextView textViewEnName = ViewBindings.findChildViewById(rootView, id);
      if (textViewEnName == null) {
        break missingId;
      }

      id = R.id.text_view_intro;
      TextView textViewIntro = ViewBindings.findChildViewById(rootView, id);
      if (textViewIntro == null) {
        break missingId;
      }

      id = R.id.text_view_name;
      TextView textViewName = ViewBindings.findChildViewById(rootView, id);
      if (textViewName == null) {
        break missingId;
      }

      id = R.id.text_view_percent;
      TextView textViewPercent = ViewBindings.findChildViewById(rootView, id);
      if (textViewPercent == null) {
        break missingId;
      }

      id = R.id.text_view_pintai;
      TextView textViewPintai = ViewBindings.findChildViewById(rootView, id);
      if (textViewPintai == null) {
        break missingId;
      }

      id = R.id.text_view_romsize;
      TextView textViewRomsize = ViewBindings.findChildViewById(rootView, id);
      if (textViewRomsize == null) {
        break missingId;
      }

      id = R.id.text_view_sharer;
      TextView textViewSharer = ViewBindings.findChildViewById(rootView, id);
      if (textViewSharer == null) {
        break missingId;
      }

      id = R.id.text_view_type;
      TextView textViewType = ViewBindings.findChildViewById(rootView, id);
      if (textViewType == null) {
        break missingId;
      }

      // Runs only after all nineteen lookups succeed, so every field is non-null. Nine adjacent
      // arguments are TextViews, so a reordering here would still compile while binding the wrong
      // views to fields.
      return new ActivityDownloadBinding((LinearLayout) rootView, LinearLayout1, buttonDownload,
          gameTumb1, gameTumb2, gameTumb3, imageViewGame, layoutDownload, layoutDownloading,
          progressBarDownload, scrollIntroView, slide, textViewDownloadRate, textViewEnName,
          textViewIntro, textViewName, textViewPercent, textViewPintai, textViewRomsize,
          textViewSharer, textViewType);
    }
    // Reachable only through a break, so id is the first failing lookup; getResourceName converts
    // it to a package:type/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing layout child surfaces as NullPointerException, the same type callers see for a
    // null view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
