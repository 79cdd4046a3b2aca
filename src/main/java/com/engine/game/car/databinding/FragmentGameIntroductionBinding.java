/*
 * Holds typed references to the four views of the fragment_game_introduction layout: an image, a
 * nested scroll container, a list and a text view. Every inflate and bind overload delegates to
 * ViewDataBinding with this layout id and DataBindingUtil's default component when none is given.
 * A concrete subclass passes the views it finds in the constructor, and the constructor stores
 * each one once in a final field.
 */
package com.engine.game.car.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.engine.game.car.R;

public abstract class FragmentGameIntroductionBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView ivIntroduction;

  @NonNull
  public final NestedScrollView nestedScrollView;

  @NonNull
  public final RecyclerView rvIntroduction;

  @NonNull
  public final AppCompatTextView tvIntroduction;

  /**
   * The view parameters follow alphabetical field order, so a subclass must keep this sequence.
   * Because the types differ, a mismatch fails only at the casts the subclass makes.
   */
  public FragmentGameIntroductionBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppCompatImageView ivIntroduction, NestedScrollView nestedScrollView,
      RecyclerView rvIntroduction, AppCompatTextView tvIntroduction) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivIntroduction = ivIntroduction;
    this.nestedScrollView = nestedScrollView;
    this.rvIntroduction = rvIntroduction;
    this.tvIntroduction = tvIntroduction;
  }

  /**
   * Passing attachToRoot false lets the caller add the root itself while the parent still resolves
   * its layout params.
   */
  @NonNull
  public static FragmentGameIntroductionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentGameIntroductionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentGameIntroductionBinding>inflateInternal(inflater, R.layout.fragment_game_introduction, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentGameIntroductionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentGameIntroductionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the root's layout attributes are not resolved against any container.
    return ViewDataBinding.<FragmentGameIntroductionBinding>inflateInternal(inflater, R.layout.fragment_game_introduction, null, false, component);
  }

  public static FragmentGameIntroductionBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentGameIntroductionBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Expects the root view of a fragment_game_introduction inflation. The base bind returns the
    // binding for that layout id, and the cast narrows it to this type.
    return (FragmentGameIntroductionBinding) bind(component, view, R.layout.fragment_game_introduction);
  }
}
