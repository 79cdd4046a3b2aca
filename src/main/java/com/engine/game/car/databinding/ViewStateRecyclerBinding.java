/*
 * Gives typed access to the RecyclerView, StateViewLayout and AppCompatTextView of the
 * view_state_recycler layout. Static methods either inflate that layout or attach to a tree
 * already built from it. The overloads without a component fill in DataBindingUtil's default
 * component and call the deprecated ones, which pass the layout id to ViewDataBinding. The three
 * views are fixed at construction.
 */
package com.engine.game.car.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.engine.game.base.view.StateViewLayout;
import com.engine.game.car.R;

public abstract class ViewStateRecyclerBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final StateViewLayout stateViewLayout;

  @NonNull
  public final AppCompatTextView textView;

  /**
   * The three views arrive already found. _localFieldCount goes to ViewDataBinding for observable
   * tracking, and the subclass shown passes 0.
   */
  public ViewStateRecyclerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView recyclerView, StateViewLayout stateViewLayout, AppCompatTextView textView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
    this.stateViewLayout = stateViewLayout;
    this.textView = textView;
  }

  @NonNull
  public static ViewStateRecyclerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When attachToRoot is true, the inflated content is added to root; otherwise root only
    // supplies layout params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ViewStateRecyclerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ViewStateRecyclerBinding>inflateInternal(inflater, R.layout.view_state_recycler, root, attachToRoot, component);
  }

  @NonNull
  public static ViewStateRecyclerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ViewStateRecyclerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with a null parent and without attaching, so the caller must place the result.
    return ViewDataBinding.<ViewStateRecyclerBinding>inflateInternal(inflater, R.layout.view_state_recycler, null, false, component);
  }

  public static ViewStateRecyclerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewStateRecyclerBinding bind(@NonNull View view, @Nullable Object component) {
    // Nothing is inflated: view must already belong to a view_state_recycler tree for the cast to
    // hold.
    return (ViewStateRecyclerBinding)bind(component, view, R.layout.view_state_recycler);
  }
}
