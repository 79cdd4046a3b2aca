package com.engine.game.car.databinding;

import android.opengl.GLSurfaceView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.engine.game.base.view.StateViewLayout;
import com.engine.game.car.R;
import com.engine.game.car.retro.weiget.JiejiGamePadSettingMenu;
import com.rennerel.mobileplatform.bluetooth.device.BluetoothVisualJoystick;

/**
 * Base type for fragment_retro_game_single_play: 5 views.
 */
public abstract class FragmentRetroGameSinglePlayBinding extends ViewDataBinding {
    @NonNull
    public final Group gContent;

    @NonNull
    public final BluetoothVisualJoystick gamePad;

    @NonNull
    public final JiejiGamePadSettingMenu gameSettingView;

    @NonNull
    public final GLSurfaceView glSurfaceView;

    @NonNull
    public final StateViewLayout stateViewLayout;

    public FragmentRetroGameSinglePlayBinding(Object _bindingComponent, View _root, int _localFieldCount, Group gContent, BluetoothVisualJoystick gamePad, JiejiGamePadSettingMenu gameSettingView, GLSurfaceView glSurfaceView, StateViewLayout stateViewLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.gContent = gContent;
        this.gamePad = gamePad;
        this.gameSettingView = gameSettingView;
        this.glSurfaceView = glSurfaceView;
        this.stateViewLayout = stateViewLayout;
    }

    @NonNull
    public static FragmentRetroGameSinglePlayBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentRetroGameSinglePlayBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<FragmentRetroGameSinglePlayBinding>inflateInternal(inflater, R.layout.fragment_retro_game_single_play, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentRetroGameSinglePlayBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentRetroGameSinglePlayBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<FragmentRetroGameSinglePlayBinding>inflateInternal(inflater, R.layout.fragment_retro_game_single_play, null, false, component);
    }

    public static FragmentRetroGameSinglePlayBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentRetroGameSinglePlayBinding bind(@NonNull View view, @Nullable Object component) {
        return (FragmentRetroGameSinglePlayBinding)bind(component, view, R.layout.fragment_retro_game_single_play);
    }
}
