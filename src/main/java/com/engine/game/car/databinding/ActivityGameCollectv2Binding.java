/*
 * Declares the views of the activity_game_collectv2 layout as final fields and offers static ways
 * to inflate that layout or bind an already inflated one, each returning this type. The instance
 * comes from ViewDataBinding.inflateInternal or bind with the layout id, so a concrete subclass
 * does the view lookup and passes the views to the constructor. The overloads without a component
 * add DataBindingUtil's default component and forward to the deprecated ones, which take it as
 * Object.
 */
package com.engine.game.car.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.engine.game.car.R;

public abstract class ActivityGameCollectv2Binding extends ViewDataBinding {

    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout clRootView;

    /**
     * As a ConstraintLayout Group it draws nothing itself; its visibility is applied to the views
     * it references.
     */
    @NonNull
    public final androidx.constraintlayout.widget.Group gMenu;

    @NonNull
    public final androidx.recyclerview.widget.RecyclerView gameRecyclerView;

    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView ivBack;

    @NonNull
    public final com.scwang.smart.refresh.layout.SmartRefreshLayout refreshLayout;

    @NonNull
    public final com.engine.game.base.view.StateViewLayout stateView;

    @NonNull
    public final androidx.recyclerview.widget.RecyclerView tabRecyclerView;

    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView tvCancel;

    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView tvDelete;

    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView tvManager;

    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView tvSelectAll;

    @NonNull
    public final android.widget.TextView tvSelectTip;

    @NonNull
    public final android.view.View vBgTop;

    /**
     * Only stores the views the subclass found, each once, in final fields; _localFieldCount goes
     * to ViewDataBinding as the number of observable fields it tracks.
     */
    public ActivityGameCollectv2Binding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.constraintlayout.widget.ConstraintLayout clRootView
        , androidx.constraintlayout.widget.Group gMenu
        , androidx.recyclerview.widget.RecyclerView gameRecyclerView
        , androidx.appcompat.widget.AppCompatImageView ivBack
        , com.scwang.smart.refresh.layout.SmartRefreshLayout refreshLayout
        , com.engine.game.base.view.StateViewLayout stateView
        , androidx.recyclerview.widget.RecyclerView tabRecyclerView
        , androidx.appcompat.widget.AppCompatTextView tvCancel
        , androidx.appcompat.widget.AppCompatTextView tvDelete
        , androidx.appcompat.widget.AppCompatTextView tvManager
        , androidx.appcompat.widget.AppCompatTextView tvSelectAll
        , android.widget.TextView tvSelectTip
        , android.view.View vBgTop
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.clRootView = clRootView;
        this.gMenu = gMenu;
        this.gameRecyclerView = gameRecyclerView;
        this.ivBack = ivBack;
        this.refreshLayout = refreshLayout;
        this.stateView = stateView;
        this.tabRecyclerView = tabRecyclerView;
        this.tvCancel = tvCancel;
        this.tvDelete = tvDelete;
        this.tvManager = tvManager;
        this.tvSelectAll = tvSelectAll;
        this.tvSelectTip = tvSelectTip;
        this.vBgTop = vBgTop;
    }

    /**
     * With attachToRoot false the parent only supplies layout parameters for the root; with true
     * the root is added to it.
     */
    @NonNull
    public static ActivityGameCollectv2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static ActivityGameCollectv2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The cast holds because inflateInternal builds the binding that belongs to
        // activity_game_collectv2.
        return (ActivityGameCollectv2Binding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_game_collectv2, root, attachToRoot, component);
    }
    /**
     * Inflates with no parent, so the returned root is attached nowhere and the caller must add it
     * to a container.
     */
    @NonNull
    public static ActivityGameCollectv2Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static ActivityGameCollectv2Binding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return (ActivityGameCollectv2Binding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_game_collectv2, null, false, component);
    }
    /**
     * For a view already inflated from activity_game_collectv2; the view passed must be that
     * layout's root.
     */
    public static ActivityGameCollectv2Binding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivityGameCollectv2Binding bind(@NonNull View view, @Nullable Object component) {
        // Finds or creates the binding for this view and layout id before the cast.
        return (ActivityGameCollectv2Binding)bind(component, view, R.layout.activity_game_collectv2);
    }
}
