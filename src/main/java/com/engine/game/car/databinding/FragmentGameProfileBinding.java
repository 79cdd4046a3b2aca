/*
 * Exposes the single FrameLayout of the fragment_game_profile layout through a typed binding.
 * Every inflate and bind overload hands the layout id to ViewDataBinding, with the default
 * component when none is given. The constructor stores the container once in a final field.
 */
package com.engine.game.car.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.engine.game.car.R;

public abstract class FragmentGameProfileBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout flContainer;

  /**
   * flContainer is the only view passed in; in the concrete subclass it is also the layout's root.
   */
  public FragmentGameProfileBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout flContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.flContainer = flContainer;
  }

  @NonNull
  public static FragmentGameProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, the parent only resolves the FrameLayout's layout params, and the
    // caller adds it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentGameProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentGameProfileBinding>inflateInternal(inflater, R.layout.fragment_game_profile, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentGameProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentGameProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The null parent leaves the root's layout attributes unresolved.
    return ViewDataBinding.<FragmentGameProfileBinding>inflateInternal(inflater, R.layout.fragment_game_profile, null, false, component);
  }

  public static FragmentGameProfileBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentGameProfileBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of a fragment_game_profile inflation for the layout-id lookup and
    // the cast to match.
    return (FragmentGameProfileBinding) bind(component, view, R.layout.fragment_game_profile);
  }
}
