package com.privilin.hmcp.beans;

import java.util.List;

/**
 * 按键映射到屏幕上的一个点（归一化坐标 0..1）：x、y 为当前点，oX、oY 为起点，rx、ry 为摇杆半径，
 * sp 为右摇杆移动速度，keyCode 为按键，pointList 为连点序列
 */
public class PointCoord {
    public float x;
    public float y;
    public float oX;
    public float oY;
    public float rx;
    public float ry;
    public float sp;
    public int keyCode;
    public int toKeyCode;
    public Joypad joypad;
    public boolean isFn;
    public List<PointCoord2> pointList;

    /**
     * 对战中方向键转成的手柄按键：keyCodeEvent 为发给云端的按键文本
     */
    public static class Joypad {
        public int keyCode;
        public String keyCodeEvent;
    }

    public PointCoord() {
    }

    public PointCoord(float x, float y) {
        this.x = x;
        this.y = y;
    }

    @Override
    public String toString() {
        return "PointCoord{x=" + x + ", y=" + y + ", keyCode=" + keyCode + '}';
    }
}
