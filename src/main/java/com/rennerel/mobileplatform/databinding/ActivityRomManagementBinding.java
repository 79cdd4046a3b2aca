/*
 * Binds the activity_rom_management layout, exposing its FrameLayout root twice, as rootView and
 * as LinearLayout1, along with two children that bind looks up by id. Either inflate overload
 * feeds the new root to bind, which throws a NullPointerException naming the first id it cannot
 * find.
 */
package com.rennerel.mobileplatform.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rennerel.mobileplatform.R;
import com.rennerel.mobileplatform.controls.GameLauncherView;

public final class ActivityRomManagementBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Same object as rootView, assigned from the cast root rather than a lookup, so it has no null
   * check and no id of its own in bind.
   */
  @NonNull
  public final FrameLayout LinearLayout1;

  @NonNull
  public final GameLauncherView gameLauncher;

  @NonNull
  public final ListView listViewRomManagement;

  private ActivityRomManagementBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout LinearLayout1, @NonNull GameLauncherView gameLauncher,
      @NonNull ListView listViewRomManagement) {
    this.rootView = rootView;
    this.LinearLayout1 = LinearLayout1;
    this.gameLauncher = gameLauncher;
    this.listViewRomManagement = listViewRomManagement;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRomManagementBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRomManagementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A true attachToParent needs a non-null parent, which receives the root through addView.
    View root = inflater.inflate(R.layout.activity_rom_management, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRomManagementBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // Casting before any lookup means a root that is not a FrameLayout fails with
      // ClassCastException even if both children exist, unlike ActivityPlatformBinding.bind, which
      // casts last.
      FrameLayout LinearLayout1 = (FrameLayout) rootView;

      id = R.id.game_launcher;
      GameLauncherView gameLauncher = ViewBindings.findChildViewById(rootView, id);
      if (gameLauncher == null) {
        break missingId;
      }

      id = R.id.list_view_rom_management;
      ListView listViewRomManagement = ViewBindings.findChildViewById(rootView, id);
      if (listViewRomManagement == null) {
        break missingId;
      }

      return new ActivityRomManagementBinding((FrameLayout) rootView, LinearLayout1, gameLauncher,
          listViewRomManagement);
    }
    // Only game_launcher or list_view_rom_management can be named here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
