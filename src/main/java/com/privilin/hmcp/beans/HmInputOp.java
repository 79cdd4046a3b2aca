package com.privilin.hmcp.beans;

/**
 * 一次输入操作：actionType 1 按下，2 抬起
 */
public class HmInputOp {
    public int value;
    public int actionType;

    public HmInputOp() {
    }

    public HmInputOp(int value, int actionType) {
        this.value = value;
        this.actionType = actionType;
    }

    @Override
    public String toString() {
        return "HmInputOp{value=" + value + ", actionType=" + actionType + '}';
    }
}
