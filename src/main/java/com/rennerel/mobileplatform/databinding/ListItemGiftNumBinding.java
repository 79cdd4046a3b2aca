/*
 * Binds the list_item_gift_num layout, whose root is itself a RadioButton with no children looked
 * up. The binding therefore holds that one button twice, as the root and as num. inflate creates
 * the button from the layout and then calls bind.
 */
package com.rennerel.mobileplatform.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.rennerel.mobileplatform.R;

public final class ListItemGiftNumBinding implements ViewBinding {
  @NonNull
  private final RadioButton rootView;

  @NonNull
  public final RadioButton num;

  private ListItemGiftNumBinding(@NonNull RadioButton rootView, @NonNull RadioButton num) {
    this.rootView = rootView;
    this.num = num;
  }

  @Override
  @NonNull
  public RadioButton getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemGiftNumBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemGiftNumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.list_item_gift_num, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemGiftNumBinding bind(@NonNull View rootView) {
    // Explicit null check, since no child lookup is made that would fail first. A null root yields
    // a NullPointerException with the message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // num is the root itself, so a root of any other type throws ClassCastException here.
    RadioButton num = (RadioButton) rootView;

    return new ListItemGiftNumBinding((RadioButton) rootView, num);
  }
}
