package com.quavino.gaming.hex;

import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Collection;

/**
 * Factory and contracts for on-screen controls built from KeyConfig entries.
 */
public final class HalfScreenControl {

    public interface ControlRef{
        KeyConfig get();
        void onTouch(MotionEvent event);

        @NonNull View getView();

        /**
         * Default does nothing.
         */
        default void release(){

        }
    }

    public interface ControlListener{
        void onControlPressed(ControlRef control);
        void onControlReleased(ControlRef control);
        void onControlChanged(ControlRef control, boolean down);
    }

    public interface KeyClickListener {
        void onClick(View view);

        void onViewTouched(View view, MotionEvent event);

        void onViewAdded(View view);

        void onViewReset(View view);

        void onViewRemoved(View view);

        int countViews(Class<? extends View> clz);

        void onViewMoved(View v1, float dx, float dy);

        KeyBinder findBinder(KeyConfig keyConfig);

        ControlListener getHalfScreenDelegate();
    }

    @Nullable
    public static KeyBinder createControl(@NonNull FrameLayout container, @NonNull KeyConfig keyConfig, boolean isEdit, boolean scalable, @NonNull HalfScreenControl.KeyClickListener listener) {
        KeyBinder view;
        // Config type to view: 0 KeyButtonView, 1 and 7 FloatControlView, 2 to 6 KeyButtonView2, 8
        // toggle button, 10 KeyView, 11 and 13 FloatJoystickView, 12 DirectionPad, 15 wheel part,
        // 16 wheel, 17 and 18 DirectionPad2. Types 9, 14 and any other value give null.
        switch (keyConfig.type()) {
            case 0:
                view = KeyButtonView.create(container,keyConfig);
                break;
            case 1:
            case 7:
                view = FloatControlView.create(container,keyConfig);
                break;
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
                view = KeyButtonView2.create(container,keyConfig);
                break;
            case 8:
                view = AllKeysToggleButton.Companion.create(container,keyConfig);
                break;
            case 10:
                view = KeyView.create(container,keyConfig);
                break;
            case 11:
            case 13:
                view = FloatJoystickView.create(container,keyConfig);
                break;
            case 12:
                view = DirectionPad.create(container,keyConfig);
                break;
            case 15:
                view = KeyWheelPartView.create(container,keyConfig);
                break;
            case 16:
                // The wheel receives the current count of KeyWheelView instances from the
                // listener.
                view = KeyWheelView.createInLayout(container, keyConfig,listener.countViews(KeyWheelView.class));
                break;
            case 17:
            case 18:
                view = DirectionPad2.attach(container,keyConfig);
                break;
            default:
                view = null;
                break;
        }
        // Scalability is set before bind, and only on views that implement KeyEditListener.
        if(view instanceof KeyEditListener){
            ((KeyEditListener) view).setScalable(scalable);
        }
        if (view != null) {
            // The result of bind is returned, not the created view itself.
            return view.bind(keyConfig,isEdit ,listener);
        }
        return null;
    }

    public interface KeyEditListener {
        void setScalable(boolean touchEnabled);
    }

    public interface KeyWheelTarget extends KeyBinder {

        void onWheelMove(float x, float y);

        void onPartSelected(KeyWheelPart part);

        void onPartResized(KeyWheelPart part, int width, int height);

        void onPartToggled(KeyWheelPart part, boolean isChecked);

        void onPartRemoved(KeyWheelPart part);

        boolean hasParts();

        void onPartAdded(KeyWheelPart clz);

        boolean isMenuOpen();

        @NonNull
        Collection<KeyWheelPart> getKeyWheelPartAbles();

        @NonNull
        View getView();

        void setCreated(boolean b);
    }

    public interface KeyWheelPart extends KeyBinder{
        void attachTo(KeyWheelTarget view, boolean isChecked);

        void setSelected(boolean b);

        KeyWheelTarget getTarget();

        void detach();

        @NonNull
        View getView();
    }

    public interface KeyBinder{
        KeyBinder bind(KeyConfig keyConfig, boolean isEdit, KeyClickListener delegate);

        void unbind();

        KeyConfig get();

        void setScale(int noticeScale);

        void setEdit(boolean edit);
    }
}
