/*
 * Gives typed access to an inflated LinearLayout and its single required ListView child. Callers
 * inflate the layout through either inflate overload, which hands the root to bind, or bind a view
 * they already hold; bind is the only place the child is looked up.
 */
package com.rennerel.mobileplatform.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rennerel.mobileplatform.R;

public final class LayoutGameListRecommondBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ListView gameInfos2;

  private LayoutGameListRecommondBinding(@NonNull LinearLayout rootView,
      @NonNull ListView gameInfos2) {
    this.rootView = rootView;
    this.gameInfos2 = gameInfos2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutGameListRecommondBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutGameListRecommondBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false still sizes the root using the parent's layout params, and
    // the manual addView keeps the return value as the root rather than parent. When
    // attachToParent is true, parent must not be null.
    View root = inflater.inflate(R.layout.layout_game_list_recommond, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutGameListRecommondBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.game_infos2;
      ListView gameInfos2 = ViewBindings.findChildViewById(rootView, id);
      if (gameInfos2 == null) {
        break missingId;
      }

      return new LayoutGameListRecommondBinding((LinearLayout) rootView, gameInfos2);
    }
    // This is reached only when game_infos2 was not found beneath the root. getResourceName turns
    // the int id into a readable name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
