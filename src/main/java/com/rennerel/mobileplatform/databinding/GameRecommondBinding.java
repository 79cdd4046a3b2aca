/*
 * Holds typed references to the views of the game_recommond layout, whose root is a LinearLayout
 * holding one NiceImageView and four TextViews. Both inflate overloads end in bind, which looks up
 * each child by id in a fixed order. The binding is only constructed once all five are found, so
 * every public field is non-null. The first child that cannot be found stops the lookup and raises
 * a NullPointerException naming that id.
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
import com.rennerel.mobileplatform.controls.NiceImageView;

public final class GameRecommondBinding implements ViewBinding {
  /**
   * The view passed to bind, cast to LinearLayout; getRoot hands back this same object.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final NiceImageView imgGame;

  @NonNull
  public final TextView platformIcon;

  @NonNull
  public final TextView textViewDownBtn;

  @NonNull
  public final TextView txtGameTitle;

  @NonNull
  public final TextView typeIcon;

  private GameRecommondBinding(@NonNull LinearLayout rootView, @NonNull NiceImageView imgGame,
      @NonNull TextView platformIcon, @NonNull TextView textViewDownBtn,
      @NonNull TextView txtGameTitle, @NonNull TextView typeIcon) {
    this.rootView = rootView;
    this.imgGame = imgGame;
    this.platformIcon = platformIcon;
    this.textViewDownBtn = textViewDownBtn;
    this.txtGameTitle = txtGameTitle;
    this.typeIcon = typeIcon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GameRecommondBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the layout_ attributes on the layout's root element have no container to
    // be resolved against, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GameRecommondBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater's own attach flag is always false here, and attaching is done by hand below so
    // that the inflated root, not the parent, reaches bind. A true attachToParent therefore needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.game_recommond, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GameRecommondBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.img_game;
      NiceImageView imgGame = ViewBindings.findChildViewById(rootView, id);
      if (imgGame == null) {
        break missingId;
      }

      id = R.id.platform_icon;
      TextView platformIcon = ViewBindings.findChildViewById(rootView, id);
      if (platformIcon == null) {
        break missingId;
      }

      id = R.id.text_view_down_btn;
      TextView textViewDownBtn = ViewBindings.findChildViewById(rootView, id);
      if (textViewDownBtn == null) {
        break missingId;
      }

      id = R.id.txt_game_title;
      TextView txtGameTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtGameTitle == null) {
        break missingId;
      }

      id = R.id.type_icon;
      TextView typeIcon = ViewBindings.findChildViewById(rootView, id);
      if (typeIcon == null) {
        break missingId;
      }

      // Reached only when all five lookups succeeded. The cast throws ClassCastException if the
      // layout's root is not a LinearLayout.
      return new GameRecommondBinding((LinearLayout) rootView, imgGame, platformIcon,
          textViewDownBtn, txtGameTitle, typeIcon);
    }
    // id still holds the lookup that failed. For example, if type_icon is absent, the message ends
    // with a name of the form package:id/type_icon.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
