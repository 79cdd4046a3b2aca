/*
 * Declares typed fields for the two views of the pop_vip_intro_tips layout and the static ways to
 * get a binding for it. Each inflate overload ends in inflateInternal and each bind overload ends
 * in the parent's bind, both with that layout id. The overloads without a component argument pass
 * DataBindingUtil's default component. A subclass supplies the actual views through the
 * constructor.
 */
package com.engine.game.car.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.engine.game.car.R;

public abstract class PopVipIntroTipsBinding extends ViewDataBinding {

    @NonNull
    public final FrameLayout flBg;

    @NonNull
    public final AppCompatTextView tvTips;

    /**
     * _localFieldCount is the number of observed fields the parent tracks. The Impl subclass
     * passes 0.
     */
    public PopVipIntroTipsBinding(Object _bindingComponent, View _root, int _localFieldCount, FrameLayout flBg,
                                     AppCompatTextView tvTips) {
        super(_bindingComponent, _root, _localFieldCount);
        this.flBg = flBg;
        this.tvTips = tvTips;
    }

    @NonNull
    public static PopVipIntroTipsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        // Uses the default component, so callers need not supply one.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static PopVipIntroTipsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot false, root only provides layout params, and the caller adds the
        // inflated view itself.
        return ViewDataBinding.<PopVipIntroTipsBinding>inflateInternal(inflater, R.layout.pop_vip_intro_tips, root, attachToRoot, component);
    }

    @NonNull
    public static PopVipIntroTipsBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root view is neither attached nor given parent layout
        // params.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static PopVipIntroTipsBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<PopVipIntroTipsBinding>inflateInternal(inflater, R.layout.pop_vip_intro_tips, null, false, component);
    }

    public static PopVipIntroTipsBinding bind(@NonNull View view) {
        // Wraps an already inflated view instead of inflating a new one.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static PopVipIntroTipsBinding bind(@NonNull View view, @Nullable Object component) {
        // The parent's bind returns the base binding type, so the result is cast to this class.
        return (PopVipIntroTipsBinding)bind(component, view, R.layout.pop_vip_intro_tips);
    }
}
