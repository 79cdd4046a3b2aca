/*
 * Wraps the lobby_game_player layout as one object with final public fields for its player icon,
 * icon wrapper, label and position image. The inflate overloads build the view tree and pass it to
 * bind, and bind can also be called on a view inflated elsewhere. Each field is set once in the
 * private constructor and never changes, so a binding stays tied to the single view tree it was
 * built from.
 */
package com.rennerel.mobileplatform.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rennerel.mobileplatform.R;

public final class LobbyGamePlayerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView playerIcon;

  @NonNull
  public final LinearLayout playerIconWrapper;

  @NonNull
  public final TextView playerLabel;

  @NonNull
  public final ImageView playerPosition;

  private LobbyGamePlayerBinding(@NonNull LinearLayout rootView, @NonNull ImageView playerIcon,
      @NonNull LinearLayout playerIconWrapper, @NonNull TextView playerLabel,
      @NonNull ImageView playerPosition) {
    this.rootView = rootView;
    this.playerIcon = playerIcon;
    this.playerIconWrapper = playerIconWrapper;
    this.playerLabel = playerLabel;
    this.playerPosition = playerPosition;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LobbyGamePlayerBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container, and nothing is attached.
    // The caller must add getRoot to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LobbyGamePlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.lobby_game_player, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LobbyGamePlayerBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id always holds the id of the lookup in progress, so a break leaves it naming the view that
    // was not found. For example, if player_icon and player_icon_wrapper resolve but player_label
    // does not, the exception carries the resource name of player_label, and player_position is
    // never looked up.
    missingId: {
      id = R.id.player_icon;
      ImageView playerIcon = ViewBindings.findChildViewById(rootView, id);
      if (playerIcon == null) {
        break missingId;
      }

      id = R.id.player_icon_wrapper;
      LinearLayout playerIconWrapper = ViewBindings.findChildViewById(rootView, id);
      if (playerIconWrapper == null) {
        break missingId;
      }

      id = R.id.player_label;
      TextView playerLabel = ViewBindings.findChildViewById(rootView, id);
      if (playerLabel == null) {
        break missingId;
      }

      id = R.id.player_position;
      ImageView playerPosition = ViewBindings.findChildViewById(rootView, id);
      if (playerPosition == null) {
        break missingId;
      }

      // This cast is reached only after all four lookups succeed. A root that is not a
      // LinearLayout therefore throws ClassCastException here rather than the missing-view
      // exception.
      return new LobbyGamePlayerBinding((LinearLayout) rootView, playerIcon, playerIconWrapper,
          playerLabel, playerPosition);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
