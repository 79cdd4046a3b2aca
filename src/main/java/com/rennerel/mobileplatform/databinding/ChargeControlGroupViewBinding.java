/*
 * Binds the charge_control_group_view layout, rooted at a FrameLayout, to nineteen typed child
 * views: two ImageButtons, a Button, an EditText, a ListView, a CustomeGridView, seven TextViews
 * and six LinearLayouts. Both inflate overloads build the view tree and pass its root to bind.
 * bind looks up every child by id in a fixed order and only then calls the private constructor. A
 * binding therefore exists only when all nineteen children were found. The first missing child
 * aborts bind with a NullPointerException that names its id.
 */
package com.rennerel.mobileplatform.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rennerel.mobileplatform.R;
import com.rennerel.mobileplatform.controls.CustomeGridView;

public final class ChargeControlGroupViewBinding implements ViewBinding {
  /**
   * Top of the inflated tree; bind requires it to be a FrameLayout, and getRoot hands it out.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageButton closePayOrder;

  @NonNull
  public final ImageButton closePayOrderCreate;

  @NonNull
  public final Button payBtn;

  @NonNull
  public final TextView payOrderAmount;

  @NonNull
  public final ListView payTypes;

  @NonNull
  public final LinearLayout paying;

  @NonNull
  public final EditText selfTicketNum;

  @NonNull
  public final TextView textPaySuccess;

  /**
   * Held as a TextView, so the view under ticket_charge_btn must be a TextView or a subclass of
   * it, or the assignment in bind fails with a ClassCastException.
   */
  @NonNull
  public final TextView ticketChargeBtn;

  @NonNull
  public final TextView ticketChargeCancleBtn;

  /**
   * The layout must place a CustomeGridView, or a subclass of it, under ticket_grid for bind to
   * accept it.
   */
  @NonNull
  public final CustomeGridView ticketGrid;

  @NonNull
  public final TextView ticketLabel;

  @NonNull
  public final TextView ticketNum;

  @NonNull
  public final TextView userName;

  @NonNull
  public final LinearLayout youjuPayContentPanelWrap;

  @NonNull
  public final LinearLayout youjuPayOrderCreatePanelWrap;

  @NonNull
  public final LinearLayout youjuPayPanel;

  @NonNull
  public final LinearLayout youjuPayPanelEmpty;

  @NonNull
  public final LinearLayout youjuPayPanelSuccess;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   * The constructor just stores references and does no lookups.
   */
  private ChargeControlGroupViewBinding(@NonNull FrameLayout rootView,
      @NonNull ImageButton closePayOrder, @NonNull ImageButton closePayOrderCreate,
      @NonNull Button payBtn, @NonNull TextView payOrderAmount, @NonNull ListView payTypes,
      @NonNull LinearLayout paying, @NonNull EditText selfTicketNum,
      @NonNull TextView textPaySuccess, @NonNull TextView ticketChargeBtn,
      @NonNull TextView ticketChargeCancleBtn, @NonNull CustomeGridView ticketGrid,
      @NonNull TextView ticketLabel, @NonNull TextView ticketNum, @NonNull TextView userName,
      @NonNull LinearLayout youjuPayContentPanelWrap,
      @NonNull LinearLayout youjuPayOrderCreatePanelWrap, @NonNull LinearLayout youjuPayPanel,
      @NonNull LinearLayout youjuPayPanelEmpty, @NonNull LinearLayout youjuPayPanelSuccess) {
    this.rootView = rootView;
    this.closePayOrder = closePayOrder;
    this.closePayOrderCreate = closePayOrderCreate;
    this.payBtn = payBtn;
    this.payOrderAmount = payOrderAmount;
    this.payTypes = payTypes;
    this.paying = paying;
    this.selfTicketNum = selfTicketNum;
    this.textPaySuccess = textPaySuccess;
    this.ticketChargeBtn = ticketChargeBtn;
    this.ticketChargeCancleBtn = ticketChargeCancleBtn;
    this.ticketGrid = ticketGrid;
    this.ticketLabel = ticketLabel;
    this.ticketNum = ticketNum;
    this.userName = userName;
    this.youjuPayContentPanelWrap = youjuPayContentPanelWrap;
    this.youjuPayOrderCreatePanelWrap = youjuPayOrderCreatePanelWrap;
    this.youjuPayPanel = youjuPayPanel;
    this.youjuPayPanelEmpty = youjuPayPanelEmpty;
    this.youjuPayPanelSuccess = youjuPayPanelSuccess;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChargeControlGroupViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChargeControlGroupViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated against parent for its layout params but not attached here. Attaching
    // happens below and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.charge_control_group_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChargeControlGroupViewBinding bind(@NonNull View rootView) {
    // Tracks the id of the lookup in progress. After a break it still names the view that was not
    // found, which the throw below reports.
    int id;
    // Lookups run in the listed order and stop at the first miss. For example, if the layout
    // lacked pay_btn, close_pay_order and close_pay_order_create would resolve, id would become
    // R.id.pay_btn, and payBtn would be null. The break would then skip every later lookup and the
    // return.
    missingId: {
      id = R.id.close_pay_order;
      // findChildViewById searches the views below rootView and returns null when none has this
      // id. Its generic result is cast to the local's declared type, so a view of the wrong class
      // under the id throws ClassCastException rather than returning null.
      ImageButton closePayOrder = ViewBindings.findChildViewById(rootView, id);
      if (closePayOrder == null) {
        break missingId;
      }

      id = R.id.close_pay_order_create;
      ImageButton closePayOrderCreate = ViewBindings.findChildViewById(rootView, id);
      if (closePayOrderCreate == null) {
        break missingId;
      }

      id = R.id.pay_btn;
      Button payBtn = ViewBindings.findChildViewById(rootView, id);
      if (payBtn == null) {
        break missingId;
      }

      id = R.id.pay_order_amount;
      TextView payOrderAmount = ViewBindings.findChildViewById(rootView, id);
      if (payOrderAmount == null) {
        break missingId;
      }

      id = R.id.pay_types;
      ListView payTypes = ViewBindings.findChildViewById(rootView, id);
      if (payTypes == null) {
        break missingId;
      }

      id = R.id.paying;
      LinearLayout paying = ViewBindings.findChildViewById(rootView, id);
      if (paying == null) {
        break missingId;
      }

      id = R.id.self_ticket_num;
      EditText selfTicketNum = ViewBindings.findChildViewById(rootView, id);
      if (selfTicketNum == null) {
        break missingId;
      }

      id = R.id.text_pay_success;
      TextView textPaySuccess = ViewBindings.findChildViewById(rootView, id);
      if (textPaySuccess == null) {
        break missingId;
      }

      id = R.id.ticket_charge_btn;
      TextView ticketChargeBtn = ViewBindings.findChildViewById(rootView, id);
      if (ticketChargeBtn == null) {
        break missingId;
      }

      id = R.id.ticket_charge_cancle_btn;
      TextView ticketChargeCancleBtn = ViewBindings.findChildViewById(rootView, id);
      if (ticketChargeCancleBtn == null) {
        break missingId;
      }

      id = R.id.ticket_grid;
      // Same check with the project grid class; a view of any other class under ticket_grid fails
      // the cast at this assignment.
      CustomeGridView ticketGrid = ViewBindings.findChildViewById(rootView, id);
      if (ticketGrid == null) {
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

      id = R.id.user_name;
      TextView userName = ViewBindings.findChildViewById(rootView, id);
      if (userName == null) {
        break missingId;
      }

      id = R.id.youju_pay_content_panel_wrap;
      LinearLayout youjuPayContentPanelWrap = ViewBindings.findChildViewById(rootView, id);
      if (youjuPayContentPanelWrap == null) {
        break missingId;
      }

      id = R.id.youju_pay_order_create_panel_wrap;
      LinearLayout youjuPayOrderCreatePanelWrap = ViewBindings.findChildViewById(rootView, id);
      if (youjuPayOrderCreatePanelWrap == null) {
        break missingId;
      }

      id = R.id.youju_pay_panel;
      LinearLayout youjuPayPanel = ViewBindings.findChildViewById(rootView, id);
      if (youjuPayPanel == null) {
        break missingId;
      }

      id = R.id.youju_pay_panel_empty;
      LinearLayout youjuPayPanelEmpty = ViewBindings.findChildViewById(rootView, id);
      if (youjuPayPanelEmpty == null) {
        break missingId;
      }

      id = R.id.youju_pay_panel_success;
      LinearLayout youjuPayPanelSuccess = ViewBindings.findChildViewById(rootView, id);
      if (youjuPayPanelSuccess == null) {
        break missingId;
      }

      // Reached only when all nineteen lookups succeeded. The cast requires the layout's top
      // element to be a FrameLayout. The arguments must follow the constructor's order, because
      // several share a type and a swap would compile but bind the wrong views.
      return new ChargeControlGroupViewBinding((FrameLayout) rootView, closePayOrder,
          closePayOrderCreate, payBtn, payOrderAmount, payTypes, paying, selfTicketNum,
          textPaySuccess, ticketChargeBtn, ticketChargeCancleBtn, ticketGrid, ticketLabel,
          ticketNum, userName, youjuPayContentPanelWrap, youjuPayOrderCreatePanelWrap, youjuPayPanel,
          youjuPayPanelEmpty, youjuPayPanelSuccess);
    }
    // Reached only through a break. getResourceName renders the failed id as its package:type/name
    // string, so a missing pay_btn yields a message ending in id/pay_btn. It throws
    // Resources.NotFoundException instead if the id has no resource entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
