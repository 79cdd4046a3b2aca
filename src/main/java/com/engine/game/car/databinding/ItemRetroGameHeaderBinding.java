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
 * Base type for item_retro_game_header: 7 views.
 */
public abstract class ItemRetroGameHeaderBinding extends ViewDataBinding {
    @NonNull
    public final GameTitleListView gameTitleList;

    @NonNull
    public final ImageView ivGameBg;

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

    public ItemRetroGameHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount, GameTitleListView gameTitleList, ImageView ivGameBg, TextView tvGameDescribe, TextView tvGameName, TextView tvGameScore, TextView tvPlayGame, View vPlayGameBg) {
        super(_bindingComponent, _root, _localFieldCount);
        this.gameTitleList = gameTitleList;
        this.ivGameBg = ivGameBg;
        this.tvGameDescribe = tvGameDescribe;
        this.tvGameName = tvGameName;
        this.tvGameScore = tvGameScore;
        this.tvPlayGame = tvPlayGame;
        this.vPlayGameBg = vPlayGameBg;
    }

    @NonNull
    public static ItemRetroGameHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ItemRetroGameHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ItemRetroGameHeaderBinding>inflateInternal(inflater, R.layout.item_retro_game_header, root, attachToRoot, component);
    }

    @NonNull
    public static ItemRetroGameHeaderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ItemRetroGameHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<ItemRetroGameHeaderBinding>inflateInternal(inflater, R.layout.item_retro_game_header, null, false, component);
    }

    public static ItemRetroGameHeaderBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemRetroGameHeaderBinding bind(@NonNull View view, @Nullable Object component) {
        return (ItemRetroGameHeaderBinding)bind(component, view, R.layout.item_retro_game_header);
    }
}
