/*
 * Declares fourteen typed view fields for the view_command_list layout and the static inflate and
 * bind entry points for it. All entry points resolve to the parent's inflateInternal or bind with
 * that layout id. The overloads without a component argument pass the default component. The
 * subclass finds the views and hands them to the constructor in the parameter order shown.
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
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.engine.game.car.R;

public abstract class ViewCommandListBinding extends ViewDataBinding {

    @NonNull
    public final AppCompatImageView ivBack;

    @NonNull
    public final AppCompatImageView ivClose;

    @NonNull
    public final AppCompatImageView ivErrIcon;

    @NonNull
    public final LinearLayoutCompat llBack;

    @NonNull
    public final ConstraintLayout llDetail;

    @NonNull
    public final LinearLayout llErr;

    @NonNull
    public final LinearLayout llRole;

    @NonNull
    public final LinearLayout llTopBar;

    @NonNull
    public final RecyclerView rvDetail;

    @NonNull
    public final RecyclerView rvRole;

    @NonNull
    public final AppCompatTextView tvDetailTitle;

    @NonNull
    public final AppCompatTextView tvErrText;

    @NonNull
    public final AppCompatTextView tvTitle;

    @NonNull
    public final View vBg;

    /**
     * Each argument is stored in the field of the same name, in the order listed. The subclass
     * must pass its casts in exactly this order, or fields receive the wrong views.
     */
    public ViewCommandListBinding(Object _bindingComponent, View _root, int _localFieldCount,
            AppCompatImageView ivBack, AppCompatImageView ivClose, AppCompatImageView ivErrIcon,
            LinearLayoutCompat llBack, ConstraintLayout llDetail, LinearLayout llErr, LinearLayout llRole,
            LinearLayout llTopBar, RecyclerView rvDetail, RecyclerView rvRole, AppCompatTextView tvDetailTitle,
            AppCompatTextView tvErrText, AppCompatTextView tvTitle, View vBg) {
        // The parent keeps the root and the count of observed fields, which is 0 here.
        super(_bindingComponent, _root, _localFieldCount);
        this.ivBack = ivBack;
        this.ivClose = ivClose;
        this.ivErrIcon = ivErrIcon;
        this.llBack = llBack;
        this.llDetail = llDetail;
        this.llErr = llErr;
        this.llRole = llRole;
        this.llTopBar = llTopBar;
        this.rvDetail = rvDetail;
        this.rvRole = rvRole;
        this.tvDetailTitle = tvDetailTitle;
        this.tvErrText = tvErrText;
        this.tvTitle = tvTitle;
        this.vBg = vBg;
    }

    /**
     * Uses the default component, so callers need not supply one.
     */
    @NonNull
    public static ViewCommandListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Resolves to inflateInternal with view_command_list. attachToRoot decides whether the new
     * view is added to root right away.
     */
    @Deprecated
    @NonNull
    public static ViewCommandListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ViewCommandListBinding>inflateInternal(inflater, R.layout.view_command_list, root, attachToRoot, component);
    }

    /**
     * Inflates detached, with no parent and no attachment.
     */
    @NonNull
    public static ViewCommandListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ViewCommandListBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // A null parent means the root receives no layout params from a container.
        return ViewDataBinding.<ViewCommandListBinding>inflateInternal(inflater, R.layout.view_command_list, null, false, component);
    }

    /**
     * Binds an existing view tree that was built from view_command_list.
     */
    public static ViewCommandListBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ViewCommandListBinding bind(@NonNull View view, @Nullable Object component) {
        // The parent's bind returns the base binding type, so the result is cast to this class.
        return (ViewCommandListBinding)bind(component, view, R.layout.view_command_list);
    }
}
