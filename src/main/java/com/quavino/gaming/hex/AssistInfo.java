/*
 * Parses colon-separated assist messages into a type, a value and, for KEY messages, a list of
 * named rectangles. parse splits off the type at the first colon. LOG keeps the rest as its value,
 * while KEY takes the text up to the second colon as the value and hands the remainder to
 * parseEntries. Each Hotspot holds a rectangle and can be turned into a DragTarget at its centre.
 */
package com.quavino.gaming.hex;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;

public class AssistInfo {

    private final String type;
    private final String value;

    @Nullable
    private final ArrayList<Hotspot> entries;

    public AssistInfo(String type, String value) {
        this.type = type;
        this.value = value;
        this.entries = null;
    }

    public AssistInfo(String type, String value, ArrayList<Hotspot> entries) {
        this.type = type;
        this.value = value;
        this.entries = entries;
    }

    /**
     * 解析 LOG:value 或 KEY:value:entries
     *
     * @param rawInfo msg
     * @return result
     */
    @Nullable
    public static AssistInfo parse(String rawInfo) {
        int index = rawInfo.indexOf(":");
        if (index < 0) return null;

        String type = rawInfo.substring(0, index);
        if ("LOG".equals(type)) {
            String remaining = rawInfo.substring(index + 1);
            return new AssistInfo(type, remaining);
        } else if ("KEY".equals(type)) {
            // The search starts after the first colon, so for "KEY:a:b>1_2_3_4" the value is "a"
            // and the packed part is "b>1_2_3_4". Without a second colon the message is rejected.
            int lastIndex = rawInfo.indexOf(":", index + 1);
            if (lastIndex < 0) return null;

            String info = rawInfo.substring(index + 1, lastIndex);

            String packed = rawInfo.substring(lastIndex + 1);
            ArrayList<Hotspot> entries = parseEntries(packed);
            return new AssistInfo(type, info, entries);
        }

        // Any type other than LOG or KEY yields null.
        return null;
    }

    /**
     * name>x_y_w_h|name>x_y_w_h
     *
     * @param packed packed
     * @return result
     */
    @Nullable
    public static ArrayList<Hotspot> parseEntries(String packed) {
        // Empty or null packed text gives null, not an empty list. Malformed entries below are
        // skipped silently, so a non-empty input can still give an empty list.
        if (TextUtils.isEmpty(packed)) return null;
        String[] entries = packed.split("\\|");
        ArrayList<Hotspot> result = new ArrayList<>();

        for (String entry : entries) {
            if (entry.isEmpty()) continue;
            // name>x_y_w_h

            String[] hX_Y_W_H = entry.split(">"); // name,x_y_w_h
            if (hX_Y_W_H.length != 2) continue;
            String hotspotStr = hX_Y_W_H[1]; // x_y_w_h
            if (null == hotspotStr) continue;

            String[] xywh = hotspotStr.split("_"); // x,y,w,h
            // Only exactly four underscore-separated parts are accepted, so "b>1_2_3" is dropped.
            if (xywh.length != 4) continue;

            Hotspot hotspot = new Hotspot(hX_Y_W_H[0]);
            hotspot.left = GamingExtKt.toFloat(xywh[0], 0);
            hotspot.top = GamingExtKt.toFloat(xywh[1], 0);
            hotspot.width = GamingExtKt.toFloat(xywh[2], 1);
            hotspot.height = GamingExtKt.toFloat(xywh[3], 1);

            result.add(hotspot);
        }
        return result;
    }

    @Nullable
    public ArrayList<Hotspot> getEntries() {
        return entries;
    }

    public String getType() {
        return type;
    }

    public String getValue() {
        return value;
    }

    public static class Hotspot {

        public float left;
        public float top;
        public float width;
        public float height;

        @NonNull
        public final String name;

        public Hotspot(@NonNull String name) {
            this.name = name;
        }

        /**
         * The marker sits at the rectangle's centre: left 10 and width 20 give x 20.
         */
        public DragTarget toMarker() {
            DragTarget marker = new DragTarget();
            marker.setName(name);
            marker.setX(left + width / 2);
            marker.setY(top + height / 2);
            marker.setFlag(0);
            return marker;
        }

        @Override
        public boolean equals(Object obj) {
            // Identity is the name alone, so two hotspots with different rectangles but one name
            // are equal and collapse in hash-based sets.
            if (obj instanceof Hotspot) {
                return ((Hotspot) obj).name.equals(name);
            }
            return false;
        }

        @Override
        public int hashCode() {
            return name.hashCode();
        }

        @NonNull
        @Override
        public String toString() {
            return name + left + top + width + height;
        }
    }

}
