package com.engine.game.car.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.engine.game.car.R;
import com.engine.game.car.retro2.weiget.RoomView;

/**
 * Base type for item_lobby_game_room: 6 views.
 */
public abstract class ItemLobbyGameRoomBinding extends ViewDataBinding {
    @NonNull
    public final RoomView roomView;

    @NonNull
    public final TextView tvPlayerCount;

    @NonNull
    public final TextView tvRoomId;

    @NonNull
    public final AppCompatTextView tvRoomName;

    @NonNull
    public final TextView tvViewCount;

    @NonNull
    public final View vBg;

    public ItemLobbyGameRoomBinding(Object _bindingComponent, View _root, int _localFieldCount, RoomView roomView, TextView tvPlayerCount, TextView tvRoomId, AppCompatTextView tvRoomName, TextView tvViewCount, View vBg) {
        super(_bindingComponent, _root, _localFieldCount);
        this.roomView = roomView;
        this.tvPlayerCount = tvPlayerCount;
        this.tvRoomId = tvRoomId;
        this.tvRoomName = tvRoomName;
        this.tvViewCount = tvViewCount;
        this.vBg = vBg;
    }

    @NonNull
    public static ItemLobbyGameRoomBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ItemLobbyGameRoomBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ItemLobbyGameRoomBinding>inflateInternal(inflater, R.layout.item_lobby_game_room, root, attachToRoot, component);
    }

    @NonNull
    public static ItemLobbyGameRoomBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ItemLobbyGameRoomBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<ItemLobbyGameRoomBinding>inflateInternal(inflater, R.layout.item_lobby_game_room, null, false, component);
    }

    public static ItemLobbyGameRoomBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemLobbyGameRoomBinding bind(@NonNull View view, @Nullable Object component) {
        return (ItemLobbyGameRoomBinding)bind(component, view, R.layout.item_lobby_game_room);
    }
}
