/*
 * Binds the views of the game_play_menu_fragment layout, whose root is a FrameLayout, to typed
 * final fields. Both inflate overloads end in bind, which can also be called directly on an
 * inflated root. bind requires every one of its eighteen views and throws a NullPointerException
 * naming the first one it cannot find, so each field of a constructed instance is non-null.
 */
package com.rennerel.mobileplatform.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rennerel.mobileplatform.R;

public final class GamePlayMenuFragmentBinding implements ViewBinding {
  /**
   * Root returned by getRoot; bind casts its argument to FrameLayout to fill it.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * All eighteen public view fields are required lookups in bind, so none of them can be null once
   * an instance exists.
   */
  @NonNull
  public final ImageView collapse;

  @NonNull
  public final ListView gfList;

  @NonNull
  public final LinearLayout goldFinger;

  @NonNull
  public final Button goldFingerBtnBack;

  @NonNull
  public final TextView gpmfGfVipBtn;

  @NonNull
  public final TextView gpmfVipCostLabel;

  @NonNull
  public final TextView gpmfVipCostLabel2;

  @NonNull
  public final ImageView icon1;

  @NonNull
  public final ImageView icon2;

  @NonNull
  public final ImageView icon3;

  @NonNull
  public final ImageView icon4;

  @NonNull
  public final LinearLayout menuWrap;

  @NonNull
  public final ListView saveList;

  @NonNull
  public final LinearLayout saves;

  @NonNull
  public final Button savesBtnBack;

  @NonNull
  public final LinearLayout select;

  @NonNull
  public final Button selectBtnBack;

  @NonNull
  public final GridView stages;

  /**
   * Private and reached only from bind after all lookups pass; it only stores the references.
   */
  private GamePlayMenuFragmentBinding(@NonNull FrameLayout rootView, @NonNull ImageView collapse,
      @NonNull ListView gfList, @NonNull LinearLayout goldFinger, @NonNull Button goldFingerBtnBack,
      @NonNull TextView gpmfGfVipBtn, @NonNull TextView gpmfVipCostLabel,
      @NonNull TextView gpmfVipCostLabel2, @NonNull ImageView icon1, @NonNull ImageView icon2,
      @NonNull ImageView icon3, @NonNull ImageView icon4, @NonNull LinearLayout menuWrap,
      @NonNull ListView saveList, @NonNull LinearLayout saves, @NonNull Button savesBtnBack,
      @NonNull LinearLayout select, @NonNull Button selectBtnBack, @NonNull GridView stages) {
    this.rootView = rootView;
    this.collapse = collapse;
    this.gfList = gfList;
    this.goldFinger = goldFinger;
    this.goldFingerBtnBack = goldFingerBtnBack;
    this.gpmfGfVipBtn = gpmfGfVipBtn;
    this.gpmfVipCostLabel = gpmfVipCostLabel;
    this.gpmfVipCostLabel2 = gpmfVipCostLabel2;
    this.icon1 = icon1;
    this.icon2 = icon2;
    this.icon3 = icon3;
    this.icon4 = icon4;
    this.menuWrap = menuWrap;
    this.saveList = saveList;
    this.saves = saves;
    this.savesBtnBack = savesBtnBack;
    this.select = select;
    this.selectBtnBack = selectBtnBack;
    this.stages = stages;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GamePlayMenuFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, leaving the root without LayoutParams until the
    // caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GamePlayMenuFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so the returned view is the layout's own root rather than
    // parent; parent, when given, only supplies LayoutParams.
    View root = inflater.inflate(R.layout.game_play_menu_fragment, parent, false);
    // A true attachToParent requires a non-null parent, since the root is added to it here.
    if (attachToParent) {
      parent.addView(root);
    }
    // Attaching happens before bind, so a missing view throws after the root is already in parent.
    return bind(root);
  }

  /**
   * rootView must be a FrameLayout, because of the cast when constructing, and its descendants
   * must carry all eighteen ids.
   */
  @NonNull
  public static GamePlayMenuFragmentBinding bind(@NonNull View rootView) {
    // Leaving the block early keeps the id of the first missing required view.
    int id;
    missingId: {
      // Lookups run in the order listed, so with collapse and gf_list present but gold_finger
      // absent, the block exits with id equal to R.id.gold_finger and that name is reported.
      id = R.id.collapse;
      // findChildViewById returns null when no view beneath the root has the id; each check
      // converts that into an early break.
      ImageView collapse = ViewBindings.findChildViewById(rootView, id);
      if (collapse == null) {
        break missingId;
      }

      id = R.id.gf_list;
      ListView gfList = ViewBindings.findChildViewById(rootView, id);
      if (gfList == null) {
        break missingId;
      }

      id = R.id.gold_finger;
      LinearLayout goldFinger = ViewBindings.findChildViewById(rootView, id);
      if (goldFinger == null) {
        break missingId;
      }

      id = R.id.gold_finger_btn_back;
      Button goldFingerBtnBack = ViewBindings.findChildViewById(rootView, id);
      if (goldFingerBtnBack == null) {
        break missingId;
      }

      id = R.id.gpmf_gf_vip_btn;
      TextView gpmfGfVipBtn = ViewBindings.findChildViewById(rootView, id);
      if (gpmfGfVipBtn == null) {
        break missingId;
      }

      id = R.id.gpmf_vip_cost_label;
      TextView gpmfVipCostLabel = ViewBindings.findChildViewById(rootView, id);
      if (gpmfVipCostLabel == null) {
        break missingId;
      }

      id = R.id.gpmf_vip_cost_label2;
      TextView gpmfVipCostLabel2 = ViewBindings.findChildViewById(rootView, id);
      if (gpmfVipCostLabel2 == null) {
        break missingId;
      }

      id = R.id.icon1;
      ImageView icon1 = ViewBindings.findChildViewById(rootView, id);
      if (icon1 == null) {
        break missingId;
      }

      id = R.id.icon2;
      ImageView icon2 = ViewBindings.findChildViewById(rootView, id);
      if (icon2 == null) {
        break missingId;
      }

      id = R.id.icon3;
      ImageView icon3 = ViewBindings.findChildViewById(rootView, id);
      if (icon3 == null) {
        break missingId;
      }

      id = R.id.icon4;
      ImageView icon4 = ViewBindings.findChildViewById(rootView, id);
      if (icon4 == null) {
        break missingId;
      }

      id = R.id.menu_wrap;
      LinearLayout menuWrap = ViewBindings.findChildViewById(rootView, id);
      if (menuWrap == null) {
        break missingId;
      }

      id = R.id.save_list;
      ListView saveList = ViewBindings.findChildViewById(rootView, id);
      if (saveList == null) {
        break missingId;
      }

      id = R.id.saves;
      LinearLayout saves = ViewBindings.findChildViewById(rootView, id);
      if (saves == null) {
        break missingId;
      }

      id = R.id.saves_btn_back;
      Button savesBtnBack = ViewBindings.findChildViewById(rootView, id);
      if (savesBtnBack == null) {
        break missingId;
      }

      id = R.id.select;
      LinearLayout select = ViewBindings.findChildViewById(rootView, id);
      if (select == null) {
        break missingId;
      }

      id = R.id.select_btn_back;
      Button selectBtnBack = ViewBindings.findChildViewById(rootView, id);
      if (selectBtnBack == null) {
        break missingId;
      }

      id = R.id.stages;
      GridView stages = ViewBindings.findChildViewById(rootView, id);
      if (stages == null) {
        break missingId;
      }

      // Only reached when all eighteen lookups succeeded; arguments follow the constructor's
      // parameter order, and same-typed neighbours such as the four ImageViews could be swapped
      // without a compile error.
      return new GamePlayMenuFragmentBinding((FrameLayout) rootView, collapse, gfList, goldFinger,
          goldFingerBtnBack, gpmfGfVipBtn, gpmfVipCostLabel, gpmfVipCostLabel2, icon1, icon2, icon3,
          icon4, menuWrap, saveList, saves, savesBtnBack, select, selectBtnBack, stages);
    }
    // Resolves the id to its package:id/entry name so the exception message identifies the missing
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown instead of returning, so bind never yields a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
