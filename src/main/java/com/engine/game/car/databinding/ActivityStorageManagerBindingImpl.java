/*
 * Keeps the storage manager screen in step with a StorageManagerVM, using three observable values
 * from the view model to drive the usage text, the remaining-size text and the step progress bar.
 * setViewModel, or a change in any registered observable, sets a bit in mDirtyFlags and asks for a
 * rebind. executeBindings then takes and clears those bits, re-reads only the affected values and
 * pushes them into the views. Observables are watched through slots 0 to 2, which onFieldChange
 * maps back to bits 0x1, 0x2 and 0x4; bit 0x8 marks a new view model and 0x10 forces a full
 * refresh.
 */
package com.engine.game.car.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.engine.game.car.R;

public class ActivityStorageManagerBindingImpl extends ActivityStorageManagerBinding  {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Views without binding tags are found by id. Ids map to slots 4 to 6 of the bindings
        // array for the title bar, title text and list, after slots 0 to 3, which the tagged views
        // take.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.titleBar, 4);
        sViewsWithIds.put(R.id.rvTitle, 5);
        sViewsWithIds.put(R.id.recyclerView, 6);
    }
    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ActivityStorageManagerBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots in all: index 0 is the root layout, 1 to 3 are the tagged text views and
        // progress bar, and 4 to 6 are the id-mapped views above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ActivityStorageManagerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 passed here is the number of observable slots that updateRegistration later fills
        // with usageSizeText, progressPercent and remainSizeText.
        super(bindingComponent, root, 3
            , (com.engine.game.base.view.StepProgressBar) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[6]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[5]
            , (com.engine.game.base.view.TitleBarLayout) bindings[4]
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Tags on the bound views are cleared once they have been mapped, and setRootTag stores
        // this binding on the root; invalidateAll then queues the first bind.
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
                // Assigning rather than OR-ing leaves only bit 0x10 set. Every mask in
                // executeBindings includes that bit, so the next pass reads and applies all three
                // values.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from the moment any bit is set until the next executeBindings clears them.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 9, the same id setViewModel announces, is accepted; any other id
        // returns false, so the caller knows it was not set here.
        if (9 == variableId) {
            setViewModel((com.engine.game.car.mine.setting.mvvm.StorageManagerVM) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.engine.game.car.mine.setting.mvvm.StorageManagerVM ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x8 is in all three read masks, so a new view model re-reads every observable
            // and re-registers each slot against the new fields.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Called when a registered observable reports a change; localFieldId is the slot that was
        // passed to updateRegistration, and returning true leads to a rebind request.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelUsageSizeText((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelProgressPercent((androidx.databinding.ObservableFloat) object, fieldId);
            case 2 :
                return onChangeViewModelRemainSizeText((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelUsageSizeText(androidx.databinding.ObservableField<java.lang.String> ViewModelUsageSizeText, int fieldId) {
        // Only a change reported with field id 0 sets the bit; any other id leaves the flags
        // untouched and returns false.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelProgressPercent(androidx.databinding.ObservableFloat ViewModelProgressPercent, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelRemainSizeText(androidx.databinding.ObservableField<java.lang.String> ViewModelRemainSizeText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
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
            // Copying and clearing under the lock means a change that arrives during this pass
            // sets fresh bits for another pass instead of being wiped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelUsageSizeTextGet = null;
        float viewModelProgressPercentGet = 0f;
        com.engine.game.car.mine.setting.mvvm.StorageManagerVM viewModel = mViewModel;
        java.lang.String viewModelRemainSizeTextGet = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelUsageSizeText = null;
        androidx.databinding.ObservableFloat viewModelProgressPercent = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelRemainSizeText = null;

        // 0x1f covers all five bits; if none is set, nothing is read or applied.
        if ((dirtyFlags & 0x1fL) != 0) {


            // 0x19 means usageSizeText, a new view model or a full refresh. For example, a change
            // to usageSizeText alone gives 0x1, which passes this mask but fails 0x1a and 0x1c, so
            // only usageTv is updated.
            if ((dirtyFlags & 0x19L) != 0) {
                    // read viewModel != null ? viewModel.usageSizeText : null
                    viewModelUsageSizeText = (viewModel != null) ? viewModel.getUsageSizeText() : null;

                    // A null observable here clears slot 0, so a missing view model leaves no
                    // listener behind.
                    updateRegistration(0, viewModelUsageSizeText);


                    if (viewModelUsageSizeText != null) {
                        // read viewModel.usageSizeText.get()
                        viewModelUsageSizeTextGet = viewModelUsageSizeText.get();
                    }
            }
            if ((dirtyFlags & 0x1aL) != 0) {


                    // read viewModel.progressPercent
                    viewModelProgressPercent = (viewModel != null) ? viewModel.getProgressPercent() : null;

                    updateRegistration(1, viewModelProgressPercent);


                    if (viewModelProgressPercent != null) {
                        // read viewModel.progressPercent.get()
                        viewModelProgressPercentGet = viewModelProgressPercent.get();
                    }
            }
            if ((dirtyFlags & 0x1cL) != 0) {


                    // read viewModel.remainSizeText
                    viewModelRemainSizeText = (viewModel != null) ? viewModel.getRemainSizeText() : null;

                    updateRegistration(2, viewModelRemainSizeText);


                    if (viewModelRemainSizeText != null) {
                        // read viewModel.remainSizeText.get()
                        viewModelRemainSizeTextGet = viewModelRemainSizeText.get();
                    }
            }
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            // Applied only when progress, the view model or a full refresh is dirty, using the
            // value read above or 0f.
            this.progress.setProgressPercent(viewModelProgressPercentGet);
        }
        if ((dirtyFlags & 0x1cL) != 0) {

            // remainTv receives null when the view model or its field is missing.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.remainTv, viewModelRemainSizeTextGet);
        }
        if ((dirtyFlags & 0x19L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.usageTv, viewModelUsageSizeTextGet);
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
