// Stand-in for the MIGU cloud-game SDK com.migu.tob (no registry serves it): only the members that
// com.cynorel.migugamesdk calls, written from those callers.
package com.migu.tob.zennorio.callback;

public interface IZennoRioCallback {
    void onFirstFrameArrived(String sessionId);

    void onZennoRioInfo(int sessionState, String queuePosition);

    void onZennoRioError(int errorCode, String errorMsg);

    void onGameResolutions(String gameResolutions);
}
