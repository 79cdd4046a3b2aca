/*
 * Holds typed references to the views of the activity_video_play layout, so callers reach each one
 * through a field instead of a lookup. The inflate methods build the layout and pass its root to
 * bind, and bind can also take a root inflated elsewhere. bind looks up thirty-two child ids in a
 * fixed order and stops at the first one with no view, throwing a NullPointerException that names
 * it. Otherwise it hands every view, plus the root cast to FrameLayout, to the private
 * constructor, which sets the final fields once.
 */
package com.rennerel.mobileplatform.databinding;

import android.opengl.GLSurfaceView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rennerel.mobileplatform.R;

public final class ActivityVideoPlayBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind stores the same object in the public root field.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button buttonTitlebarBack;

  @NonNull
  public final LinearLayout ctrlPlay;

  @NonNull
  public final ImageView gameMultiImage1;

  @NonNull
  public final ImageView gameMultiImage2;

  @NonNull
  public final ImageView gameMultiImage3;

  @NonNull
  public final ImageView gameMultiImage4;

  @NonNull
  public final LinearLayout gameMultiPlayLayer;

  @NonNull
  public final TextView gameMultiPlayer0;

  @NonNull
  public final TextView gameMultiPlayer1;

  @NonNull
  public final TextView gameMultiPlayer2;

  @NonNull
  public final TextView gameMultiPlayer3;

  @NonNull
  public final TextView gameServerTitle;

  @NonNull
  public final ImageView gameVsImage1;

  @NonNull
  public final ImageView gameVsImage2;

  @NonNull
  public final LinearLayout gameVsPlayLayer;

  @NonNull
  public final TextView gameVsPlayer1;

  @NonNull
  public final TextView gameVsPlayer2;

  @NonNull
  public final TextView gameVsPlayerLv1;

  @NonNull
  public final TextView gameVsPlayerLv2;

  @NonNull
  public final TextView gameVsScore;

  @NonNull
  public final FrameLayout gameWaitFrame;

  @NonNull
  public final ProgressBar progressBarPlay;

  @NonNull
  public final RadioGroup radioGroup;

  @NonNull
  public final RelativeLayout relativeLayout1;

  /**
   * Not found by id: bind fills it with the root view itself after a FrameLayout cast, so it is
   * always the same object as rootView.
   */
  @NonNull
  public final FrameLayout root;

  @NonNull
  public final RadioButton speedEight;

  @NonNull
  public final RadioButton speedFour;

  @NonNull
  public final RadioButton speedOne;

  @NonNull
  public final RadioButton speedStop;

  @NonNull
  public final RadioButton speedTwo;

  /**
   * Declared as GLSurfaceView, so the layout must use that class or a subclass under
   * surface_view_gameplay, or the assignment in bind fails its cast.
   */
  @NonNull
  public final GLSurfaceView surfaceViewGameplay;

  @NonNull
  public final TextView textNotuse;

  @NonNull
  public final TextView videoTime;

  /**
   * Private, so instances come only from bind after all thirty-two lookups succeed. Many
   * neighbouring parameters share a type, so reordering them here or in the call in bind would
   * still compile but put views in the wrong fields.
   */
  private ActivityVideoPlayBinding(@NonNull FrameLayout rootView,
      @NonNull Button buttonTitlebarBack, @NonNull LinearLayout ctrlPlay,
      @NonNull ImageView gameMultiImage1, @NonNull ImageView gameMultiImage2,
      @NonNull ImageView gameMultiImage3, @NonNull ImageView gameMultiImage4,
      @NonNull LinearLayout gameMultiPlayLayer, @NonNull TextView gameMultiPlayer0,
      @NonNull TextView gameMultiPlayer1, @NonNull TextView gameMultiPlayer2,
      @NonNull TextView gameMultiPlayer3, @NonNull TextView gameServerTitle,
      @NonNull ImageView gameVsImage1, @NonNull ImageView gameVsImage2,
      @NonNull LinearLayout gameVsPlayLayer, @NonNull TextView gameVsPlayer1,
      @NonNull TextView gameVsPlayer2, @NonNull TextView gameVsPlayerLv1,
      @NonNull TextView gameVsPlayerLv2, @NonNull TextView gameVsScore,
      @NonNull FrameLayout gameWaitFrame, @NonNull ProgressBar progressBarPlay,
      @NonNull RadioGroup radioGroup, @NonNull RelativeLayout relativeLayout1,
      @NonNull FrameLayout root, @NonNull RadioButton speedEight, @NonNull RadioButton speedFour,
      @NonNull RadioButton speedOne, @NonNull RadioButton speedStop, @NonNull RadioButton speedTwo,
      @NonNull GLSurfaceView surfaceViewGameplay, @NonNull TextView textNotuse,
      @NonNull TextView videoTime) {
    this.rootView = rootView;
    this.buttonTitlebarBack = buttonTitlebarBack;
    this.ctrlPlay = ctrlPlay;
    this.gameMultiImage1 = gameMultiImage1;
    this.gameMultiImage2 = gameMultiImage2;
    this.gameMultiImage3 = gameMultiImage3;
    this.gameMultiImage4 = gameMultiImage4;
    this.gameMultiPlayLayer = gameMultiPlayLayer;
    this.gameMultiPlayer0 = gameMultiPlayer0;
    this.gameMultiPlayer1 = gameMultiPlayer1;
    this.gameMultiPlayer2 = gameMultiPlayer2;
    this.gameMultiPlayer3 = gameMultiPlayer3;
    this.gameServerTitle = gameServerTitle;
    this.gameVsImage1 = gameVsImage1;
    this.gameVsImage2 = gameVsImage2;
    this.gameVsPlayLayer = gameVsPlayLayer;
    this.gameVsPlayer1 = gameVsPlayer1;
    this.gameVsPlayer2 = gameVsPlayer2;
    this.gameVsPlayerLv1 = gameVsPlayerLv1;
    this.gameVsPlayerLv2 = gameVsPlayerLv2;
    this.gameVsScore = gameVsScore;
    this.gameWaitFrame = gameWaitFrame;
    this.progressBarPlay = progressBarPlay;
    this.radioGroup = radioGroup;
    this.relativeLayout1 = relativeLayout1;
    this.root = root;
    this.speedEight = speedEight;
    this.speedFour = speedFour;
    this.speedOne = speedOne;
    this.speedStop = speedStop;
    this.speedTwo = speedTwo;
    this.surfaceViewGameplay = surfaceViewGameplay;
    this.textNotuse = textNotuse;
    this.videoTime = videoTime;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVideoPlayBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no container layout params and is attached
    // nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVideoPlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater derive the root's layout params
    // from it without adding the root. The addView below does the attaching, so parent must be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_video_play, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any attach, so a missing view throws only after the root has already been
    // added to parent.
    return bind(root);
  }

  @NonNull
  public static ActivityVideoPlayBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block lets any failed lookup jump past the constructor call straight to the
    // throw below. id is reassigned before every lookup, so after a break it holds the id that
    // came back null. Lookups stop at the first miss, so only that one is reported even if several
    // views are absent.
    missingId: {
      id = R.id.button_titlebar_back;
      // findChildViewById is generic, so the declared type of each local picks the cast, and a
      // view of another class under this id throws ClassCastException before the null check.
      Button buttonTitlebarBack = ViewBindings.findChildViewById(rootView, id);
      if (buttonTitlebarBack == null) {
        break missingId;
      }

      id = R.id.ctrl_play;
      LinearLayout ctrlPlay = ViewBindings.findChildViewById(rootView, id);
      if (ctrlPlay == null) {
        break missingId;
      }

      id = R.id.game_multi_image1;
      ImageView gameMultiImage1 = ViewBindings.findChildViewById(rootView, id);
      if (gameMultiImage1 == null) {
        break missingId;
      }

      id = R.id.game_multi_image2;
      ImageView gameMultiImage2 = ViewBindings.findChildViewById(rootView, id);
      if (gameMultiImage2 == null) {
        break missingId;
      }

      id = R.id.game_multi_image3;
      ImageView gameMultiImage3 = ViewBindings.findChildViewById(rootView, id);
      if (gameMultiImage3 == null) {
        break missingId;
      }

      id = R.id.game_multi_image4;
      ImageView gameMultiImage4 = ViewBindings.findChildViewById(rootView, id);
      if (gameMultiImage4 == null) {
        break missingId;
      }

      // From here the ids are spelled in camelCase instead of snake_case. R.id names match the
      // layout exactly, so these spellings must track the layout file.
      id = R.id.gameMultiPlayLayer;
      LinearLayout gameMultiPlayLayer = ViewBindings.findChildViewById(rootView, id);
      if (gameMultiPlayLayer == null) {
        break missingId;
      }

      id = R.id.gameMultiPlayer0;
      TextView gameMultiPlayer0 = ViewBindings.findChildViewById(rootView, id);
      if (gameMultiPlayer0 == null) {
        break missingId;
      }

      id = R.id.gameMultiPlayer1;
      TextView gameMultiPlayer1 = ViewBindings.findChildViewById(rootView, id);
      if (gameMultiPlayer1 == null) {
        break missingId;
      }

      id = R.id.gameMultiPlayer2;
      TextView gameMultiPlayer2 = ViewBindings.findChildViewById(rootView, id);
      if (gameMultiPlayer2 == null) {
        break missingId;
      }

      id = R.id.gameMultiPlayer3;
      TextView gameMultiPlayer3 = ViewBindings.findChildViewById(rootView, id);
      if (gameMultiPlayer3 == null) {
        break missingId;
      }

      id = R.id.game_server_title;
      TextView gameServerTitle = ViewBindings.findChildViewById(rootView, id);
      if (gameServerTitle == null) {
        break missingId;
      }

      id = R.id.game_vs_image1;
      ImageView gameVsImage1 = ViewBindings.findChildViewById(rootView, id);
      if (gameVsImage1 == null) {
        break missingId;
      }

      id = R.id.game_vs_image2;
      ImageView gameVsImage2 = ViewBindings.findChildViewById(rootView, id);
      if (gameVsImage2 == null) {
        break missingId;
      }

      id = R.id.gameVsPlayLayer;
      LinearLayout gameVsPlayLayer = ViewBindings.findChildViewById(rootView, id);
      if (gameVsPlayLayer == null) {
        break missingId;
      }

      id = R.id.gameVsPlayer1;
      TextView gameVsPlayer1 = ViewBindings.findChildViewById(rootView, id);
      if (gameVsPlayer1 == null) {
        break missingId;
      }

      id = R.id.gameVsPlayer2;
      TextView gameVsPlayer2 = ViewBindings.findChildViewById(rootView, id);
      if (gameVsPlayer2 == null) {
        break missingId;
      }

      id = R.id.gameVsPlayerLv1;
      TextView gameVsPlayerLv1 = ViewBindings.findChildViewById(rootView, id);
      if (gameVsPlayerLv1 == null) {
        break missingId;
      }

      id = R.id.gameVsPlayerLv2;
      TextView gameVsPlayerLv2 = ViewBindings.findChildViewById(rootView, id);
      if (gameVsPlayerLv2 == null) {
        break missingId;
      }

      id = R.id.gameVsScore;
      TextView gameVsScore = ViewBindings.findChildViewById(rootView, id);
      if (gameVsScore == null) {
        break missingId;
      }

      // This id mixes both styles. The field name drops the underscore, but the lookup must use
      // the id as the layout spells it.
      id = R.id.game_waitFrame;
      FrameLayout gameWaitFrame = ViewBindings.findChildViewById(rootView, id);
      if (gameWaitFrame == null) {
        break missingId;
      }

      id = R.id.progress_bar_play;
      ProgressBar progressBarPlay = ViewBindings.findChildViewById(rootView, id);
      if (progressBarPlay == null) {
        break missingId;
      }

      // Only existence is checked: bind does not confirm that the speed buttons found later sit
      // inside this group.
      id = R.id.radioGroup;
      RadioGroup radioGroup = ViewBindings.findChildViewById(rootView, id);
      if (radioGroup == null) {
        break missingId;
      }

      id = R.id.relativeLayout1;
      RelativeLayout relativeLayout1 = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayout1 == null) {
        break missingId;
      }

      // The root is taken from the argument, not searched for. This cast runs before the remaining
      // lookups, so a root that is not a FrameLayout fails here with ClassCastException even if a
      // later id such as speed_eight is missing.
      FrameLayout root = (FrameLayout) rootView;

      // The speed buttons are found by id beneath the root in the order eight, four, one, stop,
      // two. That order decides which missing button is reported first.
      id = R.id.speed_eight;
      RadioButton speedEight = ViewBindings.findChildViewById(rootView, id);
      if (speedEight == null) {
        break missingId;
      }

      id = R.id.speed_four;
      RadioButton speedFour = ViewBindings.findChildViewById(rootView, id);
      if (speedFour == null) {
        break missingId;
      }

      id = R.id.speed_one;
      RadioButton speedOne = ViewBindings.findChildViewById(rootView, id);
      if (speedOne == null) {
        break missingId;
      }

      id = R.id.speed_stop;
      RadioButton speedStop = ViewBindings.findChildViewById(rootView, id);
      if (speedStop == null) {
        break missingId;
      }

      id = R.id.speed_two;
      RadioButton speedTwo = ViewBindings.findChildViewById(rootView, id);
      if (speedTwo == null) {
        break missingId;
      }

      // Only located here; bind sets no renderer and starts nothing on this surface.
      id = R.id.surface_view_gameplay;
      GLSurfaceView surfaceViewGameplay = ViewBindings.findChildViewById(rootView, id);
      if (surfaceViewGameplay == null) {
        break missingId;
      }

      id = R.id.text_notuse;
      TextView textNotuse = ViewBindings.findChildViewById(rootView, id);
      if (textNotuse == null) {
        break missingId;
      }

      id = R.id.video_time;
      TextView videoTime = ViewBindings.findChildViewById(rootView, id);
      if (videoTime == null) {
        break missingId;
      }

      // The root is passed twice, as the private rootView and as the public root field, and the
      // argument order must match the constructor exactly.
      return new ActivityVideoPlayBinding((FrameLayout) rootView, buttonTitlebarBack, ctrlPlay,
          gameMultiImage1, gameMultiImage2, gameMultiImage3, gameMultiImage4, gameMultiPlayLayer,
          gameMultiPlayer0, gameMultiPlayer1, gameMultiPlayer2, gameMultiPlayer3, gameServerTitle,
          gameVsImage1, gameVsImage2, gameVsPlayLayer, gameVsPlayer1, gameVsPlayer2,
          gameVsPlayerLv1, gameVsPlayerLv2, gameVsScore, gameWaitFrame, progressBarPlay, radioGroup,
          relativeLayout1, root, speedEight, speedFour, speedOne, speedStop, speedTwo,
          surfaceViewGameplay, textNotuse, videoTime);
    }
    // Example: if the layout lacks speed_four, every lookup up to speed_eight succeeds, then id is
    // set to R.id.speed_four, the lookup returns null and the break lands here. getResourceName
    // turns that int into its package:type/entry name, and the message ends with it.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception type is NullPointerException even though nothing was dereferenced, so callers
    // handling a missing-view failure must catch that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
