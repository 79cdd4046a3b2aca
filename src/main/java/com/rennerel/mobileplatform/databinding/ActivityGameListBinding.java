/*
 * Binds R.layout.activity_game_list, a layout with a back button, title text, a relative layout
 * and a list view, to typed fields. One field, LinearLayout1, is never looked up: bind takes it
 * from the root itself, so it and getRoot return the same object. bind then resolves the four
 * other ids in order and throws on the first one that is absent. Both inflate overloads end in
 * bind.
 */
package com.rennerel.mobileplatform.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rennerel.mobileplatform.R;

public final class ActivityGameListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Holds the same LinearLayout as rootView; both are assigned from the root passed to bind.
   */
  @NonNull
  public final LinearLayout LinearLayout1;

  @NonNull
  public final Button buttonTitlebarBack;

  @NonNull
  public final ListView listViewGame;

  @NonNull
  public final RelativeLayout relativeLayout1;

  @NonNull
  public final TextView textViewTitlebar;

  private ActivityGameListBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout LinearLayout1, @NonNull Button buttonTitlebarBack,
      @NonNull ListView listViewGame, @NonNull RelativeLayout relativeLayout1,
      @NonNull TextView textViewTitlebar) {
    this.rootView = rootView;
    this.LinearLayout1 = LinearLayout1;
    this.buttonTitlebarBack = buttonTitlebarBack;
    this.listViewGame = listViewGame;
    this.relativeLayout1 = relativeLayout1;
    this.textViewTitlebar = textViewTitlebar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGameListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGameListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, supplies layout params only. attachToParent true needs a non-null
    // parent, or addView throws.
    View root = inflater.inflate(R.layout.activity_game_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGameListBinding bind(@NonNull View rootView) {
    // Each lookup stores its id so the exception below can name the missing view.
    int id;
    missingId: {
      // The root view itself is the LinearLayout1 view.
      LinearLayout linearLayout1 = (LinearLayout) rootView;

      id = R.id.button_titlebar_back;
      Button buttonTitlebarBack = (Button) ViewBindings.findChildViewById(rootView, id);
      if (buttonTitlebarBack == null) {
        break missingId;
      }

      id = R.id.list_view_game;
      ListView listViewGame = (ListView) ViewBindings.findChildViewById(rootView, id);
      if (listViewGame == null) {
        break missingId;
      }

      id = R.id.relativeLayout1;
      RelativeLayout relativeLayout1 = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (relativeLayout1 == null) {
        break missingId;
      }

      id = R.id.text_view_titlebar;
      TextView textViewTitlebar = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textViewTitlebar == null) {
        break missingId;
      }

      // rootView and linearLayout1 are the same view here, so it is cast twice and stored in two
      // fields.
      return new ActivityGameListBinding((LinearLayout) rootView, linearLayout1, buttonTitlebarBack,
          listViewGame, relativeLayout1, textViewTitlebar);
    }
    // Reached only through a break; id names whichever of the four lookups failed first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
