package com.engine.game.car.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;
import com.google.android.material.tabs.TabLayout;
import com.engine.game.car.R;

/**
 * Base type for fragment_mall_main: 4 views.
 */
public abstract class FragmentMallMainBinding extends ViewDataBinding {
    @NonNull
    public final FrameLayout bannerContainer;

    @NonNull
    public final ViewPager2 bannerViewPager;

    @NonNull
    public final TabLayout firstBannerIndicator;

    @NonNull
    public final LinearLayout productContainer;

    public FragmentMallMainBinding(Object _bindingComponent, View _root, int _localFieldCount, FrameLayout bannerContainer, ViewPager2 bannerViewPager, TabLayout firstBannerIndicator, LinearLayout productContainer) {
        super(_bindingComponent, _root, _localFieldCount);
        this.bannerContainer = bannerContainer;
        this.bannerViewPager = bannerViewPager;
        this.firstBannerIndicator = firstBannerIndicator;
        this.productContainer = productContainer;
    }

    @NonNull
    public static FragmentMallMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentMallMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<FragmentMallMainBinding>inflateInternal(inflater, R.layout.fragment_mall_main, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentMallMainBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentMallMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<FragmentMallMainBinding>inflateInternal(inflater, R.layout.fragment_mall_main, null, false, component);
    }

    public static FragmentMallMainBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentMallMainBinding bind(@NonNull View view, @Nullable Object component) {
        return (FragmentMallMainBinding)bind(component, view, R.layout.fragment_mall_main);
    }
}
