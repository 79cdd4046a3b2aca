package com.privilin.hmcp.beans;

/**
 * 本地对战状态：player 1 为发起者，2 为加入者，0 为不在对战中
 */
public class BattleMode implements java.io.Serializable {
    public int player;
    public Battle battle;

    public void reset() {
        player = 0;
        battle = null;
    }

    @Override
    public String toString() {
        return "BattleMode{player=" + player + ", battle=" + battle + '}';
    }
}
