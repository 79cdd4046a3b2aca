package com.controller.input.virtualController.view;

import android.content.Context;
import android.view.MotionEvent;

import java.util.List;

/**
 * A direction pad made of keys: cmd holds the key codes for up, down, left and right. The touch's
 * direction from the centre (beyond a third of the radius) holds the matching keys down; the keys
 * no longer pointed at are released.
 */
public class DirectionStick extends VirtualControllerElementNew {
    private static final float DEAD_ZONE = 1f / 3f;
    private final int[] keys = new int[4];
    private final boolean[] down = new boolean[4];

    public DirectionStick(VirtualControllerNew controller, Context context, int id, List<Integer> cmd) {
        super(controller, context, id, "");
        for (int i = 0; i < 4 && cmd != null && i < cmd.size(); i++) {
            keys[i] = cmd.get(i);
        }
    }

    @Override
    protected void onElementTouch(MotionEvent event) {
        boolean[] want = new boolean[4];
        int actionMasked = event.getActionMasked();
        if (actionMasked != MotionEvent.ACTION_UP && actionMasked != MotionEvent.ACTION_CANCEL) {
            float rx = getWidth() / 2f;
            float ry = getHeight() / 2f;
            float dx = rx == 0 ? 0 : (event.getX() - rx) / rx;
            float dy = ry == 0 ? 0 : (event.getY() - ry) / ry;
            want[0] = dy < -DEAD_ZONE;
            want[1] = dy > DEAD_ZONE;
            want[2] = dx < -DEAD_ZONE;
            want[3] = dx > DEAD_ZONE;
        }
        for (int i = 0; i < 4; i++) {
            if (keys[i] != 0 && want[i] != down[i]) {
                down[i] = want[i];
                controller.sendKeyBoardInputContext(keys[i], want[i]);
            }
        }
    }
}
