/*
 * Gives typed, ready-made references to the views of the setting_combo_button layout, so callers
 * need not look each one up again. Both inflate overloads build the view tree from
 * R.layout.setting_combo_button and hand its root to bind. bind looks up 37 required child ids in
 * a fixed order and passes them, with the root, to the private constructor. A lookup that comes
 * back null stops bind with a NullPointerException naming that id, so a returned binding never
 * holds a null reference. The views form four rows, each with seven SimpleToggleButtons and one
 * TextView, followed by two page labels, their LinearLayout containers and a go-back bar.
 */
package com.rennerel.mobileplatform.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rennerel.mobileplatform.R;
import com.rennerel.mobileplatform.component.SimpleToggleButton;

public final class SettingComboButtonBinding implements ViewBinding {
  /**
   * Top of the bound tree and the value getRoot returns; it is typed as LinearLayout because bind
   * casts the view it is given to that type.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Row 1 begins here. Rows 1 to 4 repeat the same eight views: toggle buttons A to F, a Delete
   * toggle button and a Text label, and all but the label are SimpleToggleButton.
   */
  @NonNull
  public final SimpleToggleButton settingComboButton1A;

  @NonNull
  public final SimpleToggleButton settingComboButton1B;

  @NonNull
  public final SimpleToggleButton settingComboButton1C;

  @NonNull
  public final SimpleToggleButton settingComboButton1D;

  @NonNull
  public final SimpleToggleButton settingComboButton1Delete;

  @NonNull
  public final SimpleToggleButton settingComboButton1E;

  @NonNull
  public final SimpleToggleButton settingComboButton1F;

  /**
   * Declared as TextView, so bind needs the view with this id to be a TextView or a subclass of
   * it.
   */
  @NonNull
  public final TextView settingComboButton1Text;

  @NonNull
  public final SimpleToggleButton settingComboButton2A;

  @NonNull
  public final SimpleToggleButton settingComboButton2B;

  @NonNull
  public final SimpleToggleButton settingComboButton2C;

  @NonNull
  public final SimpleToggleButton settingComboButton2D;

  @NonNull
  public final SimpleToggleButton settingComboButton2Delete;

  @NonNull
  public final SimpleToggleButton settingComboButton2E;

  @NonNull
  public final SimpleToggleButton settingComboButton2F;

  @NonNull
  public final TextView settingComboButton2Text;

  @NonNull
  public final SimpleToggleButton settingComboButton3A;

  @NonNull
  public final SimpleToggleButton settingComboButton3B;

  @NonNull
  public final SimpleToggleButton settingComboButton3C;

  @NonNull
  public final SimpleToggleButton settingComboButton3D;

  @NonNull
  public final SimpleToggleButton settingComboButton3Delete;

  @NonNull
  public final SimpleToggleButton settingComboButton3E;

  @NonNull
  public final SimpleToggleButton settingComboButton3F;

  @NonNull
  public final TextView settingComboButton3Text;

  @NonNull
  public final SimpleToggleButton settingComboButton4A;

  @NonNull
  public final SimpleToggleButton settingComboButton4B;

  @NonNull
  public final SimpleToggleButton settingComboButton4C;

  @NonNull
  public final SimpleToggleButton settingComboButton4D;

  @NonNull
  public final SimpleToggleButton settingComboButton4Delete;

  @NonNull
  public final SimpleToggleButton settingComboButton4E;

  @NonNull
  public final SimpleToggleButton settingComboButton4F;

  @NonNull
  public final TextView settingComboButton4Text;

  /**
   * Each of the two page entries pairs a TextView with a LinearLayout detail container, and bind
   * requires all four ids.
   */
  @NonNull
  public final TextView settingComboButtonComboPage;

  @NonNull
  public final LinearLayout settingComboButtonComboPageDetail;

  @NonNull
  public final TextView settingComboButtonRealPage;

  @NonNull
  public final LinearLayout settingComboButtonRealPageDetail;

  /**
   * Last view that bind looks up; if it alone is absent, every earlier lookup has already
   * succeeded and the exception names this id.
   */
  @NonNull
  public final LinearLayout settingVisualComboGoBackBar;

  /**
   * Private, so an instance exists only through bind, which has already checked that every
   * argument is non-null; the constructor itself checks nothing. Parameter order must match the
   * argument list in bind exactly, because many neighbouring parameters share a type and a swap
   * would still compile.
   */
  private SettingComboButtonBinding(@NonNull LinearLayout rootView,
      @NonNull SimpleToggleButton settingComboButton1A,
      @NonNull SimpleToggleButton settingComboButton1B,
      @NonNull SimpleToggleButton settingComboButton1C,
      @NonNull SimpleToggleButton settingComboButton1D,
      @NonNull SimpleToggleButton settingComboButton1Delete,
      @NonNull SimpleToggleButton settingComboButton1E,
      @NonNull SimpleToggleButton settingComboButton1F,
      @NonNull TextView settingComboButton1Text,
      @NonNull SimpleToggleButton settingComboButton2A,
      @NonNull SimpleToggleButton settingComboButton2B,
      @NonNull SimpleToggleButton settingComboButton2C,
      @NonNull SimpleToggleButton settingComboButton2D,
      @NonNull SimpleToggleButton settingComboButton2Delete,
      @NonNull SimpleToggleButton settingComboButton2E,
      @NonNull SimpleToggleButton settingComboButton2F,
      @NonNull TextView settingComboButton2Text,
      @NonNull SimpleToggleButton settingComboButton3A,
      @NonNull SimpleToggleButton settingComboButton3B,
      @NonNull SimpleToggleButton settingComboButton3C,
      @NonNull SimpleToggleButton settingComboButton3D,
      @NonNull SimpleToggleButton settingComboButton3Delete,
      @NonNull SimpleToggleButton settingComboButton3E,
      @NonNull SimpleToggleButton settingComboButton3F,
      @NonNull TextView settingComboButton3Text,
      @NonNull SimpleToggleButton settingComboButton4A,
      @NonNull SimpleToggleButton settingComboButton4B,
      @NonNull SimpleToggleButton settingComboButton4C,
      @NonNull SimpleToggleButton settingComboButton4D,
      @NonNull SimpleToggleButton settingComboButton4Delete,
      @NonNull SimpleToggleButton settingComboButton4E,
      @NonNull SimpleToggleButton settingComboButton4F,
      @NonNull TextView settingComboButton4Text,
      @NonNull TextView settingComboButtonComboPage,
      @NonNull LinearLayout settingComboButtonComboPageDetail,
      @NonNull TextView settingComboButtonRealPage,
      @NonNull LinearLayout settingComboButtonRealPageDetail,
      @NonNull LinearLayout settingVisualComboGoBackBar) {
    // Every field is final, so each must be assigned exactly once here, and the binding keeps
    // these same view references for its whole life.
    this.rootView = rootView;
    this.settingComboButton1A = settingComboButton1A;
    this.settingComboButton1B = settingComboButton1B;
    this.settingComboButton1C = settingComboButton1C;
    this.settingComboButton1D = settingComboButton1D;
    this.settingComboButton1Delete = settingComboButton1Delete;
    this.settingComboButton1E = settingComboButton1E;
    this.settingComboButton1F = settingComboButton1F;
    this.settingComboButton1Text = settingComboButton1Text;
    this.settingComboButton2A = settingComboButton2A;
    this.settingComboButton2B = settingComboButton2B;
    this.settingComboButton2C = settingComboButton2C;
    this.settingComboButton2D = settingComboButton2D;
    this.settingComboButton2Delete = settingComboButton2Delete;
    this.settingComboButton2E = settingComboButton2E;
    this.settingComboButton2F = settingComboButton2F;
    this.settingComboButton2Text = settingComboButton2Text;
    this.settingComboButton3A = settingComboButton3A;
    this.settingComboButton3B = settingComboButton3B;
    this.settingComboButton3C = settingComboButton3C;
    this.settingComboButton3D = settingComboButton3D;
    this.settingComboButton3Delete = settingComboButton3Delete;
    this.settingComboButton3E = settingComboButton3E;
    this.settingComboButton3F = settingComboButton3F;
    this.settingComboButton3Text = settingComboButton3Text;
    this.settingComboButton4A = settingComboButton4A;
    this.settingComboButton4B = settingComboButton4B;
    this.settingComboButton4C = settingComboButton4C;
    this.settingComboButton4D = settingComboButton4D;
    this.settingComboButton4Delete = settingComboButton4Delete;
    this.settingComboButton4E = settingComboButton4E;
    this.settingComboButton4F = settingComboButton4F;
    this.settingComboButton4Text = settingComboButton4Text;
    this.settingComboButtonComboPage = settingComboButtonComboPage;
    this.settingComboButtonComboPageDetail = settingComboButtonComboPageDetail;
    this.settingComboButtonRealPage = settingComboButtonRealPage;
    this.settingComboButtonRealPageDetail = settingComboButtonRealPageDetail;
    this.settingVisualComboGoBackBar = settingVisualComboGoBackBar;
  }

  /**
   * Returns the layout's root, which callers attach or display; every child field lies somewhere
   * beneath it.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent, so nothing is attached and the root is inflated with no parent to build
   * its LayoutParams from.
   */
  @NonNull
  public static SettingComboButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingComboButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so inflate returns the layout's own root rather than the
    // parent. A non-null parent still lets the inflater build matching LayoutParams for that root.
    View root = inflater.inflate(R.layout.setting_combo_button, parent, false);
    // Attachment is done by hand after inflation, and a true attachToParent needs a non-null
    // parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // Every inflate path ends in bind, so a layout missing a required id fails here rather than at
    // a later use of the field.
    return bind(root);
  }

  /**
   * Works on any view whose subtree holds the required ids, not only one built by inflate. The
   * view must also be a LinearLayout, or the cast at the end fails.
   */
  @NonNull
  public static SettingComboButtonBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each failed lookup breaks out of this block with id still holding the id that failed, which
    // leads to the throw below; only the path where all 37 lookups succeed returns from inside the
    // block. For example, if settingComboButton2C is absent, the lookups for 1A through 2B
    // succeed, id becomes R.id.settingComboButton2C, and the exception message names that
    // resource.
    missingId: {
      // id is set before each lookup, never after, so at any break it names the view just searched
      // for.
      id = R.id.settingComboButton1A;
      // findChildViewById searches the children of rootView and their descendants, not rootView
      // itself. Its generic result is cast to the declared type, so a view of the wrong class with
      // this id causes a ClassCastException instead of a break.
      SimpleToggleButton settingComboButton1A = ViewBindings.findChildViewById(rootView, id);
      if (settingComboButton1A == null) {
        break missingId;
      }

      id = R.id.settingComboButton1B;
      SimpleToggleButton settingComboButton1B = ViewBindings.findChildViewById(rootView, id);
      if (settingComboButton1B == null) {
        break missingId;
      }

      id = R.id.settingComboButton1C;
      SimpleToggleButton settingComboButton1C = ViewBindings.findChildViewById(rootView, id);
      if (settingComboButton1C == null) {
        break missingId;
      }

      id = R.id.settingComboButton1D;
      SimpleToggleButton settingComboButton1D = ViewBindings.findChildViewById(rootView, id);
      if (settingComboButton1D == null) {
        break missingId;
      }

      id = R.id.settingComboButton1Delete;
      SimpleToggleButton settingComboButton1Delete = ViewBindings.findChildViewById(rootView, id);
      if (settingComboButton1Delete == null) {
        break missingId;
      }

      id = R.id.settingComboButton1E;
      SimpleToggleButton settingComboButton1E = ViewBindings.findChildViewById(rootView, id);
      if (settingComboButton1E == null) {
        break missingId;
      }

      id = R.id.settingComboButton1F;
      SimpleToggleButton settingComboButton1F = ViewBindings.findChildViewById(rootView, id);
      if (settingComboButton1F == null) {
        break missingId;
      }

      // Row labels are looked up as TextView; the lookups then continue with row 2 in the same
      // order as the fields.
      id = R.id.settingComboButton1Text;
      TextView settingComboButton1Text = ViewBindings.findChildViewById(rootView, id);
      if (settingComboButton1Text == null) {
        break missingId;
      }

      id = R.id.settingComboButton2A;
      SimpleToggleButton settingComboButton2A = ViewBindings.findChildViewById(rootView, id);
      if (settingComboButton2A == null) {
        break missingId;
      }

      id = R.id.settingComboButton2B;
      SimpleToggleButton settingComboButton2B = ViewBindings.findChildViewById(rootView, id);
      if (settingComboButton2B == null) {
        break missingId;
      }

      id = R.id.settingComboButton2C;
      SimpleToggleButton settingComboButton2C = ViewBindings.findChildViewById(rootView, id);
      if (settingComboButton2C == null) {
        break missingId;
      }

      id = R.id.settingComboButton2D;
      SimpleToggleButton settingComboButton2D = ViewBindings.findChildViewById(rootView, id);
      if (settingComboButton2D == null) {
        break missingId;
      }

      id = R.id.settingComboButton2Delete;
      SimpleToggleButton settingComboButton2Delete = ViewBindings.findChildViewById(rootView, id);
      if (settingComboButton2Delete == null) {
        break missingId;
      }

      id = R.id.settingComboButton2E;
      SimpleToggleButton settingComboButton2E = ViewBindings.findChildViewById(rootView, id);
      if (settingComboButton2E == null) {
        break missingId;
      }

      id = R.id.settingComboButton2F;
      SimpleToggleButton settingComboButton2F = ViewBindings.findChildViewById(rootView, id);
      if (settingComboButton2F == null) {
        break missingId;
      }

      id = R.id.settingComboButton2Text;
      TextView settingComboButton2Text = ViewBindings.findChildViewById(rootView, id);
      if (settingComboButton2Text == null) {
        break missingId;
      }

      id = R.id.settingComboButton3A;
      SimpleToggleButton settingComboButton3A = ViewBindings.findChildViewById(rootView, id);
      if (settingComboButton3A == null) {
        break missingId;
      }

      id = R.id.settingComboButton3B;
      SimpleToggleButton settingComboButton3B = ViewBindings.findChildViewById(rootView, id);
      if (settingComboButton3B == null) {
        break missingId;
      }

      id = R.id.settingComboButton3C;
      SimpleToggleButton settingComboButton3C = ViewBindings.findChildViewById(rootView, id);
      if (settingComboButton3C == null) {
        break missingId;
      }

      id = R.id.settingComboButton3D;
      SimpleToggleButton settingComboButton3D = ViewBindings.findChildViewById(rootView, id);
      if (settingComboButton3D == null) {
        break missingId;
      }

      id = R.id.settingComboButton3Delete;
      SimpleToggleButton settingComboButton3Delete = ViewBindings.findChildViewById(rootView, id);
      if (settingComboButton3Delete == null) {
        break missingId;
      }

      id = R.id.settingComboButton3E;
      SimpleToggleButton settingComboButton3E = ViewBindings.findChildViewById(rootView, id);
      if (settingComboButton3E == null) {
        break missingId;
      }

      id = R.id.settingComboButton3F;
      SimpleToggleButton settingComboButton3F = ViewBindings.findChildViewById(rootView, id);
      if (settingComboButton3F == null) {
        break missingId;
      }

      id = R.id.settingComboButton3Text;
      TextView settingComboButton3Text = ViewBindings.findChildViewById(rootView, id);
      if (settingComboButton3Text == null) {
        break missingId;
      }

      id = R.id.settingComboButton4A;
      SimpleToggleButton settingComboButton4A = ViewBindings.findChildViewById(rootView, id);
      if (settingComboButton4A == null) {
        break missingId;
      }

      id = R.id.settingComboButton4B;
      SimpleToggleButton settingComboButton4B = ViewBindings.findChildViewById(rootView, id);
      if (settingComboButton4B == null) {
        break missingId;
      }

      id = R.id.settingComboButton4C;
      SimpleToggleButton settingComboButton4C = ViewBindings.findChildViewById(rootView, id);
      if (settingComboButton4C == null) {
        break missingId;
      }

      id = R.id.settingComboButton4D;
      SimpleToggleButton settingComboButton4D = ViewBindings.findChildViewById(rootView, id);
      if (settingComboButton4D == null) {
        break missingId;
      }

      id = R.id.settingComboButton4Delete;
      SimpleToggleButton settingComboButton4Delete = ViewBindings.findChildViewById(rootView, id);
      if (settingComboButton4Delete == null) {
        break missingId;
      }

      id = R.id.settingComboButton4E;
      SimpleToggleButton settingComboButton4E = ViewBindings.findChildViewById(rootView, id);
      if (settingComboButton4E == null) {
        break missingId;
      }

      id = R.id.settingComboButton4F;
      SimpleToggleButton settingComboButton4F = ViewBindings.findChildViewById(rootView, id);
      if (settingComboButton4F == null) {
        break missingId;
      }

      id = R.id.settingComboButton4Text;
      TextView settingComboButton4Text = ViewBindings.findChildViewById(rootView, id);
      if (settingComboButton4Text == null) {
        break missingId;
      }

      // After the four rows come the page labels, their detail containers and the go-back bar,
      // each checked in the same way.
      id = R.id.settingComboButtonComboPage;
      TextView settingComboButtonComboPage = ViewBindings.findChildViewById(rootView, id);
      if (settingComboButtonComboPage == null) {
        break missingId;
      }

      id = R.id.settingComboButtonComboPageDetail;
      LinearLayout settingComboButtonComboPageDetail = ViewBindings.findChildViewById(rootView, id);
      if (settingComboButtonComboPageDetail == null) {
        break missingId;
      }

      id = R.id.settingComboButtonRealPage;
      TextView settingComboButtonRealPage = ViewBindings.findChildViewById(rootView, id);
      if (settingComboButtonRealPage == null) {
        break missingId;
      }

      id = R.id.settingComboButtonRealPageDetail;
      LinearLayout settingComboButtonRealPageDetail = ViewBindings.findChildViewById(rootView, id);
      if (settingComboButtonRealPageDetail == null) {
        break missingId;
      }

      id = R.id.settingVisualComboGoBackBar;
      LinearLayout settingVisualComboGoBackBar = ViewBindings.findChildViewById(rootView, id);
      if (settingVisualComboGoBackBar == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. The cast runs last, so a root that is not a
      // LinearLayout throws ClassCastException even when every child is present.
      return new SettingComboButtonBinding((LinearLayout) rootView, settingComboButton1A,
          settingComboButton1B, settingComboButton1C, settingComboButton1D,
          settingComboButton1Delete, settingComboButton1E, settingComboButton1F,
          settingComboButton1Text, settingComboButton2A, settingComboButton2B, settingComboButton2C,
          settingComboButton2D, settingComboButton2Delete, settingComboButton2E,
          settingComboButton2F, settingComboButton2Text, settingComboButton3A, settingComboButton3B,
          settingComboButton3C, settingComboButton3D, settingComboButton3Delete,
          settingComboButton3E, settingComboButton3F, settingComboButton3Text, settingComboButton4A,
          settingComboButton4B, settingComboButton4C, settingComboButton4D, settingComboButton4Delete,
          settingComboButton4E, settingComboButton4F, settingComboButton4Text,
          settingComboButtonComboPage, settingComboButtonComboPageDetail,
          settingComboButtonRealPage, settingComboButtonRealPageDetail, settingVisualComboGoBackBar);
    }
    // getResourceName turns the numeric id into its full package:type/entry name so that the
    // message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is always reported as a NullPointerException, whichever of the 37 ids is
    // absent, and only the message tells them apart.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
