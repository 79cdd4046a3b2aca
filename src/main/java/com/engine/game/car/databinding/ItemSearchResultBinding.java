package com.engine.game.car.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.engine.game.car.R;

/**
 * Base type for item_search_result: 6 views.
 */
public abstract class ItemSearchResultBinding extends ViewDataBinding {
    @NonNull
    public final AppCompatImageView ivGameIcon;

    @NonNull
    public final AppCompatImageView ivGameTypeIcon;

    @NonNull
    public final AppCompatTextView tvGameDescribe;

    @NonNull
    public final AppCompatTextView tvGameName;

    @NonNull
    public final AppCompatTextView tvGameType;

    @NonNull
    public final ImageView tvLimitFree;

    public ItemSearchResultBinding(Object _bindingComponent, View _root, int _localFieldCount, AppCompatImageView ivGameIcon, AppCompatImageView ivGameTypeIcon, AppCompatTextView tvGameDescribe, AppCompatTextView tvGameName, AppCompatTextView tvGameType, ImageView tvLimitFree) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivGameIcon = ivGameIcon;
        this.ivGameTypeIcon = ivGameTypeIcon;
        this.tvGameDescribe = tvGameDescribe;
        this.tvGameName = tvGameName;
        this.tvGameType = tvGameType;
        this.tvLimitFree = tvLimitFree;
    }

    @NonNull
    public static ItemSearchResultBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ItemSearchResultBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ItemSearchResultBinding>inflateInternal(inflater, R.layout.item_search_result, root, attachToRoot, component);
    }

    @NonNull
    public static ItemSearchResultBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ItemSearchResultBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<ItemSearchResultBinding>inflateInternal(inflater, R.layout.item_search_result, null, false, component);
    }

    public static ItemSearchResultBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemSearchResultBinding bind(@NonNull View view, @Nullable Object component) {
        return (ItemSearchResultBinding)bind(component, view, R.layout.item_search_result);
    }
}
