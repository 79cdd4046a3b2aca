/*
 * Binds a layout rooted at a LinearLayout that contains ten required views: seven TextViews, an
 * ImageView, a ScrollView and a CustomeGridView. The inflate overloads inflate the layout and pass
 * its root to bind. bind looks up each view by id in order and builds the binding through the
 * private constructor only if all ten are present. Callers then reach the views through the public
 * final fields and the root through getRoot.
 */
package com.rennerel.mobileplatform.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rennerel.mobileplatform.R;
import com.rennerel.mobileplatform.controls.CustomeGridView;

public final class LayoutVip1Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView curVip;

  @NonNull
  public final TextView lvLabel;

  @NonNull
  public final TextView lvNum;

  @NonNull
  public final TextView nick;

  @NonNull
  public final ScrollView scrollView1;

  @NonNull
  public final TextView ticketLabel;

  @NonNull
  public final TextView ticketNum;

  @NonNull
  public final ImageView userAvatar;

  /**
   * This field is typed as CustomeGridView. findChildViewById returns its result cast to the
   * assigned type, so a view with this id of an unrelated class fails with ClassCastException at
   * the assignment in bind.
   */
  @NonNull
  public final CustomeGridView vipItemsOptionsGrid;

  @NonNull
  public final TextView vipRightTitle;

  private LayoutVip1Binding(@NonNull LinearLayout rootView, @NonNull TextView curVip,
      @NonNull TextView lvLabel, @NonNull TextView lvNum, @NonNull TextView nick,
      @NonNull ScrollView scrollView1, @NonNull TextView ticketLabel, @NonNull TextView ticketNum,
      @NonNull ImageView userAvatar, @NonNull CustomeGridView vipItemsOptionsGrid,
      @NonNull TextView vipRightTitle) {
    this.rootView = rootView;
    this.curVip = curVip;
    this.lvLabel = lvLabel;
    this.lvNum = lvNum;
    this.nick = nick;
    this.scrollView1 = scrollView1;
    this.ticketLabel = ticketLabel;
    this.ticketNum = ticketNum;
    this.userAvatar = userAvatar;
    this.vipItemsOptionsGrid = vipItemsOptionsGrid;
    this.vipRightTitle = vipRightTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutVip1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutVip1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated with parent for its layout params and attached by hand afterwards, so
    // the returned binding wraps the root itself. A null parent with attachToParent true fails at
    // addView.
    View root = inflater.inflate(R.layout.layout_vip1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutVip1Binding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block with its id, which is reported below.
    int id;
    // The ten lookups run in declaration order and stop at the first null. If scrollView1 is
    // missing, for instance, id was last set to R.id.scrollView1, so that name is reported and the
    // lookups from ticket_label onward never run.
    missingId: {
      id = R.id.cur_vip;
      TextView curVip = ViewBindings.findChildViewById(rootView, id);
      if (curVip == null) {
        break missingId;
      }

      id = R.id.lv_label;
      TextView lvLabel = ViewBindings.findChildViewById(rootView, id);
      if (lvLabel == null) {
        break missingId;
      }

      id = R.id.lv_num;
      TextView lvNum = ViewBindings.findChildViewById(rootView, id);
      if (lvNum == null) {
        break missingId;
      }

      id = R.id.nick;
      TextView nick = ViewBindings.findChildViewById(rootView, id);
      if (nick == null) {
        break missingId;
      }

      id = R.id.scrollView1;
      ScrollView scrollView1 = ViewBindings.findChildViewById(rootView, id);
      if (scrollView1 == null) {
        break missingId;
      }

      id = R.id.ticket_label;
      TextView ticketLabel = ViewBindings.findChildViewById(rootView, id);
      if (ticketLabel == null) {
        break missingId;
      }

      id = R.id.ticket_num;
      TextView ticketNum = ViewBindings.findChildViewById(rootView, id);
      if (ticketNum == null) {
        break missingId;
      }

      id = R.id.user_avatar;
      ImageView userAvatar = ViewBindings.findChildViewById(rootView, id);
      if (userAvatar == null) {
        break missingId;
      }

      id = R.id.vip_items_options_grid;
      CustomeGridView vipItemsOptionsGrid = ViewBindings.findChildViewById(rootView, id);
      if (vipItemsOptionsGrid == null) {
        break missingId;
      }

      id = R.id.vip_right_title;
      TextView vipRightTitle = ViewBindings.findChildViewById(rootView, id);
      if (vipRightTitle == null) {
        break missingId;
      }

      // The root is cast only after every child has been found. A missing child is therefore
      // reported before a root of the wrong type would raise ClassCastException here.
      return new LayoutVip1Binding((LinearLayout) rootView, curVip, lvLabel, lvNum, nick,
          scrollView1, ticketLabel, ticketNum, userAvatar, vipItemsOptionsGrid, vipRightTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
