/*
 * Wraps the a1_test_custom_ui layout, whose root is also its only bound view: inflate builds the
 * view tree, bind wraps it, and getRoot returns the same RelativeLayout that testCustomUi holds.
 */
package com.rennerel.mobileplatform.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.rennerel.mobileplatform.R;

public final class A1TestCustomUiBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout testCustomUi;

  private A1TestCustomUiBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout testCustomUi) {
    this.rootView = rootView;
    this.testCustomUi = testCustomUi;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static A1TestCustomUiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static A1TestCustomUiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while not attaching lets the parent supply layout parameters for the root,
    // and attaching happens separately below, so parent must be non-null when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.a1_test_custom_ui, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static A1TestCustomUiBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root is cast directly with no child lookup, so a root of another class throws
    // ClassCastException.
    RelativeLayout testCustomUi = (RelativeLayout) rootView;

    return new A1TestCustomUiBinding((RelativeLayout) rootView, testCustomUi);
  }
}
