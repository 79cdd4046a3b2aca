/*
 * Binds the in-game settings dialog to a GameSettingDialog. It shows round-trip time and packet
 * loss as text, and uses the selected index to choose which tab is selected and which panel is
 * shown. setDialog records the dialog and sets a dirty bit. The dialog's three observable fields
 * are registered during executeBindings, and each field's change callback sets its own bit.
 * executeBindings takes the bits and clears them under the lock, then updates only the views whose
 * inputs changed, following the flag mapping at the end of the class.
 */
package com.engine.game.car.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.engine.game.base.bindingadapter.ViewBindingAdapter;
import com.engine.game.car.R;
import com.engine.game.car.game.dialog.GameSettingDialog;
import com.engine.game.car.widget.PayRechargeView;

/**
 * 游戏中设置界面
 */
public class DialogGameSettingBindingImpl extends DialogGameSettingBinding {

  @Nullable
  public static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  public static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Id-mapped views take slots 12 to 23. Slot 0 is the root, and slots 1 to 11 hold the views
    // the constructor reads by index and whose tags it clears after mapping.
    sViewsWithIds.put(R.id.titleLayout, 12);
    sViewsWithIds.put(R.id.close, 13);
    sViewsWithIds.put(R.id.radioGroup, 14);
    sViewsWithIds.put(R.id.bluRayContainer, 15);
    sViewsWithIds.put(R.id.blu_ray, 16);
    sViewsWithIds.put(R.id.trial_label, 17);
    sViewsWithIds.put(R.id.bluRayMask, 18);
    sViewsWithIds.put(R.id.ultra_clear, 19);
    sViewsWithIds.put(R.id.high_definition, 20);
    sViewsWithIds.put(R.id.standard_definition, 21);
    sViewsWithIds.put(R.id.gamepadSwitch, 22);
    sViewsWithIds.put(R.id.cancel, 23);
  }

  // views
  @NonNull
  public final FrameLayout rootLayout;

  @NonNull
  public final ConstraintLayout exitContainer;

  @NonNull
  public final LinearLayout settingContainer;

  @NonNull
  public final TextView rttText;

  @NonNull
  public final TextView packetsLostText;

  public DialogGameSettingBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // The 24 slots cover the root, the eleven tagged views and the twelve id-mapped views.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 24, sIncludes, sViewsWithIds));
  }

  private DialogGameSettingBindingImpl(DataBindingComponent bindingComponent,
      View root, Object[] bindings) {
      // The count 3 reserves registration slots 0 to 2 for dialog.rtt, dialog.packetsLost and
      // dialog.selectedIndex, which match the cases in onFieldChange.
      super(bindingComponent, root, 3
          , (RadioButton) bindings[16]
          , (FrameLayout) bindings[15]
          , (View) bindings[18]
          , (LinearLayout) bindings[3]
          , (TextView) bindings[23]
          , (ImageView) bindings[13]
          , (TextView) bindings[11]
          , (LinearLayout) bindings[4]
          , (ImageView) bindings[5]
          , (ImageView) bindings[22]
          , (LinearLayout) bindings[1]
          , (RadioButton) bindings[20]
          , (PayRechargeView) bindings[9]
          , (RadioGroup) bindings[14]
          , (LinearLayout) bindings[2]
          , (RadioButton) bindings[21]
          , (ConstraintLayout) bindings[12]
          , (TextView) bindings[17]
          , (RadioButton) bindings[19]
          );
    this.buy.setTag(null);
    this.confirm.setTag(null);
    this.exit.setTag(null);
    this.gamePadIv.setTag(null);
    this.handShank.setTag(null);
    // These five views are used by executeBindings but are not exposed by the parent type, so this
    // class keeps its own fields for them.
    this.rootLayout = (FrameLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.exitContainer = (ConstraintLayout) bindings[10];
    this.exitContainer.setTag(null);
    this.settingContainer = (LinearLayout) bindings[6];
    this.settingContainer.setTag(null);
    this.rttText = (TextView) bindings[7];
    this.rttText.setTag(null);
    this.packetsLostText = (TextView) bindings[8];
    this.packetsLostText.setTag(null);
    this.payRechargeView.setTag(null);
    this.setting.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Sets only flag 4. Every mask used in executeBindings (0x19, 0x1a, 0x1c and 0x10)
        // contains this bit, so a full invalidation refreshes every view, including the confirm
        // selection.
        mDirtyFlags = 0x10L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // Returns true while any bit set by invalidateAll, setDialog or a field change is still
      // present, until executeBindings clears the bits.
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Variable id 1 is the dialog; any other id returns false and changes nothing.
    if (1 == variableId) {
      setDialog((GameSettingDialog) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setDialog(@Nullable GameSettingDialog Dialog) {
    this.mDialog = Dialog;
    synchronized(this) {
      // Flag 3 is inside all three field masks, so a new dialog causes rtt, packetsLost and
      // selectedIndex to be read again and re-registered on that dialog. It does not touch the
      // confirm selection, which needs flag 4.
      mDirtyFlags |= 0x8L;
    }
    // Notifies listeners of property 1, the same id that setVariable accepts for the dialog.
    notifyPropertyChanged(1);
    super.requestRebind();
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // localFieldId is the slot passed to updateRegistration: 0 is rtt, 1 is packetsLost and 2 is
    // selectedIndex.
    switch (localFieldId) {
      case 0 :
        return onChangeDialogRtt((ObservableField<String>) object, fieldId);
      case 1 :
        return onChangeDialogPacketsLost((ObservableField<String>) object, fieldId);
      case 2 :
        return onChangeDialogSelectedIndex((ObservableInt) object, fieldId);
    }
    return false;
  }
  private boolean onChangeDialogRtt(ObservableField<String> Dialog_rtt, int fieldId) {
    // Only fieldId 0, which signals a change to the whole observable, marks the binding dirty.
    // Returning true tells the base class that a rebind is needed.
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeDialogPacketsLost(ObservableField<String> Dialog_packetsLost, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          // Flag 1 appears only in mask 0x1a, so a packet-loss change refreshes only the
          // packet-loss text.
          mDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeDialogSelectedIndex(ObservableInt Dialog_selectedIndex, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          // Flag 2 appears only in mask 0x1c, so a tab change updates selection and visibility but
          // not the two text views.
          mDirtyFlags |= 0x4L;
      }
      return true;
    }
    return false;
  }

  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // The flags are copied and cleared under the lock. Any change that arrives while the views
      // are being updated then sets new bits for the next pass and is not lost.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    boolean dialogSelectedIndexIntBuyViewSelected = false;
    String dialogRttJavaLangStringMs = null;
    ObservableField<String> dialogPacketsLost = null;
    String dialogPacketsLostJavaLangStringS = null;
    int androidxDatabindingViewDataBindingSafeUnboxDialogSelectedIndexGet = 0;
    GameSettingDialog dialog = mDialog;
    boolean androidxDatabindingViewDataBindingSafeUnboxDialogSelectedIndexGet2 = false;
    ObservableField<String> dialogRtt = null;
    boolean dialogSelectedIndexIntExitContainerGONESettingContainerGONE = false;
    boolean dialogSelectedIndexIntExitContainerGONESettingContainerGONE1 = false;
    ObservableInt dialogSelectedIndex = null;

    // 0x1f is the union of all five flags, so the reads below are skipped when nothing is dirty.
    if ((dirtyFlags & 0x1fL) != 0) {


        // Mask 0x19 combines flags 0, 3 and 4: rtt changed, a new dialog was set, or a full
        // invalidation happened. For example, a lone rtt change leaves dirtyFlags at 0x1, which
        // passes this test but fails 0x1a and 0x1c.
        if ((dirtyFlags & 0x19L) != 0) {

                    if (dialog != null) {
                        // read dialog.rtt
                        dialogRtt = dialog.getRtt();
                    }
                    // Registering even when dialogRtt is null removes any observer left on the
                    // previous dialog's field.
                    updateRegistration(0, dialogRtt);


                    // If there is no dialog or the value is null, the string stays null and the
                    // concatenation below gives "nullms"; a value of "45" gives "45ms".
                    if (dialogRtt != null) {
                        // read dialog.rtt.get()
                        dialogRttJavaLangStringMs = dialogRtt.get();
                    }


                    // read (dialog.rtt.get() + "ms")
                    dialogRttJavaLangStringMs = (dialogRttJavaLangStringMs) + ("ms");
        }
        if ((dirtyFlags & 0x1aL) != 0) {

                    if (dialog != null) {
                        // read dialog.packetsLost
                        dialogPacketsLost = dialog.getPacketsLost();
                    }
                    // Like slot 0, registering a null value removes the observer from any earlier
                    // packetsLost field.
                    updateRegistration(1, dialogPacketsLost);


                    // A value of "2" becomes "2%"; a missing dialog or a null value becomes
                    // "null%".
                    if (dialogPacketsLost != null) {
                        // read dialog.packetsLost.get()
                        dialogPacketsLostJavaLangStringS = dialogPacketsLost.get();
                    }


                    // read (dialog.packetsLost.get() + "%")
                    dialogPacketsLostJavaLangStringS = (dialogPacketsLostJavaLangStringS) + ("%");
        }
        if ((dirtyFlags & 0x1cL) != 0) {

                    if (dialog != null) {
                        // read dialog.selectedIndex
                        dialogSelectedIndex = dialog.getSelectedIndex();
                    }
                    // Slot 2 follows the current dialog's selectedIndex, so later changes to the
                    // index call onChangeDialogSelectedIndex.
                    updateRegistration(2, dialogSelectedIndex);


                    // If there is no dialog or no selectedIndex, the index stays 0, which selects
                    // handShank and shows gamePadIv.
                    if (dialogSelectedIndex != null) {
                        // read dialog.selectedIndex.get()
                        androidxDatabindingViewDataBindingSafeUnboxDialogSelectedIndexGet = dialogSelectedIndex.get();
                    }


                    // read (dialog.selectedIndex.get()) == (2)
                    dialogSelectedIndexIntBuyViewSelected = (androidxDatabindingViewDataBindingSafeUnboxDialogSelectedIndexGet) == (2);
                    // read (dialog.selectedIndex.get()) == (0)
                    androidxDatabindingViewDataBindingSafeUnboxDialogSelectedIndexGet2 = (androidxDatabindingViewDataBindingSafeUnboxDialogSelectedIndexGet) == (0);


                    // read (dialog.selectedIndex.get()) == (3)
                    dialogSelectedIndexIntExitContainerGONESettingContainerGONE1 = (androidxDatabindingViewDataBindingSafeUnboxDialogSelectedIndexGet) == (3);


                    // read (dialog.selectedIndex.get()) == (1)
                    dialogSelectedIndexIntExitContainerGONESettingContainerGONE = (androidxDatabindingViewDataBindingSafeUnboxDialogSelectedIndexGet) == (1);
        }
    }
    // Each index from 0 to 3 turns on exactly one tab and its panel: 0 is handShank with
    // gamePadIv, 1 is setting with settingContainer, 2 is buy with payRechargeView, and 3 is exit
    // with exitContainer. Any other value turns all of them off.
    if ((dirtyFlags & 0x1cL) != 0) {

        this.buy.setSelected(dialogSelectedIndexIntBuyViewSelected);
        this.exit.setSelected(dialogSelectedIndexIntExitContainerGONESettingContainerGONE1);
        ViewBindingAdapter.setVisibility(this.gamePadIv, androidxDatabindingViewDataBindingSafeUnboxDialogSelectedIndexGet2);
        this.handShank.setSelected(androidxDatabindingViewDataBindingSafeUnboxDialogSelectedIndexGet2);
        ViewBindingAdapter.setVisibility(this.exitContainer, dialogSelectedIndexIntExitContainerGONESettingContainerGONE1);
        ViewBindingAdapter.setVisibility(this.settingContainer, dialogSelectedIndexIntExitContainerGONESettingContainerGONE);
        ViewBindingAdapter.setVisibility(this.payRechargeView, dialogSelectedIndexIntBuyViewSelected);
        this.setting.setSelected(dialogSelectedIndexIntExitContainerGONESettingContainerGONE);
    }
    if ((dirtyFlags & 0x10L) != 0) {

        // Flag 4 is set only by invalidateAll, so confirm is selected on the first pass and after
        // each full invalidation, and is never deselected here.
        this.confirm.setSelected(true);
    }
    // The text views are set only when their own masks match, so a change of selectedIndex alone
    // leaves them untouched.
    if ((dirtyFlags & 0x19L) != 0) {

        TextViewBindingAdapter.setText(this.rttText, dialogRttJavaLangStringMs);
    }
    if ((dirtyFlags & 0x1aL) != 0) {

        TextViewBindingAdapter.setText(this.packetsLostText, dialogPacketsLostJavaLangStringS);
    }
  }
  // dirty flag
  public long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): dialog.rtt
      flag 1 (0x2L): dialog.packetsLost
      flag 2 (0x4L): dialog.selectedIndex
      flag 3 (0x8L): dialog
      flag 4 (0x10L): null
    flag mapping end*/
}
