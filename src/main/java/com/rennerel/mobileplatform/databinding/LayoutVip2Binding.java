/*
 * Collects the children of layout_vip2 into one object with a typed, non-null field for each. Both
 * inflate overloads end in bind, and callers that already hold an inflated root can call bind
 * directly. bind looks up ten children in a fixed order and builds the object only when all are
 * found. The first absent child aborts with a NullPointerException, so a half-filled binding is
 * never returned.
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

public final class LayoutVip2Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView curVip2;

  @NonNull
  public final TextView lvLabel2;

  @NonNull
  public final TextView lvNum2;

  @NonNull
  public final TextView nick2;

  @NonNull
  public final ScrollView scrollView1;

  @NonNull
  public final TextView ticketLabel2;

  @NonNull
  public final TextView ticketNum2;

  @NonNull
  public final ImageView userAvatar2;

  @NonNull
  public final CustomeGridView vipItemsOptionsGrid2;

  @NonNull
  public final TextView vipRightTitle2;

  private LayoutVip2Binding(@NonNull LinearLayout rootView, @NonNull TextView curVip2,
      @NonNull TextView lvLabel2, @NonNull TextView lvNum2, @NonNull TextView nick2,
      @NonNull ScrollView scrollView1, @NonNull TextView ticketLabel2,
      @NonNull TextView ticketNum2, @NonNull ImageView userAvatar2,
      @NonNull CustomeGridView vipItemsOptionsGrid2, @NonNull TextView vipRightTitle2) {
    this.rootView = rootView;
    this.curVip2 = curVip2;
    this.lvLabel2 = lvLabel2;
    this.lvNum2 = lvNum2;
    this.nick2 = nick2;
    this.scrollView1 = scrollView1;
    this.ticketLabel2 = ticketLabel2;
    this.ticketNum2 = ticketNum2;
    this.userAvatar2 = userAvatar2;
    this.vipItemsOptionsGrid2 = vipItemsOptionsGrid2;
    this.vipRightTitle2 = vipRightTitle2;
  }

  /**
   * Returns the same root that bind received, typed as LinearLayout instead of the plain View that
   * ViewBinding declares.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent the inflater has no container to build layout params from, so the root's
   * own layout_ attributes are dropped and nothing is attached.
   */
  @NonNull
  public static LayoutVip2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutVip2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that inflate returns the layout's own root and not the parent;
    // bind needs that root, so attaching is done separately below.
    View root = inflater.inflate(R.layout.layout_vip2, parent, false);
    // parent must be non-null whenever attachToParent is true, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutVip2Binding bind(@NonNull View rootView) {
    // Each lookup stores its id first so that a missing view can be reported by name.
    int id;
    // Each failed lookup breaks out of this labelled block to the throw below, so reaching the
    // return means all ten views exist. Lookups run top to bottom: if both cur_vip2 and nick2 are
    // absent, the message names cur_vip2.
    missingId: {
      id = R.id.cur_vip2;
      TextView curVip2 = ViewBindings.findChildViewById(rootView, id);
      if (curVip2 == null) {
        break missingId;
      }

      id = R.id.lv_label2;
      TextView lvLabel2 = ViewBindings.findChildViewById(rootView, id);
      if (lvLabel2 == null) {
        break missingId;
      }

      id = R.id.lv_num2;
      TextView lvNum2 = ViewBindings.findChildViewById(rootView, id);
      if (lvNum2 == null) {
        break missingId;
      }

      id = R.id.nick2;
      TextView nick2 = ViewBindings.findChildViewById(rootView, id);
      if (nick2 == null) {
        break missingId;
      }

      id = R.id.scrollView1;
      ScrollView scrollView1 = ViewBindings.findChildViewById(rootView, id);
      if (scrollView1 == null) {
        break missingId;
      }

      id = R.id.ticket_label2;
      TextView ticketLabel2 = ViewBindings.findChildViewById(rootView, id);
      if (ticketLabel2 == null) {
        break missingId;
      }

      id = R.id.ticket_num2;
      TextView ticketNum2 = ViewBindings.findChildViewById(rootView, id);
      if (ticketNum2 == null) {
        break missingId;
      }

      id = R.id.user_avatar2;
      ImageView userAvatar2 = ViewBindings.findChildViewById(rootView, id);
      if (userAvatar2 == null) {
        break missingId;
      }

      id = R.id.vip_items_options_grid2;
      CustomeGridView vipItemsOptionsGrid2 = ViewBindings.findChildViewById(rootView, id);
      if (vipItemsOptionsGrid2 == null) {
        break missingId;
      }

      id = R.id.vip_right_title2;
      TextView vipRightTitle2 = ViewBindings.findChildViewById(rootView, id);
      if (vipRightTitle2 == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root handed to bind is not a LinearLayout.
      return new LayoutVip2Binding((LinearLayout) rootView, curVip2, lvLabel2, lvNum2, nick2,
          scrollView1, ticketLabel2, ticketNum2, userAvatar2, vipItemsOptionsGrid2, vipRightTitle2);
    }
    // getResourceName turns the int id back into its full resource name, ending in id/lv_num2 when
    // that view is the missing one.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
