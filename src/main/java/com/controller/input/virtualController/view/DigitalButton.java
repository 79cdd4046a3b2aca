package com.controller.input.virtualController.view;

import android.content.Context;
import android.view.MotionEvent;

/**
 * A control that is pressed and released: it runs its action's press on touch down and release
 * on touch up. In toggle mode (pressMode 1) a tap presses and the next tap releases.
 */
public class DigitalButton extends VirtualControllerElementNew {
    public interface Action {
        void press();

        void release();
    }

    private final Action action;
    private final boolean toggle;
    private boolean latched;

    public DigitalButton(VirtualControllerNew controller, Context context, int id, String label, int pressMode, Action action) {
        super(controller, context, id, label);
        this.action = action;
        this.toggle = pressMode == 1;
    }

    @Override
    protected void onElementTouch(MotionEvent event) {
        int actionMasked = event.getActionMasked();
        if (toggle) {
            if (actionMasked == MotionEvent.ACTION_DOWN) {
                latched = !latched;
                if (latched) {
                    action.press();
                } else {
                    action.release();
                }
            }
            return;
        }
        if (actionMasked == MotionEvent.ACTION_DOWN) {
            action.press();
        } else if (actionMasked == MotionEvent.ACTION_UP || actionMasked == MotionEvent.ACTION_CANCEL) {
            action.release();
        }
    }
}
