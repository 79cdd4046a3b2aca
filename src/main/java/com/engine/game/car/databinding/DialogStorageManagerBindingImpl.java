/*
 * Keeps the storage-manager dialog's usage text, remaining text and progress bar in step with a
 * StorageManagerVM. setViewModel and the three observable callbacks each set a bit in mDirtyFlags
 * and ask for a rebind. executeBindings then snapshots and clears those bits under the lock,
 * re-reads only the model properties whose masks match, re-registers listeners on the observables
 * it read, and writes the values to the views. The slots 0, 1 and 2 passed to updateRegistration
 * are the same numbers onFieldChange switches on, so the two must change together.
 */
package com.engine.game.car.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableFloat;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.engine.game.base.view.StepProgressBar;
import com.engine.game.car.R;
import com.engine.game.car.mine.setting.mvvm.StorageManagerVM;

public class DialogStorageManagerBindingImpl extends DialogStorageManagerBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Only the six views without expressions are found by id; slots 1 to 3 (usageTv, remainTv,
        // progress) are located by their binding tags, which is why the constructor clears those
        // tags.
        sViewsWithIds.put(R.id.titleBg, 4);
        sViewsWithIds.put(R.id.warn, 5);
        sViewsWithIds.put(R.id.titleTv, 6);
        sViewsWithIds.put(R.id.close, 7);
        sViewsWithIds.put(R.id.contentBg, 8);
        sViewsWithIds.put(R.id.recyclerView, 9);
    }
    // views
    @NonNull
    public final FrameLayout mboundView0;

    public DialogStorageManagerBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private DialogStorageManagerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Three local fields, one for each observable the model exposes: usageSizeText,
        // progressPercent and remainSizeText.
        super(bindingComponent, root, 3
            , (ImageView) bindings[7]
            , (View) bindings[8]
            , (StepProgressBar) bindings[3]
            , (RecyclerView) bindings[9]
            , (TextView) bindings[2]
            , (View) bindings[4]
            , (TextView) bindings[6]
            , (TextView) bindings[1]
            , (ImageView) bindings[5]
            );
        this.mboundView0 = (FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.progress.setTag(null);
        this.remainTv.setTag(null);
        this.usageTv.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 is the full-rebind bit; it is part of all three masks, so the next pass
                // refreshes every view.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only id 9 is accepted, the same id setViewModel announces through notifyPropertyChanged;
        // any other id returns false.
        if (9 == variableId) {
            setViewModel((StorageManagerVM) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable StorageManagerVM ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x8 is in masks 0x19, 0x1a and 0x1c, so a new model refreshes all three views
            // and moves the listeners to its observables.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returning true tells the base class the change needs a rebind; an unknown slot is
        // ignored.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelUsageSizeText((ObservableField<String>) object, fieldId);
            case 1 :
                return onChangeViewModelProgressPercent((ObservableFloat) object, fieldId);
            case 2 :
                return onChangeViewModelRemainSizeText((ObservableField<String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelUsageSizeText(ObservableField<String> ViewModelUsageSizeText, int fieldId) {
        // Only BR._all notifications mark the usage text dirty; other field ids return false.
        if (fieldId == com.engine.game.car.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelProgressPercent(ObservableFloat ViewModelProgressPercent, int fieldId) {
        if (fieldId == com.engine.game.car.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelRemainSizeText(ObservableField<String> ViewModelRemainSizeText, int fieldId) {
        if (fieldId == com.engine.game.car.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        // Copying and zeroing under the lock means a change arriving mid-pass sets a fresh bit and
        // gets its own rebind instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String viewModelUsageSizeTextGet = null;
        ObservableField<String> viewModelUsageSizeText = null;
        float viewModelProgressPercentGet = 0.0f;
        ObservableFloat viewModelProgressPercent = null;
        String viewModelRemainSizeTextGet = null;
        ObservableField<String> viewModelRemainSizeText = null;
        StorageManagerVM viewModel = mViewModel;

        // 0x1f is the union of all five bits; when it is zero, nothing is read.
        if ((dirtyFlags & 0x1fL) != 0) {


            // 0x19 covers the full rebind, the model and the usage text. For example, if only
            // progressPercent fires, the flags are 0x2, and 0x2 & 0x19 is 0, so this read and the
            // usageTv write are skipped.
            if ((dirtyFlags & 0x19L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.usageSizeText
                        viewModelUsageSizeText = viewModel.getUsageSizeText();
                    }
                    // Registering with null, as happens when the model or its field is null, drops
                    // the old listener for slot 0.
                    updateRegistration(0, viewModelUsageSizeText);


                    if (viewModelUsageSizeText != null) {
                        // read viewModel.usageSizeText.get()
                        viewModelUsageSizeTextGet = viewModelUsageSizeText.get();
                    }
            }
            // 0x1a covers the full rebind, the model and progressPercent.
            if ((dirtyFlags & 0x1aL) != 0) {
                    if (viewModel != null) {
                        // read viewModel.progressPercent
                        viewModelProgressPercent = viewModel.getProgressPercent();
                    }
                    updateRegistration(1, viewModelProgressPercent);


                    // With no observable, the bar gets 0.0f, the default set above.
                    if (viewModelProgressPercent != null) {
                        // read viewModel.progressPercent.get()
                        viewModelProgressPercentGet = viewModelProgressPercent.get();
                    }
            }
            // 0x1c covers the full rebind, the model and remainSizeText.
            if ((dirtyFlags & 0x1cL) != 0) {
                    if (viewModel != null) {
                        // read viewModel.remainSizeText
                        viewModelRemainSizeText = viewModel.getRemainSizeText();
                    }
                    updateRegistration(2, viewModelRemainSizeText);


                    if (viewModelRemainSizeText != null) {
                        // read viewModel.remainSizeText.get()
                        viewModelRemainSizeTextGet = viewModelRemainSizeText.get();
                    }
            }
        }
        // The view writes reuse the same masks as the reads, so a view is only touched when its
        // value was just re-read.
        if ((dirtyFlags & 0x1aL) != 0) {

            this.progress.setProgressPercent(viewModelProgressPercentGet);
        }
        if ((dirtyFlags & 0x1cL) != 0) {

            // A null string from a missing model or observable is passed on as it is.
            TextViewBindingAdapter.setText(this.remainTv, viewModelRemainSizeTextGet);
        }
        if ((dirtyFlags & 0x19L) != 0) {

            TextViewBindingAdapter.setText(this.usageTv, viewModelUsageSizeTextGet);
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.usageSizeText
        flag 1 (0x2L): viewModel.progressPercent
        flag 2 (0x4L): viewModel.remainSizeText
        flag 3 (0x8L): viewModel
        flag 4 (0x10L): null
    flag mapping end*/
}
