/*
 * Declares the operations a caller gets back from APIFactory.createILightPlay. It covers
 * initialization and authentication overloads, listener setters, render and stream setup, Activity
 * lifecycle forwarding, input and data sending, file transfer and screenshots, and stream quality,
 * codec and picture settings. Most methods return void, so results that take time come back
 * through the callback or listener object passed in. Call order and threading are left to the
 * implementations.
 */
package com.draletro.core.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.SurfaceView;

import com.draletro.core.common.log.logger.LogAdapter;
import com.draletro.core.common.upload.IUploadListener;
import com.draletro.core.datacenter.DeviceType;
import com.draletro.play.api.ActionType;
import com.draletro.play.api.AreaSpecInfo;
import com.draletro.play.api.BaseCallBack;
import com.draletro.play.api.ColorSpace;
import com.draletro.play.api.DevType;
import com.draletro.play.api.EDataScene;
import com.draletro.play.api.FileTransferAction;
import com.draletro.play.api.GameAction;
import com.draletro.play.api.GameType;
import com.draletro.play.api.LightPlayView;
import com.draletro.play.api.NetworkPriority;
import com.draletro.play.api.OnAsyncTaskCallback;
import com.draletro.play.api.OnAudioDataListener;
import com.draletro.play.api.OnAudioListener;
import com.draletro.play.api.OnCatonListener;
import com.draletro.play.api.OnChangeResolutionCallBack;
import com.draletro.play.api.OnCloudTaskListener;
import com.draletro.play.api.OnControlVPadCallBack;
import com.draletro.play.api.OnFileDataCallBack;
import com.draletro.play.api.OnForceQuitListener;
import com.draletro.play.api.OnFrameCaptureCallback;
import com.draletro.play.api.OnFrameInfoListener;
import com.draletro.play.api.OnFrameRenderedListener;
import com.draletro.play.api.OnGameDataListener;
import com.draletro.play.api.OnGamePadDataListener;
import com.draletro.play.api.OnInputControllerListener;
import com.draletro.play.api.OnLocationListener;
import com.draletro.play.api.OnPermissionListener;
import com.draletro.play.api.OnPlayErrorListener;
import com.draletro.play.api.OnPlayNetStatusListener;
import com.draletro.play.api.OnPlayPreparedListener;
import com.draletro.play.api.OnPlayReleasedListener;
import com.draletro.play.api.OnPlayStatusExListener;
import com.draletro.play.api.OnPlayStatusListener;
import com.draletro.play.api.OnPlayStreamDataListener;
import com.draletro.play.api.OnPlayStreamParamsListener;
import com.draletro.play.api.OnRestartGameCallBack;
import com.draletro.play.api.OnResultCallBack;
import com.draletro.play.api.OnScreenshotCallBack;
import com.draletro.play.api.OnSensorListener;
import com.draletro.play.api.OnStatsReportListener;
import com.draletro.play.api.OnUserResouceInfoCallBack;
import com.draletro.play.api.OnVibrateDataListener;
import com.draletro.play.api.OnWebAddressCallBack;
import com.draletro.play.api.PlayBitRate;
import com.draletro.play.api.PlayFrameRate;
import com.draletro.play.api.PlayMode;
import com.draletro.play.api.PlayOrientation;
import com.draletro.play.api.PlayQualityLevel;
import com.draletro.play.api.network.IDownloadLimitListener;

import java.util.List;

import org.json.JSONObject;

public interface ILightPlay {
    /**
     * Both init overloads take a Context and an isDev flag. The first takes action type, game id,
     * session id, data and dev mode strings; the second takes SDK type, app id, auth, user id,
     * user id type and open id.
     */
    void init(Context context, String actType, String gameId, String sessionId, String data, String devMode, boolean isDev);
    void init(Context context, String sdkType, String sdkAppId, String auth, String userId, String userIdType, String openId, boolean isDev);
    /**
     * initSDK takes either separate app id, charge id and uuid strings or a single Bundle;
     * initSDKWithTicket further down adds a ticket string and a long stamp.
     */
    void initSDK(Context context, String appId, String chargeId, String uuid);
    void initSDK(Context context, Bundle params);
    /**
     * initAuth carries a signed request: a long timestamp ts, a sign and a nonce, along with the
     * app id, app key, user id and data.
     */
    void initAuth(Context context, String act_type, String app_id, String app_key, String user_id, long ts, String sign, String nonce, String data, boolean isDev);
    void updateBaseInfo(JSONObject info, BaseCallBack mBaseCallBack);
    void uninit();
    /**
     * Each listener setter takes one callback object; removeListeners further down takes no
     * arguments.
     */
    void setOnInputControllerListener(OnInputControllerListener listener);
    void setOnStatusListener(OnPlayStatusListener listener);
    void setOnStatusExListener(OnPlayStatusExListener listener);
    void setOnNetStatusListener(OnPlayNetStatusListener listener);
    void setOnCatonListener(OnCatonListener listener);
    void setOnForceQuitListener(OnForceQuitListener listener);
    void setOnErrorListener(OnPlayErrorListener listener);
    void setOnPreparedListener(OnPlayPreparedListener listener);
    void setOnReleasedListener(OnPlayReleasedListener listener);
    void setOnStatsReportListener(OnStatsReportListener listener);
    void setOnFrameInfoListener(OnFrameInfoListener listener);
    void setOnStreamDataListener(OnPlayStreamDataListener listener);
    /**
     * Stream data has an overload scoped by EDataScene, while audio data can be set only in the
     * scene-scoped form.
     */
    void setOnStreamDataListener(OnPlayStreamDataListener listener, EDataScene scene);
    void setOnVibrateDataListener(OnVibrateDataListener listener);
    void setOnSensorListener(OnSensorListener listener);
    void setOnStreamParamsListener(OnPlayStreamParamsListener listener);
    void setOnFrameRenderedListener(OnFrameRenderedListener listener);
    void setOnAudioDataListener(OnAudioDataListener listener, EDataScene scene);
    /**
     * setPreferHEVC, tryH264 and the deprecated forceH265 each take a boolean codec choice; isH265
     * returns a boolean.
     */
    void setPreferHEVC(boolean usePreferHEVC);
    void setNetworkPriority(NetworkPriority priority);
    NetworkPriority getNetworkPriority();
    /**
     * The protocol is a plain int here and in setStreamParams, while quality, frame rate and bit
     * rate use enums.
     */
    void setStreamProtocol(int protocol);
    /**
     * setRenderTarget and startRender take a LightPlayView together with its hosting Activity;
     * startPlay and startDirectConnect also have overloads that take the view and Activity
     * directly.
     */
    void setRenderTarget(LightPlayView target, Activity activity);
    void setResource(Resources resources, String resourceName);
    void startRender(LightPlayView surfaceView, Activity activity);
    void prepare(String url);
    void prepare(String url, String mode);
    void startPlay();
    void startPlay(LightPlayView surfaceView, Activity activity);
    void startDirectConnect(String args);
    void startDirectConnect(String args, LightPlayView surfaceView, Activity activity);
    /**
     * prepareForParams comes in three forms after the act id: key and auth strings, a Bundle, or
     * an iv byte array with processed parameter bytes.
     */
    void prepareForParams(String act_id, String act_key, String auth);
    void prepareForParams(String act_id, Bundle params);
    void prepareForParams(String act_id, byte[] iv, byte[] processedParams);
    boolean isPlaying();
    void stopZoom();
    void startZoom();
    /**
     * onRequestPermissionsResult and onActivityResult further down have the same parameter lists
     * as the Android Activity callbacks of those names, so a host Activity can pass its values
     * through unchanged.
     */
    void onResume();
    void onStop();
    void release();
    void onConfigurationChanged(OnChangeResolutionCallBack onChangeResolutionCallBack);
    void showCursor(boolean show);
    boolean isShowCursor();
    void fullLandScape(boolean fullLandScape);
    boolean isFullLandScape();
    boolean isFullScreen();
    SurfaceView getStreamView();
    void setNativeFullScreen(boolean nativeFullScreen);
    void enableVfr(boolean open);
    String getVersion();
    void setCutoutSize(int top, int left);
    int[] getRealVideoSize();
    /**
     * Game data goes out as raw bytes, while cover, clipboard and paste data go out as strings.
     */
    void sendGameData(byte[] command);
    void sendInputCoverData(String coverData);
    void sendDataToClipBoard(String clipboardText);
    /**
     * Takes both the paste text and its button label. APIFactory reads a paste text and a button
     * label from DataCenter2 app data and passes sendPasteData on to this interface.
     */
    void setKeyBroadPasteData(String text, String pasteButtonText);
    void sendPasteData(String text);
    void disableAllInputCmd(boolean disable);
    boolean isDisableAllInputCmd();
    void interceptFirstCmdAndConsume(boolean interceptFirstCmd);
    boolean isInterceptFirstCmd();
    void hideParentView(boolean hide);
    void setKeyEventRemapping(String keyEventRemapping);
    void setGameParams(GameType gameType, String gameParams);
    /**
     * Returns InputEntity objects; releaseGamePadAsync further down takes one InputEntity.
     */
    List<InputEntity> getAllInputDeviceInfo();
    void fileExplorer(int REQUEST_CODE_VFILE);
    /**
     * Methods named Async, or taking a callback with a void return, report their result only
     * through the callback passed in.
     */
    void getAllUserResourceInfo(OnUserResouceInfoCallBack onUserResouceInfoCallBack);
    void getWebAddressAsync(boolean isLandScape, boolean autoClose, OnWebAddressCallBack onWebAddressCallBack);
    void getSomatosensoryWebAddressParamsAsync(boolean isLandScape, boolean autoClose, OnWebAddressCallBack onWebAddressCallBack);
    void setUserPolicy(int userPolicy);
    void sendGameActionData(GameAction machRegisterAction,String data);
    void getWebTouchAddressAsync(boolean isLandScapeStream, boolean hideControlVPad, OnWebAddressCallBack onWebAddressCallBack);
    void sendFileData(ActionType machUploadMulpictAction, Object object);
    void setJoinMethod(final PlayMode joinMethod);
    void useSDKInputUi(boolean isUseSdkInputUi);
    void setGameVibrate(boolean vibrate);
    String getUuId();
    void getMiniProgramParamsAsync(boolean isLandScape,OnWebAddressCallBack onWebAddressCallBack);
    Bundle getClientAreaInfo();
    void getFileData(String remoteDirectory,String fileName, OnFileDataCallBack onFileDataCallBack);
    void startLocalScreenshot(OnScreenshotCallBack onScreenshotCallBack);
    void startScreenshot(OnScreenshotCallBack onScreenshotCallBack);
    void startAudioRecord(boolean enable, OnAudioListener listener);
    void setSupportPlayMode(List<PlayMode> modes);
    void getLocation(OnLocationListener onLocationListener);
    void setKeyEventHandleInSDK(boolean keyEventHandleInSDK);
    void updateToken(String token);
    void getScreenShotFile(String url,String imageId,OnResultCallBack onResultCallBack);
    void setFileTransferAction(FileTransferAction fileTransferAction);
    /**
     * Debug access is keyed by string with untyped Object values; debug_set takes up to four
     * values and returns a boolean.
     */
    Object debug_get(String key);
    boolean debug_set(String key, Object value, Object value2, Object value3, Object value4);
    void removeListeners();
    void setDebugSdpError(int errorType);
    /**
     * setAreaType is overloaded: it takes an int alone, or an int plus a list of AreaSpecInfo.
     */
    void setAreaType(int area);
    void getVolumeAsync();
    void setAudioMute(boolean muted);
    void enableAutoRequestPermission(boolean autoRequestPermission);
    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
    void onActivityResult(int requestCode, int resultCode, Intent data);
    String getQrcodeAddress();
    void openFloatViewInput(boolean openFloatViewInput);
    void enableNativeIME(boolean enableNativeIME);
    boolean isNativeIME();
    void saveFile(String path, int saveType);
    String getFlowId();
    void closeSensor(int sensorType);

    void setAreaType(int areaType, List<AreaSpecInfo> modes);
    void resetHangUpTime(int hangUpTime);
    Vibrator getVibrator();
    void setOnGamePadDataBackListener(OnGamePadDataListener gamePadDataListener);
    void setMouseRelativeMode(boolean flag);
    boolean isMouseRelativeMode();
    void queryInputType();

    void hideSystemMouse(boolean hide);
    void openUsbDriverService();

    /**
     * The device mode can be set as a DeviceType enum or as an int, but is always read back as
     * DeviceType.
     */
    DeviceType getDevMode();
    void setDevMode(DeviceType mClientType);
    void setDevModeInt(int devMode);

    void disableInputMouseAndKeyBoard(boolean disable);
    boolean isDisableInputMouseAndKeyBoard();
    void setDevType(DevType mDevType);

    void setSessionId(String sessionId);

    void setVolume(int vol);

    /**
     * Quality, frame rate and bit rate each have an enum getter and setter; setStreamParams sets
     * all three together with the int protocol.
     */
    PlayQualityLevel getQuality();

    void setFrameRate(PlayFrameRate frameRate);

    void setQuality(PlayQualityLevel quality);

    void setBitRateEnum(PlayBitRate bitRate);

    void setStreamParams(PlayQualityLevel quality, PlayFrameRate frameRate, PlayBitRate bitRate, int protocol);

    @Deprecated
    void forceH265(boolean isUseH265);

    void setDirectDownloadMode(boolean directDownloadMode);

    void disableDecodeFlow();

    void setOnCloudTaskListener(OnCloudTaskListener listener);

    void captureFrame(OnFrameCaptureCallback callback);

    void setFullScreenMode(boolean fullScreenMode);

    void setRoom(int room);

    void setSpeedAdjustListener(IDownloadLimitListener listener);

    void setGameDataListener(OnGameDataListener listener);

    void tryH264(boolean isTrySend264);

    String getEngineServerIp();

    boolean isH265();

    boolean isSupport4K(String gameId);

    void setGameType(int gameType);
    void setVibrate(boolean vibrate);

    /**
     * Allocation, release and managed recycling of control VPads all report through
     * OnControlVPadCallBack. Allocate and recycle take a maximum total count, recycle also takes a
     * long timeout, and release takes a group id.
     */
    void allocateControlVPad(OnControlVPadCallBack onControlVPadCallBack, int maxTotalVPad);
    void releaseControlVPad(OnControlVPadCallBack onControlVPadCallBack, int controlVPadGroupId);

    void releaseGamePadAsync(InputEntity inputEntity,OnWebAddressCallBack onWebAddressCallBack);

    void manageRecycleControlVPad(OnControlVPadCallBack onControlVPadCallBack, int maxTotalVPad, long timeOut);
    String getUploadImageUrl();

    String getGameDataLogAddress();

    void setOrientation(PlayOrientation orientation);

    void openSensor(int sensorType, int samplingPeriod);
    /**
     * Saturation, brightness and contrast are each set as a float ratio.
     */
    void setSaturationRatio(float ratio);
    void setBrightnessRatio(float ratio);
    void setContrastRatio(float ratio);

    void disableDnsParser114(boolean disable);

    void setPhysicalInputDeviceDisable(boolean disable);

    /**
     * Bit rate can be read and set as int kbps, or set as an int level.
     */
    int getBitRateKbps();
    void setBitRateKbps(int kbps);

    void setBitRateLevel(int level);

    void setIpV6Priority(boolean ipV6Priority);

    int getRetrievedTime();

    /**
     * Archive, target, wallpaper and entry identifiers are passed as longs; the archive name is a
     * string.
     */
    void setArchiveId(long archiveId);

    void setArchiveName(String archiveName);

    void setTargetUuid(long target_uuid);

    void setWallPaperID(long wallpaper_id);

    void setScreenMode(EScreenMode mode);

    void setNoFreeVPad(boolean noFreeVPad);

    void setEntryUuid(long entryUuId);
    int getMaxTotalVPad();
    void reportErrcode(int errCode);

    void setReportExtraParams(ReportParams reportParams);

    PlayFrameRate getFrameRate();

    PlayBitRate getBitRate();

    void setOnPermissionCallback(OnPermissionListener onPermissionCallback);

    void setAppToken(String token);

    void setAddressConfig(AddressConfig addressConfig);

    boolean isVibrateOpend();

    boolean isGameVibrateOpend();

    void openGamePadMouseMode(boolean isOpen);

    void setLogAdapter(LogAdapter logAdapter);

    ColorSpace getColorSpace();

    /**
     * Reading the timeout takes a session id, while setting it takes three int states; both report
     * through OnAsyncTaskCallback.
     */
    void getSessionTimeout(String sessionId, OnAsyncTaskCallback onAsyncTaskCallback);

    void setSessionTimeout(int  timeoutState, int userState, int localState, OnAsyncTaskCallback onAsyncTaskCallback);

    void setMeetingId(String meetingId);

    void setLogPath(String logPath);

    boolean isGamePadMouseModeOpen();

    void initSDKWithTicket(Context context, String sdkAppId, String chargeId, String uuid, String ticket, long stamp);

    /**
     * Takes an int buffer id, size and frame id and returns a boolean result.
     */
    boolean setCloudYUVData(int bufferId , int size ,int frameId);

    String getDownloadImageUrlWithFile(String fileName);

    void setActiveState();

    void restartGame(OnRestartGameCallBack onRestartGameCallBack);

    String getChargeId();

    /**
     * pauseStream, resumeStream and recoverStream take no arguments and return nothing.
     */
    void pauseStream();

    void resumeStream();

    void recoverStream();

    String getWebGamePadAddress();

    boolean isLsUseIpV6();

    /**
     * Reports through IUploadListener; setLogPath and setLogAdapter above set where and how
     * logging goes.
     */
    void uploadLocalLog(IUploadListener uploadListener);
}
