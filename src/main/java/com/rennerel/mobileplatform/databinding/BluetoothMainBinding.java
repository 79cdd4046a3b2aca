/*
 * Binds the bluetooth_main layout: a RelativeLayout root holding four buttons exposed as public
 * final fields under the same capitalised names as their ids. The inflate methods build the tree
 * and pass its root to bind. bind finds each button by id in a fixed order and creates the binding
 * only when all four exist. A missing button ends in a NullPointerException naming the first
 * absent resource.
 */
package com.rennerel.mobileplatform.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rennerel.mobileplatform.R;

/**
 * A {@link ViewBinding} implementation for the {@code bluetooth_main} layout file.
 */
public final class BluetoothMainBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button ButtonEnterClientDebugPanel;

  @NonNull
  public final Button ButtonEnterJoystickPanel;

  @NonNull
  public final Button ButtonSearchClientPanel;

  @NonNull
  public final Button ButtonSearchServerPanel;

  private BluetoothMainBinding(@NonNull RelativeLayout rootView,
      @NonNull Button ButtonEnterClientDebugPanel, @NonNull Button ButtonEnterJoystickPanel,
      @NonNull Button ButtonSearchClientPanel, @NonNull Button ButtonSearchServerPanel) {
    this.rootView = rootView;
    this.ButtonEnterClientDebugPanel = ButtonEnterClientDebugPanel;
    this.ButtonEnterJoystickPanel = ButtonEnterJoystickPanel;
    this.ButtonSearchClientPanel = ButtonSearchClientPanel;
    this.ButtonSearchServerPanel = ButtonSearchServerPanel;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BluetoothMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BluetoothMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With false the inflater returns the inflated root rather than the parent, and the parent is
    // used only for layout params; addView performs the attach when attachToParent is true.
    View root = inflater.inflate(R.layout.bluetooth_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BluetoothMainBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the error below.
    int id;
    // On a break, id still holds the button just sought. For example, if
    // ButtonEnterClientDebugPanel and ButtonEnterJoystickPanel are found but
    // ButtonSearchClientPanel is absent, id stops at R.id.ButtonSearchClientPanel and the message
    // names it; the server panel button is then never looked up.
    missingId: {
      id = R.id.ButtonEnterClientDebugPanel;
      Button ButtonEnterClientDebugPanel = ViewBindings.findChildViewById(rootView, id);
      if (ButtonEnterClientDebugPanel == null) {
        break missingId;
      }

      id = R.id.ButtonEnterJoystickPanel;
      Button ButtonEnterJoystickPanel = ViewBindings.findChildViewById(rootView, id);
      if (ButtonEnterJoystickPanel == null) {
        break missingId;
      }

      id = R.id.ButtonSearchClientPanel;
      Button ButtonSearchClientPanel = ViewBindings.findChildViewById(rootView, id);
      if (ButtonSearchClientPanel == null) {
        break missingId;
      }

      id = R.id.ButtonSearchServerPanel;
      Button ButtonSearchServerPanel = ViewBindings.findChildViewById(rootView, id);
      if (ButtonSearchServerPanel == null) {
        break missingId;
      }

      // Reached only when all four buttons exist; a root that is not a RelativeLayout fails the
      // cast with a ClassCastException.
      return new BluetoothMainBinding((RelativeLayout) rootView, ButtonEnterClientDebugPanel,
          ButtonEnterJoystickPanel, ButtonSearchClientPanel, ButtonSearchServerPanel);
    }
    // The message carries the missing button's full resource name rather than its numeric id, such
    // as package:id/ButtonSearchClientPanel.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
