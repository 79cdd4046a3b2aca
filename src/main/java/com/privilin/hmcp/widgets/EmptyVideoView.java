package com.privilin.hmcp.widgets;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import com.privilin.hmcp.beans.ButtonMappings;
import com.privilin.hmcp.beans.CloudFile;
import com.privilin.hmcp.beans.CloudPlayInfo;
import com.privilin.hmcp.beans.Control;
import com.privilin.hmcp.beans.ControlInfo;
import com.privilin.hmcp.beans.GameArchitectureType;
import com.privilin.hmcp.beans.HmInputOp;
import com.privilin.hmcp.beans.IntentExtraData;
import com.privilin.hmcp.beans.InternalJoinBattle;
import com.privilin.hmcp.beans.IntroImageInfo;
import com.privilin.hmcp.beans.RemoteCaptureParameters;
import com.privilin.hmcp.beans.ResolutionInfo;
import com.privilin.hmcp.beans.SwitchStreamTypeData;
import com.privilin.hmcp.beans.TipsInfo;
import com.privilin.hmcp.beans.UserInfo;
import com.privilin.hmcp.beans.VideoDelayInfo;
import com.privilin.hmcp.business.TransferHelper;
import com.privilin.hmcp.enums.ELivingCapabilityStatus;
import com.privilin.hmcp.enums.KeyType;
import com.privilin.hmcp.enums.MessageType;
import com.privilin.hmcp.enums.ScreenOrientation;
import com.privilin.hmcp.enums.StreamType;
import com.privilin.hmcp.enums.WsMessageType;
import com.privilin.hmcp.listeners.AudioRecordSourceCallback;
import com.privilin.hmcp.listeners.CloudOperationListener;
import com.privilin.hmcp.listeners.HmFrameCallback;
import com.privilin.hmcp.listeners.HmInputOpListener;
import com.privilin.hmcp.listeners.HmcpPlayerListener;
import com.privilin.hmcp.listeners.HmcpUIListener;
import com.privilin.hmcp.listeners.ISeiListener;
import com.privilin.hmcp.listeners.OnCloudImageListListener;
import com.privilin.hmcp.listeners.OnContronListener;
import com.privilin.hmcp.listeners.OnJoinBattleListener;
import com.privilin.hmcp.listeners.OnLivingListener;
import com.privilin.hmcp.listeners.OnRelaunchGameListener;
import com.privilin.hmcp.listeners.OnSendMessageListener;
import com.privilin.hmcp.listeners.OnSendWsMessageListener;
import com.privilin.hmcp.listeners.OnStreamTypeChangeListener;
import com.privilin.hmcp.listeners.OnSwitchStreamTypeListener;
import com.privilin.hmcp.listeners.OnUpdataGameUIDListener;
import com.privilin.hmcp.listeners.OnUpdateInstanceTimeListener;
import com.privilin.hmcp.listeners.RemoteCaptureListener;
import com.privilin.hmcp.listeners.StreamingCallback;
import com.privilin.hmcp.utils.LogUtils;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import tv.privilin.ijk.media.player.IMediaPlayer;

/**
 * 尚未开始播放（或已释放）时 BaseVideoView 持有的视图：没有云端实例，调用只记录日志，
 * 取值得到空值；只保存播放回调与画面方向
 */
public class EmptyVideoView implements IHmcpVideoView {
    private static final String TAG = "EmptyVideoView";
    private final CloudPlayInfo mCloudPlayInfo = new CloudPlayInfo();
    private HmcpPlayerListener mListener;
    private ScreenOrientation mOrientation = ScreenOrientation.LANDSCAPE;

    @Override
    public void backToGame() {
        LogUtils.d(TAG, "backToGame: no video view yet");
    }

    @Override
    public void cancelDownload() {
        LogUtils.d(TAG, "cancelDownload: no video view yet");
    }

    @Override
    public void cancelUpload() {
        LogUtils.d(TAG, "cancelUpload: no video view yet");
    }

    @Override
    public int checkBitmap(Bitmap bitmap, float percent) {
        LogUtils.d(TAG, "checkBitmap: no video view yet");
        return 0;
    }

    @Override
    public void contronPlay(Control parameter, OnContronListener listener) {
        LogUtils.d(TAG, "contronPlay: no video view yet");
    }

    @Override
    public void contronPlay(String cid, String pinCode, String accessKeyId, boolean isIPV6, String carrier, String province, String city, OnContronListener listener) {
        LogUtils.d(TAG, "contronPlay: no video view yet");
    }

    @Override
    public void disconnectWSTest() {
        LogUtils.d(TAG, "disconnectWSTest: no video view yet");
    }

    @Override
    public void distributeControlPermit(List<ControlInfo> grantUserList, OnContronListener listener) {
        LogUtils.d(TAG, "distributeControlPermit: no video view yet");
    }

    @Override
    public void download(CloudFile cloudFile) {
        LogUtils.d(TAG, "download: no video view yet");
    }

    @Override
    public void entryQueue() {
        LogUtils.d(TAG, "entryQueue: no video view yet");
    }

    @Override
    public void exitQueue() {
        LogUtils.d(TAG, "exitQueue: no video view yet");
    }

    @Override
    public String getAppName() {
        LogUtils.d(TAG, "getAppName: no video view yet");
        return null;
    }

    @Override
    public int getBitRate() {
        LogUtils.d(TAG, "getBitRate: no video view yet");
        return 0;
    }

    @Override
    public int getButtonMappingMode() {
        LogUtils.d(TAG, "getButtonMappingMode: no video view yet");
        return 0;
    }

    @Override
    public VideoDelayInfo getClockDiffVideoLatencyInfo() {
        LogUtils.d(TAG, "getClockDiffVideoLatencyInfo: no video view yet");
        return null;
    }

    @Override
    public CloudPlayInfo getCloudPlayInfo() {
        LogUtils.d(TAG, "getCloudPlayInfo: no video view yet");
        return mCloudPlayInfo;
    }

    @Override
    public String getCloudPlayStatusCode() {
        LogUtils.d(TAG, "getCloudPlayStatusCode: no video view yet");
        return null;
    }

    @Override
    public ResolutionInfo getCurResolution() {
        LogUtils.d(TAG, "getCurResolution: no video view yet");
        return null;
    }

    @Override
    public GameArchitectureType getGameArchitectureType() {
        LogUtils.d(TAG, "getGameArchitectureType: no video view yet");
        return null;
    }

    @Override
    public String getGamePadUrl() {
        LogUtils.d(TAG, "getGamePadUrl: no video view yet");
        return null;
    }

    @Override
    public HmcpPlayerListener getHmcpPlayerListener() {
        LogUtils.d(TAG, "getHmcpPlayerListener: no video view yet");
        return mListener;
    }

    @Override
    public IMediaPlayer getIMediaPlayer(boolean isStartReqSuccess) {
        LogUtils.d(TAG, "getIMediaPlayer: no video view yet");
        return null;
    }

    @Override
    public String getInputUrl() {
        LogUtils.d(TAG, "getInputUrl: no video view yet");
        return null;
    }

    @Override
    public IntroImageInfo getIntroImageInfo() {
        LogUtils.d(TAG, "getIntroImageInfo: no video view yet");
        return null;
    }

    @Override
    public long getLastUserOperationTimestamp() {
        LogUtils.d(TAG, "getLastUserOperationTimestamp: no video view yet");
        return 0;
    }

    @Override
    public ELivingCapabilityStatus getLivingCapabilityStatus() {
        LogUtils.d(TAG, "getLivingCapabilityStatus: no video view yet");
        return ELivingCapabilityStatus.UNKNOWN;
    }

    @Override
    public HashMap<String, String> getMetaInfos() {
        LogUtils.d(TAG, "getMetaInfos: no video view yet");
        return null;
    }

    @Override
    public ArrayList getNetText() {
        LogUtils.d(TAG, "getNetText: no video view yet");
        return null;
    }

    @Override
    public void getPinCode(OnContronListener mOnContronListener) {
        LogUtils.d(TAG, "getPinCode: no video view yet");
    }

    @Override
    public String getQRCodeData() {
        LogUtils.d(TAG, "getQRCodeData: no video view yet");
        return null;
    }

    @Override
    public VideoDelayInfo getReportDelayInfo() {
        LogUtils.d(TAG, "getReportDelayInfo: no video view yet");
        return null;
    }

    @Override
    public ResolutionInfo getResolution(List<ResolutionInfo> list, String bitRate, String id) {
        LogUtils.d(TAG, "getResolution: no video view yet");
        return null;
    }

    @Override
    public ResolutionInfo getResolutionInfo() {
        LogUtils.d(TAG, "getResolutionInfo: no video view yet");
        return null;
    }

    @Override
    public List<ResolutionInfo> getResolutionList() {
        LogUtils.d(TAG, "getResolutionList: no video view yet");
        return null;
    }

    @Override
    public int getScreenHeight() {
        LogUtils.d(TAG, "getScreenHeight: no video view yet");
        return 0;
    }

    @Override
    public ScreenOrientation getScreenOrientation() {
        LogUtils.d(TAG, "getScreenOrientation: no video view yet");
        return mOrientation;
    }

    @Override
    public int getScreenWidth() {
        LogUtils.d(TAG, "getScreenWidth: no video view yet");
        return 0;
    }

    @Override
    public ResolutionInfo getSetResolution() {
        LogUtils.d(TAG, "getSetResolution: no video view yet");
        return null;
    }

    @Override
    public Bitmap getShortcut() {
        LogUtils.d(TAG, "getShortcut: no video view yet");
        return null;
    }

    @Override
    public String getStreamUrl() {
        LogUtils.d(TAG, "getStreamUrl: no video view yet");
        return null;
    }

    @Override
    public String getStreamingDomain() {
        LogUtils.d(TAG, "getStreamingDomain: no video view yet");
        return null;
    }

    @Override
    public List<TipsInfo> getTipsInfo() {
        LogUtils.d(TAG, "getTipsInfo: no video view yet");
        return null;
    }

    @Override
    public TransferHelper getTransferDelegate() {
        LogUtils.d(TAG, "getTransferDelegate: no video view yet");
        return null;
    }

    @Override
    public int getVideoLatency() {
        LogUtils.d(TAG, "getVideoLatency: no video view yet");
        return 0;
    }

    @Override
    public boolean inputText(String payload) {
        LogUtils.d(TAG, "inputText: no video view yet");
        return false;
    }

    @Override
    public boolean isLoadingShow() {
        LogUtils.d(TAG, "isLoadingShow: no video view yet");
        return false;
    }

    @Override
    public boolean isNativeDpadGame() {
        LogUtils.d(TAG, "isNativeDpadGame: no video view yet");
        return false;
    }

    @Override
    public boolean isNetworkOk() {
        LogUtils.d(TAG, "isNetworkOk: no video view yet");
        return false;
    }

    @Override
    public boolean isOnSound() {
        LogUtils.d(TAG, "isOnSound: no video view yet");
        return false;
    }

    @Override
    public boolean isSwitchAuto() {
        LogUtils.d(TAG, "isSwitchAuto: no video view yet");
        return false;
    }

    @Override
    public boolean isTurnOffVideo() {
        LogUtils.d(TAG, "isTurnOffVideo: no video view yet");
        return false;
    }

    @Override
    public void joinBattle(InternalJoinBattle internalJoinBattle, OnJoinBattleListener listener) {
        LogUtils.d(TAG, "joinBattle: no video view yet");
    }

    @Override
    public void loadSwitchStreamTypeData(SwitchStreamTypeData data) {
        LogUtils.d(TAG, "loadSwitchStreamTypeData: no video view yet");
    }

    @Override
    public void onDestroy() {
        LogUtils.d(TAG, "onDestroy: no video view yet");
    }

    @Override
    public void onExitGame() {
        LogUtils.d(TAG, "onExitGame: no video view yet");
    }

    @Override
    public void onPause() {
        LogUtils.d(TAG, "onPause: no video view yet");
    }

    @Override
    public void onRestart(int playTime) {
        LogUtils.d(TAG, "onRestart: no video view yet");
    }

    @Override
    public void onResume() {
        LogUtils.d(TAG, "onResume: no video view yet");
    }

    @Override
    public void onStart() {
        LogUtils.d(TAG, "onStart: no video view yet");
    }

    @Override
    public void onStop() {
        LogUtils.d(TAG, "onStop: no video view yet");
    }

    @Override
    public boolean onSwitchResolution(int level, ResolutionInfo setResolution, int reason) {
        LogUtils.d(TAG, "onSwitchResolution: no video view yet");
        return false;
    }

    @Override
    public void onSwitchResolution(String streamLevel) {
        LogUtils.d(TAG, "onSwitchResolution: no video view yet");
    }

    @Override
    public void pauseGame() {
        LogUtils.d(TAG, "pauseGame: no video view yet");
    }

    @Override
    public void play() {
        LogUtils.d(TAG, "play: no video view yet");
    }

    @Override
    public void play(Bundle bundle) {
        LogUtils.d(TAG, "play: no video view yet");
    }

    @Override
    public void playForTesting(ScreenOrientation orientation, String testUrl, String token, String playLevel) {
        LogUtils.d(TAG, "playForTesting: no video view yet");
    }

    @Override
    public void queryControlUsers(OnContronListener listener) {
        LogUtils.d(TAG, "queryControlUsers: no video view yet");
    }

    @Override
    public void reconnection() {
        LogUtils.d(TAG, "reconnection: no video view yet");
    }

    @Override
    public void relaunchGame(OnRelaunchGameListener listener) {
        LogUtils.d(TAG, "relaunchGame: no video view yet");
    }

    @Override
    public void release() {
        LogUtils.d(TAG, "release: no video view yet");
    }

    @Override
    public void release(String data) {
        LogUtils.d(TAG, "release: no video view yet");
    }

    @Override
    public void remoteCapture(RemoteCaptureParameters parameters, RemoteCaptureListener listener) {
        LogUtils.d(TAG, "remoteCapture: no video view yet");
    }

    @Override
    public void reportFinishInfo(int finishCode, String cid, String pkgName, String appChannel, String appVersion, String imei, String deviceId, String gameId) {
        LogUtils.d(TAG, "reportFinishInfo: no video view yet");
    }

    @Override
    public boolean requestRemoteImageList(int limit, int offset, OnCloudImageListListener callback) {
        LogUtils.d(TAG, "requestRemoteImageList: no video view yet");
        return false;
    }

    @Override
    public int resetInputTimer() {
        LogUtils.d(TAG, "resetInputTimer: no video view yet");
        return 0;
    }

    @Override
    public int resetInputTimer(boolean isSuccess) {
        LogUtils.d(TAG, "resetInputTimer: no video view yet");
        return 0;
    }

    @Override
    public void restartGame(int playTime) {
        LogUtils.d(TAG, "restartGame: no video view yet");
    }

    @Override
    public void sendAudioData(byte[] data) {
        LogUtils.d(TAG, "sendAudioData: no video view yet");
    }

    @Override
    public void sendInputOp(ArrayList<HmInputOp> inputOps, HmInputOpListener listener) {
        LogUtils.d(TAG, "sendInputOp: no video view yet");
    }

    @Override
    public void sendKeyEvent(KeyType keyType) {
        LogUtils.d(TAG, "sendKeyEvent: no video view yet");
    }

    @Override
    public boolean sendMessage(String msg, MessageType type, OnSendMessageListener listener) {
        LogUtils.d(TAG, "sendMessage: no video view yet");
        return false;
    }

    @Override
    public void sendSceneStopMessage(long startTime, String reason) {
        LogUtils.d(TAG, "sendSceneStopMessage: no video view yet");
    }

    @Override
    public boolean sendWsMessage(String eventCode, WsMessageType wsMessageType, OnSendWsMessageListener listener) {
        LogUtils.d(TAG, "sendWsMessage: no video view yet");
        return false;
    }

    @Override
    public void setAudioMute(boolean isMute) {
        LogUtils.d(TAG, "setAudioMute: no video view yet");
    }

    @Override
    public void setAudioRecordCallback(AudioRecordSourceCallback callback) {
        LogUtils.d(TAG, "setAudioRecordCallback: no video view yet");
    }

    @Override
    public void setButtonMapping(ButtonMappings buttonMapping) {
        LogUtils.d(TAG, "setButtonMapping: no video view yet");
    }

    @Override
    public boolean setButtonMappingMode(int actionMode) {
        LogUtils.d(TAG, "setButtonMappingMode: no video view yet");
        return false;
    }

    @Override
    public void setChangeStreamStatus(boolean changeStreamStatus) {
        LogUtils.d(TAG, "setChangeStreamStatus: no video view yet");
    }

    @Override
    public void setCloseStream(boolean enable) {
        LogUtils.d(TAG, "setCloseStream: no video view yet");
    }

    @Override
    public void setCloudOperationListener(CloudOperationListener listener) {
        LogUtils.d(TAG, "setCloudOperationListener: no video view yet");
    }

    @Override
    public void setConfigInfo(String configInfo) {
        LogUtils.d(TAG, "setConfigInfo: no video view yet");
    }

    @Override
    public void setExtraData(IntentExtraData extraData) {
        LogUtils.d(TAG, "setExtraData: no video view yet");
    }

    @Override
    public void setHmFrameCallback(HmFrameCallback callback) {
        LogUtils.d(TAG, "setHmFrameCallback: no video view yet");
    }

    @Override
    public void setHmcpPlayerListener(HmcpPlayerListener listener) {
        LogUtils.d(TAG, "setHmcpPlayerListener: no video view yet");
        mListener = listener;
    }

    @Override
    public void setImageSize() {
        LogUtils.d(TAG, "setImageSize: no video view yet");
    }

    @Override
    public void setLoadingShow(boolean mLodingShow) {
        LogUtils.d(TAG, "setLoadingShow: no video view yet");
    }

    @Override
    public void setPlayerState(int mPlayerState) {
        LogUtils.d(TAG, "setPlayerState: no video view yet");
    }

    @Override
    public void setScreenHeight(int h) {
        LogUtils.d(TAG, "setScreenHeight: no video view yet");
    }

    @Override
    public void setScreenOrientation(ScreenOrientation mOrientation) {
        LogUtils.d(TAG, "setScreenOrientation: no video view yet");
        this.mOrientation = mOrientation;
    }

    @Override
    public void setScreenWidth(int w) {
        LogUtils.d(TAG, "setScreenWidth: no video view yet");
    }

    @Override
    public void setSeiListener(ISeiListener iSeiListener) {
        LogUtils.d(TAG, "setSeiListener: no video view yet");
    }

    @Override
    public void setStreamTypeChangeListener(OnStreamTypeChangeListener onStreamTypeChangeListener) {
        LogUtils.d(TAG, "setStreamTypeChangeListener: no video view yet");
    }

    @Override
    public void setStreamingCallback(StreamingCallback callback) {
        LogUtils.d(TAG, "setStreamingCallback: no video view yet");
    }

    @Override
    public void setTransferBack(boolean isBack) {
        LogUtils.d(TAG, "setTransferBack: no video view yet");
    }

    @Override
    public void setUIListener(HmcpUIListener listener) {
        LogUtils.d(TAG, "setUIListener: no video view yet");
    }

    @Override
    public void setUserInfo(UserInfo userInfo) {
        LogUtils.d(TAG, "setUserInfo: no video view yet");
    }

    @Override
    public void startLiving(String mLiveParam, String platType, OnLivingListener mOnLivingListener) {
        LogUtils.d(TAG, "startLiving: no video view yet");
    }

    @Override
    public void startPlay() {
        LogUtils.d(TAG, "startPlay: no video view yet");
    }

    @Override
    public void startPlay(boolean isAhead) {
        LogUtils.d(TAG, "startPlay: no video view yet");
    }

    @Override
    public void startRecord() {
        LogUtils.d(TAG, "startRecord: no video view yet");
    }

    @Override
    public void stopAndDismiss(Activity mActivity, int mArchiveMinSeconds) {
        LogUtils.d(TAG, "stopAndDismiss: no video view yet");
    }

    @Override
    public void stopLiving(String mCode, OnLivingListener mOnLivingListener) {
        LogUtils.d(TAG, "stopLiving: no video view yet");
    }

    @Override
    public void stopRecord() {
        LogUtils.d(TAG, "stopRecord: no video view yet");
    }

    @Override
    public void switchStreamType(StreamType streamType, OnSwitchStreamTypeListener listener) {
        LogUtils.d(TAG, "switchStreamType: no video view yet");
    }

    @Override
    public void turnDownSound() {
        LogUtils.d(TAG, "turnDownSound: no video view yet");
    }

    @Override
    public void turnOnSound() {
        LogUtils.d(TAG, "turnOnSound: no video view yet");
    }

    @Override
    public void updateGameUID(Bundle extras, OnUpdataGameUIDListener listener) {
        LogUtils.d(TAG, "updateGameUID: no video view yet");
    }

    @Override
    public void updateInstanceTime(int renewSecond, int renewChoice, OnUpdateInstanceTimeListener updateInstanceTimeListener) {
        LogUtils.d(TAG, "updateInstanceTime: no video view yet");
    }

    @Override
    public void upload(CloudFile cloudFile) {
        LogUtils.d(TAG, "upload: no video view yet");
    }
}
