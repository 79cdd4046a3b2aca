package com.draletro.play.api;

/**
 * An action the app reports to the cloud game with ILightPlay.sendGameActionData, identified by a
 * code the game understands (for example REGISTER after the user registered in the app).
 */
public class GameAction {
    public static final GameAction REGISTER = new GameAction(1, "register");
    public static final GameAction LOGIN = new GameAction(2, "login");
    public static final GameAction PAY = new GameAction(3, "pay");
    public static final GameAction SHARE = new GameAction(4, "share");

    public final int code;
    public final String name;

    public GameAction(int code, String name) {
        this.code = code;
        this.name = name;
    }

    @Override
    public String toString() {
        return name + "(" + code + ")";
    }
}
