package com.engine.game.car.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.engine.game.car.R;
import com.engine.game.car.detail.data.GameDetailData;

/**
 * Base type for item_game_detail: 3 views and the variables item.
 */
public abstract class ItemGameDetailBinding extends ViewDataBinding {
    @NonNull
    public final ImageView cover;

    @NonNull
    public final FrameLayout mainView;

    @NonNull
    public final View vOverlayMask;

    @Bindable
    protected GameDetailData mItem;

    public ItemGameDetailBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView cover, FrameLayout mainView, View vOverlayMask) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cover = cover;
        this.mainView = mainView;
        this.vOverlayMask = vOverlayMask;
    }

    public abstract void setItem(@Nullable GameDetailData item);

    @Nullable
    public GameDetailData getItem() {
        return mItem;
    }

    @NonNull
    public static ItemGameDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ItemGameDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ItemGameDetailBinding>inflateInternal(inflater, R.layout.item_game_detail, root, attachToRoot, component);
    }

    @NonNull
    public static ItemGameDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ItemGameDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<ItemGameDetailBinding>inflateInternal(inflater, R.layout.item_game_detail, null, false, component);
    }

    public static ItemGameDetailBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemGameDetailBinding bind(@NonNull View view, @Nullable Object component) {
        return (ItemGameDetailBinding)bind(component, view, R.layout.item_game_detail);
    }
}
