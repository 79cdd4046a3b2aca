package com.engine.game.car.databinding;

import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.engine.game.base.gamepad.GamePadView;
import com.engine.game.car.R;

/**
 * Base type for layout_game_cysario: 8 views.
 */
public abstract class LayoutGameCysarioBinding extends ViewDataBinding {
    @NonNull
    public final TextView btStatusString;

    @NonNull
    public final FrameLayout controllerView;

    @NonNull
    public final SurfaceView cursorSurfaceView;

    @NonNull
    public final GamePadView gamePadView;

    @NonNull
    public final FrameLayout mouseMoveLayout;

    @NonNull
    public final View pointer;

    @NonNull
    public final SurfaceView surfaceView;

    @NonNull
    public final TextView tvStatusInfo;

    public LayoutGameCysarioBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView btStatusString, FrameLayout controllerView, SurfaceView cursorSurfaceView, GamePadView gamePadView, FrameLayout mouseMoveLayout, View pointer, SurfaceView surfaceView, TextView tvStatusInfo) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btStatusString = btStatusString;
        this.controllerView = controllerView;
        this.cursorSurfaceView = cursorSurfaceView;
        this.gamePadView = gamePadView;
        this.mouseMoveLayout = mouseMoveLayout;
        this.pointer = pointer;
        this.surfaceView = surfaceView;
        this.tvStatusInfo = tvStatusInfo;
    }

    @NonNull
    public static LayoutGameCysarioBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static LayoutGameCysarioBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<LayoutGameCysarioBinding>inflateInternal(inflater, R.layout.layout_game_cysario, root, attachToRoot, component);
    }

    @NonNull
    public static LayoutGameCysarioBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static LayoutGameCysarioBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<LayoutGameCysarioBinding>inflateInternal(inflater, R.layout.layout_game_cysario, null, false, component);
    }

    public static LayoutGameCysarioBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static LayoutGameCysarioBinding bind(@NonNull View view, @Nullable Object component) {
        return (LayoutGameCysarioBinding)bind(component, view, R.layout.layout_game_cysario);
    }
}
