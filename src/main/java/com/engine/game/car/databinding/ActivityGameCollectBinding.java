/*
 * Declares the game-collection screen binding: fifteen view references, three nullable Boolean
 * flags, a GameCollectVM slot, and static factories for activity_game_collect. Each variable has
 * an abstract setter that the subclass implements and a getter that returns the stored field
 * unchanged. Calls that omit a component pass DataBindingUtil.getDefaultComponent() to the variant
 * that takes one, which then inflates or binds.
 */
package com.engine.game.car.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.engine.game.base.view.StateViewLayout;
import com.engine.game.car.R;
import com.engine.game.car.mine.mvvm.GameCollectVM;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public abstract class ActivityGameCollectBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final StateViewLayout stateView;

  @NonNull
  public final TextView tabCloud;

  @NonNull
  public final TextView tabNet;

  @NonNull
  public final ImageView topView;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvDelete;

  @NonNull
  public final TextView tvSelectAll;

  @NonNull
  public final TextView tvSelectTip;

  @NonNull
  public final TextView viewManage;

  /**
   * A ConstraintLayout Group: setting its visibility applies to every view it references, so one
   * call shows or hides that whole set.
   */
  @NonNull
  public final Group viewSelect;

  /**
   * Typed as a plain View, so callers get no widget-specific methods without a cast.
   */
  @NonNull
  public final View viewTable;

  /**
   * A boxed Boolean, so it has three states: true, false, and null before any setter call.
   * Unboxing null in a condition throws NullPointerException.
   */
  @Bindable
  public Boolean mIsManageStatue;

  @Bindable
  public Boolean mHideManageView;

  @Bindable
  public Boolean mIsSelectZennoRio;

  @Bindable
  public GameCollectVM mViewModel;

  /**
   * The views are passed in the alphabetical order of their field names, and each argument is
   * stored unchanged. Callers must keep that order, because several arguments share the type
   * TextView and a swapped pair would still compile.
   */
  public ActivityGameCollectBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivBack, RecyclerView recyclerView, SmartRefreshLayout refreshLayout,
      ConstraintLayout root, StateViewLayout stateView, TextView tabCloud, TextView tabNet,
      ImageView topView, TextView tvCancel, TextView tvDelete, TextView tvSelectAll,
      TextView tvSelectTip, TextView viewManage, Group viewSelect, View viewTable) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivBack = ivBack;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.root = root;
    this.stateView = stateView;
    this.tabCloud = tabCloud;
    this.tabNet = tabNet;
    this.topView = topView;
    this.tvCancel = tvCancel;
    this.tvDelete = tvDelete;
    this.tvSelectAll = tvSelectAll;
    this.tvSelectTip = tvSelectTip;
    this.viewManage = viewManage;
    this.viewSelect = viewSelect;
    this.viewTable = viewTable;
  }

  /**
   * Implemented by the subclass; getIsManageStatue returns whatever it stored in mIsManageStatue.
   */
  public abstract void setIsManageStatue(@Nullable Boolean isManageStatue);

  @Nullable
  public Boolean getIsManageStatue() {
    return mIsManageStatue;
  }

  public abstract void setHideManageView(@Nullable Boolean hideManageView);

  @Nullable
  public Boolean getHideManageView() {
    return mHideManageView;
  }

  public abstract void setIsSelectZennoRio(@Nullable Boolean isSelectZennoRio);

  @Nullable
  public Boolean getIsSelectZennoRio() {
    return mIsSelectZennoRio;
  }

  public abstract void setViewModel(@Nullable GameCollectVM viewModel);

  @Nullable
  public GameCollectVM getViewModel() {
    // Returns null until a model has been set.
    return mViewModel;
  }

  @NonNull
  public static ActivityGameCollectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityGameCollectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates activity_game_collect. When attachToRoot is false, the view is not added to root
    // even if a root is given.
    return ViewDataBinding.<ActivityGameCollectBinding>inflateInternal(inflater, R.layout.activity_game_collect, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityGameCollectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityGameCollectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityGameCollectBinding>inflateInternal(inflater, R.layout.activity_game_collect, null, false, component);
  }

  public static ActivityGameCollectBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityGameCollectBinding bind(@NonNull View view, @Nullable Object component) {
    // Expects a view inflated from activity_game_collect and casts the library's result to this
    // type.
    return (ActivityGameCollectBinding)bind(component, view, R.layout.activity_game_collect);
  }
}
