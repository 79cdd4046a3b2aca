package com.engine.game.car.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.engine.game.car.R;

/**
 * Base type for activity_mall_category_product: 4 views.
 */
public abstract class ActivityMallCategoryProductBinding extends ViewDataBinding {
    @NonNull
    public final ImageView backButton;

    @NonNull
    public final FrameLayout fragmentContainer;

    @NonNull
    public final ConstraintLayout navBar;

    @NonNull
    public final TextView tvTitle;

    public ActivityMallCategoryProductBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView backButton, FrameLayout fragmentContainer, ConstraintLayout navBar, TextView tvTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.backButton = backButton;
        this.fragmentContainer = fragmentContainer;
        this.navBar = navBar;
        this.tvTitle = tvTitle;
    }

    @NonNull
    public static ActivityMallCategoryProductBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivityMallCategoryProductBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ActivityMallCategoryProductBinding>inflateInternal(inflater, R.layout.activity_mall_category_product, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityMallCategoryProductBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivityMallCategoryProductBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<ActivityMallCategoryProductBinding>inflateInternal(inflater, R.layout.activity_mall_category_product, null, false, component);
    }

    public static ActivityMallCategoryProductBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityMallCategoryProductBinding bind(@NonNull View view, @Nullable Object component) {
        return (ActivityMallCategoryProductBinding)bind(component, view, R.layout.activity_mall_category_product);
    }
}
