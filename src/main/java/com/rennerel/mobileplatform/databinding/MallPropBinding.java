/*
 * Wraps the mall_prop layout so callers reach its views through fields instead of repeated
 * searches. inflate builds the view tree and passes its root to bind. bind looks up the seven
 * child views by id in a fixed order and stores them, with the LinearLayout root, in final fields.
 * The first id that is not found stops the lookups and is named in a NullPointerException.
 */
package com.rennerel.mobileplatform.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rennerel.mobileplatform.R;

public final class MallPropBinding implements ViewBinding {
  /**
   * Kept private and returned through getRoot, which narrows the return type to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView coinIcon;

  @NonNull
  public final LinearLayout cover;

  @NonNull
  public final LinearLayout info;

  @NonNull
  public final ImageView pic;

  @NonNull
  public final TextView price;

  @NonNull
  public final TextView propName;

  @NonNull
  public final TextView propNum;

  /**
   * Only bind calls this, after every lookup has succeeded, so no field of an instance is ever
   * null.
   */
  private MallPropBinding(@NonNull LinearLayout rootView, @NonNull ImageView coinIcon,
      @NonNull LinearLayout cover, @NonNull LinearLayout info, @NonNull ImageView pic,
      @NonNull TextView price, @NonNull TextView propName, @NonNull TextView propNum) {
    this.rootView = rootView;
    this.coinIcon = coinIcon;
    this.cover = cover;
    this.info = info;
    this.pic = pic;
    this.price = price;
    this.propName = propName;
    this.propNum = propNum;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MallPropBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MallPropBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing parent lets the inflater take layout parameters from it, while false stops the
    // inflater from attaching, so root is always the inflated layout's own root rather than the
    // parent.
    View root = inflater.inflate(R.layout.mall_prop, parent, false);
    if (attachToParent) {
      // With attachToParent true the parent must not be null, or this call throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MallPropBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // Each failed lookup breaks out of this block with id still set to the missing view; if cover
    // is absent, for example, id stays R.id.cover and the coin_icon already found is dropped.
    missingId: {
      id = R.id.coin_icon;
      ImageView coinIcon = ViewBindings.findChildViewById(rootView, id);
      if (coinIcon == null) {
        break missingId;
      }

      id = R.id.cover;
      LinearLayout cover = ViewBindings.findChildViewById(rootView, id);
      if (cover == null) {
        break missingId;
      }

      id = R.id.info;
      LinearLayout info = ViewBindings.findChildViewById(rootView, id);
      if (info == null) {
        break missingId;
      }

      id = R.id.pic;
      ImageView pic = ViewBindings.findChildViewById(rootView, id);
      if (pic == null) {
        break missingId;
      }

      id = R.id.price;
      TextView price = ViewBindings.findChildViewById(rootView, id);
      if (price == null) {
        break missingId;
      }

      id = R.id.prop_name;
      TextView propName = ViewBindings.findChildViewById(rootView, id);
      if (propName == null) {
        break missingId;
      }

      id = R.id.prop_num;
      TextView propNum = ViewBindings.findChildViewById(rootView, id);
      if (propNum == null) {
        break missingId;
      }

      // The cast requires the bound root to be a LinearLayout; any other root type throws a
      // ClassCastException here.
      return new MallPropBinding((LinearLayout) rootView, coinIcon, cover, info, pic, price,
          propName, propNum);
    }
    // Reached only through a break, so id names exactly the first missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
