package com.privilin.hmcp.beans;

/**
 * 连点序列中的一点：keyType 为 0 按下、1 移动、2 抬起，runTime 为到下一点前的毫秒数
 */
public class PointCoord2 {
    public float x;
    public float y;
    public int keyType;
    public int runTime;
}
