/*
 * Declares the screen-setting dialog binding. It holds final references to the dialog's views, set
 * once by the constructor, and offers static factories that either inflate the
 * dialog_screen_setting layout or attach to a view that is already inflated. The three-argument
 * inflate and the one-argument overloads route through the overloads that take a component,
 * passing DataBindingUtil's default component. The concrete subclass supplies the bind logic.
 */
package com.engine.game.car.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.engine.game.car.R;

public abstract class DialogScreenSettingBinding extends ViewDataBinding {
    @NonNull
    public final AppCompatImageView ivClose;

    @NonNull
    public final AppCompatImageView ivIcon;

    @NonNull
    public final LinearLayout llTopBar;

    @NonNull
    public final AppCompatTextView tvBtn169;

    @NonNull
    public final AppCompatTextView tvBtn43;

    @NonNull
    public final AppCompatTextView tvBtnFull;

    @NonNull
    public final AppCompatTextView tvTitle;

    @NonNull
    public final View viewLine;

    /**
     * Subclasses pass the views in this fixed order; _localFieldCount is the number of observable
     * slots the binding may register.
     */
    public DialogScreenSettingBinding(Object _bindingComponent, View _root, int _localFieldCount,
            AppCompatImageView ivClose, AppCompatImageView ivIcon, LinearLayout llTopBar,
            AppCompatTextView tvBtn169, AppCompatTextView tvBtn43, AppCompatTextView tvBtnFull,
            AppCompatTextView tvTitle, View viewLine) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivClose = ivClose;
        this.ivIcon = ivIcon;
        this.llTopBar = llTopBar;
        this.tvBtn169 = tvBtn169;
        this.tvBtn43 = tvBtn43;
        this.tvBtnFull = tvBtnFull;
        this.tvTitle = tvTitle;
        this.viewLine = viewLine;
    }

    @NonNull
    public static DialogScreenSettingBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static DialogScreenSettingBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates the layout into root, attaching only when attachToRoot is true,
        // and returns the binding the library creates for that layout.
        return ViewDataBinding.<DialogScreenSettingBinding>inflateInternal(inflater, R.layout.dialog_screen_setting, root, attachToRoot, component);
    }

    @NonNull
    public static DialogScreenSettingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static DialogScreenSettingBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // There is no parent and no attach, so the caller must add the returned binding's root
        // view itself.
        return ViewDataBinding.<DialogScreenSettingBinding>inflateInternal(inflater, R.layout.dialog_screen_setting, null, false, component);
    }

    public static DialogScreenSettingBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static DialogScreenSettingBinding bind(@NonNull View view, @Nullable Object component) {
        // Casts whatever binding the library returns for this layout id; the view is expected to
        // be the root of a dialog_screen_setting inflation.
        return (DialogScreenSettingBinding)bind(component, view, R.layout.dialog_screen_setting);
    }
}
