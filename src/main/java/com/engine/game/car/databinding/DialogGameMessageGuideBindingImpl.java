/*
 * Connects the message guide layout's views to the binding fields and tracks whether a rebind is
 * pending. The constructor maps the view tree into a four-slot array and passes three slots to the
 * parent constructor. It keeps the root and then marks the binding dirty. No variables or observed
 * fields exist, so executeBindings only clears the dirty state.
 */
package com.engine.game.car.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.engine.game.car.R;

public class DialogGameMessageGuideBindingImpl extends DialogGameMessageGuideBinding {
  @Nullable
  public static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Maps each view id to its slot in the bindings array. Slot 0 is the root, so iv_view_tab,
   * iv_guide and btn_guide take slots 1 to 3.
   */
  @Nullable
  public static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    sViewsWithIds.put(R.id.iv_view_tab, 1);
    sViewsWithIds.put(R.id.iv_guide, 2);
    sViewsWithIds.put(R.id.btn_guide, 3);
  }

  @NonNull
  public final ConstraintLayout mboundView0;

  /**
   * Starts with all bits set. The constructor's invalidateAll then replaces this with the single
   * bit 0x1.
   */
  public long mDirtyFlags = -1L;

  public DialogGameMessageGuideBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // A size of 4 covers the root plus the three views mapped by id.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }

  private DialogGameMessageGuideBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // No observed local fields are reserved. Slot 3 becomes btnGuide, slot 2 ivGuide and slot 1
    // ivViewTab.
    super(bindingComponent, root, 0, (Button) bindings[3], (ImageView) bindings[2], (ImageView) bindings[1]);
    this.mboundView0 = (ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    // After the root's tag is cleared, this records the binding on the root so a later bind call
    // can find it.
    setRootTag(root);
    invalidateAll();
  }

  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  public boolean setVariable(int variableId, @Nullable Object variable) {
      // Nothing is stored, and every id yields true.
      boolean variableSet = true;
        return variableSet;
  }

  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void executeBindings() {
    synchronized(this) {
        mDirtyFlags = 0;
    }
  }
}
