/*
 * Declares the storage-warning dialog binding. It holds final references to the title, content,
 * warning icon, and cancel and confirm views, set once by the constructor. Static factories
 * inflate dialog_storage_warn or bind an existing root view. The short inflate and bind overloads
 * pass DataBindingUtil's default component to the deprecated overloads that take one.
 */
package com.engine.game.car.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.engine.game.car.R;

public abstract class DialogStorageWarnBinding extends ViewDataBinding {
    @NonNull
    public final TextView cancel;

    @NonNull
    public final TextView confirm;

    @NonNull
    public final View contentBg;

    @NonNull
    public final TextView contentTv;

    @NonNull
    public final View titleBg;

    @NonNull
    public final TextView titleTv;

    @NonNull
    public final ImageView warn;

    /**
     * View arguments follow this fixed order, which the subclass fills by slot; _localFieldCount
     * is the number of observable slots, and the subclass passes 0.
     */
    public DialogStorageWarnBinding(Object _bindingComponent, View _root, int _localFieldCount,
            TextView cancel, TextView confirm, View contentBg, TextView contentTv, View titleBg,
            TextView titleTv, ImageView warn) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cancel = cancel;
        this.confirm = confirm;
        this.contentBg = contentBg;
        this.contentTv = contentTv;
        this.titleBg = titleBg;
        this.titleTv = titleTv;
        this.warn = warn;
    }

    @NonNull
    public static DialogStorageWarnBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static DialogStorageWarnBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflates into root, attaching only when attachToRoot is true, and returns the binding
        // made for that layout.
        return ViewDataBinding.<DialogStorageWarnBinding>inflateInternal(inflater, R.layout.dialog_storage_warn, root, attachToRoot, component);
    }

    @NonNull
    public static DialogStorageWarnBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static DialogStorageWarnBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // Without a parent, the caller must add the root view of the result itself.
        return ViewDataBinding.<DialogStorageWarnBinding>inflateInternal(inflater, R.layout.dialog_storage_warn, null, false, component);
    }

    public static DialogStorageWarnBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static DialogStorageWarnBinding bind(@NonNull View view, @Nullable Object component) {
        // The view should be the root of a dialog_storage_warn inflation for the cast to hold.
        return (DialogStorageWarnBinding)bind(component, view, R.layout.dialog_storage_warn);
    }
}
