/*
 * Gives typed access to the game_search layout, a LinearLayout root with a back button, a text
 * input, two image views and two lists. inflate creates the layout and passes its root to bind.
 * bind checks the six ids in order, and on success it wraps them with the root in one immutable
 * object. Any id that cannot be found ends in a NullPointerException carrying that id's resource
 * name, so a returned binding always has all six fields set.
 */
package com.rennerel.mobileplatform.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rennerel.mobileplatform.R;

public final class GameSearchBinding implements ViewBinding {
  /**
   * The same view object bind received, cast to LinearLayout, and what getRoot returns.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button searchBtnBack;

  @NonNull
  public final EditText searchEtInput;

  @NonNull
  public final ImageView searchIvDelete;

  @NonNull
  public final ImageView searchIvImgDown;

  @NonNull
  public final ListView searchLvHistory;

  @NonNull
  public final ListView searchLvTips;

  private GameSearchBinding(@NonNull LinearLayout rootView, @NonNull Button searchBtnBack,
      @NonNull EditText searchEtInput, @NonNull ImageView searchIvDelete,
      @NonNull ImageView searchIvImgDown, @NonNull ListView searchLvHistory,
      @NonNull ListView searchLvTips) {
    this.rootView = rootView;
    this.searchBtnBack = searchBtnBack;
    this.searchEtInput = searchEtInput;
    this.searchIvDelete = searchIvDelete;
    this.searchIvImgDown = searchIvImgDown;
    this.searchLvHistory = searchLvHistory;
    this.searchLvTips = searchLvTips;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GameSearchBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching; the caller places getRoot() where it is
    // needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GameSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is always passed to the inflater and attaching is done manually, so root is the
    // layout's own root view. attachToParent set to true requires a non-null parent for addView.
    View root = inflater.inflate(R.layout.game_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GameSearchBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be named in the exception.
    int id;
    // Any break leaves this block with id set to the lookup that just failed. Falling out of the
    // block always ends in the exception below.
    missingId: {
      id = R.id.search_btn_back;
      Button searchBtnBack = ViewBindings.findChildViewById(rootView, id);
      if (searchBtnBack == null) {
        break missingId;
      }

      id = R.id.search_et_input;
      EditText searchEtInput = ViewBindings.findChildViewById(rootView, id);
      if (searchEtInput == null) {
        break missingId;
      }

      id = R.id.search_iv_delete;
      ImageView searchIvDelete = ViewBindings.findChildViewById(rootView, id);
      if (searchIvDelete == null) {
        break missingId;
      }

      id = R.id.search_iv_imgDown;
      ImageView searchIvImgDown = ViewBindings.findChildViewById(rootView, id);
      if (searchIvImgDown == null) {
        break missingId;
      }

      id = R.id.search_lv_history;
      ListView searchLvHistory = ViewBindings.findChildViewById(rootView, id);
      if (searchLvHistory == null) {
        break missingId;
      }

      id = R.id.search_lv_tips;
      ListView searchLvTips = ViewBindings.findChildViewById(rootView, id);
      if (searchLvTips == null) {
        break missingId;
      }

      // All six views were found. The cast fails with ClassCastException if the root is not a
      // LinearLayout. The two ListViews and two ImageViews share types, so their argument order
      // must match the constructor.
      return new GameSearchBinding((LinearLayout) rootView, searchBtnBack, searchEtInput,
          searchIvDelete, searchIvImgDown, searchLvHistory, searchLvTips);
    }
    // For example, a layout lacking search_lv_tips passes the first five checks. The message then
    // names it as package:id/search_lv_tips.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
