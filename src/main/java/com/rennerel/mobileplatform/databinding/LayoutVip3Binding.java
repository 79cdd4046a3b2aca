/*
 * Gathers the children of layout_vip3 into one object, mirroring the vip2 binding with the
 * 3-suffixed ids. inflate creates the view tree and passes its root to bind, or a caller passes an
 * existing root to bind directly. bind resolves ten children in a fixed order. It builds the
 * binding only when every child is present; otherwise it throws and names the first missing id.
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

public final class LayoutVip3Binding implements ViewBinding {
  /**
   * Private and returned through getRoot; it is the object bind received, cast to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView curVip3;

  @NonNull
  public final TextView lvLabel3;

  @NonNull
  public final TextView lvNum3;

  @NonNull
  public final TextView nick3;

  @NonNull
  public final ScrollView scrollView1;

  @NonNull
  public final TextView ticketLabel3;

  @NonNull
  public final TextView ticketNum3;

  @NonNull
  public final ImageView userAvatar3;

  @NonNull
  public final CustomeGridView vipItemsOptionsGrid3;

  @NonNull
  public final TextView vipRightTitle3;

  private LayoutVip3Binding(@NonNull LinearLayout rootView, @NonNull TextView curVip3,
      @NonNull TextView lvLabel3, @NonNull TextView lvNum3, @NonNull TextView nick3,
      @NonNull ScrollView scrollView1, @NonNull TextView ticketLabel3,
      @NonNull TextView ticketNum3, @NonNull ImageView userAvatar3,
      @NonNull CustomeGridView vipItemsOptionsGrid3, @NonNull TextView vipRightTitle3) {
    this.rootView = rootView;
    this.curVip3 = curVip3;
    this.lvLabel3 = lvLabel3;
    this.lvNum3 = lvNum3;
    this.nick3 = nick3;
    this.scrollView1 = scrollView1;
    this.ticketLabel3 = ticketLabel3;
    this.ticketNum3 = ticketNum3;
    this.userAvatar3 = userAvatar3;
    this.vipItemsOptionsGrid3 = vipItemsOptionsGrid3;
    this.vipRightTitle3 = vipRightTitle3;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * This form passes no parent and never attaches, so the root's layout_ attributes have no
   * container to apply to.
   */
  @NonNull
  public static LayoutVip3Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutVip3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the call returns the layout root itself, which bind requires;
    // attaching happens afterwards only on request.
    View root = inflater.inflate(R.layout.layout_vip3, parent, false);
    // A true attachToParent with a null parent fails at addView, so callers must supply a parent
    // in that case.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutVip3Binding bind(@NonNull View rootView) {
    // Each lookup stores its id first so that a missing view can be reported by name.
    int id;
    // A break from any null check skips the return and lands on the throw, so the constructor only
    // ever sees non-null views.
    missingId: {
      id = R.id.cur_vip3;
      TextView curVip3 = ViewBindings.findChildViewById(rootView, id);
      if (curVip3 == null) {
        break missingId;
      }

      id = R.id.lv_label3;
      TextView lvLabel3 = ViewBindings.findChildViewById(rootView, id);
      if (lvLabel3 == null) {
        break missingId;
      }

      id = R.id.lv_num3;
      TextView lvNum3 = ViewBindings.findChildViewById(rootView, id);
      if (lvNum3 == null) {
        break missingId;
      }

      id = R.id.nick3;
      TextView nick3 = ViewBindings.findChildViewById(rootView, id);
      if (nick3 == null) {
        break missingId;
      }

      // R.id.scrollView1 is the same id used by the vip2 layout; the lookup only searches under
      // this root, so the two layouts do not clash.
      id = R.id.scrollView1;
      ScrollView scrollView1 = ViewBindings.findChildViewById(rootView, id);
      if (scrollView1 == null) {
        break missingId;
      }

      id = R.id.ticket_label3;
      TextView ticketLabel3 = ViewBindings.findChildViewById(rootView, id);
      if (ticketLabel3 == null) {
        break missingId;
      }

      id = R.id.ticket_num3;
      TextView ticketNum3 = ViewBindings.findChildViewById(rootView, id);
      if (ticketNum3 == null) {
        break missingId;
      }

      id = R.id.user_avatar3;
      ImageView userAvatar3 = ViewBindings.findChildViewById(rootView, id);
      if (userAvatar3 == null) {
        break missingId;
      }

      id = R.id.vip_items_options_grid3;
      CustomeGridView vipItemsOptionsGrid3 = ViewBindings.findChildViewById(rootView, id);
      if (vipItemsOptionsGrid3 == null) {
        break missingId;
      }

      id = R.id.vip_right_title3;
      TextView vipRightTitle3 = ViewBindings.findChildViewById(rootView, id);
      if (vipRightTitle3 == null) {
        break missingId;
      }

      // A root that is not a LinearLayout raises ClassCastException here, after every child has
      // already been found.
      return new LayoutVip3Binding((LinearLayout) rootView, curVip3, lvLabel3, lvNum3, nick3,
          scrollView1, ticketLabel3, ticketNum3, userAvatar3, vipItemsOptionsGrid3, vipRightTitle3);
    }
    // The reported name is the full resource name of the last id assigned before the break, ending
    // in id/ticket_num3 if that view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
