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
import com.engine.game.car.home.weiget.GameTitleListView;

/**
 * Base type for item_game_header: 9 views.
 */
public abstract class ItemGameHeaderBinding extends ViewDataBinding {
    @NonNull
    public final GameTitleListView gameTitleList;

    @NonNull
    public final ImageView ivGameBg;

    @NonNull
    public final ImageView ivOverlayMask;

    @NonNull
    public final TextView onlineReminder;

    @NonNull
    public final TextView tvGameDescribe;

    @NonNull
    public final TextView tvGameName;

    @NonNull
    public final TextView tvGameScore;

    @NonNull
    public final TextView tvPlayGame;

    @NonNull
    public final View vPlayGameBg;

    public ItemGameHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount, GameTitleListView gameTitleList, ImageView ivGameBg, ImageView ivOverlayMask, TextView onlineReminder, TextView tvGameDescribe, TextView tvGameName, TextView tvGameScore, TextView tvPlayGame, View vPlayGameBg) {
        super(_bindingComponent, _root, _localFieldCount);
        this.gameTitleList = gameTitleList;
        this.ivGameBg = ivGameBg;
        this.ivOverlayMask = ivOverlayMask;
        this.onlineReminder = onlineReminder;
        this.tvGameDescribe = tvGameDescribe;
        this.tvGameName = tvGameName;
        this.tvGameScore = tvGameScore;
        this.tvPlayGame = tvPlayGame;
        this.vPlayGameBg = vPlayGameBg;
    }

    @NonNull
    public static ItemGameHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ItemGameHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ItemGameHeaderBinding>inflateInternal(inflater, R.layout.item_game_header, root, attachToRoot, component);
    }

    @NonNull
    public static ItemGameHeaderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ItemGameHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<ItemGameHeaderBinding>inflateInternal(inflater, R.layout.item_game_header, null, false, component);
    }

    public static ItemGameHeaderBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemGameHeaderBinding bind(@NonNull View view, @Nullable Object component) {
        return (ItemGameHeaderBinding)bind(component, view, R.layout.item_game_header);
    }
}
