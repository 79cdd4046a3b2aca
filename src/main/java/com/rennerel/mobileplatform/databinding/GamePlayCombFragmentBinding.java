/*
 * Gives typed access to the views of the game_play_comb_fragment layout so callers can avoid
 * repeated id lookups. Either inflate overload builds the view tree and passes its root to bind.
 * bind looks up every required child by id and builds the holder only when all of them are found.
 * The root must be a LinearLayout, because bind casts it to one. All view fields are final and are
 * set once in the private constructor, so a binding keeps the exact views found at bind time.
 */
package com.rennerel.mobileplatform.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rennerel.mobileplatform.R;

/**
 * Implements ViewBinding so generic code can reach the inflated root through getRoot. Every public
 * field is a view from the same tree, and none is null once construction succeeds.
 */
public final class GamePlayCombFragmentBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which returns it as a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * The eight RelativeLayout fields, the eight CheckBox fields and the eight ImageView fields
   * share the same letter suffixes, from AB to ABCD. This class links them only by their names and
   * never by code.
   */
  @NonNull
  public final RelativeLayout RelativeLayoutAB;

  @NonNull
  public final RelativeLayout RelativeLayoutABC;

  @NonNull
  public final RelativeLayout RelativeLayoutABCD;

  @NonNull
  public final RelativeLayout RelativeLayoutAC;

  @NonNull
  public final RelativeLayout RelativeLayoutBC;

  @NonNull
  public final RelativeLayout RelativeLayoutBCD;

  @NonNull
  public final RelativeLayout RelativeLayoutBD;

  @NonNull
  public final RelativeLayout RelativeLayoutCD;

  @NonNull
  public final Button btnClose;

  @NonNull
  public final Button btnSave;

  @NonNull
  public final CheckBox cComboAb;

  @NonNull
  public final CheckBox cComboAbc;

  @NonNull
  public final CheckBox cComboAbcd;

  @NonNull
  public final CheckBox cComboAc;

  @NonNull
  public final CheckBox cComboBc;

  @NonNull
  public final CheckBox cComboBcd;

  @NonNull
  public final CheckBox cComboBd;

  @NonNull
  public final CheckBox cComboCd;

  /**
   * comb1 and comb2 are the only LinearLayouts other than the root.
   */
  @NonNull
  public final LinearLayout comb1;

  @NonNull
  public final LinearLayout comb2;

  @NonNull
  public final ImageView comboAb;

  @NonNull
  public final ImageView comboAbc;

  @NonNull
  public final ImageView comboAbcd;

  @NonNull
  public final ImageView comboAc;

  @NonNull
  public final ImageView comboBc;

  @NonNull
  public final ImageView comboBcd;

  @NonNull
  public final ImageView comboBd;

  @NonNull
  public final ImageView comboCd;

  /**
   * Looked up last in bind, so if it is absent, every earlier view was already found.
   */
  @NonNull
  public final TextView textEmpty;

  /**
   * Private, so instances come only from bind, which passes non-null values for every parameter.
   */
  private GamePlayCombFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout RelativeLayoutAB, @NonNull RelativeLayout RelativeLayoutABC,
      @NonNull RelativeLayout RelativeLayoutABCD, @NonNull RelativeLayout RelativeLayoutAC,
      @NonNull RelativeLayout RelativeLayoutBC, @NonNull RelativeLayout RelativeLayoutBCD,
      @NonNull RelativeLayout RelativeLayoutBD, @NonNull RelativeLayout RelativeLayoutCD,
      @NonNull Button btnClose, @NonNull Button btnSave, @NonNull CheckBox cComboAb,
      @NonNull CheckBox cComboAbc, @NonNull CheckBox cComboAbcd, @NonNull CheckBox cComboAc,
      @NonNull CheckBox cComboBc, @NonNull CheckBox cComboBcd, @NonNull CheckBox cComboBd,
      @NonNull CheckBox cComboCd, @NonNull LinearLayout comb1, @NonNull LinearLayout comb2,
      @NonNull ImageView comboAb, @NonNull ImageView comboAbc, @NonNull ImageView comboAbcd,
      @NonNull ImageView comboAc, @NonNull ImageView comboBc, @NonNull ImageView comboBcd,
      @NonNull ImageView comboBd, @NonNull ImageView comboCd, @NonNull TextView textEmpty) {
    this.rootView = rootView;
    this.RelativeLayoutAB = RelativeLayoutAB;
    this.RelativeLayoutABC = RelativeLayoutABC;
    this.RelativeLayoutABCD = RelativeLayoutABCD;
    this.RelativeLayoutAC = RelativeLayoutAC;
    this.RelativeLayoutBC = RelativeLayoutBC;
    this.RelativeLayoutBCD = RelativeLayoutBCD;
    this.RelativeLayoutBD = RelativeLayoutBD;
    this.RelativeLayoutCD = RelativeLayoutCD;
    this.btnClose = btnClose;
    this.btnSave = btnSave;
    this.cComboAb = cComboAb;
    this.cComboAbc = cComboAbc;
    this.cComboAbcd = cComboAbcd;
    this.cComboAc = cComboAc;
    this.cComboBc = cComboBc;
    this.cComboBcd = cComboBcd;
    this.cComboBd = cComboBd;
    this.cComboCd = cComboCd;
    this.comb1 = comb1;
    this.comb2 = comb2;
    this.comboAb = comboAb;
    this.comboAbc = comboAbc;
    this.comboAbcd = comboAbcd;
    this.comboAc = comboAc;
    this.comboBc = comboBc;
    this.comboBcd = comboBcd;
    this.comboBd = comboBd;
    this.comboCd = comboCd;
    this.textEmpty = textEmpty;
  }

  /**
   * Narrows the ViewBinding return type from View to LinearLayout, so callers get the root type
   * without casting.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the layout parameters on the layout's root element have no
   * parent to resolve against. Use the three-argument overload when a container is available.
   */
  @NonNull
  public static GamePlayCombFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent may be null only when attachToParent is false.
   */
  @NonNull
  public static GamePlayCombFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false stops LayoutInflater from attaching the view itself. With true, it would
    // return the parent rather than the layout root, and bind would then search the wrong tree.
    View root = inflater.inflate(R.layout.game_play_comb_fragment, parent, false);
    // If this flag is true and parent is null, the addView call throws a NullPointerException.
    // Attachment happens after inflation, so the view is added with the layout parameters
    // generated from parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs the same way whether or not the root was attached.
    return bind(root);
  }

  /**
   * Looks up 29 required children in a fixed order and stops at the first one that is missing. The
   * root itself is never checked as a candidate, and the final cast throws ClassCastException if
   * the root is not a LinearLayout.
   */
  @NonNull
  public static GamePlayCombFragmentBinding bind(@NonNull View rootView) {
    // Any missing required view breaks out to the error below with its id.
    int id;
    // Each step assigns id before the lookup, so after a break the variable holds the id that
    // failed rather than the last one found.
    missingId: {
      id = R.id.RelativeLayoutAB;
      // findChildViewById searches only the descendants of rootView and never matches rootView
      // itself. The generic return type is inferred from the variable, so a view with this id but
      // a different class would fail with a ClassCastException at this assignment.
      RelativeLayout RelativeLayoutAB = ViewBindings.findChildViewById(rootView, id);
      if (RelativeLayoutAB == null) {
        break missingId;
      }

      id = R.id.RelativeLayoutABC;
      RelativeLayout RelativeLayoutABC = ViewBindings.findChildViewById(rootView, id);
      if (RelativeLayoutABC == null) {
        break missingId;
      }

      id = R.id.RelativeLayoutABCD;
      RelativeLayout RelativeLayoutABCD = ViewBindings.findChildViewById(rootView, id);
      if (RelativeLayoutABCD == null) {
        break missingId;
      }

      id = R.id.RelativeLayoutAC;
      RelativeLayout RelativeLayoutAC = ViewBindings.findChildViewById(rootView, id);
      if (RelativeLayoutAC == null) {
        break missingId;
      }

      id = R.id.RelativeLayoutBC;
      RelativeLayout RelativeLayoutBC = ViewBindings.findChildViewById(rootView, id);
      if (RelativeLayoutBC == null) {
        break missingId;
      }

      id = R.id.RelativeLayoutBCD;
      RelativeLayout RelativeLayoutBCD = ViewBindings.findChildViewById(rootView, id);
      if (RelativeLayoutBCD == null) {
        break missingId;
      }

      id = R.id.RelativeLayoutBD;
      RelativeLayout RelativeLayoutBD = ViewBindings.findChildViewById(rootView, id);
      if (RelativeLayoutBD == null) {
        break missingId;
      }

      id = R.id.RelativeLayoutCD;
      RelativeLayout RelativeLayoutCD = ViewBindings.findChildViewById(rootView, id);
      if (RelativeLayoutCD == null) {
        break missingId;
      }

      // The two button ids use underscores in the layout, such as btn_close, while the fields are
      // camel case. The R.id name, not the field name, must match the layout.
      id = R.id.btn_close;
      Button btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btn_save;
      Button btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      // The CheckBox ids carry a "c_" prefix that separates them from the ImageView ids combo_ab
      // and the others looked up later.
      id = R.id.c_combo_ab;
      CheckBox cComboAb = ViewBindings.findChildViewById(rootView, id);
      if (cComboAb == null) {
        break missingId;
      }

      id = R.id.c_combo_abc;
      CheckBox cComboAbc = ViewBindings.findChildViewById(rootView, id);
      if (cComboAbc == null) {
        break missingId;
      }

      id = R.id.c_combo_abcd;
      CheckBox cComboAbcd = ViewBindings.findChildViewById(rootView, id);
      if (cComboAbcd == null) {
        break missingId;
      }

      id = R.id.c_combo_ac;
      CheckBox cComboAc = ViewBindings.findChildViewById(rootView, id);
      if (cComboAc == null) {
        break missingId;
      }

      id = R.id.c_combo_bc;
      CheckBox cComboBc = ViewBindings.findChildViewById(rootView, id);
      if (cComboBc == null) {
        break missingId;
      }

      id = R.id.c_combo_bcd;
      CheckBox cComboBcd = ViewBindings.findChildViewById(rootView, id);
      if (cComboBcd == null) {
        break missingId;
      }

      id = R.id.c_combo_bd;
      CheckBox cComboBd = ViewBindings.findChildViewById(rootView, id);
      if (cComboBd == null) {
        break missingId;
      }

      id = R.id.c_combo_cd;
      CheckBox cComboCd = ViewBindings.findChildViewById(rootView, id);
      if (cComboCd == null) {
        break missingId;
      }

      // comb1 and comb2 are looked up by identical names in the layout, so renaming either id in
      // the XML breaks this lookup.
      id = R.id.comb1;
      LinearLayout comb1 = ViewBindings.findChildViewById(rootView, id);
      if (comb1 == null) {
        break missingId;
      }

      id = R.id.comb2;
      LinearLayout comb2 = ViewBindings.findChildViewById(rootView, id);
      if (comb2 == null) {
        break missingId;
      }

      id = R.id.combo_ab;
      ImageView comboAb = ViewBindings.findChildViewById(rootView, id);
      if (comboAb == null) {
        break missingId;
      }

      id = R.id.combo_abc;
      ImageView comboAbc = ViewBindings.findChildViewById(rootView, id);
      if (comboAbc == null) {
        break missingId;
      }

      id = R.id.combo_abcd;
      ImageView comboAbcd = ViewBindings.findChildViewById(rootView, id);
      if (comboAbcd == null) {
        break missingId;
      }

      id = R.id.combo_ac;
      ImageView comboAc = ViewBindings.findChildViewById(rootView, id);
      if (comboAc == null) {
        break missingId;
      }

      id = R.id.combo_bc;
      ImageView comboBc = ViewBindings.findChildViewById(rootView, id);
      if (comboBc == null) {
        break missingId;
      }

      id = R.id.combo_bcd;
      ImageView comboBcd = ViewBindings.findChildViewById(rootView, id);
      if (comboBcd == null) {
        break missingId;
      }

      id = R.id.combo_bd;
      ImageView comboBd = ViewBindings.findChildViewById(rootView, id);
      if (comboBd == null) {
        break missingId;
      }

      id = R.id.combo_cd;
      ImageView comboCd = ViewBindings.findChildViewById(rootView, id);
      if (comboCd == null) {
        break missingId;
      }

      // If text_empty is removed from the layout, every inflate call fails here after the other 28
      // lookups have already succeeded.
      id = R.id.text_empty;
      TextView textEmpty = ViewBindings.findChildViewById(rootView, id);
      if (textEmpty == null) {
        break missingId;
      }

      // This point is reached only when all 29 lookups return non-null, which is why the
      // constructor can require every argument. The cast assumes the layout's root element is a
      // LinearLayout.
      return new GamePlayCombFragmentBinding((LinearLayout) rootView, RelativeLayoutAB,
          RelativeLayoutABC, RelativeLayoutABCD, RelativeLayoutAC, RelativeLayoutBC,
          RelativeLayoutBCD, RelativeLayoutBD, RelativeLayoutCD, btnClose, btnSave, cComboAb,
          cComboAbc, cComboAbcd, cComboAc, cComboBc, cComboBcd, cComboBd, cComboCd, comb1, comb2,
          comboAb, comboAbc, comboAbcd, comboAc, comboBc, comboBcd, comboBd, comboCd, textEmpty);
    }
    // getResourceName converts the numeric id into its package:type/entry form. For example, a
    // missing btn_save produces a message ending in id/btn_save. This call throws
    // Resources.NotFoundException if the id is unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    // Failing here prevents a binding with a null view field from ever being returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
