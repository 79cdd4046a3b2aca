package com.privilin.hmcp.beans;

/**
 * 固定按键布局：每个手柄按键对应屏幕上的一个点
 */
public class ButtonMappings {
    public int buttonFn;
    public PointCoord buttonA;
    public PointCoord buttonB;
    public PointCoord buttonX;
    public PointCoord buttonY;
    public PointCoord buttonL1;
    public PointCoord buttonR1;
    public PointCoord buttonL2;
    public PointCoord buttonR2;
    public PointCoord buttonUp;
    public PointCoord buttonDown;
    public PointCoord buttonLeft;
    public PointCoord buttonRight;
    public PointCoord buttonCenter;
    public PointCoord buttonNum0;
    public PointCoord buttonNum1;
    public PointCoord buttonNum2;
    public PointCoord buttonNum3;
    public PointCoord buttonNum4;
    public PointCoord buttonNum5;
    public PointCoord buttonNum6;
    public PointCoord buttonNum7;
    public PointCoord buttonNum8;
    public PointCoord buttonNum9;
    public PointCoord trackBallL;
    public PointCoord trackBallR;
    public PointCoord buttonDirection;
}
