/*
 * Binds the bluetooth_gamepad_dynamic layout: a FrameLayout root holding a text view and a
 * ScrollView, both exposed as public final fields. The inflate methods create the tree and call
 * bind. bind looks both children up by id and builds the binding only when both exist; otherwise
 * it throws a NullPointerException naming the missing one.
 */
package com.rennerel.mobileplatform.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rennerel.mobileplatform.R;

/**
 * A {@link ViewBinding} implementation for the {@code bluetooth_gamepad_dynamic} layout file.
 */
public final class BluetoothGamepadDynamicBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView debugText;

  @NonNull
  public final ScrollView debugTextScrollView;

  private BluetoothGamepadDynamicBinding(@NonNull FrameLayout rootView,
      @NonNull TextView debugText, @NonNull ScrollView debugTextScrollView) {
    this.rootView = rootView;
    this.debugText = debugText;
    this.debugTextScrollView = debugTextScrollView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BluetoothGamepadDynamicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BluetoothGamepadDynamicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the inflater return the new root, not the parent, while the parent still
    // supplies layout params; addView then attaches it only if attachToParent is set.
    View root = inflater.inflate(R.layout.bluetooth_gamepad_dynamic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BluetoothGamepadDynamicBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the error below.
    int id;
    // The ScrollView is looked up on its own id, separately from the text view. If debugText is
    // found but debugTextScrollView is not, id is left at R.id.debugTextScrollView, and the error
    // names that resource.
    missingId: {
      id = R.id.debugText;
      TextView debugText = ViewBindings.findChildViewById(rootView, id);
      if (debugText == null) {
        break missingId;
      }

      id = R.id.debugTextScrollView;
      ScrollView debugTextScrollView = ViewBindings.findChildViewById(rootView, id);
      if (debugTextScrollView == null) {
        break missingId;
      }

      // Reached only after both lookups succeed; a root that is not a FrameLayout makes this cast
      // throw a ClassCastException.
      return new BluetoothGamepadDynamicBinding((FrameLayout) rootView, debugText,
          debugTextScrollView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
