/*
 * Binds the bluetooth_server_list layout, a LinearLayout root holding a SurfaceView under the id
 * surface, to typed fields. inflate builds the tree and hands the root to bind. bind looks up the
 * surface and either calls the private constructor or throws with the name of the missing id.
 */
package com.rennerel.mobileplatform.databinding;

import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rennerel.mobileplatform.R;

public final class BluetoothServerListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SurfaceView surface;

  private BluetoothServerListBinding(@NonNull LinearLayout rootView,
      @NonNull SurfaceView surface) {
    this.rootView = rootView;
    this.surface = surface;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BluetoothServerListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BluetoothServerListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated against parent only so it gets that parent's layout params; attaching
    // is done below, and only on request.
    View root = inflater.inflate(R.layout.bluetooth_server_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BluetoothServerListBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block turns a failed lookup into a jump past the return. id still holds the id
    // that failed, so a single throw covers every lookup.
    missingId: {
      id = R.id.surface;
      SurfaceView surface = ViewBindings.findChildViewById(rootView, id);
      if (surface == null) {
        break missingId;
      }

      return new BluetoothServerListBinding((LinearLayout) rootView, surface);
    }
    // getResourceName turns the int id into its package:type/name string, so the message ends in
    // id/surface rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
