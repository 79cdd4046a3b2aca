package com.engine.game.car.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.engine.game.car.R;

/**
 * Base type for item_game_collect: 6 views.
 */
public abstract class ItemGameCollectBinding extends ViewDataBinding {
    @NonNull
    public final ImageFilterView gameCover;

    @NonNull
    public final TextView gameTitle;

    @NonNull
    public final FrameLayout rootGameCover;

    @NonNull
    public final CheckBox select;

    @NonNull
    public final ImageFilterView selectMask;

    @NonNull
    public final ImageView tvLimitFree;

    public ItemGameCollectBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageFilterView gameCover, TextView gameTitle, FrameLayout rootGameCover, CheckBox select, ImageFilterView selectMask, ImageView tvLimitFree) {
        super(_bindingComponent, _root, _localFieldCount);
        this.gameCover = gameCover;
        this.gameTitle = gameTitle;
        this.rootGameCover = rootGameCover;
        this.select = select;
        this.selectMask = selectMask;
        this.tvLimitFree = tvLimitFree;
    }

    @NonNull
    public static ItemGameCollectBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ItemGameCollectBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ItemGameCollectBinding>inflateInternal(inflater, R.layout.item_game_collect, root, attachToRoot, component);
    }

    @NonNull
    public static ItemGameCollectBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ItemGameCollectBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<ItemGameCollectBinding>inflateInternal(inflater, R.layout.item_game_collect, null, false, component);
    }

    public static ItemGameCollectBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemGameCollectBinding bind(@NonNull View view, @Nullable Object component) {
        return (ItemGameCollectBinding)bind(component, view, R.layout.item_game_collect);
    }
}
