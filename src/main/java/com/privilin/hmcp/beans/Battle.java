package com.privilin.hmcp.beans;

/**
 * 对战信息：mode 1 为服务端对战，gamePad 为手柄编号（1 或 2）
 */
public class Battle implements java.io.Serializable {
    public int mode;
    public int gamePad;

    @Override
    public String toString() {
        return "Battle{mode=" + mode + ", gamePad=" + gamePad + '}';
    }
}
