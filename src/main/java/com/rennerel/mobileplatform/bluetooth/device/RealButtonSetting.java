/*
 * Holds twelve string mappings: four joystick directions, buttons A to F, Start and IconStart. It
 * writes them in that order as a comma-separated setup string. The default constructor sets each
 * mapping to "0", and clone copies all twelve through setRealSetting.
 */
package com.rennerel.mobileplatform.bluetooth.device;

public class RealButtonSetting {
    public String realJoystickUp;
    public String realJoystickLeft;
    public String realJoystickRight;
    public String realJoystickDown;

    public String realA;
    public String realB;
    public String realC;
    public String realD;
    public String realE;
    public String realF;

    public String realStart;
    public String realIconStart;

    public RealButtonSetting() {
        realJoystickUp = "0";
        realJoystickLeft = "0";
        realJoystickRight = "0";
        realJoystickDown = "0";

        realA = "0";
        realB = "0";
        realC = "0";
        realD = "0";
        realE = "0";
        realF = "0";

        realStart = "0";
        realIconStart = "0";
    }

    /**
     * The parameter order is the same as the field order written by toSetupString.
     */
    public void setRealSetting(String realJoystickUp,String realJoystickLeft, String realJoystickRight, String realJoystickDown,
                               String realA, String realB, String realC, String realD, String realE, String realF,
                               String realStart, String realIconStart) {
        this.realJoystickUp = realJoystickUp;
        this.realJoystickLeft = realJoystickLeft;
        this.realJoystickRight = realJoystickRight;
        this.realJoystickDown = realJoystickDown;

        this.realA = realA;
        this.realB = realB;
        this.realC = realC;
        this.realD = realD;
        this.realE = realE;
        this.realF = realF;

        this.realStart = realStart;
        this.realIconStart = realIconStart;
    }

    /**
     * Builds a new instance instead of calling super.clone, so Cloneable is not needed and no
     * CloneNotSupportedException can occur. The String references are shared, which is enough
     * because String values cannot be changed.
     */
    @Override
    public RealButtonSetting clone() {
        RealButtonSetting real = new RealButtonSetting();
        real.setRealSetting(this.realJoystickUp, this.realJoystickLeft, this.realJoystickRight, this.realJoystickDown,
                this.realA, this.realB, this.realC, this.realD, this.realE, this.realF,
                this.realStart, this.realIconStart);
        return real;
    }

    /**
     * Equals toSetupString of a newly constructed instance: twelve "0" fields.
     */
    public static String toEmptySetupString() {
        return "0,0,0,0,0,0,0,0,0,0,0,0";

    }
    /**
     * For example, up set to "5" with all other mappings at their defaults gives
     * "5,0,0,0,0,0,0,0,0,0,0,0".
     */
    public String toSetupString() {
        return realJoystickUp + "," + realJoystickLeft + "," + realJoystickRight + "," + realJoystickDown + "," +
                realA + "," + realB + "," + realC + "," + realD + "," + realE + "," + realF + "," + realStart + "," + realIconStart;
    }

}
