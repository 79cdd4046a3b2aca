package com.engine.game.car.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.engine.game.car.R;
import com.engine.game.car.home.weiget.GameTitleListView;

/**
 * Base type for item_game_title_list_view: 1 views.
 */
public abstract class ItemGameTitleListViewBinding extends ViewDataBinding {
    @NonNull
    public final GameTitleListView gameTitleLstView;

    public ItemGameTitleListViewBinding(Object _bindingComponent, View _root, int _localFieldCount, GameTitleListView gameTitleLstView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.gameTitleLstView = gameTitleLstView;
    }

    @NonNull
    public static ItemGameTitleListViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ItemGameTitleListViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ItemGameTitleListViewBinding>inflateInternal(inflater, R.layout.item_game_title_list_view, root, attachToRoot, component);
    }

    @NonNull
    public static ItemGameTitleListViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ItemGameTitleListViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<ItemGameTitleListViewBinding>inflateInternal(inflater, R.layout.item_game_title_list_view, null, false, component);
    }

    public static ItemGameTitleListViewBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemGameTitleListViewBinding bind(@NonNull View view, @Nullable Object component) {
        return (ItemGameTitleListViewBinding)bind(component, view, R.layout.item_game_title_list_view);
    }
}
