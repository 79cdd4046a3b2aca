package com.privilin.hmcp.listeners;

public interface OnJoinBattleListener {
    void onJoinBattle(boolean success, String msg);
}
