/*
 * Binds the bluetooth_debug layout, whose RelativeLayout root holds two text views exposed as
 * public final fields. The inflate methods create the tree and call bind, which finds both views
 * by id and throws a NullPointerException naming the first one that is missing.
 */
package com.rennerel.mobileplatform.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rennerel.mobileplatform.R;

/**
 * A {@link ViewBinding} implementation for the {@code bluetooth_debug} layout file.
 */
public final class BluetoothDebugBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView debugClientTitle;

  @NonNull
  public final TextView debugInfoPanel;

  private BluetoothDebugBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView debugClientTitle, @NonNull TextView debugInfoPanel) {
    this.rootView = rootView;
    this.debugClientTitle = debugClientTitle;
    this.debugInfoPanel = debugInfoPanel;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BluetoothDebugBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BluetoothDebugBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With false the inflater returns the new root rather than the parent, while the parent
    // supplies layout params; addView attaches it only when asked.
    View root = inflater.inflate(R.layout.bluetooth_debug, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BluetoothDebugBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the error below.
    int id;
    // id stays at the view that was not found, so the error names the right resource. For example,
    // if debugClientTitle exists but debugInfoPanel does not, id is left at R.id.debugInfoPanel
    // and the message ends with its resource name.
    missingId: {
      id = R.id.debugClientTitle;
      TextView debugClientTitle = ViewBindings.findChildViewById(rootView, id);
      if (debugClientTitle == null) {
        break missingId;
      }

      id = R.id.debugInfoPanel;
      TextView debugInfoPanel = ViewBindings.findChildViewById(rootView, id);
      if (debugInfoPanel == null) {
        break missingId;
      }

      // Reached only when both views are found; a root that is not a RelativeLayout fails the cast
      // with a ClassCastException.
      return new BluetoothDebugBinding((RelativeLayout) rootView, debugClientTitle, debugInfoPanel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
