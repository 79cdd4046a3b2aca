/*
 * Binds the VIP activity layout to typed fields. `inflate` loads `R.layout.activity_vip`,
 * optionally adds it to a parent, then hands the root to `bind`. `bind` looks up each required
 * child view by id in a fixed order. If every lookup succeeds, `bind` passes all views to the
 * private constructor, so each instance holds one non-null reference per view plus the
 * `FrameLayout` root. The first id not found ends the lookups and becomes the message of a
 * `NullPointerException`. The object holds no other state, so callers keep the binding and reach
 * views through its final fields and `getRoot`.
 */
package com.rennerel.mobileplatform.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.rennerel.mobileplatform.R;
import com.rennerel.mobileplatform.controls.ViewPagerIndicator;

/**
 * Instances come only from `bind`, because the constructor is private; that is what guarantees
 * every public field below was found in the inflated tree.
 */
public final class ActivityVipBinding implements ViewBinding {
  /**
   * Root of the bound hierarchy, typed as `FrameLayout` because `bind` casts the view it receives
   * to that class; kept private and exposed through `getRoot`.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Each public field is final and assigned once in the constructor, so it points at the same view
   * for the life of the binding; a layout change that drops one of these ids makes `bind` throw
   * rather than leave the field null.
   */
  @NonNull
  public final TextView agreeEnd;

  @NonNull
  public final TextView agreeLabel;

  @NonNull
  public final TextView agreeTitle;

  @NonNull
  public final RadioButton alipay;

  @NonNull
  public final TextView amount;

  @NonNull
  public final TextView amountOffLabel;

  @NonNull
  public final TextView amountOffNum;

  @NonNull
  public final TextView amountOffUnit;

  @NonNull
  public final Button buttonOpenVip;

  @NonNull
  public final Button buttonTitlebarBack;

  @NonNull
  public final ImageView closePayOrder;

  @NonNull
  public final ImageView closeTicket;

  @NonNull
  public final ImageView closeVip;

  /**
   * Declared with the project's `ViewPagerIndicator` type, so the view carrying this id in the
   * layout must be that class or a subclass, or the assignment in `bind` fails with
   * `ClassCastException`.
   */
  @NonNull
  public final ViewPagerIndicator horizontalScrollview;

  @NonNull
  public final ViewPager pager;

  @NonNull
  public final TextView payAmount;

  /**
   * Typed `TextView`, not `Button`, so only the `TextView` API is available through this field;
   * changing the layout element's class means changing this declaration and the matching local in
   * `bind`.
   */
  @NonNull
  public final TextView payBtn;

  @NonNull
  public final Button payOrderBtn;

  @NonNull
  public final Button payTicketBtn;

  @NonNull
  public final TextView payTypeTicketTitle;

  @NonNull
  public final TextView payTypeTitle;

  @NonNull
  public final RelativeLayout payTypes;

  @NonNull
  public final TextView payVipInfo;

  @NonNull
  public final TextView payVipTitle;

  @NonNull
  public final TextView payVipType;

  @NonNull
  public final LinearLayout paying;

  @NonNull
  public final TextView platformTitle;

  @NonNull
  public final TextView rmbLabel;

  @NonNull
  public final TextView textPaySuccess;

  @NonNull
  public final TextView ticketAmount;

  @NonNull
  public final RelativeLayout ticketInfo;

  @NonNull
  public final TextView ticketLabel;

  @NonNull
  public final TextView ticketNum;

  @NonNull
  public final TextView ticketNumAdd;

  @NonNull
  public final RadioButton ticketpay;

  @NonNull
  public final LinearLayout vipPanel;

  @NonNull
  public final LinearLayout vipPanelContent;

  @NonNull
  public final ListView vipPriceList;

  @NonNull
  public final TextView vipTitle;

  @NonNull
  public final RadioButton wxpay;

  @NonNull
  public final LinearLayout youjuPayOrderPanel;

  @NonNull
  public final LinearLayout youjuPayPanel;

  @NonNull
  public final LinearLayout youjuPayPanelContent;

  @NonNull
  public final LinearLayout youjuPayPanelEmpty;

  @NonNull
  public final LinearLayout youjuPayPanelSuccess;

  /**
   * Takes the root and the 45 child views in the same order as the fields are declared; the
   * argument list must stay aligned with the call in `bind`, since many parameters share a type
   * and a swap would still compile while binding views to the wrong fields.
   */
  private ActivityVipBinding(@NonNull FrameLayout rootView, @NonNull TextView agreeEnd,
      @NonNull TextView agreeLabel, @NonNull TextView agreeTitle, @NonNull RadioButton alipay,
      @NonNull TextView amount, @NonNull TextView amountOffLabel, @NonNull TextView amountOffNum,
      @NonNull TextView amountOffUnit, @NonNull Button buttonOpenVip,
      @NonNull Button buttonTitlebarBack, @NonNull ImageView closePayOrder,
      @NonNull ImageView closeTicket, @NonNull ImageView closeVip,
      @NonNull ViewPagerIndicator horizontalScrollview, @NonNull ViewPager pager,
      @NonNull TextView payAmount, @NonNull TextView payBtn, @NonNull Button payOrderBtn,
      @NonNull Button payTicketBtn, @NonNull TextView payTypeTicketTitle,
      @NonNull TextView payTypeTitle, @NonNull RelativeLayout payTypes,
      @NonNull TextView payVipInfo, @NonNull TextView payVipTitle, @NonNull TextView payVipType,
      @NonNull LinearLayout paying, @NonNull TextView platformTitle, @NonNull TextView rmbLabel,
      @NonNull TextView textPaySuccess, @NonNull TextView ticketAmount,
      @NonNull RelativeLayout ticketInfo, @NonNull TextView ticketLabel,
      @NonNull TextView ticketNum, @NonNull TextView ticketNumAdd, @NonNull RadioButton ticketpay,
      @NonNull LinearLayout vipPanel, @NonNull LinearLayout vipPanelContent,
      @NonNull ListView vipPriceList, @NonNull TextView vipTitle, @NonNull RadioButton wxpay,
      @NonNull LinearLayout youjuPayOrderPanel, @NonNull LinearLayout youjuPayPanel,
      @NonNull LinearLayout youjuPayPanelContent, @NonNull LinearLayout youjuPayPanelEmpty,
      @NonNull LinearLayout youjuPayPanelSuccess) {
    // Plain assignments with no checks: non-null values are guaranteed only by the lookups in
    // `bind`, not by this constructor.
    this.rootView = rootView;
    this.agreeEnd = agreeEnd;
    this.agreeLabel = agreeLabel;
    this.agreeTitle = agreeTitle;
    this.alipay = alipay;
    this.amount = amount;
    this.amountOffLabel = amountOffLabel;
    this.amountOffNum = amountOffNum;
    this.amountOffUnit = amountOffUnit;
    this.buttonOpenVip = buttonOpenVip;
    this.buttonTitlebarBack = buttonTitlebarBack;
    this.closePayOrder = closePayOrder;
    this.closeTicket = closeTicket;
    this.closeVip = closeVip;
    this.horizontalScrollview = horizontalScrollview;
    this.pager = pager;
    this.payAmount = payAmount;
    this.payBtn = payBtn;
    this.payOrderBtn = payOrderBtn;
    this.payTicketBtn = payTicketBtn;
    this.payTypeTicketTitle = payTypeTicketTitle;
    this.payTypeTitle = payTypeTitle;
    this.payTypes = payTypes;
    this.payVipInfo = payVipInfo;
    this.payVipTitle = payVipTitle;
    this.payVipType = payVipType;
    this.paying = paying;
    this.platformTitle = platformTitle;
    this.rmbLabel = rmbLabel;
    this.textPaySuccess = textPaySuccess;
    this.ticketAmount = ticketAmount;
    this.ticketInfo = ticketInfo;
    this.ticketLabel = ticketLabel;
    this.ticketNum = ticketNum;
    this.ticketNumAdd = ticketNumAdd;
    this.ticketpay = ticketpay;
    this.vipPanel = vipPanel;
    this.vipPanelContent = vipPanelContent;
    this.vipPriceList = vipPriceList;
    this.vipTitle = vipTitle;
    this.wxpay = wxpay;
    this.youjuPayOrderPanel = youjuPayOrderPanel;
    this.youjuPayPanel = youjuPayPanel;
    this.youjuPayPanelContent = youjuPayPanelContent;
    this.youjuPayPanelEmpty = youjuPayPanelEmpty;
    this.youjuPayPanelSuccess = youjuPayPanelSuccess;
  }

  /**
   * Returns the root that `bind` received, unchanged, to satisfy the `ViewBinding` contract.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment; with a null parent `LayoutInflater` cannot build
   * layout params for the root, so the root's own layout attributes are not applied until some
   * container assigns params.
   */
  @NonNull
  public static ActivityVipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When `attachToParent` is true, `parent` must be non-null, because it is dereferenced directly
   * to add the view.
   */
  @NonNull
  public static ActivityVipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // `attachToRoot` is always false here so that `LayoutInflater` returns the inflated root
    // itself rather than the parent; the parent is still passed so the root gets layout params
    // made for that container.
    View root = inflater.inflate(R.layout.activity_vip, parent, false);
    // Attaching by hand after inflation gives the same result as attaching during inflation, while
    // `root` keeps pointing at the layout's own top view, which `bind` needs.
    if (attachToParent) {
      parent.addView(root);
    }
    // `bind` runs after any `addView` call, so a missing view throws only after the root has
    // already been added to `parent`.
    return bind(root);
  }

  /**
   * Performs the lookups in a labeled block: each step stores the resource id in `id` before
   * searching, then breaks out on null, so after the block `id` still names exactly the view that
   * was not found. Reaching the return inside the block means all 45 lookups succeeded.
   */
  @NonNull
  public static ActivityVipBinding bind(@NonNull View rootView) {
    // Declared outside the block so its last value survives the break and can be turned into a
    // name for the error message.
    int id;
    missingId: {
      id = R.id.agree_end;
      // Searches the views under `rootView` for the id; the generic result is cast to the local's
      // declared type, so a view with this id but of an unrelated class raises
      // `ClassCastException` here instead of the missing-id error.
      TextView agreeEnd = ViewBindings.findChildViewById(rootView, id);
      if (agreeEnd == null) {
        // Breaking here skips every later lookup, so when several views are missing only the first
        // one in this order is reported.
        break missingId;
      }

      id = R.id.agree_label;
      TextView agreeLabel = ViewBindings.findChildViewById(rootView, id);
      if (agreeLabel == null) {
        break missingId;
      }

      id = R.id.agree_title;
      TextView agreeTitle = ViewBindings.findChildViewById(rootView, id);
      if (agreeTitle == null) {
        break missingId;
      }

      id = R.id.alipay;
      RadioButton alipay = ViewBindings.findChildViewById(rootView, id);
      if (alipay == null) {
        break missingId;
      }

      id = R.id.amount;
      TextView amount = ViewBindings.findChildViewById(rootView, id);
      if (amount == null) {
        break missingId;
      }

      id = R.id.amount_off_label;
      TextView amountOffLabel = ViewBindings.findChildViewById(rootView, id);
      if (amountOffLabel == null) {
        break missingId;
      }

      id = R.id.amount_off_num;
      TextView amountOffNum = ViewBindings.findChildViewById(rootView, id);
      if (amountOffNum == null) {
        break missingId;
      }

      id = R.id.amount_off_unit;
      TextView amountOffUnit = ViewBindings.findChildViewById(rootView, id);
      if (amountOffUnit == null) {
        break missingId;
      }

      id = R.id.button_open_vip;
      Button buttonOpenVip = ViewBindings.findChildViewById(rootView, id);
      if (buttonOpenVip == null) {
        break missingId;
      }

      id = R.id.button_titlebar_back;
      Button buttonTitlebarBack = ViewBindings.findChildViewById(rootView, id);
      if (buttonTitlebarBack == null) {
        break missingId;
      }

      id = R.id.close_pay_order;
      ImageView closePayOrder = ViewBindings.findChildViewById(rootView, id);
      if (closePayOrder == null) {
        break missingId;
      }

      id = R.id.close_ticket;
      ImageView closeTicket = ViewBindings.findChildViewById(rootView, id);
      if (closeTicket == null) {
        break missingId;
      }

      id = R.id.close_vip;
      ImageView closeVip = ViewBindings.findChildViewById(rootView, id);
      if (closeVip == null) {
        break missingId;
      }

      id = R.id.horizontal_scrollview;
      ViewPagerIndicator horizontalScrollview = ViewBindings.findChildViewById(rootView, id);
      if (horizontalScrollview == null) {
        break missingId;
      }

      id = R.id.pager;
      ViewPager pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      id = R.id.pay_amount;
      TextView payAmount = ViewBindings.findChildViewById(rootView, id);
      if (payAmount == null) {
        break missingId;
      }

      id = R.id.pay_btn;
      TextView payBtn = ViewBindings.findChildViewById(rootView, id);
      if (payBtn == null) {
        break missingId;
      }

      id = R.id.pay_order_btn;
      Button payOrderBtn = ViewBindings.findChildViewById(rootView, id);
      if (payOrderBtn == null) {
        break missingId;
      }

      id = R.id.pay_ticket_btn;
      Button payTicketBtn = ViewBindings.findChildViewById(rootView, id);
      if (payTicketBtn == null) {
        break missingId;
      }

      id = R.id.pay_type_ticket_title;
      TextView payTypeTicketTitle = ViewBindings.findChildViewById(rootView, id);
      if (payTypeTicketTitle == null) {
        break missingId;
      }

      id = R.id.pay_type_title;
      TextView payTypeTitle = ViewBindings.findChildViewById(rootView, id);
      if (payTypeTitle == null) {
        break missingId;
      }

      id = R.id.pay_types;
      RelativeLayout payTypes = ViewBindings.findChildViewById(rootView, id);
      if (payTypes == null) {
        break missingId;
      }

      id = R.id.pay_vip_info;
      TextView payVipInfo = ViewBindings.findChildViewById(rootView, id);
      if (payVipInfo == null) {
        break missingId;
      }

      id = R.id.pay_vip_title;
      TextView payVipTitle = ViewBindings.findChildViewById(rootView, id);
      if (payVipTitle == null) {
        break missingId;
      }

      id = R.id.pay_vip_type;
      TextView payVipType = ViewBindings.findChildViewById(rootView, id);
      if (payVipType == null) {
        break missingId;
      }

      id = R.id.paying;
      LinearLayout paying = ViewBindings.findChildViewById(rootView, id);
      if (paying == null) {
        break missingId;
      }

      id = R.id.platform_title;
      TextView platformTitle = ViewBindings.findChildViewById(rootView, id);
      if (platformTitle == null) {
        break missingId;
      }

      id = R.id.rmb_label;
      TextView rmbLabel = ViewBindings.findChildViewById(rootView, id);
      if (rmbLabel == null) {
        break missingId;
      }

      id = R.id.text_pay_success;
      TextView textPaySuccess = ViewBindings.findChildViewById(rootView, id);
      if (textPaySuccess == null) {
        break missingId;
      }

      id = R.id.ticket_amount;
      TextView ticketAmount = ViewBindings.findChildViewById(rootView, id);
      if (ticketAmount == null) {
        break missingId;
      }

      id = R.id.ticket_info;
      RelativeLayout ticketInfo = ViewBindings.findChildViewById(rootView, id);
      if (ticketInfo == null) {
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

      id = R.id.ticket_num_add;
      TextView ticketNumAdd = ViewBindings.findChildViewById(rootView, id);
      if (ticketNumAdd == null) {
        break missingId;
      }

      id = R.id.ticketpay;
      RadioButton ticketpay = ViewBindings.findChildViewById(rootView, id);
      if (ticketpay == null) {
        break missingId;
      }

      id = R.id.vip_panel;
      LinearLayout vipPanel = ViewBindings.findChildViewById(rootView, id);
      if (vipPanel == null) {
        break missingId;
      }

      id = R.id.vip_panel_content;
      LinearLayout vipPanelContent = ViewBindings.findChildViewById(rootView, id);
      if (vipPanelContent == null) {
        break missingId;
      }

      id = R.id.vip_price_list;
      ListView vipPriceList = ViewBindings.findChildViewById(rootView, id);
      if (vipPriceList == null) {
        break missingId;
      }

      id = R.id.vip_title;
      TextView vipTitle = ViewBindings.findChildViewById(rootView, id);
      if (vipTitle == null) {
        break missingId;
      }

      id = R.id.wxpay;
      RadioButton wxpay = ViewBindings.findChildViewById(rootView, id);
      if (wxpay == null) {
        break missingId;
      }

      id = R.id.youju_pay_order_panel;
      LinearLayout youjuPayOrderPanel = ViewBindings.findChildViewById(rootView, id);
      if (youjuPayOrderPanel == null) {
        break missingId;
      }

      id = R.id.youju_pay_panel;
      LinearLayout youjuPayPanel = ViewBindings.findChildViewById(rootView, id);
      if (youjuPayPanel == null) {
        break missingId;
      }

      id = R.id.youju_pay_panel_content;
      LinearLayout youjuPayPanelContent = ViewBindings.findChildViewById(rootView, id);
      if (youjuPayPanelContent == null) {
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

      // The cast requires the layout's top element to be a `FrameLayout`; any other root class
      // fails here with `ClassCastException` even when every child was found.
      return new ActivityVipBinding((FrameLayout) rootView, agreeEnd, agreeLabel, agreeTitle,
          alipay, amount, amountOffLabel, amountOffNum, amountOffUnit, buttonOpenVip,
          buttonTitlebarBack, closePayOrder, closeTicket, closeVip, horizontalScrollview, pager,
          payAmount, payBtn, payOrderBtn, payTicketBtn, payTypeTicketTitle, payTypeTitle, payTypes,
          payVipInfo, payVipTitle, payVipType, paying, platformTitle, rmbLabel, textPaySuccess,
          ticketAmount, ticketInfo, ticketLabel, ticketNum, ticketNumAdd, ticketpay, vipPanel,
          vipPanelContent, vipPriceList, vipTitle, wxpay, youjuPayOrderPanel, youjuPayPanel,
          youjuPayPanelContent, youjuPayPanelEmpty, youjuPayPanelSuccess);
    }
    // Reached only after a break. `getResourceName` turns the numeric id into a
    // `package:type/entry` string: if `pay_btn` were absent, `id` would hold `R.id.pay_btn` and
    // the message would end in the app package followed by `:id/pay_btn`. The local variable
    // shares the label's name, which Java allows because labels live in a separate namespace.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown at bind time, so a layout lacking a required view fails here rather than at a later
    // null field access.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
