/*
 * Holds one key-blocking entry: the original key code, an optional code to forward, and a consumed
 * flag. Instances sort by key code.
 */
package com.privilin.hmcp.beans;

public class ButtonBarrier implements Comparable<ButtonBarrier>{

    /**
     * 原始的keycode 假如 KEY_X
     */
    public int keyCode;

    /**
     * 需要通知给云机的 romCode
     * 如果为0，就不需要发送romCode了
     */
    public int sendRomCode;

    /**
     * Starts false, and nothing in this class sets it.
     */
    public boolean isConsumed = false;

    public ButtonBarrier() {
    }

    public ButtonBarrier(int keyCode) {
        this.keyCode = keyCode;
    }

    public ButtonBarrier(int keyCode, int sendRomCode) {
        this.keyCode = keyCode;
        this.sendRomCode = sendRomCode;
    }

    public void setSendRomCode(int sendRomCode) {
        this.sendRomCode = sendRomCode;
    }

    public int getSendRomCode() {
        return sendRomCode;
    }

    @Override
    public int compareTo(ButtonBarrier o) {
        return Integer.compare(keyCode, o.keyCode);
    }
}
