package com.controller.input.virtualController.view;

import android.content.Context;
import android.view.MotionEvent;

/**
 * A thumb stick: the touch's offset from the control's centre, as a fraction of its radius,
 * becomes the stick position (-32767..32767, up positive); lifting the finger centres it.
 */
public class AnalogStick extends VirtualControllerElementNew {
    public interface Output {
        void move(short x, short y);
    }

    private final Output output;

    public AnalogStick(VirtualControllerNew controller, Context context, int id, String label, Output output) {
        super(controller, context, id, label);
        this.output = output;
    }

    static short axis(float offset, float radius) {
        if (radius <= 0) {
            return 0;
        }
        float fraction = Math.max(-1f, Math.min(1f, offset / radius));
        return (short) Math.round(fraction * 32767);
    }

    @Override
    protected void onElementTouch(MotionEvent event) {
        int actionMasked = event.getActionMasked();
        if (actionMasked == MotionEvent.ACTION_UP || actionMasked == MotionEvent.ACTION_CANCEL) {
            output.move((short) 0, (short) 0);
            return;
        }
        float rx = getWidth() / 2f;
        float ry = getHeight() / 2f;
        output.move(axis(event.getX() - rx, rx), axis(ry - event.getY(), ry));
    }
}
