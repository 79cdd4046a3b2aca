/*
 * Binds the views of the game_play_ctrl_fragment layout to typed fields, so callers reach each
 * control without repeated lookups. Callers either inflate the layout through one of the inflate
 * overloads, both of which end in bind, or pass an already inflated root straight to bind. bind
 * looks up each view by id beneath the root and throws a NullPointerException naming the first
 * required view that is absent. Eight containers are looked up without a check and may be null. An
 * instance holds only final references and does not change after construction.
 */
package com.rennerel.mobileplatform.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rennerel.mobileplatform.R;

public final class GamePlayCtrlFragmentBinding implements ViewBinding {
  /**
   * Top LinearLayout of the inflated layout, handed out by getRoot; bind obtains it by casting the
   * view it was given.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * The three Buttons are required: bind throws if any of them is absent, so they are never null
   * here.
   */
  @NonNull
  public final Button btnClose;

  @NonNull
  public final Button btnRevert;

  @NonNull
  public final Button btnSave;

  /**
   * The fourteen TextViews from btnTxtA through btnTxtUp are all required lookups in bind and so
   * are never null once an instance exists.
   */
  @NonNull
  public final TextView btnTxtA;

  @NonNull
  public final TextView btnTxtAb;

  @NonNull
  public final TextView btnTxtAbc;

  @NonNull
  public final TextView btnTxtB;

  @NonNull
  public final TextView btnTxtC;

  @NonNull
  public final TextView btnTxtD;

  @NonNull
  public final TextView btnTxtDown;

  @NonNull
  public final TextView btnTxtE;

  @NonNull
  public final TextView btnTxtF;

  @NonNull
  public final TextView btnTxtLeft;

  @NonNull
  public final TextView btnTxtRight;

  @NonNull
  public final TextView btnTxtSelect;

  @NonNull
  public final TextView btnTxtStart;

  @NonNull
  public final TextView btnTxtUp;

  /**
   * empty1 to empty8 are required LinearLayouts; bind checks them in numeric order and fails on
   * the first one it cannot find.
   */
  @NonNull
  public final LinearLayout empty1;

  @NonNull
  public final LinearLayout empty2;

  @NonNull
  public final LinearLayout empty3;

  @NonNull
  public final LinearLayout empty4;

  @NonNull
  public final LinearLayout empty5;

  @NonNull
  public final LinearLayout empty6;

  @NonNull
  public final LinearLayout empty7;

  @NonNull
  public final LinearLayout empty8;

  /**
   * Nullable because bind stores whatever the lookup returns, including null, without checking;
   * read it only after a null check. The same holds for rlabc, rlb, rldown, rlleft, rlright,
   * rlstart and rlup.
   */
  @Nullable
  public final LinearLayout rla;

  /**
   * Unlike its neighbour rla, rlab is checked in bind, so it is non-null, as are rlc, rld, rle,
   * rlf and rlselect.
   */
  @NonNull
  public final LinearLayout rlab;

  @Nullable
  public final LinearLayout rlabc;

  @Nullable
  public final LinearLayout rlb;

  @NonNull
  public final LinearLayout rlc;

  @NonNull
  public final LinearLayout rld;

  @Nullable
  public final LinearLayout rldown;

  @NonNull
  public final LinearLayout rle;

  @NonNull
  public final LinearLayout rlf;

  @Nullable
  public final LinearLayout rlleft;

  @Nullable
  public final LinearLayout rlright;

  @NonNull
  public final LinearLayout rlselect;

  @Nullable
  public final LinearLayout rlstart;

  @Nullable
  public final LinearLayout rlup;

  /**
   * Private, so instances come only from bind, which has already checked every required view; the
   * constructor just stores the references it receives and validates nothing itself.
   */
  private GamePlayCtrlFragmentBinding(@NonNull LinearLayout rootView, @NonNull Button btnClose,
      @NonNull Button btnRevert, @NonNull Button btnSave, @NonNull TextView btnTxtA,
      @NonNull TextView btnTxtAb, @NonNull TextView btnTxtAbc, @NonNull TextView btnTxtB,
      @NonNull TextView btnTxtC, @NonNull TextView btnTxtD, @NonNull TextView btnTxtDown,
      @NonNull TextView btnTxtE, @NonNull TextView btnTxtF, @NonNull TextView btnTxtLeft,
      @NonNull TextView btnTxtRight, @NonNull TextView btnTxtSelect, @NonNull TextView btnTxtStart,
      @NonNull TextView btnTxtUp, @NonNull LinearLayout empty1, @NonNull LinearLayout empty2,
      @NonNull LinearLayout empty3, @NonNull LinearLayout empty4, @NonNull LinearLayout empty5,
      @NonNull LinearLayout empty6, @NonNull LinearLayout empty7, @NonNull LinearLayout empty8,
      @Nullable LinearLayout rla, @NonNull LinearLayout rlab, @Nullable LinearLayout rlabc,
      @Nullable LinearLayout rlb, @NonNull LinearLayout rlc, @NonNull LinearLayout rld,
      @Nullable LinearLayout rldown, @NonNull LinearLayout rle, @NonNull LinearLayout rlf,
      @Nullable LinearLayout rlleft, @Nullable LinearLayout rlright, @NonNull LinearLayout rlselect,
      @Nullable LinearLayout rlstart, @Nullable LinearLayout rlup) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.btnRevert = btnRevert;
    this.btnSave = btnSave;
    this.btnTxtA = btnTxtA;
    this.btnTxtAb = btnTxtAb;
    this.btnTxtAbc = btnTxtAbc;
    this.btnTxtB = btnTxtB;
    this.btnTxtC = btnTxtC;
    this.btnTxtD = btnTxtD;
    this.btnTxtDown = btnTxtDown;
    this.btnTxtE = btnTxtE;
    this.btnTxtF = btnTxtF;
    this.btnTxtLeft = btnTxtLeft;
    this.btnTxtRight = btnTxtRight;
    this.btnTxtSelect = btnTxtSelect;
    this.btnTxtStart = btnTxtStart;
    this.btnTxtUp = btnTxtUp;
    this.empty1 = empty1;
    this.empty2 = empty2;
    this.empty3 = empty3;
    this.empty4 = empty4;
    this.empty5 = empty5;
    this.empty6 = empty6;
    this.empty7 = empty7;
    this.empty8 = empty8;
    this.rla = rla;
    this.rlab = rlab;
    this.rlabc = rlabc;
    this.rlb = rlb;
    this.rlc = rlc;
    this.rld = rld;
    this.rldown = rldown;
    this.rle = rle;
    this.rlf = rlf;
    this.rlleft = rlleft;
    this.rlright = rlright;
    this.rlselect = rlselect;
    this.rlstart = rlstart;
    this.rlup = rlup;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent and without attaching, so the root's layout_ attributes get no
   * LayoutParams until the caller adds it somewhere.
   */
  @NonNull
  public static GamePlayCtrlFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GamePlayCtrlFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here because LayoutInflater returns the parent, not the inflated
    // layout, when attaching; passing parent still lets it build LayoutParams for the root from
    // its layout attributes.
    View root = inflater.inflate(R.layout.game_play_ctrl_fragment, parent, false);
    // When attachToParent is true, parent must be non-null, since the root is added to it here
    // after inflation.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attaching, so a missing required view throws even though the root has
    // already been added to parent.
    return bind(root);
  }

  /**
   * Works on any view whose subtree holds the required ids; rootView itself must be a
   * LinearLayout, or the cast in the constructor call throws ClassCastException.
   */
  @NonNull
  public static GamePlayCtrlFragmentBinding bind(@NonNull View rootView) {
    // Leaving the block early keeps the id of the first missing required view.
    int id;
    // All required lookups sit in this labelled block, which ends in a return, so the code after
    // it runs only when a break leaves the block.
    missingId: {
      // id is reassigned before each required lookup so that, at a break, it names the view that
      // failed. For example, if btn_close is found but btn_revert is not, the block exits with id
      // equal to R.id.btn_revert.
      id = R.id.btn_close;
      // ViewBindings.findChildViewById searches beneath the root and returns null when nothing
      // matches, which the following check turns into a break.
      Button btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btn_revert;
      Button btnRevert = ViewBindings.findChildViewById(rootView, id);
      if (btnRevert == null) {
        break missingId;
      }

      id = R.id.btn_save;
      Button btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.btn_txt_a;
      TextView btnTxtA = ViewBindings.findChildViewById(rootView, id);
      if (btnTxtA == null) {
        break missingId;
      }

      id = R.id.btn_txt_ab;
      TextView btnTxtAb = ViewBindings.findChildViewById(rootView, id);
      if (btnTxtAb == null) {
        break missingId;
      }

      id = R.id.btn_txt_abc;
      TextView btnTxtAbc = ViewBindings.findChildViewById(rootView, id);
      if (btnTxtAbc == null) {
        break missingId;
      }

      id = R.id.btn_txt_b;
      TextView btnTxtB = ViewBindings.findChildViewById(rootView, id);
      if (btnTxtB == null) {
        break missingId;
      }

      id = R.id.btn_txt_c;
      TextView btnTxtC = ViewBindings.findChildViewById(rootView, id);
      if (btnTxtC == null) {
        break missingId;
      }

      id = R.id.btn_txt_d;
      TextView btnTxtD = ViewBindings.findChildViewById(rootView, id);
      if (btnTxtD == null) {
        break missingId;
      }

      id = R.id.btn_txt_down;
      TextView btnTxtDown = ViewBindings.findChildViewById(rootView, id);
      if (btnTxtDown == null) {
        break missingId;
      }

      id = R.id.btn_txt_e;
      TextView btnTxtE = ViewBindings.findChildViewById(rootView, id);
      if (btnTxtE == null) {
        break missingId;
      }

      id = R.id.btn_txt_f;
      TextView btnTxtF = ViewBindings.findChildViewById(rootView, id);
      if (btnTxtF == null) {
        break missingId;
      }

      id = R.id.btn_txt_left;
      TextView btnTxtLeft = ViewBindings.findChildViewById(rootView, id);
      if (btnTxtLeft == null) {
        break missingId;
      }

      id = R.id.btn_txt_right;
      TextView btnTxtRight = ViewBindings.findChildViewById(rootView, id);
      if (btnTxtRight == null) {
        break missingId;
      }

      id = R.id.btn_txt_select;
      TextView btnTxtSelect = ViewBindings.findChildViewById(rootView, id);
      if (btnTxtSelect == null) {
        break missingId;
      }

      id = R.id.btn_txt_start;
      TextView btnTxtStart = ViewBindings.findChildViewById(rootView, id);
      if (btnTxtStart == null) {
        break missingId;
      }

      id = R.id.btn_txt_up;
      TextView btnTxtUp = ViewBindings.findChildViewById(rootView, id);
      if (btnTxtUp == null) {
        break missingId;
      }

      id = R.id.empty1;
      LinearLayout empty1 = ViewBindings.findChildViewById(rootView, id);
      if (empty1 == null) {
        break missingId;
      }

      id = R.id.empty2;
      LinearLayout empty2 = ViewBindings.findChildViewById(rootView, id);
      if (empty2 == null) {
        break missingId;
      }

      id = R.id.empty3;
      LinearLayout empty3 = ViewBindings.findChildViewById(rootView, id);
      if (empty3 == null) {
        break missingId;
      }

      id = R.id.empty4;
      LinearLayout empty4 = ViewBindings.findChildViewById(rootView, id);
      if (empty4 == null) {
        break missingId;
      }

      id = R.id.empty5;
      LinearLayout empty5 = ViewBindings.findChildViewById(rootView, id);
      if (empty5 == null) {
        break missingId;
      }

      id = R.id.empty6;
      LinearLayout empty6 = ViewBindings.findChildViewById(rootView, id);
      if (empty6 == null) {
        break missingId;
      }

      id = R.id.empty7;
      LinearLayout empty7 = ViewBindings.findChildViewById(rootView, id);
      if (empty7 == null) {
        break missingId;
      }

      id = R.id.empty8;
      LinearLayout empty8 = ViewBindings.findChildViewById(rootView, id);
      if (empty8 == null) {
        break missingId;
      }

      // Optional lookup: id is not reassigned and no check follows, so a null result is stored as
      // is, and id still holds R.id.empty8 until the next required lookup.
      LinearLayout rla = ViewBindings.findChildViewById(rootView, R.id.rla);

      id = R.id.rlab;
      LinearLayout rlab = ViewBindings.findChildViewById(rootView, id);
      if (rlab == null) {
        break missingId;
      }

      // Same unchecked pattern as rla; these optional views never affect which id is reported.
      LinearLayout rlabc = ViewBindings.findChildViewById(rootView, R.id.rlabc);

      LinearLayout rlb = ViewBindings.findChildViewById(rootView, R.id.rlb);

      id = R.id.rlc;
      LinearLayout rlc = ViewBindings.findChildViewById(rootView, id);
      if (rlc == null) {
        break missingId;
      }

      id = R.id.rld;
      LinearLayout rld = ViewBindings.findChildViewById(rootView, id);
      if (rld == null) {
        break missingId;
      }

      LinearLayout rldown = ViewBindings.findChildViewById(rootView, R.id.rldown);

      id = R.id.rle;
      LinearLayout rle = ViewBindings.findChildViewById(rootView, id);
      if (rle == null) {
        break missingId;
      }

      id = R.id.rlf;
      LinearLayout rlf = ViewBindings.findChildViewById(rootView, id);
      if (rlf == null) {
        break missingId;
      }

      LinearLayout rlleft = ViewBindings.findChildViewById(rootView, R.id.rlleft);

      LinearLayout rlright = ViewBindings.findChildViewById(rootView, R.id.rlright);

      id = R.id.rlselect;
      LinearLayout rlselect = ViewBindings.findChildViewById(rootView, id);
      if (rlselect == null) {
        break missingId;
      }

      LinearLayout rlstart = ViewBindings.findChildViewById(rootView, R.id.rlstart);

      LinearLayout rlup = ViewBindings.findChildViewById(rootView, R.id.rlup);

      // Reached only when every required lookup succeeded; the argument order must match the
      // constructor's parameter list exactly, since many parameters share a type and a swap would
      // still compile.
      return new GamePlayCtrlFragmentBinding((LinearLayout) rootView, btnClose, btnRevert, btnSave,
          btnTxtA, btnTxtAb, btnTxtAbc, btnTxtB, btnTxtC, btnTxtD, btnTxtDown, btnTxtE, btnTxtF,
          btnTxtLeft, btnTxtRight, btnTxtSelect, btnTxtStart, btnTxtUp, empty1, empty2, empty3,
          empty4, empty5, empty6, empty7, empty8, rla, rlab, rlabc, rlb, rlc, rld, rldown, rle, rlf,
          rlleft, rlright, rlselect, rlstart, rlup);
    }
    // getResourceName turns the failing id into its full resource name, of the form
    // package:id/entry, so the message names the layout id rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here means a layout that lacks a required view never yields a binding; nothing is
    // returned in that case.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
