/*
 * Wraps the game_h5 layout so that callers get its root LinearLayout and three child views as
 * typed fields instead of repeated id lookups. Both inflate overloads build the view tree and pass
 * it to bind. bind finds each child, checks that it is present, and only then calls the private
 * constructor, so every field of a returned binding is set.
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

public final class GameH5Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final NiceImageView imgGame;

  @NonNull
  public final TextView textViewDownBtn;

  @NonNull
  public final TextView txtGameTitle;

  private GameH5Binding(@NonNull LinearLayout rootView, @NonNull NiceImageView imgGame,
      @NonNull TextView textViewDownBtn, @NonNull TextView txtGameTitle) {
    this.rootView = rootView;
    this.imgGame = imgGame;
    this.textViewDownBtn = textViewDownBtn;
    this.txtGameTitle = txtGameTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GameH5Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GameH5Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater take layout parameters from parent without
    // attaching the view. Attaching is done separately below, so bind always receives the layout's
    // own root rather than parent.
    View root = inflater.inflate(R.layout.game_h5, parent, false);
    // parent is dereferenced here, so it must be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GameH5Binding bind(@NonNull View rootView) {
    // Looks up each required child; the first one missing is reported by its resource name.
    int id;
    // A break leaves this labeled block at the first null lookup, with id still holding that
    // child's id. For example, if txt_game_title is absent, the first two lookups pass and the
    // exception names txt_game_title.
    missingId: {
      id = R.id.img_game;
      NiceImageView imgGame = ViewBindings.findChildViewById(rootView, id);
      if (imgGame == null) {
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

      // The cast requires the inflated root to be a LinearLayout; any other root type throws
      // ClassCastException here.
      return new GameH5Binding((LinearLayout) rootView, imgGame, textViewDownBtn, txtGameTitle);
    }
    // getResourceName gives the full package:type/entry name of the missing id, which is clearer
    // in the message than the raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
