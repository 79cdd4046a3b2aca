package com.privilin.hmcp.beans;

/**
 * 内部使用的加入对战参数
 */
public class InternalJoinBattle {
    public JoinBattle joinBattle;
    public boolean isChangeStreamType;
}
