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

        /** A touch handed on by the half-screen overlay, in this control's coordinates. */
        void dispatchTouch(MotionEvent event);

        @NonNull View getView();

        /** Lays out what hangs on the control after it was moved (default: nothing). */
        default void invalidateLayout(){
        }

        /**
         * Default does nothing.
         */
        default void release(){

        }
    }

    public interface ControlListener{
        /** A control bound or rebound: tracked while its config is a half-screen control. */
        void onControlUpdated(ControlRef control);
        void onControlRemoved(ControlRef control);
        void onControlSelected(ControlRef control, boolean selected);
    }

    public interface KeyClickListener {
        void onClick(View view);

        /** A gesture a key hands on (to the mouse layer under the keys). */
        void dispatchTouch(View view, MotionEvent event);

        void onControlChanged(View view);

        void onDragMove(View view, float dx, float dy);

        /** A dragged key was let go: it may join or leave a wheel. */
        void onPartReleased(View view);

        void detachPart(View view);

        int findFirstForeignChild(Class<? extends View> clz);

        KeyBinder createControl(KeyConfig keyConfig);

        /** The binder shown for keyConfig, made when there is none yet. */
        KeyBinder getKeyBinder(KeyConfig keyConfig);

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
                view = KeyWheelView.createInLayout(container, keyConfig,listener.findFirstForeignChild(KeyWheelView.class));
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
            ((KeyEditListener) view).setKeyNameVisible(scalable);
        }
        if (view != null) {
            // The result of bind is returned, not the created view itself.
            return view.bind(keyConfig,isEdit ,listener);
        }
        return null;
    }

    public interface KeyEditListener {
        void setKeyNameVisible(boolean visible);
    }

    public interface KeyWheelTarget extends KeyBinder {

        /** The wheel was dragged by dx/dy: its parts go with it. */
        void moveTo(float dx, float dy);

        void selectPartAt(float x, float y);

        /** Puts a part at its segment of the wheel. */
        void layoutPart(KeyWheelPart part);

        /** A part dropped at x/y of the parent takes the segment there. */
        void movePart(KeyWheelPart part, int x, int y);

        void addPart(KeyWheelPart part, boolean select);

        void onPartReleased(KeyWheelPart part);

        void removePart(KeyWheelPart part);

        /** Fewer than six keys: the wheel takes one more. */
        boolean canAddPart();

        boolean isCreated();

        @NonNull
        Collection<KeyWheelPart> getKeyWheelPartAbles();

        @NonNull
        View getView();

        void setCreated(boolean created);
    }

    public interface KeyWheelPart extends KeyBinder{
        /** Joins the wheel; visible: the part's own view shows. */
        void attachTarget(KeyWheelTarget view, boolean visible);

        void setVisible(boolean visible);

        KeyWheelTarget getContainer();

        /** Leaves the wheel. */
        void reset();

        @NonNull
        View getView();
    }

    public interface KeyBinder{
        KeyBinder bind(KeyConfig keyConfig, boolean isEdit, KeyClickListener delegate);

        /** Lays the key out again from its config (size, place). */
        default void updateLayout() {
        }

        /** Back to the key's state before any touch. */
        default void onReset() {
        }

        KeyConfig get();

        void setScale(int noticeScale);

        void setEdit(boolean edit);
    }
}
