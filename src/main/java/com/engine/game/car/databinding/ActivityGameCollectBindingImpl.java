/*
 * Connects the game-collect screen's views to four bindable values and turns them into backgrounds
 * and visibilities. Each setter stores its value, sets its bit in mDirtyFlags under the object
 * lock, notifies the property id and requests a rebind. executeBindings then takes and clears the
 * flags, reads only the values whose bits are set and writes only the affected views.
 * isSelectZennoRio picks the cloud or net backgrounds of the root and top view, while
 * hideManageView and isManageStatue together decide whether viewManage and viewSelect are shown.
 * The view model is stored but drives no view here.
 */
package com.engine.game.car.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.engine.game.car.R;

public class ActivityGameCollectBindingImpl extends ActivityGameCollectBinding  {

    /**
     * No included layouts, so mapBindings finds no nested bindings.
     */
    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.refreshLayout, 4);
        sViewsWithIds.put(R.id.recyclerView, 5);
        sViewsWithIds.put(R.id.stateView, 6);
        sViewsWithIds.put(R.id.iv_back, 7);
        sViewsWithIds.put(R.id.viewTable, 8);
        sViewsWithIds.put(R.id.tabCloud, 9);
        sViewsWithIds.put(R.id.tabNet, 10);
        sViewsWithIds.put(R.id.tv_cancel, 11);
        sViewsWithIds.put(R.id.tv_delete, 12);
        sViewsWithIds.put(R.id.tv_select_all, 13);
        sViewsWithIds.put(R.id.tv_select_tip, 14);
    }

    public ActivityGameCollectBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Asks mapBindings for a 15-slot array, just enough for the highest slot, 14.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private ActivityGameCollectBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts each slot to the type the base constructor expects, in its parameter order, so a
        // slot with the wrong view type throws ClassCastException here. A local field count of 0
        // means no observable fields are watched, which is why onFieldChange can simply return
        // false.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[7]
            , (androidx.recyclerview.widget.RecyclerView) bindings[5]
            , (com.scwang.smart.refresh.layout.SmartRefreshLayout) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (com.engine.game.base.view.StateViewLayout) bindings[6]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[2]
            , (androidx.constraintlayout.widget.Group) bindings[3]
            , (android.view.View) bindings[8]
            );
        // Clears the tags of the four views that receive values, then setRootTag ties this binding
        // to the root and invalidateAll schedules the first full bind.
        this.root.setTag(null);
        this.topView.setTag(null);
        this.viewManage.setTag(null);
        this.viewSelect.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        if (2 == variableId) {
            setHideManageView((java.lang.Boolean) variable);
        }
        else if (9 == variableId) {
            setViewModel((com.engine.game.car.mine.mvvm.GameCollectVM) variable);
        }
        else if (3 == variableId) {
            setIsManageStatue((java.lang.Boolean) variable);
        }
        else if (4 == variableId) {
            setIsSelectZennoRio((java.lang.Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setHideManageView(@Nullable java.lang.Boolean HideManageView) {
        this.mHideManageView = HideManageView;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable com.engine.game.car.mine.mvvm.GameCollectVM ViewModel) {
        this.mViewModel = ViewModel;
    }
    @Override
    public void setIsManageStatue(@Nullable java.lang.Boolean IsManageStatue) {
        this.mIsManageStatue = IsManageStatue;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    @Override
    public void setIsSelectZennoRio(@Nullable java.lang.Boolean IsSelectZennoRio) {
        this.mIsSelectZennoRio = IsSelectZennoRio;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean hideManageView = mHideManageView;
        java.lang.Boolean isManageStatue = mIsManageStatue;
        java.lang.Boolean isSelectZennoRio = mIsSelectZennoRio;
        // Defaults for groups that are not dirty; the matching views are then not written, so
        // these values never reach the screen.
        boolean hideManageViewUnboxed = false;
        boolean isManageStatueUnboxed = false;
        boolean hideSelectView = false;
        android.graphics.drawable.Drawable rootBackground = null;
        android.graphics.drawable.Drawable topViewBackground = null;
        int viewManageVisibility = 0;
        int viewSelectVisibility = 0;

        // 0x15 is hideManageView (0x1), isManageStatue (0x4) or all (0x10); safeUnbox turns a null
        // Boolean into false.
        if ((dirtyFlags & 0x15L) != 0) {
            // read hideManageView
            hideManageViewUnboxed = androidx.databinding.ViewDataBinding.safeUnbox(hideManageView);
            if ((dirtyFlags & 0x15L) != 0) {
                if (hideManageViewUnboxed) {
                    // Bits 0x20 to 0x400 only record the branch taken in this local copy; 0x20,
                    // set when hideManageView is false, is what later lets isManageStatue be read.
                    dirtyFlags |= 0x440L;
                }
                else {
                    dirtyFlags |= 0x220L;
                }
            }
        }
        // 0x18 = isSelectZennoRio (0x8) | all. Only this variable selects the cloud or net
        // backgrounds.
        if ((dirtyFlags & 0x18L) != 0) {
            // read isSelectZennoRio
            boolean isSelectZennoRioUnboxed = androidx.databinding.ViewDataBinding.safeUnbox(isSelectZennoRio);
            if ((dirtyFlags & 0x18L) != 0) {
                if (isSelectZennoRioUnboxed) {
                    dirtyFlags |= 0x11000L;
                }
                else {
                    dirtyFlags |= 0x8800L;
                }
            }
            // true selects the cloud drawables, false or null the net ones, each loaded with the
            // target view's own context.
            rootBackground = androidx.appcompat.content.res.AppCompatResources.getDrawable(root.getContext(),
                    isSelectZennoRioUnboxed ? R.drawable.bg_game_collect_cloud : R.drawable.bg_game_collect_net);
            topViewBackground = androidx.appcompat.content.res.AppCompatResources.getDrawable(topView.getContext(),
                    isSelectZennoRioUnboxed ? R.drawable.bg_game_collect_top_cloud : R.drawable.bg_game_collect_top_net);
        }
        // Reached only when hideManageView is false; the select view is then hidden outside manage
        // state. For example, hideManageView false and isManageStatue true give hideSelectView
        // false.
        if ((dirtyFlags & 0x220L) != 0) {
            // read isManageStatue
            isManageStatueUnboxed = androidx.databinding.ViewDataBinding.safeUnbox(isManageStatue);
            if ((dirtyFlags & 0x20L) != 0) {
                hideSelectView = !isManageStatueUnboxed;
            }
        }
        // Continuing that example, there is no override, so viewSelect becomes VISIBLE and
        // viewManage GONE; with hideManageView true both become GONE whatever isManageStatue
        // holds.
        if ((dirtyFlags & 0x15L) != 0) {
            // hiding the manage view hides both the manage and the select view
            if (hideManageViewUnboxed) {
                hideSelectView = true;
                isManageStatueUnboxed = true;
            }
            if ((dirtyFlags & 0x15L) != 0) {
                dirtyFlags |= hideSelectView ? 0x100L : 0x80L;
            }
            if ((dirtyFlags & 0x15L) != 0) {
                dirtyFlags |= isManageStatueUnboxed ? 0x4000L : 0x2000L;
            }
            viewSelectVisibility = ((hideSelectView) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            viewManageVisibility = ((isManageStatueUnboxed) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        // Backgrounds are written only when isSelectZennoRio or all is dirty, so changes to the
        // other variables leave them unchanged.
        if ((dirtyFlags & 0x18L) != 0) {
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.root, rootBackground);
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.topView, topViewBackground);
        }
        // Visibilities are written only in the 0x15 case, so a change to isSelectZennoRio alone
        // does not touch them.
        if ((dirtyFlags & 0x15L) != 0) {
            this.viewManage.setVisibility(viewManageVisibility);
            this.viewSelect.setVisibility(viewSelectVisibility);
        }
    }
    // dirty flag bits: 0x1 hideManageView, 0x2 viewModel, 0x4 isManageStatue, 0x8 isSelectZennoRio, 0x10 invalidate all
    public long mDirtyFlags = 0xffffffffffffffffL;
}
