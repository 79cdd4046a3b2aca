/*
 * Gives typed access to the twelve required child views of the mall_dress layout, whose root is a
 * FrameLayout holding image, text and container views for one item. The inflate overloads create
 * the view tree and route it through bind. bind looks up each child in a fixed order and either
 * returns a complete binding or throws before any binding exists. Callers then fill and style the
 * views through the public fields. When they did not attach during inflation, they add getRoot to
 * their container themselves.
 */
package com.rennerel.mobileplatform.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rennerel.mobileplatform.R;
import com.rennerel.mobileplatform.controls.NiceImageView;

public final class MallDressBinding implements ViewBinding {
  /**
   * Private and reachable only through getRoot. It is typed as FrameLayout so callers need no
   * cast.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView addExp;

  @NonNull
  public final ImageView coinIcon;

  @NonNull
  public final RelativeLayout cover;

  @NonNull
  public final LinearLayout equip;

  @NonNull
  public final ImageView equipIcon;

  @NonNull
  public final TextView equipLabel;

  @NonNull
  public final TextView goodName;

  @NonNull
  public final LinearLayout info;

  @NonNull
  public final LinearLayout infoBlock;

  @NonNull
  public final TextView lessTime;

  @NonNull
  public final NiceImageView pic;

  @NonNull
  public final TextView price;

  private MallDressBinding(@NonNull FrameLayout rootView, @NonNull TextView addExp,
      @NonNull ImageView coinIcon, @NonNull RelativeLayout cover, @NonNull LinearLayout equip,
      @NonNull ImageView equipIcon, @NonNull TextView equipLabel, @NonNull TextView goodName,
      @NonNull LinearLayout info, @NonNull LinearLayout infoBlock, @NonNull TextView lessTime,
      @NonNull NiceImageView pic, @NonNull TextView price) {
    this.rootView = rootView;
    this.addExp = addExp;
    this.coinIcon = coinIcon;
    this.cover = cover;
    this.equip = equip;
    this.equipIcon = equipIcon;
    this.equipLabel = equipLabel;
    this.goodName = goodName;
    this.info = info;
    this.infoBlock = infoBlock;
    this.lessTime = lessTime;
    this.pic = pic;
    this.price = price;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MallDressBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and attachToParent false. The returned root is not in any hierarchy
    // until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MallDressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by addView below, never by the inflater, so the same bind path runs in
    // both cases. A true attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.mall_dress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MallDressBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in field order, and the first null ends the block. For example, if add_exp and
    // coin_icon are found but cover is not, id is left at R.id.cover, the message names cover, and
    // the nine later ids are never checked. Views found before the failure are discarded, because
    // no binding is created.
    missingId: {
      id = R.id.add_exp;
      // findChildViewById returns whatever type the assignment expects. A view that has the right
      // id but an unrelated class throws ClassCastException here instead of reaching the null
      // check.
      TextView addExp = ViewBindings.findChildViewById(rootView, id);
      if (addExp == null) {
        break missingId;
      }

      id = R.id.coin_icon;
      ImageView coinIcon = ViewBindings.findChildViewById(rootView, id);
      if (coinIcon == null) {
        break missingId;
      }

      id = R.id.cover;
      RelativeLayout cover = ViewBindings.findChildViewById(rootView, id);
      if (cover == null) {
        break missingId;
      }

      id = R.id.equip;
      LinearLayout equip = ViewBindings.findChildViewById(rootView, id);
      if (equip == null) {
        break missingId;
      }

      id = R.id.equip_icon;
      ImageView equipIcon = ViewBindings.findChildViewById(rootView, id);
      if (equipIcon == null) {
        break missingId;
      }

      id = R.id.equip_label;
      TextView equipLabel = ViewBindings.findChildViewById(rootView, id);
      if (equipLabel == null) {
        break missingId;
      }

      id = R.id.good_name;
      TextView goodName = ViewBindings.findChildViewById(rootView, id);
      if (goodName == null) {
        break missingId;
      }

      id = R.id.info;
      LinearLayout info = ViewBindings.findChildViewById(rootView, id);
      if (info == null) {
        break missingId;
      }

      id = R.id.info_block;
      LinearLayout infoBlock = ViewBindings.findChildViewById(rootView, id);
      if (infoBlock == null) {
        break missingId;
      }

      id = R.id.less_time;
      TextView lessTime = ViewBindings.findChildViewById(rootView, id);
      if (lessTime == null) {
        break missingId;
      }

      id = R.id.pic;
      NiceImageView pic = ViewBindings.findChildViewById(rootView, id);
      if (pic == null) {
        break missingId;
      }

      id = R.id.price;
      TextView price = ViewBindings.findChildViewById(rootView, id);
      if (price == null) {
        break missingId;
      }

      // Reached only when all twelve lookups returned non-null, which is what lets every field be
      // declared @NonNull.
      return new MallDressBinding((FrameLayout) rootView, addExp, coinIcon, cover, equip, equipIcon,
          equipLabel, goodName, info, infoBlock, lessTime, pic, price);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
