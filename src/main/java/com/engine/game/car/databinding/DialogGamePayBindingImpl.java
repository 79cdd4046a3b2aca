/*
 * Maps the pay dialog's views into an eight-slot array and passes them to DialogGamePayBinding.
 * The root FrameLayout is kept here. The only binding work is marking back as selected.
 * invalidateAll sets the one dirty bit, 0x1. executeBindings takes and clears the flags under the
 * lock, and only then, outside the lock, calls setSelected(true) on back.
 */
package com.engine.game.car.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.engine.game.car.R;
import com.engine.game.car.widget.PayQRView;

public class DialogGamePayBindingImpl extends DialogGamePayBinding {
  @Nullable
  public static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  public static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    // Slot 1 is missing from this table, so mapBindings fills it from the binding tag the layout
    // gives that view. That slot is used as back.
    sViewsWithIds.put(R.id.title, 2);
    sViewsWithIds.put(R.id.desc, 3);
    sViewsWithIds.put(R.id.payQRView, 4);
    sViewsWithIds.put(R.id.paySuccess, 5);
    sViewsWithIds.put(R.id.countDownTv, 6);
    sViewsWithIds.put(R.id.close, 7);
  }

  @NonNull
  public final FrameLayout mboundView0;

  public long mDirtyFlags = -1L;

  public DialogGamePayBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // A size of 8 covers the root, back and the six views mapped by id.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
  }

  private DialogGamePayBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0, (TextView) bindings[1], (ImageView) bindings[7], (TextView) bindings[6], (TextView) bindings[3], (PayQRView) bindings[4], (LinearLayout) bindings[5], (TextView) bindings[2]);
    // Clears back's layout tag once it has been found by that tag.
    this.back.setTag(null);
    this.mboundView0 = (FrameLayout) bindings[0];
    this.mboundView0.setTag(null);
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
      boolean variableSet = true;
        return variableSet;
  }

  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    // The flags are copied and reset under the lock, so a change made during the update marks a
    // new rebind and is not lost.
    synchronized(this) {
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
        // Only invalidateAll sets bit 0x1. For example, flags 0x1 after construction pass this
        // test once, and later passes with 0 skip it.
        if ((dirtyFlags & 0x1L) != 0) {
            this.back.setSelected(true);
        }
  }
}
