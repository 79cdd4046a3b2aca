/*
 * Holds typed references to the storage screen's progress bar, list, title bar and three text
 * views, plus a bindable StorageManagerVM that the concrete subclass receives through
 * setViewModel. Callers inflate or bind R.layout.activity_storage_manager and then hand over the
 * view model. getViewModel simply returns the stored field.
 */
package com.engine.game.car.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.engine.game.base.view.StepProgressBar;
import com.engine.game.base.view.TitleBarLayout;
import com.engine.game.car.R;
import com.engine.game.car.mine.setting.mvvm.StorageManagerVM;

public abstract class ActivityStorageManagerBinding extends ViewDataBinding {
  @NonNull
  public final StepProgressBar progress;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView remainTv;

  @NonNull
  public final TextView rvTitle;

  @NonNull
  public final TitleBarLayout titleBar;

  @NonNull
  public final TextView usageTv;

  /**
   * The constructor here leaves this field unset; it gets its value only through the subclass's
   * setViewModel.
   */
  @Bindable
  public StorageManagerVM mViewModel;

  /**
   * The order of the view parameters must match the casts the concrete subclass supplies; a
   * mismatch would store one view in another's field or fail a cast.
   */
  public ActivityStorageManagerBinding(Object _bindingComponent, View _root,
      int _localFieldCount, StepProgressBar progress, RecyclerView recyclerView, TextView remainTv,
      TextView rvTitle, TitleBarLayout titleBar, TextView usageTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.progress = progress;
    this.recyclerView = recyclerView;
    this.remainTv = remainTv;
    this.rvTitle = rvTitle;
    this.titleBar = titleBar;
    this.usageTv = usageTv;
  }

  public abstract void setViewModel(@Nullable StorageManagerVM viewModel);

  @Nullable
  public StorageManagerVM getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActivityStorageManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component. With attachToRoot false, root only provides layout
    // parameters for the inflated root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityStorageManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityStorageManagerBinding>inflateInternal(inflater, R.layout.activity_storage_manager, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityStorageManagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityStorageManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and attachToRoot false, the root gets no layout parameters from a
    // container until the caller adds it.
    return ViewDataBinding.<ActivityStorageManagerBinding>inflateInternal(inflater, R.layout.activity_storage_manager, null, false, component);
  }

  public static ActivityStorageManagerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityStorageManagerBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps a view already inflated from activity_storage_manager and casts the result to this
    // type.
    return (ActivityStorageManagerBinding)bind(component, view, R.layout.activity_storage_manager);
  }
}
