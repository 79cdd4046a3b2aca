/*
 * Holds typed references to the views of the setting_visual_button layout: a LinearLayout root, a
 * go-back Button, the LinearLayout bar around it and three SeekBars. Callers either inflate the
 * layout through one of the two inflate overloads, both of which end in bind, or call bind on a
 * view tree they already have. bind looks up every child by id before it builds the object, so a
 * constructed binding holds no null view. A missing view ends in a NullPointerException that names
 * its id.
 */
package com.rennerel.mobileplatform.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rennerel.mobileplatform.R;

/**
 * Instances are made only inside bind, through the private constructor, after every lookup has
 * succeeded. The fields are final, so the references stay fixed for the binding's life.
 */
public final class SettingVisualButtonBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button settingVisualButtonGoBack;

  @NonNull
  public final LinearLayout settingVisualButtonGoBackBar;

  @NonNull
  public final SeekBar settingVisualButtonSeekBar1;

  @NonNull
  public final SeekBar settingVisualButtonSeekBar2;

  @NonNull
  public final SeekBar settingVisualButtonSeekBar3;

  private SettingVisualButtonBinding(@NonNull LinearLayout rootView,
      @NonNull Button settingVisualButtonGoBack, @NonNull LinearLayout settingVisualButtonGoBackBar,
      @NonNull SeekBar settingVisualButtonSeekBar1, @NonNull SeekBar settingVisualButtonSeekBar2,
      @NonNull SeekBar settingVisualButtonSeekBar3) {
    this.rootView = rootView;
    this.settingVisualButtonGoBack = settingVisualButtonGoBack;
    this.settingVisualButtonGoBackBar = settingVisualButtonGoBackBar;
    this.settingVisualButtonSeekBar1 = settingVisualButtonSeekBar1;
    this.settingVisualButtonSeekBar2 = settingVisualButtonSeekBar2;
    this.settingVisualButtonSeekBar3 = settingVisualButtonSeekBar3;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingVisualButtonBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent and false means the root gets no layout params from a parent and stays
    // detached until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingVisualButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build LayoutParams that match it, but attachment is
    // always false here. When attachToParent is true the view is added on the next line instead,
    // which requires parent to be non-null.
    View root = inflater.inflate(R.layout.setting_visual_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingVisualButtonBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id in id before searching, so a break leaves id naming the first view
    // that was not found, and views later in the order are not checked. For example, if both the
    // go-back bar and seek bar 3 are absent, only settingVisualButtonGoBackBar is reported.
    missingId: {
      id = R.id.settingVisualButtonGoBack;
      Button settingVisualButtonGoBack = ViewBindings.findChildViewById(rootView, id);
      if (settingVisualButtonGoBack == null) {
        break missingId;
      }

      id = R.id.settingVisualButtonGoBackBar;
      LinearLayout settingVisualButtonGoBackBar = ViewBindings.findChildViewById(rootView, id);
      if (settingVisualButtonGoBackBar == null) {
        break missingId;
      }

      id = R.id.settingVisualButtonSeekBar1;
      SeekBar settingVisualButtonSeekBar1 = ViewBindings.findChildViewById(rootView, id);
      if (settingVisualButtonSeekBar1 == null) {
        break missingId;
      }

      id = R.id.settingVisualButtonSeekBar2;
      SeekBar settingVisualButtonSeekBar2 = ViewBindings.findChildViewById(rootView, id);
      if (settingVisualButtonSeekBar2 == null) {
        break missingId;
      }

      id = R.id.settingVisualButtonSeekBar3;
      SeekBar settingVisualButtonSeekBar3 = ViewBindings.findChildViewById(rootView, id);
      if (settingVisualButtonSeekBar3 == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root of the bound tree is not a LinearLayout,
      // and it runs only after all five children were found.
      return new SettingVisualButtonBinding((LinearLayout) rootView, settingVisualButtonGoBack,
          settingVisualButtonGoBackBar, settingVisualButtonSeekBar1, settingVisualButtonSeekBar2,
          settingVisualButtonSeekBar3);
    }
    // For example, a missing second seek bar reports "Missing required view with ID:
    // com.rennerel.mobileplatform:id/settingVisualButtonSeekBar2".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
