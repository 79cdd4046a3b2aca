/*
 * Holds one controller layout profile in static fields and converts it to and from a 32-line
 * comma-separated text form. The profile is three display scales, horizontal and vertical maps of
 * on-screen element positions keyed by tag, four combo buttons and a physical-button setting.
 * buildBySettingFile either parses such lines or, when given nothing, copies the current
 * DevicePositionCache state; parsing writes every value both here and into DevicePositionCache.
 * getParsedStr goes the other way: it first refreshes from DevicePositionCache, then writes the
 * lines in the exact order parseToCache reads them. All state is static, so every caller of
 * getInstance and every direct static access sees the same values.
 */
package com.rennerel.mobileplatform.gameinfo;

import com.rennerel.base.LogG;
import com.rennerel.mobileplatform.bluetooth.device.DevicePositionCache;
import com.rennerel.mobileplatform.bluetooth.device.RealButtonSetting;
import com.rennerel.mobileplatform.bluetooth.device.SingleCombo;
import com.rennerel.mobileplatform.bluetooth.device.VisualObject;

import java.util.Arrays;
import java.util.HashMap;

public class GameControlSettingInfo {

    public static float joystickScaleValue;
    public static float deviceScaleValue;
    public static float deviceAlpha;

    public static HashMap<String, VisualObject> horizontalParams;
    public static HashMap<String, VisualObject> verticalParams;

    /**
     * Keyed by DevicePositionCache's FIRST, SECOND, THIRD and FORTH combo constants, chosen by
     * line position rather than by anything in the line.
     */
    public static HashMap<String, SingleCombo> comboButtons;

    public static RealButtonSetting realButtonSetting;

    /**
     * Created lazily by getInstance; every field is static, so the instance carries no data of its
     * own.
     */
    protected static GameControlSettingInfo instance_;

    /**
     * The exact line count parseToCache accepts. It is not final, and the switch only handles
     * indices 0 to 31, so changing it alone changes which inputs are rejected, not how lines are
     * read.
     */
    public static int CORRECT_LINE_NUM = 32;

    /**
     * Returns the shared instance, creating it on first call. Creation does not call init, so the
     * static maps stay null until init, initByFragment or buildBySettingFile runs.
     */
    public static GameControlSettingInfo getInstance() {
        if (instance_ == null) {
            instance_ = new GameControlSettingInfo();
        }

        return instance_;
    }

    /**
     * Resets to defaults: scales and alpha 1.0, three new empty maps and a fresh
     * RealButtonSetting. DevicePositionCache is not touched here.
     */
    public void init() {
        joystickScaleValue = 1.0F;
        deviceScaleValue = 1.0F;
        deviceAlpha = 1.0F;

        horizontalParams = new HashMap<String, com.rennerel.mobileplatform.bluetooth.device.VisualObject>();
        verticalParams = new HashMap<String, com.rennerel.mobileplatform.bluetooth.device.VisualObject>();
        comboButtons = new HashMap<String, com.rennerel.mobileplatform.bluetooth.device.SingleCombo>();

        realButtonSetting = new RealButtonSetting();
    }

    /**
     * Null or zero-length content takes the copy-from-cache path. Any other content is first reset
     * by init and then parsed. A non-empty array whose length is not CORRECT_LINE_NUM therefore
     * ends with init's defaults (1.0 scales, empty maps) and leaves DevicePositionCache unchanged.
     */
    public void buildBySettingFile(String[] content) {
        if (content == null || content.length < 1) {
            this.initByFragment();
        } else {
            this.init();
            this.parseToCache(content);
        }

        LogG.d("( !!! )", "======>> buildBySettingFile");
    }


    /**
     * Precondition: init or initByFragment must have run, or the first put into a null map throws
     * NullPointerException. Lines are processed in index order, and each is applied to both this
     * class and DevicePositionCache before the next is read. If a NumberFormatException or
     * ArrayIndexOutOfBoundsException escapes partway, the earlier lines stay applied.
     */
    public void parseToCache(String[] content) {
        // Any length other than 32 returns without changing anything; a 31-line array leaves all
        // current values as they were.
        if (content == null || content.length < 1 || content.length != CORRECT_LINE_NUM) { return; }

        for (int idx = 0; idx < content.length; idx++) {
            // String.split drops trailing empty strings. "JOY,1,2,3,4,5,6," therefore yields seven
            // elements, not eight, and reading temp[7] then throws ArrayIndexOutOfBoundsException.
            String[] temp = content[idx].split(",");
            LogG.d("[ parseToCache ]", "=============>> temp.length = " + temp.length +
                    "  (" + idx + ") = " + Arrays.toString(temp));
            switch (idx) {
                case 0 : {
                    joystickScaleValue = Float.parseFloat(temp[0]);
                    deviceScaleValue = Float.parseFloat(temp[1]);
                    deviceAlpha = Float.parseFloat(temp[2]);

                    // Mirrored into the cache because initByFragment, and so getParsedStr, read
                    // these values back from DevicePositionCache rather than from this class.
                    DevicePositionCache.joystickScaleValue = joystickScaleValue;
                    DevicePositionCache.deviceScaleValue = deviceScaleValue;
                    DevicePositionCache.deviceAlpha = deviceAlpha;
                } break;

                // horizontal layout lines
                case 1 :
                case 2 :
                case 3 :
                case 4 :
                case 5 :
                case 6 :
                case 7 :
                case 8 :
                case 9 :
                case 10 :
                case 11 :
                case 12 :
                case 13 : {
                    horizontalParams.put(temp[0], new VisualObject(temp[0],
                            Integer.parseInt(temp[1]), Integer.parseInt(temp[2]),
                            Integer.parseInt(temp[3]), Integer.parseInt(temp[4]),
                            Integer.parseInt(temp[5]), Integer.parseInt(temp[6]),
                            Integer.parseInt(temp[7])));
                    DevicePositionCache.modifyHorizontalKValue(new VisualObject(temp[0],
                            Integer.parseInt(temp[1]), Integer.parseInt(temp[2]),
                            Integer.parseInt(temp[3]), Integer.parseInt(temp[4]),
                            Integer.parseInt(temp[5]), Integer.parseInt(temp[6]),
                            Integer.parseInt(temp[7])));
                } break;

                // vertical layout lines
                case 14 :
                case 15 :
                case 16 :
                case 17 :
                case 18 :
                case 19 :
                case 20 :
                case 21 :
                case 22 :
                case 23 :
                case 24 :
                case 25 :
                case 26 : {
                    verticalParams.put(temp[0], new VisualObject(temp[0],
                            Integer.parseInt(temp[1]), Integer.parseInt(temp[2]),
                            Integer.parseInt(temp[3]), Integer.parseInt(temp[4]),
                            Integer.parseInt(temp[5]), Integer.parseInt(temp[6]),
                            Integer.parseInt(temp[7])));
                    DevicePositionCache.modifyVerticalKValue(new VisualObject(temp[0],
                            Integer.parseInt(temp[1]), Integer.parseInt(temp[2]),
                            Integer.parseInt(temp[3]), Integer.parseInt(temp[4]),
                            Integer.parseInt(temp[5]), Integer.parseInt(temp[6]),
                            Integer.parseInt(temp[7])));
                } break;

                case 27 : { // first combo button
                    comboButtons.put(DevicePositionCache.FIRST_COMBO_BUTTON,
                            new SingleCombo(temp[0], temp[1], temp[2],
                                    temp[3], temp[4], temp[5]));
                    DevicePositionCache.setSingleCombo(DevicePositionCache.FIRST_COMBO_BUTTON,
                            new SingleCombo(temp[0], temp[1], temp[2],
                                    temp[3], temp[4], temp[5]));
                } break;

                case 28 : { // second combo button
                    comboButtons.put(DevicePositionCache.SECOND_COMBO_BUTTON,
                            new SingleCombo(temp[0], temp[1], temp[2],
                                    temp[3], temp[4], temp[5]));
                    DevicePositionCache.setSingleCombo(DevicePositionCache.SECOND_COMBO_BUTTON,
                            new SingleCombo(temp[0], temp[1], temp[2],
                                    temp[3], temp[4], temp[5]));
                } break;

                case 29 : { // third combo button
                    comboButtons.put(DevicePositionCache.THIRD_COMBO_BUTTON,
                            new SingleCombo(temp[0], temp[1], temp[2],
                                    temp[3], temp[4], temp[5]));
                    DevicePositionCache.setSingleCombo(DevicePositionCache.THIRD_COMBO_BUTTON,
                            new SingleCombo(temp[0], temp[1], temp[2],
                                    temp[3], temp[4], temp[5]));
                } break;

                case 30 : { // forth combo button
                    // The map entry is kept in a local, but the cache still receives its own
                    // separately built SingleCombo.
                    SingleCombo singleCombo = new SingleCombo(temp[0], temp[1],
                            temp[2], temp[3], temp[4], temp[5]);
                    comboButtons.put(DevicePositionCache.FORTH_COMBO_BUTTON, singleCombo);
                    DevicePositionCache.setSingleCombo(DevicePositionCache.FORTH_COMBO_BUTTON,
                            new SingleCombo(temp[0], temp[1], temp[2], temp[3], temp[4], temp[5]));
                } break;

                case 31 : {
                    realButtonSetting.setRealSetting(temp[0], temp[1], temp[2], temp[3], temp[4],
                            temp[5], temp[6], temp[7], temp[8], temp[9], temp[10], temp[11]);
                    DevicePositionCache.realButtonSetting.setRealSetting(temp[0], temp[1], temp[2],
                            temp[3], temp[4], temp[5], temp[6], temp[7], temp[8], temp[9], temp[10],
                            temp[11]);
                } break;
            }
        }
    }

    public String[] getParsedStrForSave(String name) {
        String[] temp = getParsedStr(name);
        String[] result = new String[34];

        result[0] = name;
        System.arraycopy(temp, 0, result, 1, temp.length);

        return result;
    }

    public String[] getParsedStr(String name) {
        // Refreshes every static field from DevicePositionCache first. The output therefore
        // reflects the cache, not values written directly into this class's fields after the last
        // cache update.
        initByFragment();

        String buf0 = "" + joystickScaleValue + "," + deviceScaleValue + "," + deviceAlpha;

        String buf1;
        VisualObject visualObject = null;
        // After initByFragment these maps are never null, so the fallback that matters is a
        // missing tag. In that case the line is the tag, a comma, and
        // VisualObject.toEmptySetupString().
        if (horizontalParams != null) {
            visualObject = horizontalParams.get(com.rennerel.mobileplatform.bluetooth.device.
                    DevicePositionCache.DEVICE_TAG_JOY);
        }
        buf1 = com.rennerel.mobileplatform.bluetooth.device.DevicePositionCache.DEVICE_TAG_JOY + "," +
                (visualObject != null ? visualObject.toSetupString() :
                        com.rennerel.mobileplatform.bluetooth.device.VisualObject.toEmptySetupString());

        String buf2;
        visualObject = null;
        if (horizontalParams != null) {
            visualObject = horizontalParams.get(com.rennerel.mobileplatform.bluetooth.device.
                    DevicePositionCache.DEVICE_TAG_A);
        }
        buf2 = com.rennerel.mobileplatform.bluetooth.device.DevicePositionCache.DEVICE_TAG_A + "," +
                (visualObject != null ? visualObject.toSetupString() :
                        com.rennerel.mobileplatform.bluetooth.device.VisualObject.toEmptySetupString());

        String buf3;
        visualObject = null;
        if (horizontalParams != null) {
            visualObject = horizontalParams.get(com.rennerel.mobileplatform.bluetooth.device.
                    DevicePositionCache.DEVICE_TAG_B);
        }
        buf3 = com.rennerel.mobileplatform.bluetooth.device.DevicePositionCache.DEVICE_TAG_B + "," +
                (visualObject != null ? visualObject.toSetupString() :
                        com.rennerel.mobileplatform.bluetooth.device.VisualObject.toEmptySetupString());

        String buf4;
        visualObject = null;
        if (horizontalParams != null) {
            visualObject = horizontalParams.get(com.rennerel.mobileplatform.bluetooth.device.
                    DevicePositionCache.DEVICE_TAG_C);
        }
        buf4 = com.rennerel.mobileplatform.bluetooth.device.DevicePositionCache.DEVICE_TAG_C + "," +
                (visualObject != null ? visualObject.toSetupString() :
                        com.rennerel.mobileplatform.bluetooth.device.VisualObject.toEmptySetupString());

        String buf5;
        visualObject = null;
        if (horizontalParams != null) {
            visualObject = horizontalParams.get(com.rennerel.mobileplatform.bluetooth.device.
                    DevicePositionCache.DEVICE_TAG_D);
        }
        buf5 = com.rennerel.mobileplatform.bluetooth.device.DevicePositionCache.DEVICE_TAG_D + "," +
                (visualObject != null ? visualObject.toSetupString() :
                        com.rennerel.mobileplatform.bluetooth.device.VisualObject.toEmptySetupString());

        String buf6;
        visualObject = null;
        if (horizontalParams != null) {
            visualObject = horizontalParams.get(com.rennerel.mobileplatform.bluetooth.device.
                    DevicePositionCache.DEVICE_TAG_E);
        }
        buf6 = com.rennerel.mobileplatform.bluetooth.device.DevicePositionCache.DEVICE_TAG_E + "," +
                (visualObject != null ? visualObject.toSetupString() :
                        com.rennerel.mobileplatform.bluetooth.device.VisualObject.toEmptySetupString());

        String buf7;
        visualObject = null;
        if (horizontalParams != null) {
            visualObject = horizontalParams.get(com.rennerel.mobileplatform.bluetooth.device.
                    DevicePositionCache.DEVICE_TAG_F);
        }
        buf7 = com.rennerel.mobileplatform.bluetooth.device.DevicePositionCache.DEVICE_TAG_F + "," +
                (visualObject != null ? visualObject.toSetupString() :
                        com.rennerel.mobileplatform.bluetooth.device.VisualObject.toEmptySetupString());

        String buf8;
        visualObject = null;
        if (horizontalParams != null) {
            visualObject = horizontalParams.get(com.rennerel.mobileplatform.bluetooth.device.
                    DevicePositionCache.DEVICE_TAG_START);
        }
        buf8 = com.rennerel.mobileplatform.bluetooth.device.DevicePositionCache.DEVICE_TAG_START + "," +
                (visualObject != null ? visualObject.toSetupString() :
                        com.rennerel.mobileplatform.bluetooth.device.VisualObject.toEmptySetupString());

        // horizontal 9
        String buf9;
        visualObject = null;
        if (horizontalParams != null) {
            visualObject = horizontalParams.get(com.rennerel.mobileplatform.bluetooth.device.
                    DevicePositionCache.DEVICE_TAG_ICONSTART);
        }
        buf9 = com.rennerel.mobileplatform.bluetooth.device.DevicePositionCache.DEVICE_TAG_ICONSTART + "," +
                (visualObject != null ? visualObject.toSetupString() :
                        com.rennerel.mobileplatform.bluetooth.device.VisualObject.toEmptySetupString());

        String buf10;
        visualObject = null;
        if (horizontalParams != null) {
            visualObject = horizontalParams.get(com.rennerel.mobileplatform.bluetooth.device.
                    DevicePositionCache.DEVICE_TAG_COMBO1);
        }
        buf10 = com.rennerel.mobileplatform.bluetooth.device.DevicePositionCache.DEVICE_TAG_COMBO1 + "," +
                (visualObject != null ? visualObject.toSetupString() :
                        com.rennerel.mobileplatform.bluetooth.device.VisualObject.toEmptySetupString());

        String buf11;
        visualObject = null;
        if (horizontalParams != null) {
            visualObject = horizontalParams.get(com.rennerel.mobileplatform.bluetooth.device.
                    DevicePositionCache.DEVICE_TAG_COMBO2);
        }
        buf11 = com.rennerel.mobileplatform.bluetooth.device.DevicePositionCache.DEVICE_TAG_COMBO2 + "," +
                (visualObject != null ? visualObject.toSetupString() :
                        com.rennerel.mobileplatform.bluetooth.device.VisualObject.toEmptySetupString());

        String buf12;
        visualObject = null;
        if (horizontalParams != null) {
            visualObject = horizontalParams.get(com.rennerel.mobileplatform.bluetooth.device.
                    DevicePositionCache.DEVICE_TAG_COMBO3);
        }
        buf12 = com.rennerel.mobileplatform.bluetooth.device.DevicePositionCache.DEVICE_TAG_COMBO3 + "," +
                (visualObject != null ? visualObject.toSetupString() :
                        com.rennerel.mobileplatform.bluetooth.device.VisualObject.toEmptySetupString());

        String buf13;
        visualObject = null;
        if (horizontalParams != null) {
            visualObject = horizontalParams.get(com.rennerel.mobileplatform.bluetooth.device.
                    DevicePositionCache.DEVICE_TAG_COMBO4);
        }
        buf13 = com.rennerel.mobileplatform.bluetooth.device.DevicePositionCache.DEVICE_TAG_COMBO4 + "," +
                (visualObject != null ? visualObject.toSetupString() :
                        com.rennerel.mobileplatform.bluetooth.device.VisualObject.toEmptySetupString());

        String buf14;
        visualObject = null;
        if (verticalParams != null) {
            visualObject = verticalParams.get(com.rennerel.mobileplatform.bluetooth.device.
                    DevicePositionCache.DEVICE_TAG_JOY);
        }
        buf14 = com.rennerel.mobileplatform.bluetooth.device.DevicePositionCache.DEVICE_TAG_JOY + "," +
                (visualObject != null ? visualObject.toSetupString() :
                        com.rennerel.mobileplatform.bluetooth.device.VisualObject.toEmptySetupString());

        String buf15;
        visualObject = null;
        if (verticalParams != null) {
            visualObject = verticalParams.get(com.rennerel.mobileplatform.bluetooth.device.
                    DevicePositionCache.DEVICE_TAG_A);
        }
        buf15 = com.rennerel.mobileplatform.bluetooth.device.DevicePositionCache.DEVICE_TAG_A + "," +
                (visualObject != null ? visualObject.toSetupString() :
                        com.rennerel.mobileplatform.bluetooth.device.VisualObject.toEmptySetupString());

        String buf16;
        visualObject = null;
        if (verticalParams != null) {
            visualObject = verticalParams.get(com.rennerel.mobileplatform.bluetooth.device.
                    DevicePositionCache.DEVICE_TAG_B);
        }
        buf16 = com.rennerel.mobileplatform.bluetooth.device.DevicePositionCache.DEVICE_TAG_B + "," +
                (visualObject != null ? visualObject.toSetupString() :
                        com.rennerel.mobileplatform.bluetooth.device.VisualObject.toEmptySetupString());

        String buf17;
        visualObject = null;
        if (verticalParams != null) {
            visualObject = verticalParams.get(com.rennerel.mobileplatform.bluetooth.device.
                    DevicePositionCache.DEVICE_TAG_C);
        }
        buf17 = com.rennerel.mobileplatform.bluetooth.device.DevicePositionCache.DEVICE_TAG_C + "," +
                (visualObject != null ? visualObject.toSetupString() :
                        com.rennerel.mobileplatform.bluetooth.device.VisualObject.toEmptySetupString());

        String buf18;
        visualObject = null;
        if (verticalParams != null) {
            visualObject = verticalParams.get(com.rennerel.mobileplatform.bluetooth.device.
                    DevicePositionCache.DEVICE_TAG_D);
        }
        buf18 = com.rennerel.mobileplatform.bluetooth.device.DevicePositionCache.DEVICE_TAG_D + "," +
                (visualObject != null ? visualObject.toSetupString() :
                        com.rennerel.mobileplatform.bluetooth.device.VisualObject.toEmptySetupString());

        String buf19;
        visualObject = null;
        if (verticalParams != null) {
            visualObject = verticalParams.get(com.rennerel.mobileplatform.bluetooth.device.
                    DevicePositionCache.DEVICE_TAG_E);
        }
        buf19 = com.rennerel.mobileplatform.bluetooth.device.DevicePositionCache.DEVICE_TAG_E + "," +
                (visualObject != null ? visualObject.toSetupString() :
                        com.rennerel.mobileplatform.bluetooth.device.VisualObject.toEmptySetupString());

        String buf20;
        visualObject = null;
        if (verticalParams != null) {
            visualObject = verticalParams.get(com.rennerel.mobileplatform.bluetooth.device.
                    DevicePositionCache.DEVICE_TAG_F);
        }
        buf20 = com.rennerel.mobileplatform.bluetooth.device.DevicePositionCache.DEVICE_TAG_F + "," +
                (visualObject != null ? visualObject.toSetupString() :
                        com.rennerel.mobileplatform.bluetooth.device.VisualObject.toEmptySetupString());

        String buf21;
        visualObject = null;
        if (verticalParams != null) {
            visualObject = verticalParams.get(com.rennerel.mobileplatform.bluetooth.device.
                    DevicePositionCache.DEVICE_TAG_START);
        }
        buf21 = com.rennerel.mobileplatform.bluetooth.device.DevicePositionCache.DEVICE_TAG_START + "," +
                (visualObject != null ? visualObject.toSetupString() :
                        com.rennerel.mobileplatform.bluetooth.device.VisualObject.toEmptySetupString());

        String buf22;
        visualObject = null;
        if (verticalParams != null) {
            visualObject = verticalParams.get(com.rennerel.mobileplatform.bluetooth.device.
                    DevicePositionCache.DEVICE_TAG_ICONSTART);
        }
        buf22 = com.rennerel.mobileplatform.bluetooth.device.DevicePositionCache.DEVICE_TAG_ICONSTART + "," +
                (visualObject != null ? visualObject.toSetupString() :
                        com.rennerel.mobileplatform.bluetooth.device.VisualObject.toEmptySetupString());

        String buf23;
        visualObject = null;
        if (verticalParams != null) {
            visualObject = verticalParams.get(com.rennerel.mobileplatform.bluetooth.device.
                    DevicePositionCache.DEVICE_TAG_COMBO1);
        }
        buf23 = com.rennerel.mobileplatform.bluetooth.device.DevicePositionCache.DEVICE_TAG_COMBO1 + "," +
                (visualObject != null ? visualObject.toSetupString() :
                        com.rennerel.mobileplatform.bluetooth.device.VisualObject.toEmptySetupString());

        String buf24;
        visualObject = null;
        if (verticalParams != null) {
            visualObject = verticalParams.get(com.rennerel.mobileplatform.bluetooth.device.
                    DevicePositionCache.DEVICE_TAG_COMBO2);
        }
        buf24 = com.rennerel.mobileplatform.bluetooth.device.DevicePositionCache.DEVICE_TAG_COMBO2 + "," +
                (visualObject != null ? visualObject.toSetupString() :
                        com.rennerel.mobileplatform.bluetooth.device.VisualObject.toEmptySetupString());

        String buf25;
        visualObject = null;
        if (verticalParams != null) {
            visualObject = verticalParams.get(com.rennerel.mobileplatform.bluetooth.device.
                    DevicePositionCache.DEVICE_TAG_COMBO3);
        }
        buf25 = com.rennerel.mobileplatform.bluetooth.device.DevicePositionCache.DEVICE_TAG_COMBO3 + "," +
                (visualObject != null ? visualObject.toSetupString() :
                        com.rennerel.mobileplatform.bluetooth.device.VisualObject.toEmptySetupString());

        String buf26;
        visualObject = null;
        if (verticalParams != null) {
            visualObject = verticalParams.get(com.rennerel.mobileplatform.bluetooth.device.
                    DevicePositionCache.DEVICE_TAG_COMBO4);
        }
        buf26 = com.rennerel.mobileplatform.bluetooth.device.DevicePositionCache.DEVICE_TAG_COMBO4 + "," +
                (visualObject != null ? visualObject.toSetupString() :
                        com.rennerel.mobileplatform.bluetooth.device.VisualObject.toEmptySetupString());

        // Combo lines carry no tag. Their positions, 27 to 30, alone tell parseToCache which combo
        // constant to key them under, so this order has to match that switch.
        String buf27;
        SingleCombo singleCombo = null;
        if (comboButtons != null) {
            singleCombo = comboButtons.get(com.rennerel.mobileplatform.bluetooth.device.
                    DevicePositionCache.FIRST_COMBO_BUTTON);
        }

        // A missing combo is written as SingleCombo.toEmptySetupString(), which parseToCache later
        // reads as six fields.
        buf27 = singleCombo != null ? singleCombo.toSetupString() :
                com.rennerel.mobileplatform.bluetooth.device.SingleCombo.toEmptySetupString();

        String buf28;
        singleCombo = null;
        if (comboButtons != null) {
            singleCombo = comboButtons.get(com.rennerel.mobileplatform.bluetooth.device.
                    DevicePositionCache.SECOND_COMBO_BUTTON);

        }

        buf28 = singleCombo != null ? singleCombo.toSetupString() :
                com.rennerel.mobileplatform.bluetooth.device.SingleCombo.toEmptySetupString();

        String buf29;
        singleCombo = null;
        if (comboButtons != null) {
            singleCombo = comboButtons.get(com.rennerel.mobileplatform.bluetooth.device.
                    DevicePositionCache.THIRD_COMBO_BUTTON);

        }

        buf29 = singleCombo != null ? singleCombo.toSetupString() :
                com.rennerel.mobileplatform.bluetooth.device.SingleCombo.toEmptySetupString();

        String buf30;
        singleCombo = null;
        if (comboButtons != null) {
            singleCombo = comboButtons.get(com.rennerel.mobileplatform.bluetooth.device.
                    DevicePositionCache.FORTH_COMBO_BUTTON);

        }

        buf30 = singleCombo != null ? singleCombo.toSetupString() :
                com.rennerel.mobileplatform.bluetooth.device.SingleCombo.toEmptySetupString();

        String buf31 = realButtonSetting.toSetupString();

        // The position of each entry is the index parseToCache's switch dispatches on, so the
        // array must hold exactly CORRECT_LINE_NUM entries in this order.
        return new String[] { buf0, buf1, buf2, buf3, buf4, buf5, buf6, buf7, buf8, buf9,
                buf10, buf11, buf12, buf13, buf14, buf15, buf16, buf17, buf18, buf19, buf20, buf21,
                buf22, buf23, buf24, buf25, buf26, buf27, buf28, buf29, buf30, buf31 };
    }

    /**
     * Copies DevicePositionCache into this class. init runs first, then the scale and alpha values
     * are copied and the maps are replaced by clones. HashMap.clone is shallow: the maps are new,
     * but their VisualObject and SingleCombo values are the cache's own instances. Editing a value
     * object therefore changes both, while adding or removing keys affects only one. A null cache
     * map becomes an empty map here.
     */
    public void initByFragment() {
        init();

        joystickScaleValue = DevicePositionCache.joystickScaleValue;
        deviceScaleValue = DevicePositionCache.deviceScaleValue;
        deviceAlpha = DevicePositionCache.deviceAlpha;

        horizontalParams = DevicePositionCache.horizontalParams != null ?
                (HashMap<String, com.rennerel.mobileplatform.bluetooth.device.VisualObject>)
                        DevicePositionCache.horizontalParams.clone() :
                new HashMap<String, com.rennerel.mobileplatform.bluetooth.device.VisualObject>();

        verticalParams = DevicePositionCache.verticalParams != null ?
                (HashMap<String, com.rennerel.mobileplatform.bluetooth.device.VisualObject>)
                        DevicePositionCache.verticalParams.clone() :
                new HashMap<String, com.rennerel.mobileplatform.bluetooth.device.VisualObject>();

        comboButtons = DevicePositionCache.comboButtons != null ?
                (HashMap<String, com.rennerel.mobileplatform.bluetooth.device.SingleCombo>)
                        DevicePositionCache.comboButtons.clone() :
                new HashMap<String, com.rennerel.mobileplatform.bluetooth.device.SingleCombo>();

        // Takes a clone of the cache's RealButtonSetting instead of sharing the reference, so
        // later setRealSetting calls made through this class's field affect only that copy.
        realButtonSetting = DevicePositionCache.realButtonSetting.clone();
    }
}
