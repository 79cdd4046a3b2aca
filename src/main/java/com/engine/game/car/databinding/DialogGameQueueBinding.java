/*
 * Holds typed references to the six views of the dialog_game_queue layout and the bindable
 * GameQueueDialog. The subclass reads that dialog to fill the cover image. Overloads without a
 * component pass DataBindingUtil's default component to those that take one. Those inflate the
 * layout through inflateInternal, and bind casts the binding of an existing view. The view fields
 * are fixed at construction. The dialog can be changed through setDialog, which
 * DialogGameQueueBindingImpl implements to mark dirty state and ask for a rebind.
 */
package com.engine.game.car.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.engine.game.car.R;
import com.engine.game.car.game.dialog.GameQueueDialog;

public abstract class DialogGameQueueBinding extends ViewDataBinding {
  @NonNull
  public final ImageView close;

  @NonNull
  public final ImageView cover;

  @NonNull
  public final TextView exit;

  @NonNull
  public final TextView hint;

  @NonNull
  public final TextView queueTv;

  @NonNull
  public final TextView title;

  /**
   * Read by executeBindings in DialogGameQueueBindingImpl. Setting it directly skips the dirty bit
   * and the rebind request that setDialog issues.
   */
  @Bindable
  public GameQueueDialog mDialog;

  /**
   * The Impl subclass passes slots 6, 1, 5, 3, 4 and 2 in this parameter order.
   */
  public DialogGameQueueBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView close, ImageView cover, TextView exit, TextView hint, TextView queueTv,
      TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.close = close;
    this.cover = cover;
    this.exit = exit;
    this.hint = hint;
    this.queueTv = queueTv;
    this.title = title;
  }

  /**
   * Implementations must store the dialog and schedule a rebind so the cover reflects the dialog's
   * logo.
   */
  public abstract void setDialog(@Nullable GameQueueDialog dialog);

  @Nullable
  public GameQueueDialog getDialog() {
    // Returns the last value stored, or null if none was set.
    return mDialog;
  }

  @NonNull
  public static DialogGameQueueBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogGameQueueBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout parameters.
    return inflateInternal(inflater, R.layout.dialog_game_queue, root, attachToRoot, component);
  }

  @NonNull
  public static DialogGameQueueBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogGameQueueBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The returned view has no parent until the caller adds it.
    return inflateInternal(inflater, R.layout.dialog_game_queue, null, false, component);
  }

  public static DialogGameQueueBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogGameQueueBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of a dialog_game_queue hierarchy.
    return (DialogGameQueueBinding)bind(component, view, R.layout.dialog_game_queue);
  }
}
