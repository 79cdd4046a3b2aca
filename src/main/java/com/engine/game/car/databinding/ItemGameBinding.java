package com.engine.game.car.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.engine.game.car.R;
import com.engine.game.car.home.weiget.GameIconView;
import com.engine.game.car.home.weiget.TimeLineView;

/**
 * Base type for item_game: 4 views.
 */
public abstract class ItemGameBinding extends ViewDataBinding {
    @NonNull
    public final GameIconView gameIconView;

    @NonNull
    public final TimeLineView timeLineView;

    @NonNull
    public final AppCompatTextView tvGameDescribe;

    @NonNull
    public final AppCompatTextView tvGameName;

    public ItemGameBinding(Object _bindingComponent, View _root, int _localFieldCount, GameIconView gameIconView, TimeLineView timeLineView, AppCompatTextView tvGameDescribe, AppCompatTextView tvGameName) {
        super(_bindingComponent, _root, _localFieldCount);
        this.gameIconView = gameIconView;
        this.timeLineView = timeLineView;
        this.tvGameDescribe = tvGameDescribe;
        this.tvGameName = tvGameName;
    }

    @NonNull
    public static ItemGameBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ItemGameBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ItemGameBinding>inflateInternal(inflater, R.layout.item_game, root, attachToRoot, component);
    }

    @NonNull
    public static ItemGameBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ItemGameBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<ItemGameBinding>inflateInternal(inflater, R.layout.item_game, null, false, component);
    }

    public static ItemGameBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemGameBinding bind(@NonNull View view, @Nullable Object component) {
        return (ItemGameBinding)bind(component, view, R.layout.item_game);
    }
}
