/*
 * Computes a point displaced from a PointCoord toward a touch offset, either straight from the
 * touch values or, when a mouse position is given, from TrackBallUtil distances measured relative
 * to that position.
 */
package com.privilin.hmcp.utils;

import com.privilin.hmcp.beans.PointCoord;

public class TouchUtil {

    public static float[] getDirectionPoint(PointCoord coord, int touchX, int touchY, float mouseX, float mouseY) {
        if (touchX == 0 && touchY == 0) {
            return null;
        }
        float x = 0;
        float y = 0;
        // Each pass overwrites x and y, so only i = 4 counts: its factor is (0.05 + 0.03 * 4) * 4
        // = 0.68.
        for (int i = 1; i < 5; i++) {
            if (mouseX == 0 && mouseY == 0) {
                x = coord.x + touchX * coord.rx * (0.05f + 0.03f * i) * i;
                y = coord.y + touchY * coord.ry * (0.05f + 0.03f * i) * i;
            } else {
                String[] distence = TrackBallUtil.getPCdistence(touchX, touchY);
                x = coord.x + Float.parseFloat(distence[0]) * coord.rx - mouseX;
                y = coord.y + Float.parseFloat(distence[1]) * coord.ry - mouseY;
                x = mouseX + x * (0.05f + 0.03f * i) * i;
                y = mouseY + y * (0.05f + 0.03f * i) * i;
            }
        }
        return new float[]{x, y};
    }
}
