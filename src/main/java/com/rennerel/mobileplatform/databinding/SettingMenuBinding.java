/*
 * Gives typed references to the five TextViews of the setting_menu layout. Both inflate overloads
 * build the tree from R.layout.setting_menu and pass its root to bind. bind looks up each id in
 * turn and throws a NullPointerException naming the first one it cannot find; if all are found,
 * the private constructor stores the root and the five views.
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

public final class SettingMenuBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView joystickBaseSettingMenu;

  @NonNull
  public final TextView joystickComboButtonMenu;

  @NonNull
  public final TextView joystickRealButtonMenu;

  @NonNull
  public final TextView joystickViewSettingMenu;

  @NonNull
  public final TextView joystickVisualButtonMenu;

  private SettingMenuBinding(@NonNull LinearLayout rootView,
      @NonNull TextView joystickBaseSettingMenu, @NonNull TextView joystickComboButtonMenu,
      @NonNull TextView joystickRealButtonMenu, @NonNull TextView joystickViewSettingMenu,
      @NonNull TextView joystickVisualButtonMenu) {
    this.rootView = rootView;
    this.joystickBaseSettingMenu = joystickBaseSettingMenu;
    this.joystickComboButtonMenu = joystickComboButtonMenu;
    this.joystickRealButtonMenu = joystickRealButtonMenu;
    this.joystickViewSettingMenu = joystickViewSettingMenu;
    this.joystickVisualButtonMenu = joystickVisualButtonMenu;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingMenuBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, nothing is attached and the root gets no parent-derived LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that the layout's own root comes back; attaching, when requested,
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.setting_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingMenuBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A failed lookup breaks out here with id naming the missing view; if all lookups succeed, the
    // method returns from inside the block.
    missingId: {
      id = R.id.joystickBaseSettingMenu;
      TextView joystickBaseSettingMenu = ViewBindings.findChildViewById(rootView, id);
      if (joystickBaseSettingMenu == null) {
        break missingId;
      }

      id = R.id.joystickComboButtonMenu;
      TextView joystickComboButtonMenu = ViewBindings.findChildViewById(rootView, id);
      if (joystickComboButtonMenu == null) {
        break missingId;
      }

      id = R.id.joystickRealButtonMenu;
      TextView joystickRealButtonMenu = ViewBindings.findChildViewById(rootView, id);
      if (joystickRealButtonMenu == null) {
        break missingId;
      }

      id = R.id.joystickViewSettingMenu;
      TextView joystickViewSettingMenu = ViewBindings.findChildViewById(rootView, id);
      if (joystickViewSettingMenu == null) {
        break missingId;
      }

      id = R.id.joystickVisualButtonMenu;
      TextView joystickVisualButtonMenu = ViewBindings.findChildViewById(rootView, id);
      if (joystickVisualButtonMenu == null) {
        break missingId;
      }

      // The cast runs after all five lookups, so a root that is not a LinearLayout throws
      // ClassCastException only at this point.
      return new SettingMenuBinding((LinearLayout) rootView, joystickBaseSettingMenu,
          joystickComboButtonMenu, joystickRealButtonMenu, joystickViewSettingMenu,
          joystickVisualButtonMenu);
    }
    // Converts the failing id to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
