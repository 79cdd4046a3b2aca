/*
 * Binds the ticket_charge_item layout: a LinearLayout root holding an ImageView, three TextViews,
 * a FrameLayout and a plain View, each found by id. Callers reach bind through either inflate
 * overload or call it directly on existing views. bind checks the six children in a fixed order
 * and returns a binding only when all are found. Otherwise it throws a NullPointerException naming
 * the first missing id.
 */
package com.rennerel.mobileplatform.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rennerel.mobileplatform.R;

public final class TicketChargeItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView gou;

  /**
   * Same object as rootView, because bind fills both from the one cast of the bound root view.
   */
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final TextView ticketNum;

  @NonNull
  public final TextView ticketNum2;

  @NonNull
  public final TextView ticketPrice;

  @NonNull
  public final FrameLayout wrap;

  /**
   * Typed only as View, so callers that need a subclass must cast it themselves.
   */
  @NonNull
  public final View wrapCover;

  private TicketChargeItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView gou,
      @NonNull LinearLayout root, @NonNull TextView ticketNum, @NonNull TextView ticketNum2,
      @NonNull TextView ticketPrice, @NonNull FrameLayout wrap, @NonNull View wrapCover) {
    this.rootView = rootView;
    this.gou = gou;
    this.root = root;
    this.ticketNum = ticketNum;
    this.ticketNum2 = ticketNum2;
    this.ticketPrice = ticketPrice;
    this.wrap = wrap;
    this.wrapCover = wrapCover;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TicketChargeItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TicketChargeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater sees parent only for layout params; a true attachToParent with a null parent
    // fails on the addView call.
    View root = inflater.inflate(R.layout.ticket_charge_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TicketChargeItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // gou is looked up before the root is cast, so a tree missing gou reports its id even when
      // the root is not a LinearLayout. With gou present, a wrong root type throws
      // ClassCastException on the cast below.
      id = R.id.gou;
      ImageView gou = ViewBindings.findChildViewById(rootView, id);
      if (gou == null) {
        break missingId;
      }

      LinearLayout root = (LinearLayout) rootView;

      id = R.id.ticket_num;
      TextView ticketNum = ViewBindings.findChildViewById(rootView, id);
      if (ticketNum == null) {
        break missingId;
      }

      id = R.id.ticket_num2;
      TextView ticketNum2 = ViewBindings.findChildViewById(rootView, id);
      if (ticketNum2 == null) {
        break missingId;
      }

      id = R.id.ticket_price;
      TextView ticketPrice = ViewBindings.findChildViewById(rootView, id);
      if (ticketPrice == null) {
        break missingId;
      }

      id = R.id.wrap;
      FrameLayout wrap = ViewBindings.findChildViewById(rootView, id);
      if (wrap == null) {
        break missingId;
      }

      // wrap_cover is checked last, so with wrap and wrap_cover both missing, only wrap is named
      // in the message.
      id = R.id.wrap_cover;
      View wrapCover = ViewBindings.findChildViewById(rootView, id);
      if (wrapCover == null) {
        break missingId;
      }

      return new TicketChargeItemBinding((LinearLayout) rootView, gou, root, ticketNum, ticketNum2,
          ticketPrice, wrap, wrapCover);
    }
    // For example, a missing wrap_cover reports "Missing required view with ID:
    // com.rennerel.mobileplatform:id/wrap_cover".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
