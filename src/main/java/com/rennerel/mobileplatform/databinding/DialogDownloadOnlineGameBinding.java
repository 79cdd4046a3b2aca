/*
 * Gives typed access to six named views of the dialog_download_online_game layout, whose root is a
 * LinearLayout. Both inflate overloads end in bind, and bind can also be called on a view that was
 * inflated elsewhere. bind looks up each child by id in a fixed order and stops at the first one
 * it cannot find. It then turns that id into a resource name and throws a NullPointerException. A
 * binding object therefore only exists with every field set to a real view.
 */
package com.rennerel.mobileplatform.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rennerel.mobileplatform.R;

public final class DialogDownloadOnlineGameBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton close;

  @NonNull
  public final FrameLayout downloadGame;

  @NonNull
  public final TextView downloadGameBtn;

  @NonNull
  public final ProgressBar downloadProgressBar;

  @NonNull
  public final TextView title;

  @NonNull
  public final ImageView titleIcon;

  /**
   * Private, so instances come only from bind, after every lookup has succeeded.
   */
  private DialogDownloadOnlineGameBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton close, @NonNull FrameLayout downloadGame,
      @NonNull TextView downloadGameBtn, @NonNull ProgressBar downloadProgressBar,
      @NonNull TextView title, @NonNull ImageView titleIcon) {
    this.rootView = rootView;
    this.close = close;
    this.downloadGame = downloadGame;
    this.downloadGameBtn = downloadGameBtn;
    this.downloadProgressBar = downloadProgressBar;
    this.title = title;
    this.titleIcon = titleIcon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDownloadOnlineGameBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no layout params from a parent and is returned
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDownloadOnlineGameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false and adds the view afterwards. parent still supplies layout
    // params when it is not attached, and it must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_download_online_game, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDownloadOnlineGameBinding bind(@NonNull View rootView) {
    // When a lookup fails, id still holds the id of the missing view.
    int id;
    missingId: {
      id = R.id.close;
      ImageButton close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.download_game;
      FrameLayout downloadGame = ViewBindings.findChildViewById(rootView, id);
      if (downloadGame == null) {
        break missingId;
      }

      id = R.id.download_game_btn;
      TextView downloadGameBtn = ViewBindings.findChildViewById(rootView, id);
      if (downloadGameBtn == null) {
        break missingId;
      }

      id = R.id.download_progress_bar;
      ProgressBar downloadProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (downloadProgressBar == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.title_icon;
      ImageView titleIcon = ViewBindings.findChildViewById(rootView, id);
      if (titleIcon == null) {
        break missingId;
      }

      // The cast assumes the view passed to bind is this layout's LinearLayout root. Another root
      // type fails here with a ClassCastException, not through the missing-id path.
      return new DialogDownloadOnlineGameBinding((LinearLayout) rootView, close, downloadGame,
          downloadGameBtn, downloadProgressBar, title, titleIcon);
    }
    // Reached only through a break. getResourceName turns the numeric id into a readable name for
    // the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
