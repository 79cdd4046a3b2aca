/*
 * Holds six selection flags for buttons A to F. It turns them into a "+"-joined display string or
 * a six-field "1"/"0" setup string, and the string constructor reads that setup form back.
 */
package com.rennerel.mobileplatform.bluetooth.device;

import java.util.ArrayList;

public class SingleCombo {
    public boolean aSelected;
    public boolean bSelected;
    public boolean cSelected;
    public boolean dSelected;
    public boolean eSelected;
    public boolean fSelected;

    public SingleCombo() {
        aSelected = false;
        bSelected = false;
        cSelected = false;
        dSelected = false;
        eSelected = false;
        fSelected = false;
    }

    /**
     * s2b treats only exactly "1" as selected, so "0", null or "true" all give false. The six
     * fields of toSetupString's output therefore rebuild the same flags.
     */
    public SingleCombo(String a, String b, String c, String d, String e, String f) {
        aSelected = s2b(a);
        bSelected = s2b(b);
        cSelected = s2b(c);
        dSelected = s2b(d);
        eSelected = s2b(e);
        fSelected = s2b(f);
    }

    /**
     * Selected buttons are added in the fixed order A to F and joined with "+". For example, a, c
     * and f set gives "A+C+F", and no flag set gives "".
     */
    public String getComboString() {
        ArrayList<String> array = new ArrayList<>();
        if(aSelected) {
            array.add("A");
        }
        if(bSelected) {
            array.add("B");
        }
        if(cSelected) {
            array.add("C");
        }
        if(dSelected) {
            array.add("D");
        }
        if(eSelected) {
            array.add("E");
        }
        if(fSelected) {
            array.add("F");
        }

        String s = "";
        if(array.size() > 0) {
            for(int i = 0; i < array.size(); i++) {
                s = s + (i == 0 ? "" : "+") + array.get(i);
            }
        }
        return s;
    }

    /**
     * True when at least one of the six flags is set.
     */
    public boolean needDelete() {
        return aSelected || bSelected || cSelected || dSelected || eSelected || fSelected;
    }

    public void deleteAll() {
        aSelected = bSelected = cSelected = dSelected = eSelected = fSelected = false;
    }

    public String b2s(boolean b) {
        return b ? "1" : "0";
    }
    public boolean s2b(String s) {
        return "1".equals(s);
    }

    /**
     * Equals toSetupString of a combo built with the no-argument constructor.
     */
    public static String toEmptySetupString() {
        return "0,0,0,0,0,0";

    }

    public String toSetupString() {
        return b2s(aSelected) + "," + b2s(bSelected) + "," + b2s(cSelected) + "," + b2s(dSelected) + "," + b2s(eSelected) + "," + b2s(fSelected);
    }
}
