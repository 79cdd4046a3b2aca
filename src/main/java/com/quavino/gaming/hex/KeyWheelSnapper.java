/*
 * Handles the end of a drag in a KeyMappingLayout editor, where single key parts can be joined
 * into wheel keys or taken back out of them. onPartReleased takes the dropped part's centre and
 * does one of four things: it snaps a loose part into a nearby wheel, builds a new wheel with
 * another loose part, pulls a part out of its wheel, or re-places the part inside its wheel. The
 * layout's keyItems list holds the configs of free-standing keys. A config is removed when its
 * part joins a wheel and added back when the part leaves. A wheel left with one part or none is
 * dissolved, and its last part returns to keyItems.
 */
package com.quavino.gaming.hex;

import com.quavino.gaming.hex.HalfScreenControl.KeyWheelTarget;
import com.quavino.gaming.hex.HalfScreenControl.KeyWheelPart;
import com.quavino.gaming.hex.HalfScreenControl.KeyBinder;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;


import java.util.Collection;

/**
 * 虚拟按键轮组合编辑逻辑。
 */
public class KeyWheelSnapper {
    @NonNull
    private final KeyMappingLayout wheelContainer;

    public KeyWheelSnapper(@NonNull KeyMappingLayout wheelContainer) {
        this.wheelContainer = wheelContainer;
    }

    /**
     * Uses the unscaled layout bounds, so the centre ignores any scaleX or scaleY on the view.
     */
    private double distanceToCenter(int x, int y, View view) {
        int centerX = view.getLeft() + view.getWidth() / 2;
        int centerY = view.getTop() + view.getHeight() / 2;
        return Math.hypot(centerX - x, centerY - y);
    }

    /**
     * Scans children in order and stops at the first wheel that accepts the part or the first
     * loose part that forms a new wheel with it.
     */
    private void snapToNearbyWheel(View movingView, KeyWheelPart part, KeyConfig config, int dropX, int dropY, float wheelRadius) {
        int childCount = wheelContainer.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = wheelContainer.getChildAt(i);
            if (child == movingView) continue;

            if (child instanceof KeyWheelTarget) {
                KeyWheelTarget wheel = (KeyWheelTarget) child;
                if (wheel.canAddPart()) {
                    double distance = distanceToCenter(dropX, dropY, child);
                    // The hit area is a circle whose radius is the larger scaled half-side; for a
                    // 100×60 view at scale 1.2 that radius is 60.
                    float halfWidth = child.getScaleX() * child.getWidth() / 2f;
                    float halfHeight = child.getScaleY() * child.getHeight() / 2f;
                    if (distance <= Math.max(halfWidth, halfHeight)) {
                        wheelContainer.keyItems.remove(config);
                        wheel.addPart(part, true);
                        placePart(wheel, part, dropX, dropY);
                        return;
                    }
                }
            } else if (child instanceof KeyWheelPart && tryCreateWheel(part, config, dropX, dropY, wheelRadius, child)) {
                return;
            }
        }
    }

    private void onWheelPartsChanged(KeyWheelTarget wheel, View view) {
        Collection<KeyWheelPart> ableParts = wheel.getKeyWheelPartAbles();
        // With one part left, that part is moved out and the wheel view removed; with none left,
        // only the wheel is removed.
        if (ableParts.size() <= 1) {
            if (ableParts.size() == 1) {
                KeyWheelPart part = ableParts.iterator().next();
                KeyConfig config = part.get();
                // Only a wheel marked as created resets its last part to scale 3, and only when
                // the scale differs.
                if (wheel.isCreated() && config != null && config.scale != 3) {
                    part.setScale(3);
                }
                attachPart(part, wheel);
            }
            wheelContainer.removeKey(view);
        }
    }

    /**
     * Takes the part out of the wheel and lists its config again as a free-standing key.
     */
    private void attachPart(KeyWheelPart part, KeyWheelTarget wheel) {
        wheel.removePart(part);
        if (part.get() != null) {
            wheelContainer.keyItems.add(part.get());
        }
    }

    private boolean detachIfOutside(KeyWheelPart part, int dropX, int dropY, KeyWheelTarget wheel) {
        View wheelView = wheel.getView();
        double distance = distanceToCenter(dropX, dropY, wheelView);
        boolean outside = distance > ScreenInfo2.getViewRadius(wheelView);
        if (outside) {
            attachPart(part, wheel);
            onWheelPartsChanged(wheel, wheelView);
        }
        return outside;
    }

    private boolean tryCreateWheel(KeyWheelPart part, KeyConfig config, int dropX, int dropY, float wheelRadius, View child) {
        KeyWheelPart otherPart = (KeyWheelPart) child;
        KeyConfig otherConfig = otherPart.get();
        if (otherConfig == null || otherPart.getContainer() != null) {
            return false;
        }

        int otherCenterX = child.getLeft() + child.getWidth() / 2;
        int otherCenterY = child.getTop() + child.getHeight() / 2;
        double centerDistance = Math.hypot(otherCenterX - dropX, otherCenterY - dropY);
        int threshold = ScreenInfo2.scaleByHeight(5);
        // Joins when the centre distance is within the threshold of either view's radius; a radius
        // of 40 with a threshold of 5 accepts distances from 35 to 45.
        if (Math.abs(centerDistance - wheelRadius) > threshold
                && Math.abs(centerDistance - ScreenInfo2.getViewRadius(child)) > threshold) {
            return false;
        }

        int wheelSize = ScreenInfo2.scaleByHeight(120);
        KeyConfig wheelConfig = new KeyConfig();
        wheelConfig.name = "wheel";
        // Centres the new square on the midpoint of the two centres: centres at x 100 and 200 with
        // size 120 give a left edge of (300−120)/2 = 90.
        wheelConfig.x = ScreenInfo2.toAbsoluteX((otherCenterX + dropX - wheelSize) / 2, wheelSize);
        wheelConfig.y = ScreenInfo2.toAbsoluteY((dropY + otherCenterY - wheelSize) / 2, wheelSize);
        KeyBinder binder = wheelContainer.addKey(wheelConfig);
        // When addKey gives no wheel target, true is still returned, so the scan in
        // snapToNearbyWheel ends without combining.
        if (!(binder instanceof KeyWheelTarget)) {
            return true;
        }

        if (child.isSelected()) {
            wheelContainer.onMouseViewSet(null);
        }
        // Both configs leave keyItems because the wheel now holds both parts.
        wheelContainer.keyItems.remove(config);
        wheelContainer.keyItems.remove(otherConfig);
        KeyWheelTarget wheel = (KeyWheelTarget) binder;
        wheel.addPart(part, true);
        wheel.addPart(otherPart, false);
        placePart(wheel, part, dropX, dropY);
        return true;
    }

    /**
     * Pulls a part out of its wheel whatever the drop position. The wheel is marked created first,
     * so a sole remaining part is reset to scale 3. The mouse view is cleared if the moved part
     * was selected.
     */
    public void detachPart(View movingView) {
        if (movingView instanceof KeyWheelPart) {
            KeyWheelPart part = (KeyWheelPart) movingView;
            KeyWheelTarget wheel = part.getContainer();
            if (wheel != null) {
                wheel.setCreated(true);
                attachPart(part, wheel);
                onWheelPartsChanged(wheel, wheel.getView());
                if (part.getView().isSelected()) {
                    wheelContainer.onMouseViewSet(null);
                }
            }
        }
    }

    /** The part takes the segment at the drop point and sits on it. */
    private static void placePart(KeyWheelTarget wheel, KeyWheelPart part, int dropX, int dropY) {
        wheel.movePart(part, dropX, dropY);
        wheel.layoutPart(part);
    }

    public void moveWheel(View movingView, float moveX, float moveY) {
        if (movingView instanceof KeyWheelTarget) {
            ((KeyWheelTarget) movingView).moveTo(moveX, moveY);
        }
    }

    /**
     * 拖动结束时吸附、组合或取消子按键组合。
     */
    public void onPartReleased(View movingView) {
        if (!(movingView instanceof KeyWheelPart)) {
            return;
        }

        KeyWheelPart part = (KeyWheelPart) movingView;
        KeyConfig config = part.get();
        if (config == null) {
            return;
        }

        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) movingView.getLayoutParams();
        // The drop point is the part's centre, taken from its layout margins.
        int dropX = lp.leftMargin + movingView.getWidth() / 2;
        int dropY = lp.topMargin + movingView.getHeight() / 2;
        float wheelRadius = ScreenInfo2.getViewRadius(movingView);
        KeyWheelTarget wheel = part.getContainer();
        if (wheel == null) {
            snapToNearbyWheel(movingView, part, config, dropX, dropY, wheelRadius);
        } else if (!detachIfOutside(part, dropX, dropY, wheel)) {
            placePart(wheel, part, dropX, dropY);
        }
    }
}
