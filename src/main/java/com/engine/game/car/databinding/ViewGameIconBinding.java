/*
 * Declares typed fields for the five views of the view_game_icon layout and the static ways to
 * inflate or bind it. Every path ends in inflateInternal or the parent's bind with that layout id.
 * The overloads without a component argument fill in DataBindingUtil's default component. The
 * subclass supplies the five views through the constructor.
 */
package com.engine.game.car.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.engine.game.car.R;

public abstract class ViewGameIconBinding extends ViewDataBinding {

    @NonNull
    public final ImageFilterView ivGameIcon;

    @NonNull
    public final AppCompatImageView ivVip;

    @NonNull
    public final ImageView tvLimitFree;

    @NonNull
    public final View vBg;

    @NonNull
    public final View vOverlayMask;

    /**
     * Each view is stored in the field of the same name. The subclass passes them in this
     * parameter order, and _localFieldCount is 0 for it.
     */
    public ViewGameIconBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ImageFilterView ivGameIcon, AppCompatImageView ivVip, ImageView tvLimitFree, View vBg, View vOverlayMask) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivGameIcon = ivGameIcon;
        this.ivVip = ivVip;
        this.tvLimitFree = tvLimitFree;
        this.vBg = vBg;
        this.vOverlayMask = vOverlayMask;
    }

    /**
     * Forwards with the default component.
     */
    @NonNull
    public static ViewGameIconBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ViewGameIconBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot, @Nullable Object component) {
        // When attachToRoot is false, root only supplies layout params and the caller must add the
        // view.
        return ViewDataBinding.<ViewGameIconBinding>inflateInternal(inflater, R.layout.view_game_icon, root, attachToRoot, component);
    }

    /**
     * Inflates with no parent, so nothing is attached and no parent layout params are applied.
     */
    @NonNull
    public static ViewGameIconBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ViewGameIconBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<ViewGameIconBinding>inflateInternal(inflater, R.layout.view_game_icon, null, false, component);
    }

    /**
     * Creates a binding for a view tree already inflated from view_game_icon.
     */
    public static ViewGameIconBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ViewGameIconBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast is needed because the parent's bind returns the base binding type.
        return (ViewGameIconBinding)bind(component, view, R.layout.view_game_icon);
    }
}
