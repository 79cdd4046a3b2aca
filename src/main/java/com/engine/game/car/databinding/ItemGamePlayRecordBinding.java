package com.engine.game.car.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.engine.game.car.R;

/**
 * Base type for item_game_play_record: 5 views.
 */
public abstract class ItemGamePlayRecordBinding extends ViewDataBinding {
    @NonNull
    public final ImageView gameCover;

    @NonNull
    public final View gameSelect;

    @NonNull
    public final TextView gameTime;

    @NonNull
    public final TextView gameTitle;

    @NonNull
    public final ImageView tvLimitFree;

    public ItemGamePlayRecordBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView gameCover, View gameSelect, TextView gameTime, TextView gameTitle, ImageView tvLimitFree) {
        super(_bindingComponent, _root, _localFieldCount);
        this.gameCover = gameCover;
        this.gameSelect = gameSelect;
        this.gameTime = gameTime;
        this.gameTitle = gameTitle;
        this.tvLimitFree = tvLimitFree;
    }

    @NonNull
    public static ItemGamePlayRecordBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ItemGamePlayRecordBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ItemGamePlayRecordBinding>inflateInternal(inflater, R.layout.item_game_play_record, root, attachToRoot, component);
    }

    @NonNull
    public static ItemGamePlayRecordBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ItemGamePlayRecordBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<ItemGamePlayRecordBinding>inflateInternal(inflater, R.layout.item_game_play_record, null, false, component);
    }

    public static ItemGamePlayRecordBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemGamePlayRecordBinding bind(@NonNull View view, @Nullable Object component) {
        return (ItemGamePlayRecordBinding)bind(component, view, R.layout.item_game_play_record);
    }
}
