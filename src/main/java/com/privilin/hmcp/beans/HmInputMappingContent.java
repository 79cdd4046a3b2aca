package com.privilin.hmcp.beans;

/**
 * 一个输入操作的映射：type 2 为方向，3 为视角，其它为点击；direction 1 上 2 左 3 下 4 右
 */
public class HmInputMappingContent {
    public int value;
    public int type;
    public int direction;
    public int viewState;
    public float posX;
    public float posY;

    @Override
    public String toString() {
        return "HmInputMappingContent{value=" + value + ", type=" + type + ", direction=" + direction + '}';
    }
}
