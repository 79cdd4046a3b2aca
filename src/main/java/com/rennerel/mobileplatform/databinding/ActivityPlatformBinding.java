/*
 * Gives typed, non-null access to the views of the activity_platform layout, so callers need not
 * look each one up by id. Either inflate overload builds the view tree and hands its root to bind.
 * bind resolves eleven child ids one after another and builds the object only when every lookup
 * finds a view; otherwise it throws a NullPointerException naming the first id that failed. All
 * fields are final and set once, so an instance keeps pointing at the views it was bound to.
 */
package com.rennerel.mobileplatform.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rennerel.mobileplatform.R;
import com.rennerel.mobileplatform.controls.GameLauncherView;
import com.rennerel.mobileplatform.controls.ListViewInScroll;
import com.rennerel.mobileplatform.controls.NiceImageView;

public final class ActivityPlatformBinding implements ViewBinding {
  /**
   * The root handed to bind, typed as FrameLayout by a cast made only after every child lookup has
   * succeeded. So a missing child is reported before a root of the wrong type could raise a
   * ClassCastException.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ListViewInScroll appInfos;

  @NonNull
  public final Button buttonTitlebarBack;

  @NonNull
  public final ListViewInScroll gameInfos;

  @NonNull
  public final GameLauncherView gameLauncher;

  @NonNull
  public final ListViewInScroll h5Infos;

  @NonNull
  public final Button imgDown;

  @NonNull
  public final TextView more;

  @NonNull
  public final ListViewInScroll newsInfos;

  @NonNull
  public final TextView platformTitle;

  @NonNull
  public final TextView recommond;

  @NonNull
  public final NiceImageView topicAd;

  /**
   * Private, so bind is the only path to an instance and every argument has already passed its
   * null check.
   */
  private ActivityPlatformBinding(@NonNull FrameLayout rootView,
      @NonNull ListViewInScroll appInfos, @NonNull Button buttonTitlebarBack,
      @NonNull ListViewInScroll gameInfos, @NonNull GameLauncherView gameLauncher,
      @NonNull ListViewInScroll h5Infos, @NonNull Button imgDown, @NonNull TextView more,
      @NonNull ListViewInScroll newsInfos, @NonNull TextView platformTitle,
      @NonNull TextView recommond, @NonNull NiceImageView topicAd) {
    this.rootView = rootView;
    this.appInfos = appInfos;
    this.buttonTitlebarBack = buttonTitlebarBack;
    this.gameInfos = gameInfos;
    this.gameLauncher = gameLauncher;
    this.h5Infos = h5Infos;
    this.imgDown = imgDown;
    this.more = more;
    this.newsInfos = newsInfos;
    this.platformTitle = platformTitle;
    this.recommond = recommond;
    this.topicAd = topicAd;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPlatformBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the inflater has no container to build the root's layout
    // parameters from, and the tree is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPlatformBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is always declined here; the parent is still passed so it can supply layout
    // parameters, and bind receives the layout's own root rather than the parent.
    View root = inflater.inflate(R.layout.activity_platform, parent, false);
    // A true attachToParent requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPlatformBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    // Lookups run in a fixed order and stop at the first null, so with both app_infos and topic_ad
    // absent only app_infos is named.
    missingId: {
      id = R.id.app_infos;
      ListViewInScroll appInfos = ViewBindings.findChildViewById(rootView, id);
      if (appInfos == null) {
        break missingId;
      }

      id = R.id.button_titlebar_back;
      Button buttonTitlebarBack = ViewBindings.findChildViewById(rootView, id);
      if (buttonTitlebarBack == null) {
        break missingId;
      }

      id = R.id.game_infos;
      ListViewInScroll gameInfos = ViewBindings.findChildViewById(rootView, id);
      if (gameInfos == null) {
        break missingId;
      }

      id = R.id.game_launcher;
      GameLauncherView gameLauncher = ViewBindings.findChildViewById(rootView, id);
      if (gameLauncher == null) {
        break missingId;
      }

      id = R.id.h5_infos;
      ListViewInScroll h5Infos = ViewBindings.findChildViewById(rootView, id);
      if (h5Infos == null) {
        break missingId;
      }

      id = R.id.imgDown;
      Button imgDown = ViewBindings.findChildViewById(rootView, id);
      if (imgDown == null) {
        break missingId;
      }

      id = R.id.more;
      TextView more = ViewBindings.findChildViewById(rootView, id);
      if (more == null) {
        break missingId;
      }

      id = R.id.news_infos;
      ListViewInScroll newsInfos = ViewBindings.findChildViewById(rootView, id);
      if (newsInfos == null) {
        break missingId;
      }

      id = R.id.platform_title;
      TextView platformTitle = ViewBindings.findChildViewById(rootView, id);
      if (platformTitle == null) {
        break missingId;
      }

      id = R.id.recommond;
      TextView recommond = ViewBindings.findChildViewById(rootView, id);
      if (recommond == null) {
        break missingId;
      }

      id = R.id.topic_ad;
      NiceImageView topicAd = ViewBindings.findChildViewById(rootView, id);
      if (topicAd == null) {
        break missingId;
      }

      // The argument order must match the constructor's, since several parameters share a type
      // such as ListViewInScroll and a swap would still compile.
      return new ActivityPlatformBinding((FrameLayout) rootView, appInfos, buttonTitlebarBack,
          gameInfos, gameLauncher, h5Infos, imgDown, more, newsInfos, platformTitle, recommond,
          topicAd);
    }
    // Turns the numeric id into its "package:type/entry" name, for example
    // "com.rennerel.mobileplatform:id/topic_ad", so the message names the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
