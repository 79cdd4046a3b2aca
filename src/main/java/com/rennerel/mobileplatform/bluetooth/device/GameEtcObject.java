/*
 * Pairs a button count with an optional array of combo button values.
 */
package com.rennerel.mobileplatform.bluetooth.device;

public class GameEtcObject {
    public int buttonNum;
    public int[] comboButtonsValue;

    public GameEtcObject(int buttonNum, int[] comboButtonsValue) {
        this.buttonNum = buttonNum;
        this.comboButtonsValue = comboButtonsValue;
    }

    /**
     * True only for a non-null array with at least one element.
     */
    public boolean isComboButtonAvailable() {
        return comboButtonsValue != null && comboButtonsValue.length > 0;
    }

}
