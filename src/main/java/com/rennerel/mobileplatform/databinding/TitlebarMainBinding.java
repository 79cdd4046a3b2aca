/*
 * Binds the titlebar_main layout, whose LinearLayout root holds a RelativeLayout found under the
 * id LinearLayout2 and exposed under that same name. bind requires that child and throws a
 * NullPointerException naming its id when it is absent. Both inflate overloads inflate the layout
 * and then call bind.
 */
package com.rennerel.mobileplatform.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rennerel.mobileplatform.R;

public final class TitlebarMainBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed RelativeLayout. findChildViewById returns whatever type the assignment asks for, so a
   * view of another class under id LinearLayout2 throws ClassCastException in bind.
   */
  @NonNull
  public final RelativeLayout LinearLayout2;

  private TitlebarMainBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout LinearLayout2) {
    this.rootView = rootView;
    this.LinearLayout2 = LinearLayout2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TitlebarMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TitlebarMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params; a true attachToParent with a null parent fails on
    // addView.
    View root = inflater.inflate(R.layout.titlebar_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TitlebarMainBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.LinearLayout2;
      RelativeLayout LinearLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (LinearLayout2 == null) {
        break missingId;
      }

      // The root is cast only after the child is found, so a missing child is reported before a
      // wrong root type would be.
      return new TitlebarMainBinding((LinearLayout) rootView, LinearLayout2);
    }
    // For example, this reports "Missing required view with ID:
    // com.rennerel.mobileplatform:id/LinearLayout2".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
