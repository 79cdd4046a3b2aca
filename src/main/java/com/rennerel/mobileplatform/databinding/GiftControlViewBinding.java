/*
 * Wraps the gift_control_view layout, rooted at a FrameLayout, in an object holding typed
 * references to twenty-one child views. These are a Button, TextViews, two RecyclerViews, a
 * Spinner, two ProgressBars with matching icons, labels and level texts, LinearLayout containers,
 * a plain View and a ChargeControlGroupView. The inflate overloads inflate the layout and pass the
 * root to bind, which looks up each child by id once and then either builds the binding or throws
 * an exception that names the first absent id. The root has no public field of its own and is
 * reachable only through getRoot.
 */
package com.rennerel.mobileplatform.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rennerel.mobileplatform.R;
import com.rennerel.mobileplatform.controls.ChargeControlGroupView;

public final class GiftControlViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button btnCharge;

  @NonNull
  public final TextView btnSend;

  @NonNull
  public final LinearLayout btnSendGroup;

  /**
   * Typed as ChargeControlGroupView, so the view with id charge_control must be that class or a
   * subclass; otherwise the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final ChargeControlGroupView chargeControl;

  /**
   * Held as a plain View, so any view type under empty_close satisfies bind.
   */
  @NonNull
  public final View emptyClose;

  /**
   * giftList and numList are only located by bind, so any adapter or layout manager they need must
   * be set by the caller.
   */
  @NonNull
  public final RecyclerView giftList;

  @NonNull
  public final TextView giftMessage;

  @NonNull
  public final ImageView haoqiIcon;

  @NonNull
  public final TextView haoqiLabel;

  @NonNull
  public final TextView haoqiLevel;

  @NonNull
  public final ProgressBar haoqiProcess;

  @NonNull
  public final ImageView heatIcon;

  @NonNull
  public final TextView heatLabel;

  @NonNull
  public final TextView heatLevel;

  @NonNull
  public final ProgressBar heatProcess;

  @NonNull
  public final TextView infoName;

  @NonNull
  public final TextView infoTicket;

  @NonNull
  public final TextView infoTicketNum;

  @NonNull
  public final Spinner infoUserName;

  @NonNull
  public final RecyclerView numList;

  @NonNull
  public final LinearLayout panel;

  /**
   * Private; its only caller is bind, which calls it after all twenty-one lookups succeed, so no
   * field is null.
   */
  private GiftControlViewBinding(@NonNull FrameLayout rootView, @NonNull Button btnCharge,
      @NonNull TextView btnSend, @NonNull LinearLayout btnSendGroup,
      @NonNull ChargeControlGroupView chargeControl, @NonNull View emptyClose,
      @NonNull RecyclerView giftList, @NonNull TextView giftMessage, @NonNull ImageView haoqiIcon,
      @NonNull TextView haoqiLabel, @NonNull TextView haoqiLevel, @NonNull ProgressBar haoqiProcess,
      @NonNull ImageView heatIcon, @NonNull TextView heatLabel, @NonNull TextView heatLevel,
      @NonNull ProgressBar heatProcess, @NonNull TextView infoName, @NonNull TextView infoTicket,
      @NonNull TextView infoTicketNum, @NonNull Spinner infoUserName,
      @NonNull RecyclerView numList, @NonNull LinearLayout panel) {
    this.rootView = rootView;
    this.btnCharge = btnCharge;
    this.btnSend = btnSend;
    this.btnSendGroup = btnSendGroup;
    this.chargeControl = chargeControl;
    this.emptyClose = emptyClose;
    this.giftList = giftList;
    this.giftMessage = giftMessage;
    this.haoqiIcon = haoqiIcon;
    this.haoqiLabel = haoqiLabel;
    this.haoqiLevel = haoqiLevel;
    this.haoqiProcess = haoqiProcess;
    this.heatIcon = heatIcon;
    this.heatLabel = heatLabel;
    this.heatLevel = heatLevel;
    this.heatProcess = heatProcess;
    this.infoName = infoName;
    this.infoTicket = infoTicket;
    this.infoTicketNum = infoTicketNum;
    this.infoUserName = infoUserName;
    this.numList = numList;
    this.panel = panel;
  }

  /**
   * Returns the FrameLayout passed to the constructor, which is the view that inflate produced or
   * that bind received.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GiftControlViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): no parent, no layout parameters from a container, no
    // attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GiftControlViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the inflater returns the inflated view itself, and a
    // non-null parent still lends it layout parameters. If attachment is requested it happens just
    // after, and then parent must be non-null.
    View root = inflater.inflate(R.layout.gift_control_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GiftControlViewBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one leaves the block with its id.
    int id;
    missingId: {
      // Twenty-one lookups run in field order; the order only decides which id the error names
      // when several are missing.
      id = R.id.btn_charge;
      // The result type of findChildViewById is inferred from the declared local, so a view of
      // another class under this id fails at this assignment with ClassCastException and not with
      // the missing-view error.
      Button btnCharge = ViewBindings.findChildViewById(rootView, id);
      if (btnCharge == null) {
        break missingId;
      }

      id = R.id.btn_send;
      TextView btnSend = ViewBindings.findChildViewById(rootView, id);
      if (btnSend == null) {
        break missingId;
      }

      id = R.id.btn_send_group;
      LinearLayout btnSendGroup = ViewBindings.findChildViewById(rootView, id);
      if (btnSendGroup == null) {
        break missingId;
      }

      id = R.id.charge_control;
      ChargeControlGroupView chargeControl = ViewBindings.findChildViewById(rootView, id);
      if (chargeControl == null) {
        break missingId;
      }

      id = R.id.empty_close;
      View emptyClose = ViewBindings.findChildViewById(rootView, id);
      if (emptyClose == null) {
        break missingId;
      }

      id = R.id.gift_list;
      RecyclerView giftList = ViewBindings.findChildViewById(rootView, id);
      if (giftList == null) {
        break missingId;
      }

      id = R.id.gift_message;
      TextView giftMessage = ViewBindings.findChildViewById(rootView, id);
      if (giftMessage == null) {
        break missingId;
      }

      id = R.id.haoqi_icon;
      ImageView haoqiIcon = ViewBindings.findChildViewById(rootView, id);
      if (haoqiIcon == null) {
        break missingId;
      }

      id = R.id.haoqi_label;
      TextView haoqiLabel = ViewBindings.findChildViewById(rootView, id);
      if (haoqiLabel == null) {
        break missingId;
      }

      id = R.id.haoqi_level;
      TextView haoqiLevel = ViewBindings.findChildViewById(rootView, id);
      if (haoqiLevel == null) {
        break missingId;
      }

      id = R.id.haoqi_process;
      ProgressBar haoqiProcess = ViewBindings.findChildViewById(rootView, id);
      if (haoqiProcess == null) {
        break missingId;
      }

      id = R.id.heat_icon;
      ImageView heatIcon = ViewBindings.findChildViewById(rootView, id);
      if (heatIcon == null) {
        break missingId;
      }

      id = R.id.heat_label;
      TextView heatLabel = ViewBindings.findChildViewById(rootView, id);
      if (heatLabel == null) {
        break missingId;
      }

      id = R.id.heat_level;
      TextView heatLevel = ViewBindings.findChildViewById(rootView, id);
      if (heatLevel == null) {
        break missingId;
      }

      id = R.id.heat_process;
      ProgressBar heatProcess = ViewBindings.findChildViewById(rootView, id);
      if (heatProcess == null) {
        break missingId;
      }

      id = R.id.info_name;
      TextView infoName = ViewBindings.findChildViewById(rootView, id);
      if (infoName == null) {
        break missingId;
      }

      id = R.id.info_ticket;
      TextView infoTicket = ViewBindings.findChildViewById(rootView, id);
      if (infoTicket == null) {
        break missingId;
      }

      id = R.id.info_ticket_num;
      TextView infoTicketNum = ViewBindings.findChildViewById(rootView, id);
      if (infoTicketNum == null) {
        break missingId;
      }

      id = R.id.info_user_name;
      Spinner infoUserName = ViewBindings.findChildViewById(rootView, id);
      if (infoUserName == null) {
        break missingId;
      }

      id = R.id.num_list;
      RecyclerView numList = ViewBindings.findChildViewById(rootView, id);
      if (numList == null) {
        break missingId;
      }

      id = R.id.panel;
      LinearLayout panel = ViewBindings.findChildViewById(rootView, id);
      if (panel == null) {
        break missingId;
      }

      // The root cast happens only after every child is found, so a layout whose root is not a
      // FrameLayout fails here with ClassCastException.
      return new GiftControlViewBinding((FrameLayout) rootView, btnCharge, btnSend, btnSendGroup,
          chargeControl, emptyClose, giftList, giftMessage, haoqiIcon, haoqiLabel, haoqiLevel,
          haoqiProcess, heatIcon, heatLabel, heatLevel, heatProcess, infoName, infoTicket,
          infoTicketNum, infoUserName, numList, panel);
    }
    // id still holds the value set just before the failed lookup; if only heat_icon is absent, for
    // example, it is R.id.heat_icon, and its resource name is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
