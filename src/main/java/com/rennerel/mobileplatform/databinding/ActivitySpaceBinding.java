/*
 * Binds the views of the R.layout.activity_space layout to typed final fields, so callers reach
 * each child without searching for it themselves. Both inflate overloads inflate that layout and
 * pass its root to bind. bind can also be called directly on an already inflated root. It looks up
 * every required child by ID, casts each one to its field's type, and hands them all, with the
 * root, to the private constructor. A binding exists only after every lookup has succeeded, so
 * each public field is non-null for its whole lifetime, and getRoot returns the root as a
 * FrameLayout.
 */
package com.rennerel.mobileplatform.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rennerel.mobileplatform.R;
import com.rennerel.mobileplatform.controls.ChargeControlGroupView;
import com.rennerel.mobileplatform.controls.CustomeGridView;
import com.rennerel.mobileplatform.controls.NiceImageView;

public final class ActivitySpaceBinding implements ViewBinding {
  /**
   * Holds the view passed to bind, which is the layout's root and not one of its children. It is
   * private and reached only through getRoot, which returns it already typed as FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Like every public field below, this is final and set once from the bind lookup of the ID with
   * the matching snake_case name (add_exp here). It is therefore never null on a constructed
   * binding.
   */
  @NonNull
  public final TextView addExp;

  @NonNull
  public final TextView cancleTitle;

  @NonNull
  public final TextView changeTitle;

  /**
   * The lookup accepts only a view that is this project class or a subclass of it; any other view
   * under charge_control fails the cast in bind.
   */
  @NonNull
  public final ChargeControlGroupView chargeControl;

  @NonNull
  public final ImageButton closeDialog;

  @NonNull
  public final ImageButton closeDialogConfirm;

  @NonNull
  public final ImageButton closeDialogNotUse;

  @NonNull
  public final LinearLayout confirmContent;

  @NonNull
  public final TextView curSelectTitleName;

  @NonNull
  public final TextView curTitleName;

  @NonNull
  public final LinearLayout equipDialog;

  @NonNull
  public final TextView exConfirm;

  /**
   * Typed as EditText rather than TextView, so callers get the editing API directly; the view
   * under ex_input must really be an EditText or bind throws ClassCastException.
   */
  @NonNull
  public final EditText exInput;

  @NonNull
  public final Spinner exSelect;

  @NonNull
  public final TextView goodName;

  @NonNull
  public final LinearLayout goodWrap;

  /**
   * Three fields share the CustomeGridView type: mallAvatarGrid, mallBgGrid and mallPropGrid. Each
   * is found by its own ID, and all three are required.
   */
  @NonNull
  public final CustomeGridView mallAvatarGrid;

  @NonNull
  public final CustomeGridView mallBgGrid;

  @NonNull
  public final TextView mallConfirmBtn;

  @NonNull
  public final TextView mallConfirmCancelBtn;

  @NonNull
  public final TextView mallConfirmLabel;

  @NonNull
  public final LinearLayout mallDialogConfirm;

  /**
   * A FrameLayout like the root, but a separate descendant found by its own ID; the child search
   * never matches the root itself.
   */
  @NonNull
  public final FrameLayout mallDialogContent;

  @NonNull
  public final LinearLayout mallDialogEmpty;

  @NonNull
  public final LinearLayout mallDialogEmpty2;

  @NonNull
  public final LinearLayout mallDialogEmpty3;

  @NonNull
  public final LinearLayout mallDialogNotUse;

  @NonNull
  public final LinearLayout mallDialogWrap;

  @NonNull
  public final TextView mallEquip;

  @NonNull
  public final LinearLayout mallExchangeBlock;

  /**
   * Five RadioButton fields are bound one by one, and no RadioGroup is bound here, so any grouping
   * among them exists only in the layout.
   */
  @NonNull
  public final RadioButton mallGoodClassAvatar;

  @NonNull
  public final RadioButton mallGoodClassBg;

  @NonNull
  public final RadioButton mallGoodClassExchange;

  @NonNull
  public final RadioButton mallGoodClassProp;

  @NonNull
  public final RadioButton mallGoodClassTitle;

  @NonNull
  public final TextView mallNotUseBtn;

  @NonNull
  public final CustomeGridView mallPropGrid;

  @NonNull
  public final LinearLayout mallTitleBlock;

  @NonNull
  public final ListView mallTitleList;

  @NonNull
  public final TextView mallUse;

  /**
   * pic, propPic and propPic2 all use the project's NiceImageView type, and each needs its own ID
   * in the layout.
   */
  @NonNull
  public final NiceImageView pic;

  @NonNull
  public final NiceImageView propPic;

  @NonNull
  public final NiceImageView propPic2;

  @NonNull
  public final LinearLayout tab;

  @NonNull
  public final LinearLayout useDialog;

  @NonNull
  public final TextView useGoodMsg;

  @NonNull
  public final TextView useGoodName;

  /**
   * Only bind calls this, and only after every lookup has succeeded. Many parameters share a type,
   * such as the TextViews and LinearLayouts, so the argument order in bind must match this list
   * exactly. Swapping two same-typed arguments would still compile but would bind the wrong views.
   */
  private ActivitySpaceBinding(@NonNull FrameLayout rootView, @NonNull TextView addExp,
      @NonNull TextView cancleTitle, @NonNull TextView changeTitle,
      @NonNull ChargeControlGroupView chargeControl, @NonNull ImageButton closeDialog,
      @NonNull ImageButton closeDialogConfirm, @NonNull ImageButton closeDialogNotUse,
      @NonNull LinearLayout confirmContent, @NonNull TextView curSelectTitleName,
      @NonNull TextView curTitleName, @NonNull LinearLayout equipDialog, @NonNull TextView exConfirm,
      @NonNull EditText exInput, @NonNull Spinner exSelect, @NonNull TextView goodName,
      @NonNull LinearLayout goodWrap, @NonNull CustomeGridView mallAvatarGrid,
      @NonNull CustomeGridView mallBgGrid, @NonNull TextView mallConfirmBtn,
      @NonNull TextView mallConfirmCancelBtn, @NonNull TextView mallConfirmLabel,
      @NonNull LinearLayout mallDialogConfirm, @NonNull FrameLayout mallDialogContent,
      @NonNull LinearLayout mallDialogEmpty, @NonNull LinearLayout mallDialogEmpty2,
      @NonNull LinearLayout mallDialogEmpty3, @NonNull LinearLayout mallDialogNotUse,
      @NonNull LinearLayout mallDialogWrap, @NonNull TextView mallEquip,
      @NonNull LinearLayout mallExchangeBlock, @NonNull RadioButton mallGoodClassAvatar,
      @NonNull RadioButton mallGoodClassBg, @NonNull RadioButton mallGoodClassExchange,
      @NonNull RadioButton mallGoodClassProp, @NonNull RadioButton mallGoodClassTitle,
      @NonNull TextView mallNotUseBtn, @NonNull CustomeGridView mallPropGrid,
      @NonNull LinearLayout mallTitleBlock, @NonNull ListView mallTitleList, @NonNull TextView mallUse,
      @NonNull NiceImageView pic, @NonNull NiceImageView propPic, @NonNull NiceImageView propPic2,
      @NonNull LinearLayout tab, @NonNull LinearLayout useDialog, @NonNull TextView useGoodMsg,
      @NonNull TextView useGoodName) {
    this.rootView = rootView;
    this.addExp = addExp;
    this.cancleTitle = cancleTitle;
    this.changeTitle = changeTitle;
    this.chargeControl = chargeControl;
    this.closeDialog = closeDialog;
    this.closeDialogConfirm = closeDialogConfirm;
    this.closeDialogNotUse = closeDialogNotUse;
    this.confirmContent = confirmContent;
    this.curSelectTitleName = curSelectTitleName;
    this.curTitleName = curTitleName;
    this.equipDialog = equipDialog;
    this.exConfirm = exConfirm;
    this.exInput = exInput;
    this.exSelect = exSelect;
    this.goodName = goodName;
    this.goodWrap = goodWrap;
    this.mallAvatarGrid = mallAvatarGrid;
    this.mallBgGrid = mallBgGrid;
    this.mallConfirmBtn = mallConfirmBtn;
    this.mallConfirmCancelBtn = mallConfirmCancelBtn;
    this.mallConfirmLabel = mallConfirmLabel;
    this.mallDialogConfirm = mallDialogConfirm;
    this.mallDialogContent = mallDialogContent;
    this.mallDialogEmpty = mallDialogEmpty;
    this.mallDialogEmpty2 = mallDialogEmpty2;
    this.mallDialogEmpty3 = mallDialogEmpty3;
    this.mallDialogNotUse = mallDialogNotUse;
    this.mallDialogWrap = mallDialogWrap;
    this.mallEquip = mallEquip;
    this.mallExchangeBlock = mallExchangeBlock;
    this.mallGoodClassAvatar = mallGoodClassAvatar;
    this.mallGoodClassBg = mallGoodClassBg;
    this.mallGoodClassExchange = mallGoodClassExchange;
    this.mallGoodClassProp = mallGoodClassProp;
    this.mallGoodClassTitle = mallGoodClassTitle;
    this.mallNotUseBtn = mallNotUseBtn;
    this.mallPropGrid = mallPropGrid;
    this.mallTitleBlock = mallTitleBlock;
    this.mallTitleList = mallTitleList;
    this.mallUse = mallUse;
    this.pic = pic;
    this.propPic = propPic;
    this.propPic2 = propPic2;
    this.tab = tab;
    this.useDialog = useDialog;
    this.useGoodMsg = useGoodMsg;
    this.useGoodName = useGoodName;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    // The covariant return type satisfies ViewBinding while giving callers a FrameLayout without a
    // cast.
    return rootView;
  }

  @NonNull
  public static ActivitySpaceBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no parent type to build layout parameters from, and nothing
    // is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySpaceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. Passing true would make the inflater return the parent
    // instead of the inflated root, and bind needs the layout's own root. Passing parent still
    // lets the inflater create layout parameters that match the parent's type.
    View root = inflater.inflate(R.layout.activity_space, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null despite the @Nullable annotation,
      // because addView is called on it. The root is added as the parent's last child.
      parent.addView(root);
    }
    // In the attach case the root is already inside parent before the lookups run. If a child is
    // missing, bind throws but the root stays attached.
    return bind(root);
  }

  @NonNull
  public static ActivitySpaceBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    // The block ends in a return, so the code after it is reached only through a break. Each break
    // therefore skips building the binding and falls through to the throw.
    missingId: {
      // id is assigned before each lookup, so at any break it holds exactly the ID that failed.
      // For example, if add_exp resolves but cancle_title does not, the break leaves id equal to
      // R.id.cancle_title. Lookups run in alphabetical order of ID name, so when several views are
      // missing, only the first in that order is named.
      id = R.id.add_exp;
      // findChildViewById searches the descendants of rootView and returns null when nothing has
      // this ID. Its generic result is cast to the declared type at this assignment, so a view of
      // another class under add_exp throws ClassCastException here rather than the missing-view
      // exception.
      TextView addExp = ViewBindings.findChildViewById(rootView, id);
      if (addExp == null) {
        break missingId;
      }

      id = R.id.cancle_title;
      TextView cancleTitle = ViewBindings.findChildViewById(rootView, id);
      if (cancleTitle == null) {
        break missingId;
      }

      id = R.id.change_title;
      TextView changeTitle = ViewBindings.findChildViewById(rootView, id);
      if (changeTitle == null) {
        break missingId;
      }

      id = R.id.charge_control;
      ChargeControlGroupView chargeControl = ViewBindings.findChildViewById(rootView, id);
      if (chargeControl == null) {
        break missingId;
      }

      id = R.id.close_dialog;
      ImageButton closeDialog = ViewBindings.findChildViewById(rootView, id);
      if (closeDialog == null) {
        break missingId;
      }

      id = R.id.close_dialog_confirm;
      ImageButton closeDialogConfirm = ViewBindings.findChildViewById(rootView, id);
      if (closeDialogConfirm == null) {
        break missingId;
      }

      id = R.id.close_dialog_not_use;
      ImageButton closeDialogNotUse = ViewBindings.findChildViewById(rootView, id);
      if (closeDialogNotUse == null) {
        break missingId;
      }

      id = R.id.confirm_content;
      LinearLayout confirmContent = ViewBindings.findChildViewById(rootView, id);
      if (confirmContent == null) {
        break missingId;
      }

      id = R.id.cur_select_title_name;
      TextView curSelectTitleName = ViewBindings.findChildViewById(rootView, id);
      if (curSelectTitleName == null) {
        break missingId;
      }

      id = R.id.cur_title_name;
      TextView curTitleName = ViewBindings.findChildViewById(rootView, id);
      if (curTitleName == null) {
        break missingId;
      }

      id = R.id.equip_dialog;
      LinearLayout equipDialog = ViewBindings.findChildViewById(rootView, id);
      if (equipDialog == null) {
        break missingId;
      }

      id = R.id.ex_confirm;
      TextView exConfirm = ViewBindings.findChildViewById(rootView, id);
      if (exConfirm == null) {
        break missingId;
      }

      id = R.id.ex_input;
      // EditText is a TextView subclass, but the check goes the other way: a plain TextView under
      // ex_input would fail the cast at this assignment.
      EditText exInput = ViewBindings.findChildViewById(rootView, id);
      if (exInput == null) {
        break missingId;
      }

      id = R.id.ex_select;
      Spinner exSelect = ViewBindings.findChildViewById(rootView, id);
      if (exSelect == null) {
        break missingId;
      }

      id = R.id.good_name;
      TextView goodName = ViewBindings.findChildViewById(rootView, id);
      if (goodName == null) {
        break missingId;
      }

      id = R.id.good_wrap;
      LinearLayout goodWrap = ViewBindings.findChildViewById(rootView, id);
      if (goodWrap == null) {
        break missingId;
      }

      id = R.id.mall_avatar_grid;
      CustomeGridView mallAvatarGrid = ViewBindings.findChildViewById(rootView, id);
      if (mallAvatarGrid == null) {
        break missingId;
      }

      id = R.id.mall_bg_grid;
      CustomeGridView mallBgGrid = ViewBindings.findChildViewById(rootView, id);
      if (mallBgGrid == null) {
        break missingId;
      }

      id = R.id.mall_confirm_btn;
      TextView mallConfirmBtn = ViewBindings.findChildViewById(rootView, id);
      if (mallConfirmBtn == null) {
        break missingId;
      }

      id = R.id.mall_confirm_cancel_btn;
      TextView mallConfirmCancelBtn = ViewBindings.findChildViewById(rootView, id);
      if (mallConfirmCancelBtn == null) {
        break missingId;
      }

      id = R.id.mall_confirm_label;
      TextView mallConfirmLabel = ViewBindings.findChildViewById(rootView, id);
      if (mallConfirmLabel == null) {
        break missingId;
      }

      id = R.id.mall_dialog_confirm;
      LinearLayout mallDialogConfirm = ViewBindings.findChildViewById(rootView, id);
      if (mallDialogConfirm == null) {
        break missingId;
      }

      id = R.id.mall_dialog_content;
      // This ID must belong to a view below the root; a root carrying mall_dialog_content would
      // still not be found by this search.
      FrameLayout mallDialogContent = ViewBindings.findChildViewById(rootView, id);
      if (mallDialogContent == null) {
        break missingId;
      }

      id = R.id.mall_dialog_empty;
      LinearLayout mallDialogEmpty = ViewBindings.findChildViewById(rootView, id);
      if (mallDialogEmpty == null) {
        break missingId;
      }

      // mall_dialog_empty, mall_dialog_empty2 and mall_dialog_empty3 are three distinct required
      // IDs. Removing any one of them from the layout makes bind throw.
      id = R.id.mall_dialog_empty2;
      LinearLayout mallDialogEmpty2 = ViewBindings.findChildViewById(rootView, id);
      if (mallDialogEmpty2 == null) {
        break missingId;
      }

      id = R.id.mall_dialog_empty3;
      LinearLayout mallDialogEmpty3 = ViewBindings.findChildViewById(rootView, id);
      if (mallDialogEmpty3 == null) {
        break missingId;
      }

      id = R.id.mall_dialog_not_use;
      LinearLayout mallDialogNotUse = ViewBindings.findChildViewById(rootView, id);
      if (mallDialogNotUse == null) {
        break missingId;
      }

      id = R.id.mall_dialog_wrap;
      LinearLayout mallDialogWrap = ViewBindings.findChildViewById(rootView, id);
      if (mallDialogWrap == null) {
        break missingId;
      }

      id = R.id.mall_equip;
      TextView mallEquip = ViewBindings.findChildViewById(rootView, id);
      if (mallEquip == null) {
        break missingId;
      }

      id = R.id.mall_exchange_block;
      LinearLayout mallExchangeBlock = ViewBindings.findChildViewById(rootView, id);
      if (mallExchangeBlock == null) {
        break missingId;
      }

      id = R.id.mall_good_class_avatar;
      // Each RadioButton is checked separately, so a layout that drops one class option fails at
      // its own ID.
      RadioButton mallGoodClassAvatar = ViewBindings.findChildViewById(rootView, id);
      if (mallGoodClassAvatar == null) {
        break missingId;
      }

      id = R.id.mall_good_class_bg;
      RadioButton mallGoodClassBg = ViewBindings.findChildViewById(rootView, id);
      if (mallGoodClassBg == null) {
        break missingId;
      }

      id = R.id.mall_good_class_exchange;
      RadioButton mallGoodClassExchange = ViewBindings.findChildViewById(rootView, id);
      if (mallGoodClassExchange == null) {
        break missingId;
      }

      id = R.id.mall_good_class_prop;
      RadioButton mallGoodClassProp = ViewBindings.findChildViewById(rootView, id);
      if (mallGoodClassProp == null) {
        break missingId;
      }

      id = R.id.mall_good_class_title;
      RadioButton mallGoodClassTitle = ViewBindings.findChildViewById(rootView, id);
      if (mallGoodClassTitle == null) {
        break missingId;
      }

      id = R.id.mall_not_use_btn;
      TextView mallNotUseBtn = ViewBindings.findChildViewById(rootView, id);
      if (mallNotUseBtn == null) {
        break missingId;
      }

      id = R.id.mall_prop_grid;
      CustomeGridView mallPropGrid = ViewBindings.findChildViewById(rootView, id);
      if (mallPropGrid == null) {
        break missingId;
      }

      id = R.id.mall_title_block;
      LinearLayout mallTitleBlock = ViewBindings.findChildViewById(rootView, id);
      if (mallTitleBlock == null) {
        break missingId;
      }

      id = R.id.mall_title_list;
      // ListView is the only adapter-backed list type bound here; the three grids use the
      // project's CustomeGridView instead.
      ListView mallTitleList = ViewBindings.findChildViewById(rootView, id);
      if (mallTitleList == null) {
        break missingId;
      }

      id = R.id.mall_use;
      TextView mallUse = ViewBindings.findChildViewById(rootView, id);
      if (mallUse == null) {
        break missingId;
      }

      id = R.id.pic;
      NiceImageView pic = ViewBindings.findChildViewById(rootView, id);
      if (pic == null) {
        break missingId;
      }

      id = R.id.prop_pic;
      NiceImageView propPic = ViewBindings.findChildViewById(rootView, id);
      if (propPic == null) {
        break missingId;
      }

      // prop_pic2 is a separate ID from prop_pic, and both views must be present.
      id = R.id.prop_pic2;
      NiceImageView propPic2 = ViewBindings.findChildViewById(rootView, id);
      if (propPic2 == null) {
        break missingId;
      }

      id = R.id.tab;
      LinearLayout tab = ViewBindings.findChildViewById(rootView, id);
      if (tab == null) {
        break missingId;
      }

      id = R.id.use_dialog;
      LinearLayout useDialog = ViewBindings.findChildViewById(rootView, id);
      if (useDialog == null) {
        break missingId;
      }

      id = R.id.use_good_msg;
      TextView useGoodMsg = ViewBindings.findChildViewById(rootView, id);
      if (useGoodMsg == null) {
        break missingId;
      }

      id = R.id.use_good_name;
      TextView useGoodName = ViewBindings.findChildViewById(rootView, id);
      if (useGoodName == null) {
        // This is the last check. Passing it means every child was found, and control reaches the
        // constructor call below.
        break missingId;
      }

      // The root is cast to FrameLayout only here, after all lookups. A root of another class that
      // contains every child therefore passes each lookup and then throws ClassCastException at
      // this point, not the missing-view exception.
      return new ActivitySpaceBinding((FrameLayout) rootView, addExp, cancleTitle, changeTitle,
          chargeControl, closeDialog, closeDialogConfirm, closeDialogNotUse, confirmContent,
          curSelectTitleName, curTitleName, equipDialog, exConfirm, exInput, exSelect, goodName,
          goodWrap, mallAvatarGrid, mallBgGrid, mallConfirmBtn, mallConfirmCancelBtn,
          mallConfirmLabel, mallDialogConfirm, mallDialogContent, mallDialogEmpty, mallDialogEmpty2,
          mallDialogEmpty3, mallDialogNotUse, mallDialogWrap, mallEquip, mallExchangeBlock,
          mallGoodClassAvatar, mallGoodClassBg, mallGoodClassExchange, mallGoodClassProp,
          mallGoodClassTitle, mallNotUseBtn, mallPropGrid, mallTitleBlock, mallTitleList, mallUse,
          pic, propPic, propPic2, tab, useDialog, useGoodMsg, useGoodName);
    }
    // This local may share the label's name because Java keeps labels and variables in separate
    // namespaces. getResourceName gives the full form, for example
    // "com.rennerel.mobileplatform:id/mall_use", which makes the failing entry easy to find in the
    // layout.
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException is unchecked, so neither bind nor the inflate overloads that call it
    // need a throws clause. The message is the fixed prefix joined to the full resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
