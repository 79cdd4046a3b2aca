/*
 * Draws a radial menu of up to six keys around a central label and turns touches on it into key
 * taps. Pressing the label opens the menu, and dragging picks the segment under the finger by its
 * angle from the centre. Lifting the finger then sends a down and an up for that key through the
 * key manager. The keys list is the one held by the bound KeyConfig, so adding, removing and
 * reordering parts edits that config directly; syncSegments keeps segments index-aligned with it.
 * In edit mode touches go to an EditTouchHandler, and the part views in partViews are placed
 * around the wheel and dragged to reorder keys.
 */
package com.quavino.gaming.hex;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.view.ViewCompat;

import com.tymoving.rtc.R;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.collections.CollectionsKt;

public class KeyWheelView extends FrameLayout implements HalfScreenControl.KeyWheelTarget, View.OnTouchListener {

    private final GameSession runtime;
    /**
     * After applyKey this is the same list object as the bound KeyConfig's keys, and index i here
     * matches segment i.
     */
    private ArrayList<KeyConfig> keys = new ArrayList<>();
    /**
     * One angular slice per key, in key order; syncSegments resizes it and recomputes angles
     * whenever the key count changes.
     */
    private final List<WheelSegment> segments = new ArrayList<>();
    /**
     * Cleared by every change of edit mode and refilled only when entering it, so outside edit
     * mode it is empty and selection changes show or hide no part views.
     */
    private final Map<KeyConfig, HalfScreenControl.KeyWheelPart> partViews = new LinkedHashMap<>(6);
    private final RectF arcBounds = new RectF();
    /**
     * Scratch point reused by polarToPoint callers so drawing and layout allocate nothing per
     * call.
     */
    private final PointF tmpPoint = new PointF();
    private final Path arcPath = new Path();
    private final Paint.FontMetrics fontMetrics = new Paint.FontMetrics();
    private final TextView centerLabel;
    private final Paint linePaint;
    private final Paint arcPaint;

    private boolean editing = false;
    /**
     * True only between a press on the centre label and the matching release or cancel.
     */
    private boolean menuOpen = false;
    private boolean created = false;
    /**
     * -1 means no segment is selected.
     */
    private int selectedIndex = -1;
    /**
     * Inner dead-zone radius used while the menu is open: a finger closer to the centre than this
     * selects nothing.
     */
    private int centerRadius = ScreenInfo2.scaleByHeight(17f);
    private int centerX = 0;
    private int centerY = 0;
    /**
     * Set in onSizeChanged to half the larger side; it is also the outer limit for menu selection,
     * so dragging beyond the wheel clears the choice.
     */
    private int radius = 0;
    @Nullable
    private EditTouchHandler editTouchHandler;
    @Nullable
    private HalfScreenControl.KeyClickListener listener;
    @Nullable
    private KeyConfig keyModel;

    public KeyWheelView(@NonNull Context context) {
        this(context, null);
    }

    public KeyWheelView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public KeyWheelView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.runtime = RuntimeFactory.getRuntime(context);
        // ViewGroups skip onDraw by default; without this the spokes, arcs and labels would never
        // be drawn.
        this.setWillNotDraw(false);

        this.linePaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        this.linePaint.setTextAlign(Paint.Align.CENTER);
        this.linePaint.setTextSize(GamingExtKt.spToPx(8.4f));
        this.linePaint.setStrokeWidth(GamingExtKt.dpToPx(0.5f));

        this.arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        this.arcPaint.setStyle(Paint.Style.STROKE);

        this.centerLabel = new AppCompatTextView(context);
        this.centerLabel.setTextColor(0xffe7e7e7);
        this.centerLabel.setBackgroundResource(R.drawable.ncg_gaming_icon_sj_key_wheel);
        this.centerLabel.setGravity(Gravity.CENTER);

        // Gravity 17 is Gravity.CENTER, so the label sits in the middle of the wheel at 40
        // height-scaled units square.
        this.addView(centerLabel, new FrameLayout.LayoutParams(ScreenInfo2.scaleByHeight(40), ScreenInfo2.scaleByHeight(40), 17));
        this.setOnTouchListener(this);
    }

    /**
     * Returns null for -1, for an index outside keys, or for a key that has no registered part
     * view.
     */
    private HalfScreenControl.KeyWheelPart getPartViewAt(int index) {
        if (index > -1 && index < keys.size()) {
            return partViews.get(keys.get(index));
        }

        return null;
    }

    @NonNull
    @Override
    public View getView() {
        return this;
    }

    @NonNull
    @Override
    public Collection<HalfScreenControl.KeyWheelPart> getKeyWheelPartAbles() {
        return partViews.values();
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        // editTouchHandler is created in bind, so before binding every touch goes to the wheel
        // handler even if editing is set.
        return this.editing && editTouchHandler != null ?
                editTouchHandler.onTouch(v, event) : onWheelTouch(v, event);
    }

    /**
     * Applies only the inner limit; selectPartAt uses it with the label's radius, so in edit mode
     * any point outside the label, however far out, picks a segment by angle.
     */
    private void selectPartNear(final float x, final float y, final float centerRadius) {
        selectPartInRange(x, y, centerRadius, 0);
    }

    /**
     * A limit of 0 disables that side. Example: with lower 17 and upper 60, a point 10 px from the
     * centre or 70 px away gives -1, while one 40 px straight above gives the index of the segment
     * containing 270 degrees.
     */
    private void selectPartInRange(final float x, final float y, final float lower, final float upper) {
        final float testX = x - centerX;
        final float testY = y - centerY;
        final double length = Math.hypot(testX, testY);
        setSelectedPartIndex(lower > 0 && length < lower || (upper > 0 && length > upper) ? -1 : findPartIndex(testX, testY));
    }

    @Override
    public final KeyWheelView bind(
            final KeyConfig keyConfig,
            final boolean edit,
            HalfScreenControl.KeyClickListener listener) {
        this.keyModel = keyConfig;
        this.listener = listener;
        this.editTouchHandler = new EditTouchHandler(keyConfig, listener);
        // applyKey must run before setEdit, because setEdit builds part views from the keys list
        // that applyKey installs; setScale last also stores the scale on the model.
        applyKey(keyConfig);
        setEdit(edit);
        setScale(keyConfig.scale);
        return this;
    }

    /**
     * Draws one spoke per key along each segment's start angle from the centre to radius; with a
     * single key the only spoke is at 90 degrees, pointing straight down.
     */
    private void drawLines(Canvas canvas) {
        linePaint.setColor(0xff333333);
        final int size = keys.size();
        for (int i = 0; i < size; i++) {
            final WheelSegment segment = segments.get(i);
            polarToPoint(tmpPoint, centerX, centerY, radius, segment.startAngle);
            canvas.drawLine(centerX, centerY,
                    tmpPoint.x, tmpPoint.y, linePaint);
        }
    }

    /**
     * Degrees follow canvas coordinates: 0 points right, and angles grow clockwise because y grows
     * downward, so 270 points straight up.
     */
    private void polarToPoint(final PointF out, final int cx, final int cy, final float radius, final int degree) {
        final double radian = Math.toRadians(degree);
        out.x = (float) (cx + radius * Math.cos(radian));
        out.y = (float) (cy + radius * Math.sin(radian));
    }

    @Override
    public final KeyConfig get() {
        return keyModel;
    }

    /**
     * Sends a key down immediately followed by a key up, a single tap; null means nothing was
     * selected and nothing is sent.
     */
    private void persistKey(final KeyConfig keyModel) {
        if (keyModel != null) {
            ScreenInfo2.getKeyManager().onKeyDown(keyModel, runtime);
            ScreenInfo2.getKeyManager().onKeyUp(keyModel, runtime);
        }
    }

    private boolean onWheelTouch(final View v, final MotionEvent event) {
        final float x = event.getX(), y = event.getY();

        // Cases fall through: a down outside the label with the menu closed passes both menuOpen
        // checks and reaches default, returning false so the touch is not consumed.
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // The hit test uses the label's current width rather than centerRadius, so the
                // opening area follows the label's size.
                if (Math.hypot(x - centerX, y - centerY) <= centerLabel.getWidth() / 2.0) {
                    setMenuOpen(true);
                    ScreenInfo2.performHaptic(v);
                    // Starting with no selection means a release without dragging out of the dead
                    // zone commits nothing.
                    setSelectedPartIndex(-1);
                    return true;
                }

            case MotionEvent.ACTION_MOVE:
                if (menuOpen) {
                    selectPartInRange(x, y, centerRadius, radius);
                    return true;
                }

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_OUTSIDE:
            case MotionEvent.ACTION_CANCEL:
                if (menuOpen) {
                    // The selection is committed before the menu closes; commitSelection then
                    // clears it.
                    commitSelection();
                    setMenuOpen(false);
                    return true;
                }

            default:
                return false;
        }
    }

    private int findPartIndex(final float testX, final float testY) {
        // atan2 returns -180..180 degrees; adding 360 to negatives maps the result to 0..360.
        // Example: a point straight above the centre gives atan2 of -90, which becomes 270.
        double degrees = Math.toDegrees(Math.atan2(testY, testX));
        if (degrees < 0) degrees += 360;
        for (int i = 0; i < segments.size(); i++) {
            final WheelSegment viewPart = segments.get(i);
            // containsAngle includes both ends, so an angle on a shared boundary goes to the
            // earlier segment in the list.
            if (viewPart.containsAngle(degrees)) {
                return i;
            }
        }

        return -1;
    }

    private void setMenuOpen(final boolean open) {
        menuOpen = open;
        setBackgroundVisible(open);
    }

    private void commitSelection() {
        // getOrNull returns null for -1 or any out-of-range index, which persistKey ignores.
        persistKey(CollectionsKt.getOrNull(this.keys, this.selectedIndex));
        setSelectedPartIndex(-1);
    }

    /**
     * Example with four keys: each slice is 90 degrees starting at 225, giving 225–315, 315–45,
     * 45–135 and 135–225, so segment 0 is centred on 270, the top.
     */
    private void syncSegments() {
        if (this.keys.isEmpty()) return;
        final int size = this.keys.size();
        final int partsDiff = segments.size() - size;
        if (partsDiff > 0) {
            for (int i = 0; i < partsDiff; i++) {
                segments.remove(segments.size() - 1);
            }
        } else if (partsDiff < 0) {
            // partsDiff is negative here, so this loop adds exactly -partsDiff segments.
            for (int i = partsDiff; i < 0; i++) {
                segments.add(new WheelSegment());
            }
        }

        // Integer division is exact for every allowed count from 1 to 6, so the slices always
        // close the full circle.
        final int angelPer = (360 / size);
        // Starting half a slice before 270 centres the first key at the top of the wheel.
        int heading = 270 - angelPer / 2;
        final Iterator<WheelSegment> it = segments.iterator();
        for (int i = 0; i < size && it.hasNext(); i++) {
            final WheelSegment viewPart = it.next();
            viewPart.startAngle = heading;
            viewPart.sweepAngle = angelPer;
            // The modulo wraps an end past 360, so the slice crossing 0 has start greater than
            // end, a case containsAngle handles.
            heading = (heading + angelPer) % 360;
            viewPart.endAngle = heading;
        }
    }

    private void setBackgroundVisible(final boolean visible) {
        // Resource id 0 removes the background, leaving the wheel transparent when the menu is
        // closed and editing is off.
        this.setBackgroundResource(visible ? R.drawable.ncg_gaming_view_wheel_key_bg : 0);
    }

    private void setSelectedPartIndex(final int index) {
        // Skips the redraw and the part-view toggling when the index is unchanged.
        if (index == this.selectedIndex) return;
        final HalfScreenControl.KeyWheelPart last = getPartViewAt(this.selectedIndex);
        if (last != null) last.setVisible(false);
        this.selectedIndex = index;
        final HalfScreenControl.KeyWheelPart now = getPartViewAt(this.selectedIndex);
        if (now != null) now.setVisible(true);
        invalidate();
    }

    @Override
    public void updateLayout() {
        // Does nothing until a key is bound and the view has layout params.
        final LayoutParams params = (LayoutParams) getLayoutParams();
        if (keyModel != null && params != null) {
            // Uses the same square size as createInLayout, so a relayout keeps the wheel's
            // geometry consistent with its creation.
            final int size = ScreenInfo2.scaleByHeight(120);
            params.width = size;
            params.height = size;
            params.topMargin = ScreenInfo2.toPixelY(keyModel.y, size);
            params.leftMargin = ScreenInfo2.toPixelX(keyModel.x, size);
            setPivotX(size / 2f);
            setPivotY(size / 2f);
            setLayoutParams(params);
            setScale(keyModel.scale);
            // Recomputed from the current height scale together with the label size, which keeps
            // the dead zone in proportion with the label.
            centerRadius = ScreenInfo2.scaleByHeight(17f);
            if (centerLabel != null && centerLabel.getLayoutParams() instanceof LayoutParams) {
                final LayoutParams lp = (LayoutParams) centerLabel.getLayoutParams();
                lp.width = ScreenInfo2.scaleByHeight(40);
                lp.height = ScreenInfo2.scaleByHeight(40);
                centerLabel.setLayoutParams(lp);
            }
        }
    }

    @Override
    public void selectPartAt(float x, float y) {
        selectPartNear(x, y, centerLabel.getWidth() / 2f);
    }

    @Override
    public void layoutPart(HalfScreenControl.KeyWheelPart part) {
        final KeyConfig key = part.get();
        final int index = keys.indexOf(key);
        if (index > -1) {
            // Parts docked in the wheel are forced to scale 3 before their size is read.
            if (key.scale != 3) part.setScale(3);
            final View view = part.getView();
            final WheelSegment segment = segments.get(index);
            int width = view.getWidth();
            int height = view.getHeight();
            // Before its first layout a view reports zero width and height, so the explicit
            // layout-params size is used to centre it correctly.
            if (!ViewCompat.isLaidOut(view)) {
                final ViewGroup.LayoutParams params = view.getLayoutParams();
                if (params != null && params.width > 0 && params.height > 0) {
                    width = params.width;
                    height = params.height;
                }
            }

            // Each part sits two thirds of the way out along its segment's middle angle; for
            // segment 0 of four keys that is directly above the centre.
            final float radio = ScreenInfo2.getViewRadius(this) * 2f / 3f;
            polarToPoint(tmpPoint, centerX, centerY, radio, segment.startAngle + (segment.sweepAngle / 2));
            // getX and getY convert the wheel-local point to parent coordinates, and subtracting
            // half the part's size centres the part on it.
            EditTouchHandler.placeAt(part,
                    (int) (getX() + tmpPoint.x) - width / 2,
                    (int) (getY() + tmpPoint.y) - height / 2);
        }
    }

    @Override
    public void movePart(HalfScreenControl.KeyWheelPart part, int x, int y) {
        final KeyConfig key = part.get();
        if (key == null) return;
        final int index = this.keys.indexOf(key);
        if (index <= -1) return;
        // x and y are parent coordinates; subtracting the wheel's centre in the parent turns them
        // into the offsets findPartIndex expects.
        final int newIndex = findPartIndex(x - (getX() + getWidth() / 2f), y - (getY() + getHeight() / 2f));
        if (newIndex > -1 && index != newIndex) {
            // Only the moved key's selection is carried to its new slot.
            if (selectedIndex == index) selectedIndex = newIndex;
            // Removing and reinserting shifts the keys in between by one. Example: moving index 0
            // of A, B, C, D to index 2 gives B, C, A, D. Segments stay as they are because the
            // count is unchanged.
            this.keys.add(newIndex, keys.remove(index));
            invalidate();
        }
    }

    @Override
    public void moveTo(float dx, float dy) {
        // The wheel was dragged by dx/dy in edit mode: its parts keep their places on it.
        for (HalfScreenControl.KeyWheelPart part : partViews.values()) {
            final View view = part.getView();
            EditTouchHandler.placeAt(part, Math.round(view.getX() + dx), Math.round(view.getY() + dy));
        }
    }

    @Override
    public void addPart(HalfScreenControl.KeyWheelPart part, boolean select) {
        final KeyConfig key = part.get();
        if (key == null) {
            return;
        }

        // The part is attached before the key is added, then the key is appended at the end so it
        // takes the last segment.
        part.attachTarget(this, select);
        this.keys.add(key);
        this.partViews.put(key, part);
        syncSegments();

        if (select) {
            setSelectedPartIndex(keys.size() - 1);
            // Because selectedIndex is no longer -1, setSelected(true) here leaves the centre
            // label unselected.
            setSelected(true);
        }

        invalidate();
    }

    @Override
    public void onPartReleased(HalfScreenControl.KeyWheelPart part) {
        this.setSelected(false);
    }

    @Override
    public void removePart(HalfScreenControl.KeyWheelPart part) {
        final KeyConfig key = part.get();
        if (key == null) {
            return;
        }

        final int index = keys.indexOf(key);
        if (index > -1) {
            // Deselection must happen while the key is still in keys, since setSelectedPartIndex
            // finds the part view to hide by its index in that list.
            part.reset();
            if (selectedIndex == index) setSelectedPartIndex(-1);
            partViews.remove(keys.remove(index));
            syncSegments();
            invalidate();
        }
    }

    @Override
    public void onDraw(final Canvas canvas) {
        super.onDraw(canvas);

        // Labels are placed at 62% of the radius, between the centre label and the rim.
        final float contentRadius = radius * 0.62f;
        final boolean edit = editing || menuOpen;

        // Spokes and labels appear only while editing or while the menu is open.
        if (edit) drawLines(canvas);

        final int size = keys.size();
        for (int i = 0; i < size; i++) {
            final KeyConfig key = keys.get(i);
            final WheelSegment segment = segments.get(i);
            if (edit && i == selectedIndex) {
                // The stroke fills the ring from the label's edge to the rim. Example: radius 60
                // and a 40 px label give a 40 px stroke, inset 20, so the arc spans 20 to 60 px
                // from the centre.
                final float strokeWidth = radius - centerLabel.getWidth() / 2f;
                arcBounds.set(0, 0, getWidth(), getHeight());
                arcBounds.inset(strokeWidth / 2, strokeWidth / 2);
                arcPaint.setStrokeWidth(strokeWidth);
                // The translucent highlight colour differs between edit mode and an open menu.
                arcPaint.setColor(editing ? 0x80b3b3b3 : 0x8032ffa0);
                arcPath.reset();
                arcPath.addArc(arcBounds, segment.startAngle, segment.sweepAngle);
                canvas.drawPath(arcPath, arcPaint);
            }

            // An open menu labels every segment; in edit mode the selected segment gets no text,
            // because its part view is shown there instead.
            if (edit && (!editing || i != selectedIndex)) {
                final String display = KeyMapper.getDisplayText(key);

                if (!TextUtils.isEmpty(display)) {
                    linePaint.setColor(0xffe7e7e7);
                    linePaint.setTextSize(GamingExtKt.spToPx(ScreenInfo2.textScale(display, false) * 0.85f));
                    polarToPoint(tmpPoint, centerX, centerY, contentRadius, segment.startAngle + (segment.sweepAngle / 2));
                    linePaint.getFontMetrics(fontMetrics);
                    canvas.drawText(display,
                            tmpPoint.x,
                            tmpPoint.y + ((fontMetrics.descent - fontMetrics.ascent) / 2 - fontMetrics.descent),
                            linePaint);
                }
            }
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The wheel is created square, so both halves are normally equal and radius is simply half
        // the side.
        radius = Math.max(centerX = w / 2, centerY = h / 2);
    }

    @Override
    public void setCreated(boolean created) {
        this.created = created;
    }

    @Override
    public boolean canAddPart() {
        // Caps the wheel at six keys, the most the segment layout is sized for.
        return keys.size() < 6;
    }

    @Override
    public boolean isCreated() {
        return created;
    }

    public final boolean applyKey(final KeyConfig keyConfig) {
        // Only keys of type 16 are accepted; for any other type it returns false and changes
        // nothing.
        if (!keyConfig.oneOfType(16)) return false;
        if (TextUtils.isEmpty(keyConfig.display))
            centerLabel.setText(R.string.ncg_gaming_key_wheel);
        else
            centerLabel.setText(keyConfig.display);
        centerLabel.setTextSize(ScreenInfo2.textScale(centerLabel.getText(), false) * 0.85f);
        // A missing list is created on the config itself, so keys added later are stored there.
        if (keyConfig.keys == null) keyConfig.keys = new ArrayList<>();
        keys = keyConfig.keys;
        syncSegments();
        return true;
    }

    @Override
    public final void setEdit(final boolean edit) {
        // Re-entering the same mode does nothing, which keeps the existing part views.
        if (edit != this.editing) {
            this.editing = edit;
            setBackgroundVisible(edit);
            partViews.clear();
            // Only binders that are wheel parts are registered; other keys stay in the list
            // without a view.
            if (editing && !keys.isEmpty() && listener != null) {
                for (KeyConfig key : keys) {
                    final HalfScreenControl.KeyBinder part = listener.getKeyBinder(key);
                    if (part instanceof HalfScreenControl.KeyWheelPart) {
                        final HalfScreenControl.KeyWheelPart wheelPart = (HalfScreenControl.KeyWheelPart) part;
                        wheelPart.attachTarget(this, false);
                        this.partViews.put(key, wheelPart);
                    }
                }
            }
        }
    }

    @Override
    public void setScale(int scale) {
        KeyMapper.setScale(this, scale);
        // Storing the scale on the model lets updateLayout reapply it later.
        if (keyModel != null) keyModel.scale = scale;
    }

    @Override
    public final void setSelected(boolean selected) {
        super.setSelected(selected);
        // Deselecting the wheel also clears any segment selection.
        if (!selected) setSelectedPartIndex(-1);
        // The centre label shows as selected only while editing, with the wheel selected and no
        // segment chosen.
        centerLabel.setSelected(selected && this.editing && this.selectedIndex == -1);
        invalidate();
    }

    /**
     * Angles are whole degrees in canvas orientation; endAngle is kept modulo 360.
     */
    public static class WheelSegment {

        public int startAngle;
        public int sweepAngle;
        public int endAngle;

        private WheelSegment() {
        }

        public boolean containsAngle(final double test) {
            // A single key spans the full circle and so matches every angle.
            if (sweepAngle >= 360) return true;
            if (startAngle > endAngle) {
                // Handles the slice that crosses 0. Example: for 315–45, an angle of 10 matches
                // while an angle of 300 does not.
                return (test >= startAngle && test <= 360) || (test >= 0 && test <= endAngle);
            }

            return test >= startAngle && test <= endAngle;
        }
    }

    /**
     * Adds a square wheel at the config's position with its pivot at the centre, but does not call
     * bind; keys and edit state are applied separately.
     */
    public static KeyWheelView createInLayout(@NonNull final FrameLayout parent,
                                                     @NonNull final KeyConfig keyConfig,
                                                     int index) {
        int size = ScreenInfo2.scaleByHeight(120);
        KeyWheelView wheelView = new KeyWheelView(parent.getContext());
        LayoutParams params = new LayoutParams(size, size);
        params.topMargin = ScreenInfo2.toPixelY(keyConfig.y, size);
        params.leftMargin = ScreenInfo2.toPixelX(keyConfig.x, size);
        parent.addView(wheelView, index, params);
        wheelView.setPivotX(size / 2f);
        wheelView.setPivotY(size / 2f);
        return wheelView;
    }

}
