/*
 * Gives typed access to the dialog_i_know layout, exposing the know and time text views as final
 * fields set once in the constructor. All inflate overloads end in ViewDataBinding.inflateInternal
 * with the dialog_i_know layout id, and the bind overloads end in the base bind with that id.
 * DataBindingUtil.getDefaultComponent() fills in any absent component.
 */
package com.engine.game.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.engine.game.base.R;

public abstract class DialogIKnowBinding extends ViewDataBinding {
  @NonNull
  public final TextView know;

  @NonNull
  public final TextView time;

  public DialogIKnowBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView know, TextView time) {
    super(_bindingComponent, _root, _localFieldCount);
    this.know = know;
    this.time = time;
  }

  @NonNull
  public static DialogIKnowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // A non-null root with attachToRoot false only supplies layout parameters. The caller must
    // then add the returned binding's root view.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogIKnowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogIKnowBinding>inflateInternal(inflater, R.layout.dialog_i_know, root, attachToRoot, component);
  }

  @NonNull
  public static DialogIKnowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogIKnowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DialogIKnowBinding>inflateInternal(inflater, R.layout.dialog_i_know, null, false, component);
  }

  public static DialogIKnowBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogIKnowBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of a dialog_i_know layout, because the id selects which binding is
    // produced.
    return (DialogIKnowBinding)bind(component, view, R.layout.dialog_i_know);
  }
}
