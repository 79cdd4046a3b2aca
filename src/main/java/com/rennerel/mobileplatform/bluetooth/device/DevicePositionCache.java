/*
 * Holds process-wide static state for an on-screen controller layout: two maps of VisualObject
 * entries keyed by tag (one for screen type 0, one for every other screen type), the selections of
 * four combo keys, a shared RealButtonSetting, and scale and alpha values. The layout maps are
 * created on the first add and set back to null by clearCache, so every lookup accepts a null map
 * and returns null. The completeness checks require an entry for each of seventeen tags. The
 * change checks compare coordinates, and the modify methods change the cached objects in place.
 * The combo map is built on first access by any combo accessor.
 */
package com.rennerel.mobileplatform.bluetooth.device;

import java.util.HashMap;

public class DevicePositionCache {
    /**
     * Plain mutable statics with these defaults; no method in this class reads or writes them.
     */
    public static float joystickScaleValue = 1.0f;
    public static float joystickHandlerScaleValue = 0.8f;

    public static float deviceScaleValue = 1.0f;
    public static float deviceAlpha = 1.0f;


    /**
     * One shared instance whose twelve mappings all start as "0"; callers change it in place or
     * assign a new one.
     */
    public static RealButtonSetting realButtonSetting = new RealButtonSetting();

    /**
     * These tags are the keys of both layout maps. Because the fields are not final, assigning one
     * of them changes which key the cache checks look up.
     */
    public static String DEVICE_TAG_JOY = "Joy";
    public static String DEVICE_TAG_A = "A";
    public static String DEVICE_TAG_B = "B";
    public static String DEVICE_TAG_C = "C";
    public static String DEVICE_TAG_D = "D";
    public static String DEVICE_TAG_E = "E";
    public static String DEVICE_TAG_F = "F";
    public static String DEVICE_TAG_START = "Start";
    public static String DEVICE_TAG_ICONSTART = "IconStart";

    /**
     * The numbered constants hold zero-based strings: DEVICE_TAG_COMBO1 is "Combo0" and
     * DEVICE_TAG_COMBO6 is "Combo5".
     */
    public static String DEVICE_TAG_COMBO1 = "Combo0";
    public static String DEVICE_TAG_COMBO2 = "Combo1";
    public static String DEVICE_TAG_COMBO3 = "Combo2";
    public static String DEVICE_TAG_COMBO4 = "Combo3";
    public static String DEVICE_TAG_COMBO5 = "Combo4";
    public static String DEVICE_TAG_COMBO6 = "Combo5";
    public static String DEVICE_TAG_PAUSE = "Pause";
    public static String DEVICE_TAG_REPEAT = "Repeat";

    /**
     * Each layout map stays null until its first add and becomes null again after clearCache;
     * entries are keyed by VisualObject.tag.
     */
    public static HashMap<String, VisualObject> horizontalParams;
    public static HashMap<String, VisualObject> verticalParams;
    /**
     * Stays null until a combo accessor runs init, which fills it with four entries under the four
     * key constants below.
     */
    public static HashMap<String, SingleCombo> comboButtons;
    /**
     * Keys of comboButtons. They share the strings "A" to "D" with the button tags, but they are
     * stored in a separate map.
     */
    public static String FIRST_COMBO_BUTTON = "A";
    public static String SECOND_COMBO_BUTTON = "B";
    public static String THIRD_COMBO_BUTTON = "C";
    public static String FORTH_COMBO_BUTTON = "D";

    /**
     * Drops only the two layout maps. Combo selections, realButtonSetting and the scale and alpha
     * values keep their current values.
     */
    public static void clearCache() {
        horizontalParams = null;
        verticalParams = null;
    }

    public static void addHorizontalParam(VisualObject vo)
    {
        // put replaces any entry that already has the same tag. addVerticalParam uses putIfAbsent
        // and keeps the existing entry instead.
        if(horizontalParams == null) horizontalParams = new HashMap<>();
        horizontalParams.put(vo.tag, vo);
    }

    public static VisualObject getHorizontalParamByDevice(String device) {
        if(horizontalParams == null) {
            return null;
        }

        return horizontalParams.get(device);
    }

    /**
     * True only when the map exists and each of the seventeen tags has an entry whose isNotEmpty
     * returns true. If one tag such as Repeat is missing, the result is false. When the map is
     * null, each lookup returns null, so every tag check is also false.
     */
    public static boolean hasHorizontalCache() {
        boolean hor =  horizontalParams != null;
        boolean joy = getHorizontalParamByDevice(DEVICE_TAG_JOY) != null && getHorizontalParamByDevice(DEVICE_TAG_JOY).isNotEmpty();
        boolean a = getHorizontalParamByDevice(DEVICE_TAG_A) != null && getHorizontalParamByDevice(DEVICE_TAG_A).isNotEmpty();
        boolean b = getHorizontalParamByDevice(DEVICE_TAG_B) != null && getHorizontalParamByDevice(DEVICE_TAG_B).isNotEmpty();
        boolean c = getHorizontalParamByDevice(DEVICE_TAG_C) != null && getHorizontalParamByDevice(DEVICE_TAG_C).isNotEmpty();
        boolean d = getHorizontalParamByDevice(DEVICE_TAG_D) != null && getHorizontalParamByDevice(DEVICE_TAG_D).isNotEmpty();
        boolean e = getHorizontalParamByDevice(DEVICE_TAG_E) != null && getHorizontalParamByDevice(DEVICE_TAG_E).isNotEmpty();
        boolean f = getHorizontalParamByDevice(DEVICE_TAG_F) != null && getHorizontalParamByDevice(DEVICE_TAG_F).isNotEmpty();
        boolean start = getHorizontalParamByDevice(DEVICE_TAG_START) != null && getHorizontalParamByDevice(DEVICE_TAG_START).isNotEmpty();
        boolean iconStart = getHorizontalParamByDevice(DEVICE_TAG_ICONSTART) != null && getHorizontalParamByDevice(DEVICE_TAG_ICONSTART).isNotEmpty();
        boolean combo1 = getHorizontalParamByDevice(DEVICE_TAG_COMBO1) != null && getHorizontalParamByDevice(DEVICE_TAG_COMBO1).isNotEmpty();
        boolean combo2 = getHorizontalParamByDevice(DEVICE_TAG_COMBO2) != null && getHorizontalParamByDevice(DEVICE_TAG_COMBO2).isNotEmpty();
        boolean combo3 = getHorizontalParamByDevice(DEVICE_TAG_COMBO3) != null && getHorizontalParamByDevice(DEVICE_TAG_COMBO3).isNotEmpty();
        boolean combo4 = getHorizontalParamByDevice(DEVICE_TAG_COMBO4) != null && getHorizontalParamByDevice(DEVICE_TAG_COMBO4).isNotEmpty();
        boolean combo5 = getHorizontalParamByDevice(DEVICE_TAG_COMBO5) != null && getHorizontalParamByDevice(DEVICE_TAG_COMBO5).isNotEmpty();
        boolean combo6 = getHorizontalParamByDevice(DEVICE_TAG_COMBO6) != null && getHorizontalParamByDevice(DEVICE_TAG_COMBO6).isNotEmpty();
        boolean pause = getHorizontalParamByDevice(DEVICE_TAG_PAUSE) != null && getHorizontalParamByDevice(DEVICE_TAG_PAUSE).isNotEmpty();
        boolean repeat = getHorizontalParamByDevice(DEVICE_TAG_REPEAT) != null && getHorizontalParamByDevice(DEVICE_TAG_REPEAT).isNotEmpty();

        return hor && joy && a && b && c && d && e && f && start && iconStart
                        && combo1 && combo2 && combo3 && combo4 && combo5 && combo6 && pause && repeat;

    }

    /**
     * A missing map or a missing entry counts as changed, so anything not yet cached gives true.
     * Otherwise the result is true when equalOf(x, y) returns false.
     */
    public static boolean hasHorizontalChanged(String name, int x, int y) {
        if(horizontalParams == null) {
            return true;
        }

        VisualObject vo = getHorizontalParamByDevice(name);
        if(vo == null) return true;
        return !vo.equalOf(x, y);
    }

    /**
     * Does nothing for a tag that has no entry and creates none. The cached object is changed in
     * place, so anyone holding that reference sees the new x and y.
     */
    public static void modifyHorizontalParam(String name, int x, int y) {
        VisualObject vo = getHorizontalParamByDevice(name);
        if(vo == null) return;
        vo.x = x;
        vo.y = y;
    }

    /**
     * When an entry exists, every field is copied into it and the cached object keeps its
     * identity. Otherwise vo itself is stored, so later changes to the caller's object show up in
     * the cache.
     */
    public static void modifyHorizontalKValue(VisualObject vo) {
        if(vo == null) return;

        VisualObject real = getHorizontalParamByDevice(vo.tag);
        if(real != null) {
            real.tag = vo.tag;
            real.x = vo.x;
            real.y = vo.y;
            real.width = vo.width;
            real.height = vo.height;
            real.adjustWidth = vo.adjustWidth;
            real.adjustHeight = vo.adjustHeight;
            real.offsetY = vo.offsetY;
            real.subRatio = vo.subRatio;
        } else {
            addHorizontalParam(vo);
        }
    }

    /**
     * putIfAbsent leaves an existing entry with the same tag unchanged. The key is vo.tag, not
     * name; updates to an existing entry go through modifyVerticalKValue.
     */
    public static void addVerticalParam(String name, VisualObject vo)
    {
        if(verticalParams == null) verticalParams = new HashMap<>();
        verticalParams.putIfAbsent(vo.tag, vo);
    }

    public static VisualObject getVerticalParamByDevice(String device) {
        if(verticalParams == null) {
            return null;
        }

        return verticalParams.get(device);
    }

    /**
     * Same rule as hasHorizontalCache, applied to the vertical map.
     */
    public static boolean hasVerticalCache() {
        boolean hor =  verticalParams != null;
        boolean joy = getVerticalParamByDevice(DEVICE_TAG_JOY) != null && getVerticalParamByDevice(DEVICE_TAG_JOY).isNotEmpty() ;
        boolean a = getVerticalParamByDevice(DEVICE_TAG_A) != null && getVerticalParamByDevice(DEVICE_TAG_A).isNotEmpty();
        boolean b = getVerticalParamByDevice(DEVICE_TAG_B) != null && getVerticalParamByDevice(DEVICE_TAG_B).isNotEmpty();
        boolean c = getVerticalParamByDevice(DEVICE_TAG_C) != null && getVerticalParamByDevice(DEVICE_TAG_C).isNotEmpty();
        boolean d = getVerticalParamByDevice(DEVICE_TAG_D) != null && getVerticalParamByDevice(DEVICE_TAG_D).isNotEmpty();
        boolean e = getVerticalParamByDevice(DEVICE_TAG_E) != null && getVerticalParamByDevice(DEVICE_TAG_E).isNotEmpty();
        boolean f = getVerticalParamByDevice(DEVICE_TAG_F) != null && getVerticalParamByDevice(DEVICE_TAG_F).isNotEmpty();
        boolean start = getVerticalParamByDevice(DEVICE_TAG_START) != null && getVerticalParamByDevice(DEVICE_TAG_START).isNotEmpty();
        boolean iconStart = getVerticalParamByDevice(DEVICE_TAG_ICONSTART) != null && getVerticalParamByDevice(DEVICE_TAG_ICONSTART).isNotEmpty();
        boolean combo1 = getVerticalParamByDevice(DEVICE_TAG_COMBO1) != null && getVerticalParamByDevice(DEVICE_TAG_COMBO1).isNotEmpty();
        boolean combo2 = getVerticalParamByDevice(DEVICE_TAG_COMBO2) != null && getVerticalParamByDevice(DEVICE_TAG_COMBO2).isNotEmpty();
        boolean combo3 = getVerticalParamByDevice(DEVICE_TAG_COMBO3) != null && getVerticalParamByDevice(DEVICE_TAG_COMBO3).isNotEmpty();
        boolean combo4 = getVerticalParamByDevice(DEVICE_TAG_COMBO4) != null && getVerticalParamByDevice(DEVICE_TAG_COMBO4).isNotEmpty();
        boolean combo5 = getVerticalParamByDevice(DEVICE_TAG_COMBO5) != null && getVerticalParamByDevice(DEVICE_TAG_COMBO5).isNotEmpty();
        boolean combo6 = getVerticalParamByDevice(DEVICE_TAG_COMBO6) != null && getVerticalParamByDevice(DEVICE_TAG_COMBO6).isNotEmpty();
        boolean pause = getVerticalParamByDevice(DEVICE_TAG_PAUSE) != null && getVerticalParamByDevice(DEVICE_TAG_PAUSE).isNotEmpty();
        boolean repeat = getVerticalParamByDevice(DEVICE_TAG_REPEAT) != null && getVerticalParamByDevice(DEVICE_TAG_REPEAT).isNotEmpty();

        return hor && joy && a && b && c && d && e && f && start && iconStart
                && combo1 && combo2 && combo3 && combo4 && combo5 && combo6 && pause && repeat;
    }

    /**
     * Same rule as hasHorizontalChanged: a missing map or entry counts as changed.
     */
    public static boolean hasVerticalChanged(String name, int x, int y) {
        if(verticalParams == null) {
            return true;
        }

        VisualObject vo = getVerticalParamByDevice(name);
        if(vo == null) return true;
        return !vo.equalOf(x, y);
    }

    public static void modifyVerticalParam(String name, int x, int y) {
        VisualObject vo = getVerticalParamByDevice(name);
        if(vo == null) return;
        vo.x = x;
        vo.y = y;
    }

    /**
     * The else branch runs only when the tag is absent, so the putIfAbsent in addVerticalParam
     * always inserts vo there.
     */
    public static void modifyVerticalKValue(VisualObject vo) {
        if(vo == null) return;

        VisualObject real = getVerticalParamByDevice(vo.tag);
        if(real != null) {
            real.tag = vo.tag;
            real.x = vo.x;
            real.y = vo.y;
            real.width = vo.width;
            real.height = vo.height;
            real.adjustWidth = vo.adjustWidth;
            real.adjustHeight = vo.adjustHeight;
            real.offsetY = vo.offsetY;
            real.subRatio = vo.subRatio;
        } else {
            addVerticalParam(vo.tag, vo);
        }
    }

    // screen type 0 selects the horizontal layout, anything else the vertical one
    public static VisualObject getParamByTypeDevice(int screenType, String device)
    {
        if(screenType == 0) {
            return getHorizontalParamByDevice(device);
        }else {
            return getVerticalParamByDevice(device);
        }
    }


    /**
     * Builds a new map with four combos that have no flags set, replacing any earlier map.
     */
    private static void init() {
        comboButtons = new HashMap<>();
        SingleCombo first = new SingleCombo();
        comboButtons.put(FIRST_COMBO_BUTTON, first);
        SingleCombo second = new SingleCombo();
        comboButtons.put(SECOND_COMBO_BUTTON, second);
        SingleCombo third = new SingleCombo();
        comboButtons.put(THIRD_COMBO_BUTTON, third);
        SingleCombo last = new SingleCombo();
        comboButtons.put(FORTH_COMBO_BUTTON, last);
    }

    /**
     * Builds the map on first use. Any key other than the four combo key constants returns null.
     */
    public static SingleCombo getSingleComboByKey(String key) {
        if(comboButtons == null) {
            init();
        }
        return comboButtons.get(key);
    }

    public static void setSingleComboByKey(String key, boolean a, boolean b, boolean c, boolean d, boolean e, boolean f) {
        if(comboButtons == null) {
            init();
        }
        SingleCombo combo = comboButtons.get(key);
        combo.aSelected = a;
        combo.bSelected = b;
        combo.cSelected = c;
        combo.dSelected = d;
        combo.eSelected = e;
        combo.fSelected = f;
    }

    /**
     * A null singleCombo or an unknown key returns with no change. The flags are copied into the
     * stored instance, so the caller's object is never put into the map.
     */
    public static void setSingleCombo(String key, SingleCombo singleCombo) {
        if(singleCombo == null) return;
        if(comboButtons== null) {
            init();
        }
        SingleCombo one = comboButtons.get(key);
        if(one == null) return;
        one.aSelected = singleCombo.aSelected;
        one.bSelected = singleCombo.bSelected;
        one.cSelected = singleCombo.cSelected;
        one.dSelected = singleCombo.dSelected;
        one.eSelected = singleCombo.eSelected;
        one.fSelected = singleCombo.fSelected;
    }

    /**
     * The parameters come in four groups of six flags, a to f, for the first to the fourth combo
     * key. For example, a3 sets aSelected of the combo stored under "C".
     */
    public static void setAllCombo(boolean a1, boolean b1, boolean c1, boolean d1, boolean e1, boolean f1,
                                   boolean a2, boolean b2, boolean c2, boolean d2, boolean e2, boolean f2,
                                   boolean a3, boolean b3, boolean c3, boolean d3, boolean e3, boolean f3,
                                   boolean a4, boolean b4, boolean c4, boolean d4, boolean e4, boolean f4) {
        if (comboButtons == null) {
            init();
        }
        SingleCombo first = comboButtons.get(FIRST_COMBO_BUTTON);
        first.aSelected = a1;
        first.bSelected = b1;
        first.cSelected = c1;
        first.dSelected = d1;
        first.eSelected = e1;
        first.fSelected = f1;

        SingleCombo second = comboButtons.get(SECOND_COMBO_BUTTON);
        second.aSelected = a2;
        second.bSelected = b2;
        second.cSelected = c2;
        second.dSelected = d2;
        second.eSelected = e2;
        second.fSelected = f2;

        SingleCombo third = comboButtons.get(THIRD_COMBO_BUTTON);
        third.aSelected = a3;
        third.bSelected = b3;
        third.cSelected = c3;
        third.dSelected = d3;
        third.eSelected = e3;
        third.fSelected = f3;

        SingleCombo fourth = comboButtons.get(FORTH_COMBO_BUTTON);
        fourth.aSelected = a4;
        fourth.bSelected = b4;
        fourth.cSelected = c4;
        fourth.dSelected = d4;
        fourth.eSelected = e4;
        fourth.fSelected = f4;
    }
}
