/*
 * Declares the single typed text view of the view_item_history layout and the static ways to get a
 * binding for it. The inflate and bind overloads without a component argument pass the default
 * component to their deprecated forms. Those forms call inflateInternal or the parent's bind with
 * that layout id.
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

import com.engine.game.car.R;

public abstract class ViewItemHistoryBinding extends ViewDataBinding {

    @NonNull
    public final AppCompatTextView tvGameName;

    /**
     * Stores tvGameName after the parent records the root and the observed-field count, which the
     * subclass passes as 0.
     */
    public ViewItemHistoryBinding(Object _bindingComponent, View _root, int _localFieldCount,
            AppCompatTextView tvGameName) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tvGameName = tvGameName;
    }

    @NonNull
    public static ViewItemHistoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        // Supplies the default component on the caller's behalf.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ViewItemHistoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot, @Nullable Object component) {
        // attachToRoot true adds the view to root at once. False only borrows root's layout
        // params.
        return ViewDataBinding.<ViewItemHistoryBinding>inflateInternal(inflater, R.layout.view_item_history, root, attachToRoot, component);
    }

    @NonNull
    public static ViewItemHistoryBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates detached, with no parent.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ViewItemHistoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<ViewItemHistoryBinding>inflateInternal(inflater, R.layout.view_item_history, null, false, component);
    }

    public static ViewItemHistoryBinding bind(@NonNull View view) {
        // Wraps an existing view inflated from view_item_history.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ViewItemHistoryBinding bind(@NonNull View view, @Nullable Object component) {
        // Cast needed because the parent's bind returns the base binding type.
        return (ViewItemHistoryBinding)bind(component, view, R.layout.view_item_history);
    }
}
