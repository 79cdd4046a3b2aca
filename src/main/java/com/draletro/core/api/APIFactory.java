/*
 * Static entry points that hand out core services: the play instance from CursorHost, the gamepad
 * bridge singleton, gamepad and key input objects, paste text and button label read from
 * DataCenter2 app data, and library paths passed on to LibraryPathHelper.
 */
package com.draletro.core.api;

import com.draletro.core.CursorHost;
import com.draletro.core.bridge.GamePadGamePadBridgeServiceImpl;
import com.draletro.core.bridge.IGamePadBridgeService;
import com.draletro.core.datacenter.DataCenter2;
import com.draletro.core.helper.LibraryPathHelper;
import com.draletro.play.gamepadcontroller.GamePadInput;
import com.draletro.play.mobile.input.InputFactory;
import com.draletro.play.mobile.input.KeyInput;

public class APIFactory {

    public static ILightPlay createILightPlay() {
        return CursorHost.getLightPlay();
    }

    public static IGamePadBridgeService getIGamePadBridgeService() {
        return GamePadGamePadBridgeServiceImpl.getInstance();
    }

    public static GamePadInput createGamePadInput() {
        // Builds a new GamePadInput on every call, while the other getters return instances
        // supplied by other classes.
        return new GamePadInput();
    }

    public static KeyInput getKeyInput() {
        return InputFactory.create(KeyInput.class);
    }

    public static String getKeyboardPasteData() {
        return DataCenter2.getInstance().getAppData().getPasteData();
    }

    public static String getKeyboardPasteButtonText() {
        return DataCenter2.getInstance().getAppData().getPasteButtonText();
    }

    public static void sendPasteData(String text) {
        // Uses the same CursorHost instance that createILightPlay returns.
        CursorHost.getLightPlay().sendPasteData(text);
    }

    public static void setLibraryPath(String[] pathArr){
        LibraryPathHelper.setPaths(pathArr);
    }
}
