/*
 * Keeps the queue dialog's cover image in step with the logo URL of the bound GameQueueDialog.
 * setDialog, also reached through setVariable with id 1, stores the dialog and sets bit 0x2. The
 * dialog's logo ObservableField is watched in local slot 0 and sets bit 0x1 when it changes.
 * invalidateAll sets bit 0x4. executeBindings takes and clears these flags under the lock. If any
 * of the three bits is set, it re-reads the field, re-registers it and loads its value into cover.
 */
package com.engine.game.car.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import com.engine.game.base.bindingadapter.ViewBindingAdapter;
import com.engine.game.car.R;
import com.engine.game.car.game.dialog.GameQueueDialog;

public class DialogGameQueueBindingImpl extends DialogGameQueueBinding {
  @Nullable
  public static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  public static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    // Slot 1, used as cover, is missing here. It is filled from the binding tag the layout gives
    // that view.
    sViewsWithIds.put(R.id.title, 2);
    sViewsWithIds.put(R.id.hint, 3);
    sViewsWithIds.put(R.id.queueTv, 4);
    sViewsWithIds.put(R.id.exit, 5);
    sViewsWithIds.put(R.id.close, 6);
  }

  @NonNull
  public final FrameLayout mboundView0;

  public long mDirtyFlags = -1L;

  public DialogGameQueueBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // A size of 7 covers the root, cover and the five views mapped by id.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }

  private DialogGameQueueBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // One local field slot is reserved for the logo field, which updateRegistration uses.
    super(bindingComponent, root, 1, (ImageView) bindings[6], (ImageView) bindings[1], (TextView) bindings[5], (TextView) bindings[3], (TextView) bindings[4], (TextView) bindings[2]);
    this.cover.setTag(null);
    this.mboundView0 = (FrameLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  public void invalidateAll() {
    synchronized(this) {
        // Assigns rather than ORs, so pending 0x1 or 0x2 bits are dropped. This is harmless
        // because the 0x7 mask treats all three bits alike.
        mDirtyFlags = 0x4L;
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
    // variable id 1 is the "dialog" variable
    if (1 == variableId) {
      setDialog((GameQueueDialog) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setDialog(@Nullable GameQueueDialog Dialog) {
    this.mDialog = Dialog;
    synchronized(this) {
      // The OR keeps bits already pending. For example, an unhandled logo change 0x1 plus this bit
      // gives 0x3.
      mDirtyFlags |= 0x2L;
    }
    // Uses the same id that setVariable accepts, so property listeners on this binding hear about
    // the new dialog.
    notifyPropertyChanged(1);
    super.requestRebind();
  }

  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        // Slot 0 is the only registered slot, and it holds the dialog's logo field.
        return onChangeDialogLogoUrl((ObservableField<java.lang.String>) object, fieldId);
    }
    return false;
  }
  private boolean onChangeDialogLogoUrl(ObservableField<java.lang.String> DialogLogoUrl, int fieldId) {
    // Only fieldId 0 is handled. Any other id returns false and causes no rebind.
    switch (fieldId) {
      // field id 0 means any property changed
      case 0: {
                  synchronized (this) {
                          mDirtyFlags |= 0x1L;
                  }
                  // Returning true reports that bound views depend on this field, so the library
                  // schedules a rebind.
                  return true;
      }
    }
    return false;
  }

  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
        GameQueueDialog dialog = mDialog;
        java.lang.String dialogLogoUrlGet = null;
        androidx.databinding.ObservableField<java.lang.String> dialogLogoUrl = null;
        // The mask 0x7 covers bits 0x1, 0x2 and 0x4. For example, flags of 0x2 after setDialog
        // give 0x2 & 0x7 = 2, which is not zero, so the refresh runs.
        if ((dirtyFlags & 0x7L) != 0) {

                        if (dialog != null) {
                            // read dialog.logoUrl
                            dialogLogoUrl = dialog.getLogoUrl();
                        }
                        // Registering on each pass moves the listener to the current dialog's
                        // field. A null dialog passes null, which drops the listener on the old
                        // field.
                        updateRegistration(0, dialogLogoUrl);


                        if (dialogLogoUrl != null) {
                            // read dialog.logoUrl.get()
                            dialogLogoUrlGet = dialogLogoUrl.get();
                        }
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // Runs under the same mask, so a null dialog or field reaches loadImage with a null
            // URL. The placeholder drawable comes from the base module's resources and is resolved
            // with the cover's context.
            ViewBindingAdapter.loadImage(this.cover, dialogLogoUrlGet, AppCompatResources.getDrawable(this.cover.getContext(), com.engine.game.base.R.drawable.img_def_placeholder), false);
        }
  }
}
