/*
 * Decodes packets from the control stream and turns each one into local actions such as listener
 * callbacks, shared DataCenter2 flags, reports, input replies and sensor, location, recording or
 * capture requests. parse first gives the raw bytes to tryParseGameData; if that does not claim
 * them, it reads an 8-byte header (head short, payload-length short, packet-type int) and branches
 * on head, then on packet type. Work that touches views, the clipboard, sensors or reflective
 * calls is posted to the main thread, so it runs after parse has returned and released its lock.
 * The parser's own state is small: the reflective input target, the last quality-stat lists and a
 * reused vibration JSON object.
 */
package com.draletro.core.controlstreamer;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.google.gson.Gson;
import com.draletro.core.CursorHost;
import com.draletro.core.capture.CaptureManager;
import com.draletro.core.common.log.LsLogger;
import com.draletro.core.common.log.VIULogger;
import com.draletro.core.datacenter.DataCenter2;
import com.draletro.core.datacenter.entity.LsLaunchRspEntity;
import com.draletro.core.datareport.appreport.AppReportCode;
import com.draletro.core.datareport.appreport.ReportQueue;
import com.draletro.core.datareport.qualityReport.QualityReportManager;
import com.draletro.core.datareport.qualityReport.helper.RttSender;
import com.draletro.core.helper.APPListenerHelper;
import com.draletro.core.helper.RttEstimator;
import com.draletro.core.helper.SensorHelper;
import com.draletro.core.inner.LocationHelper;
import com.draletro.core.inner.FileTransferHelper;
import com.draletro.core.record.RecordManager;
import com.draletro.core.reflect.ReflectInvoker;
import com.draletro.core.utils.ByteUtils;
import com.draletro.adapter.contract.AdapterContract;
import com.draletro.adapter.contract.AdapterManager;
import com.draletro.adapter.contract.CodecSwitchListener;
import com.draletro.play.api.OnLocationListener;
import com.draletro.play.binding.input.GamepadController;
import com.draletro.play.binding.input.GamepadMouseController;
import com.draletro.play.binding.input.VibrationHelper;
import com.draletro.play.binding.video.RenderClock;
import com.draletro.play.config.ErrorCode;
import com.draletro.player.PlayerControl;
import com.draletro.play.utils.AppExecutors;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 解析控制流下发的数据包。
 */

public class PacketParserImpl implements PacketParser {

    /**
     * Set only by the show-input branch (0x20) from ReflectInvoker, then read later on the main
     * thread by both the show and hide runnables through getTarget. A hide packet therefore does
     * nothing reflective until some earlier show packet has stored a target.
     */
    private Object target;
    /**
     * Each quality-stat packet replaces these lists with fresh ones, so the collector gets a new
     * list every time and never one that is still being filled.
     */
    private List<Integer> renderFps;
    private List<Integer> sendFps;
    private List<Integer> sendBitrate;

    /**
     * A static accessor used by the anonymous runnables to read the field at run time. This means
     * they see whatever value is current when they execute on the main thread, not the value at
     * the moment they were posted.
     */
    public static Object getTarget(PacketParserImpl packetParser) {
        return packetParser.target;
    }

    /**
     * May be null; every callback below checks it first. When it is null, the DataCenter2 flags
     * are still set but nobody is notified.
     */
    private ControlCallback listener;
    /**
     * A single object reused across vibration packets; each packet overwrites the same three keys
     * before the object is serialised.
     */
    private JSONObject vibrateJson = new JSONObject();

    /**
     * Reads one value whose width in bytes is given by sz, using the buffer's big-endian order
     * with no swap. An 8-byte value is narrowed to int, keeping its low 32 bits, and any width
     * other than 1, 2, 4 or 8 falls back to reading a single byte.
     */
    private int readIntOfSize(byte sz, ByteBuffer buffer) {
        switch (sz) {
            case 1:
                return buffer.get();
            case 2:
                return buffer.getShort();
            case 4:
                return buffer.getInt();
            case 8:
                return (int) buffer.getLong();
            default:
                return buffer.get();
        }
    }

    /**
     * Fills exactly one typed array on the packet, chosen by valueType, with valueCount values
     * from the current buffer position. For a valueType outside 1, 2, 4 and 8, no array is created
     * and nothing is consumed.
     */
    private void readQualityValues(final ControlStreamPacket stpPacket, final ByteBuffer buffer) {
        if (stpPacket == null) {
            return;
        }
        if (stpPacket.valueCount > 0) {
            switch (stpPacket.valueType) {
                case 1:
                    stpPacket.byteValues = new byte[(int) stpPacket.valueCount];
                    for (int index = 0; index < stpPacket.valueCount; index++) {
                        stpPacket.byteValues[index] = buffer.get();
                    }
                    break;
                case 2:
                    stpPacket.shortValues = new short[(int) stpPacket.valueCount];
                    for (int index = 0; index < stpPacket.valueCount; index++) {
                        stpPacket.shortValues[index] = buffer.getShort();
                    }
                    break;
                case 4:
                    stpPacket.intValues = new int[(int) stpPacket.valueCount];
                    for (int index = 0; index < stpPacket.valueCount; index++) {
                        stpPacket.intValues[index] = buffer.getInt();
                    }
                    break;
                case 8:
                    stpPacket.longValues = new long[(int) stpPacket.valueCount];
                    for (int index = 0; index < stpPacket.valueCount; index++) {
                        stpPacket.longValues[index] = buffer.getLong();
                    }
                    break;
            }
        }
    }

    /*
     * 解析处理游戏数据
     * */
    private boolean tryParseGameData(byte[] data) {
        // Claims a packet only when the first short, after the swap, equals 518 and the version
        // int is 0x31. Any read past the end, or a negative length, throws; the exception is
        // swallowed and the method returns false, so parse then decodes the same bytes from offset
        // 0 as an ordinary control packet.
        boolean result = false;
        try {
            ByteBuffer buffer = ByteBuffer.wrap(data);
            buffer.order(ByteOrder.BIG_ENDIAN);
            int cmd = ByteUtils.swapEndian(buffer.getShort());
            if (cmd == 518) {
                // Skips the second header short, which this path does not use.
                ByteUtils.swapEndian(buffer.getShort());
                int payloadLength = ByteUtils.swapEndian(buffer.getInt());
                // The version int is read in raw big-endian order, with no swap, unlike the fields
                // before it.
                int version = buffer.getInt();
                if (version == 0x31) {
                    // The length field counts the 4-byte version as well, so only the remainder is
                    // copied; for example, a length of 36 yields a 32-byte payload.
                    payloadLength = payloadLength - 4;
                    final byte[] bytes = new byte[payloadLength];
                    buffer.get(bytes);
                    // The copy is taken before posting, so the listener receives data that is
                    // independent of the caller's array.
                    AppExecutors.mainThread().execute(new Runnable() {
                        @Override
                        public void run() {
                            APPListenerHelper.getInstance().dispatchGameDataListener(bytes);
                        }
                    });
                    result = true;
                }
            }
        } catch (Exception exception) {
        }
        return result;
    }

    public void setListener(ControlCallback listener) {
        this.listener = listener;
    }

    /**
     * Synchronized, so packets are decoded one at a time and the list and JSON fields are not
     * touched by two threads at once. A branch that reads past the end of data throws
     * BufferUnderflowException out of this method. index is used only by the RTT response branch.
     */
    @Override
    public synchronized void parse(byte[] data, int index) {
        //返回解析成功 处理下一个包
        if (tryParseGameData(data)) return;
        // A new buffer starts again at offset 0, independent of the one tryParseGameData advanced.
        ByteBuffer buffer = ByteBuffer.wrap(data);
        buffer.order(ByteOrder.BIG_ENDIAN);
        short head = ByteUtils.swapEndian(buffer.getShort());
        short payloadLength = ByteUtils.swapEndian(buffer.getShort());
        // After these three reads the buffer sits at offset 8, where every branch below begins
        // reading its own body.
        int packetType = ByteUtils.swapEndian(buffer.getInt());


        VIULogger.water(3, "PacketParserImpl", ByteUtils.toHexString(data));
        VIULogger.water(3, "PacketParserImpl", "Head.Type=" + (int) head + ", payloadSize1=" + (int) payloadLength);
        VIULogger.water(3, "PacketParserImpl", "packetType=" + packetType);

        switch (head) {
            case 0x0801:
                // Only a flag value of 1 enables special mode; any other byte clears it.
                if (packetType == 0x2A) {
                    VIULogger.water(4, "PacketParserImpl", "receive special mode flag");
                    boolean isBinded = false;
                    byte flag = buffer.get();
                    if (1 == flag) {
                        isBinded = true;
                    }
                    DataCenter2.getInstance().getDeviceData().specialMode = isBinded;
                } else if (packetType == 0x2B) {
                    final byte psw = buffer.get();
                    // The level byte is forwarded unchanged as a numeric argument of the report.
                    ReportQueue.getInstance().postReport(AppReportCode.CODE_ESTIMATE_LEVEL, "返回合适的码率档位", psw, 0, "", 0L);
                } else if (packetType == 0x2E) {
                    //返回编码
                    final byte codecFlag = buffer.get();
                    // The log treats any value other than 1 as H265, but below only a value of 2
                    // counts as H265.
                    VIULogger.water(4, "PacketParserImpl", "receive encode format change: " + (codecFlag == 1 ? "H264" : "H265"));
                    // The shared h265Enabled flag is written only under protocol 1, while the
                    // adapter below is notified under every protocol.
                    if (AdapterContract.getProtocol() == 1) {
                        DataCenter2.getInstance().getDeviceData().h265Enabled = codecFlag == 2;
                    }
                    CodecSwitchListener codecSwitchListener = AdapterManager.getAdapter();
                    if (codecSwitchListener != null) {
                        codecSwitchListener.onCodecChanged(codecFlag == 2);
                    }
                } else if (packetType == 0x3A) {
                    byte imeMode = buffer.get();
                    VIULogger.water(9, "IME_TYPE", "receive ime imeMode:" + (int) imeMode);
                    // 0 stands for native IME enabled and 1 for disabled. A reply carrying the
                    // app's own mode is sent only when the stream reports a different one; for
                    // example, native IME on (0) against a received 1 sends 0 back.
                    int currMode = DataCenter2.getInstance().getAppData().isEnableNativeIme() ? 0 : 1;
                    if (currMode != imeMode) {
                        VIULogger.water(9, "IME_TYPE", "receive different imeMode,send appImeMode : " + currMode);
                        byte[] answer = PacketCreator.createByteCommand((byte) currMode);
                        PlayerControl.getInstance().getInputSender().sendRawData(answer);
                    } else {
                        VIULogger.water(9, "IME_TYPE", "same imeMode,ignore");
                    }
                } else if (packetType == 0x3E) {
                    // Everything after the header is handed over on the calling thread, unlike
                    // tryParseGameData, which posts to the main thread.
                    byte[] appData = new byte[buffer.remaining()];
                    buffer.get(appData);
                    APPListenerHelper.getInstance().dispatchGameDataListener(appData);
                } else if (packetType == 0x40) {
                    // The body must begin with byte 3 and carry at least a command byte; otherwise
                    // the packet is dropped.
                    if (buffer.get() != 3 || buffer.remaining() <= 0) {
                        return;
                    }
                    byte sensorCmd = buffer.get();
                    if (sensorCmd == 2) {
                        int sensorValue = 0;
                        if (buffer.remaining() > 0) {
                            byte firstByte = buffer.get();
                            if (buffer.remaining() > 0) {
                                byte secondByte = buffer.get();
                                // The first byte forms the low 8 bits and the second the high 8
                                // bits; for example, 0x10 followed by 0x02 gives 0x0210 = 528. If
                                // either byte is missing, the value stays 0.
                                sensorValue = (ByteUtils.toInt(firstByte) & 0xFF) | ((ByteUtils.toInt(secondByte) & 0xFF) << 8);
                            }
                        }
                        final int finalSensorValue = sensorValue;
                        AppExecutors.mainThread().execute(new Runnable() {
                            @Override
                            public void run() {
                                SensorHelper.getInstance().registerSensor(4, finalSensorValue);
                            }
                        });
                    } else if (sensorCmd == 3) {
                        AppExecutors.mainThread().execute(new Runnable() {
                            @Override
                            public void run() {
                                SensorHelper.getInstance().unregisterSensor(4);
                            }
                        });
                    }
                } else if (packetType == 0x20) {
                    //显示输入框
                    VIULogger.water(9, "PacketParserImpl", "InputTextDialog receive input show message isEnableNativeIME "
                            + DataCenter2.getInstance().getAppData().isEnableNativeIme()
                            + ", isEnableSDKIME = " + DataCenter2.getInstance().getAppData().isEnableSdkIme());
                    String inputText;
                    // Text is present only when the length exceeds the 6 bytes before it and the
                    // 2-byte skipped field is readable. Its size is capped by the remaining bytes,
                    // so a length of 10 yields at most 4 bytes of text.
                    if (payloadLength > 6 && buffer.remaining() >= 2) {
                        buffer.getShort();
                        int textLength = Math.min(payloadLength - 6, buffer.remaining());
                        byte[] textBytes = new byte[textLength];
                        buffer.get(textBytes, 0, textLength);
                        inputText = new String(textBytes, Charset.forName("UTF-8"));
                    } else {
                        inputText = "";
                    }
                    // The text is decoded before this check, but in cloud-IME mode it is discarded
                    // and no listener is told.
                    if (!DataCenter2.getInstance().getAppData().isEnableNativeIme()) {
                        VIULogger.water(6, "PacketParserImpl", "in cloud IME , ignore show input message");
                        return;
                    }
                    // The target is refreshed on every show packet; a null result is only logged,
                    // and the posted runnable then skips the reflective call.
                    if ((target = ReflectInvoker.getInstance().getTarget()) == null) {
                        VIULogger.water(6, "PacketParserImpl", "PacketParserImpl: null");
                    }
                    // With SDK IME enabled, the packet is handled entirely by the reflective call,
                    // and the status listener below is not notified.
                    if (DataCenter2.getInstance().getAppData().isEnableSdkIme()) {
                        final String text = inputText;
                        AppExecutors.mainThread().execute(new Runnable() {
                            @Override
                            public void run() {
                                if (getTarget(PacketParserImpl.this) != null) {
                                    // Game type 2 gets the Android-style method, which is passed
                                    // the text; every other type gets the PC-style method with no
                                    // arguments.
                                    if (DataCenter2.getInstance().getAppData().getGameType() == 2) {
                                        ReflectInvoker.getInstance().invoke(new ReflectInvoker.MethodCall(getTarget(PacketParserImpl.this),
                                                "showAndroidGameInputTextMsg").paramTypes(new Class[]{String.class}).args(text));
                                    } else {
                                        ReflectInvoker.getInstance().invoke(new ReflectInvoker.MethodCall(getTarget(PacketParserImpl.this),
                                                "showPcGameInput"));
                                    }
                                }
                            }
                        });
                        return;
                    }
                    APPListenerHelper.getInstance().dispatchOnPlayStatusListener(ErrorCode.STATUS_INPUT_METHOD, 0, 0, 0, inputText);
                } else if (packetType == 0x21) {
                    // The shared ready-render flag is set before the listener runs, so a listener
                    // that queries DataCenter2 already sees it as true.
                    ReportQueue.getInstance().postReport(AppReportCode.CODE_GSM_NOTIFY_CONTROL_RENDER, "", 0, 0, "",
                            DataCenter2.getInstance().getDeviceData().startTime);
                    DataCenter2.getInstance().getDeviceData().setReadyRender(true);
                    VIULogger.water(3, "PacketParserImpl", "GsmReadyRender");
                    LsLogger.log("LS: receive ready render");
                    if (listener != null) {
                        listener.onReadyRender();
                    }
                } else if (packetType == 0x22) {
                    VIULogger.water(3, "PacketParserImpl", "GsmEndStream.");
                    ReportQueue.getInstance().postReport(AppReportCode.CODE_GSM_NOTIFY_CONTROL_END_STREAM);
                    // The end-of-stream flag is likewise set before the listener callback.
                    DataCenter2.getInstance().getDeviceData().setEndStreamGsm(true);
                    if (listener != null) {
                        listener.onEndStream();
                    }
                } else if (packetType == 0x23) {
                    VIULogger.water(3, "PacketParserImpl", "GsmReadyRender2.");
                    DataCenter2.getInstance().getDeviceData().setReadyRender2(true);
                    if (listener != null) {
                        listener.onReadyRender2();
                    }
                } else if (packetType == 0x24) {
                    //隐藏输入框
                    VIULogger.water(9, "InputTextDialog", "receive input dismiss message");
                    // Mirrors the show branch: with SDK IME enabled, dismissal goes through the
                    // stored target, and the status listener is skipped.
                    if (DataCenter2.getInstance().getAppData().isEnableSdkIme()) {
                        AppExecutors.mainThread().execute(new Runnable() {
                            @Override
                            public void run() {
                                if (getTarget(PacketParserImpl.this) != null) {
                                    if (DataCenter2.getInstance().getAppData().getGameType() == 2) {
                                        ReflectInvoker.getInstance().invoke(new ReflectInvoker.MethodCall(getTarget(PacketParserImpl.this),
                                                "dismissAndroidGameInput"));
                                    } else {
                                        ReflectInvoker.getInstance().invoke(new ReflectInvoker.MethodCall(getTarget(PacketParserImpl.this),
                                                "dismissPcGameInput"));
                                    }
                                }
                            }
                        });
                        return;
                    }
                    APPListenerHelper.getInstance().dispatchOnPlayStatusListener(ErrorCode.STATUS_RECEIVE_HIDE_KEYBOARD, 0, 0, 0, "隐藏输入框");
                } else if (packetType == 0x25) {
                    byte flag = buffer.get();
                    // Relative mode follows the packet only when the default TV mouse mode is 0;
                    // any other default leaves it unchanged.
                    if (DataCenter2.getInstance().getDeviceData().getDefaultTvMouseMode() != 0) {
                        VIULogger.water(4, "PacketParserImpl", "getDefault_tv_mouse_mode is "
                                + DataCenter2.getInstance().getDeviceData().getDefaultTvMouseMode() + " ,so return ");
                        return;
                    }
                    boolean isBinded = (1 == flag);
                    DataCenter2.getInstance().getAppData().setRelativeMode(isBinded);
                } else if (packetType == 0x26) {
                    if (listener != null) {
                        // The rotation byte is consumed only when a listener exists; with no
                        // listener the packet is ignored.
                        byte rotation = buffer.get();
                        VIULogger.water(3, "PacketParserImpl", "ScreenRotate, rotate: " + (int) rotation);
                        listener.onScreenRotate(rotation);
                    }
                } else if (packetType == 0x27) {//窗口客户端准备好渲染
                    VIULogger.water(9, "PacketParserImpl", "receive window readyRender");
                    ReportQueue.getInstance().postReport(AppReportCode.CODE_CONTROL_WINDOW_READY_RENDER);
                    APPListenerHelper.getInstance().dispatchOnPlayStatusListener(0, 0, 0, 1400008, "windowReadyRender");
                    // The show-view report is posted only when launch success is pending and
                    // show-view is not yet pending.
                    if (ReportQueue.getInstance().isPending(AppReportCode.CODE_APP_LAUNCH_SUCCRSS) && !ReportQueue.getInstance().isPending(AppReportCode.CODE_APP_LAUNCH_SUCCESS_SHOW_VIEW)) {
                        ReportQueue.getInstance().postReport(AppReportCode.CODE_APP_LAUNCH_SUCCESS_SHOW_VIEW);
                    }
                } else if (packetType == 0x31) {
                    //切换自定义场景模式
                    byte mode = buffer.get();
                    VIULogger.water(9, "PacketParserImpl", "receive scene mode " + (int) mode);
                    // 0-默认 1-触摸 2-按键 3-鼠标

                    if (mode == 0) {//0-默认
                        // Modes 0, 2 and 3 change controller state, so that work is posted to the
                        // main thread. A mode of 1, or any unlisted value, is logged and nothing
                        // else happens.
                        AppExecutors.mainThread().execute(new Runnable() {
                            @Override
                            public void run() {
                                VIULogger.water(9, "PacketParserImpl", "receive setOpenGamePadMouseMode(false) 0: gameID = " + DataCenter2.getInstance().getDeviceData().getGameId());
                                GamepadMouseController.getInstance().reset();

                                // For game id 3501 the controller is still reset, but the
                                // gamepad-mouse flag keeps its current value.
                                if (DataCenter2.getInstance().getDeviceData().getGameId() == 3501) {
                                    return;
                                }
                                DataCenter2.getInstance().getAppData().setOpenGamePadMouseMode(false);
                            }
                        });
                    } else if (mode == 2) {//2-按键
                        // The key byte is read here, on the parser thread, because the buffer must
                        // not be used later by the main-thread runnable.
                        byte key = buffer.get();
                        final int finalKey = (int) key;
                        AppExecutors.mainThread().execute(new Runnable() {
                            @Override
                            public void run() {
                                VIULogger.water(9, "PacketParserImpl", "receive setOpenGamePadMouseMode(false) 1: gameID = " + DataCenter2.getInstance().getDeviceData().getGameId());
                                GamepadMouseController.getInstance().setMode(finalKey);
                                if (DataCenter2.getInstance().getDeviceData().getGameId() == 3501) {
                                    return;
                                }
                                DataCenter2.getInstance().getAppData().setOpenGamePadMouseMode(false);
                            }
                        });
                    } else if (mode == 3) {//3-鼠标
                        AppExecutors.mainThread().execute(new Runnable() {
                            @Override
                            public void run() {
                                GamepadMouseController.getInstance().reset();
                                VIULogger.water(9, "PacketParserImpl", "receive setOpenGamePadMouseMode(true) 0");
                                DataCenter2.getInstance().getAppData().setOpenGamePadMouseMode(true);
                                CursorHost.getInstance().showCursor(true);
                            }
                        });
                    } else if (mode == 4) {//自定义场景模式

                        byte id = buffer.get();
                        String sceneMsg = "";
                        List<LsLaunchRspEntity.SceneWindowsExBean> list = DataCenter2.getInstance().getDeviceData().getSceneWindows();
                        //如果场景列表返回的是空 则默认场景为空 若不为空 则找出自定义场景模式并取出其配置的场景名
                        if (list != null && list.size() != 0) {
                            // The loop does not stop at a match, so if several entries have mode 4
                            // and this index, the last one's description is used. With no match
                            // the report carries an empty message.
                            for (int i = 0; i < list.size(); i++) {
                                LsLaunchRspEntity.SceneWindowsExBean bean = list.get(i);
                                //找出与场景模式4 场景ID相匹配的场景名
                                if (bean != null && bean.getMode() == 4 && bean.getIndex() == id) {
                                    sceneMsg = list.get(i).getDescription();
                                }
                            }
                        }


                        ReportQueue.getInstance().postReport(AppReportCode.CODE_GAME_SCENE_MEASURE_STATUS.setErrCodeMsg(sceneMsg));
                    }
                } else if (packetType == 0x32) {
                    //设置剪切板消息
                    int msgLength = Math.max(0, Math.min(payloadLength - 4, buffer.remaining()));
                    byte[] payload = new byte[msgLength];
                    buffer.get(payload, 0, msgLength);
                    String msg = new String(payload, Charset.forName("UTF-8"));
                    VIULogger.water(4, "PacketParserImpl", "receive clipboard msg " + msg);
                    // The listener is notified immediately, while the system clipboard is written
                    // later on the main thread, and only if an app context exists.
                    APPListenerHelper.getInstance().dispatchOnPlayStatusListener(ErrorCode.STATUS_RECEIVE_CLIP_BOARD, 0, 0, 0, msg);
                    AppExecutors.mainThread().execute(new Runnable() {
                        @Override
                        public void run() {
                            if (DataCenter2.getInstance().getAppData().appContext != null) {
                                ClipboardManager cmb = (ClipboardManager) DataCenter2.getInstance().getAppData().appContext.getSystemService(Context.CLIPBOARD_SERVICE);
                                cmb.setPrimaryClip(ClipData.newPlainText("Label", msg));
                            } else {
                                VIULogger.water(6, "PacketParserImpl", "appContext error receive msg " + msg);
                            }
                        }
                    });
                } else if (packetType == 0x33) {
                    //设置定位
                    byte count = buffer.get();
                    // count is a signed byte, so a negative value runs no iterations. Entries are
                    // read until the buffer runs out, and each entry of type 4 starts its own
                    // location request.
                    for (int i = 0; i < count; i++) {
                        if (buffer.remaining() > 0) {
                            byte devType = buffer.get();
                            if (devType == 0x04) {//获取手机定位
                                AppExecutors.mainThread().execute(new Runnable() {
                                    @Override
                                    public void run() {
                                        LocationHelper.getInstance().start(new OnLocationListener() {
                                            @Override
                                            public void onError(ErrorType errorType) {

                                            }

                                            @Override
                                            public void onLocated(float latitude, float longitude, float altitude) {
                                                // The vector is built with longitude first and
                                                // latitude second, the reverse of the callback's
                                                // parameter order.
                                                byte[] locatedData = PacketCreator.createFloatVectorPacket(longitude, latitude, altitude);
                                                VIULogger.water(3, "PacketParserImpl", "SEND LocateInfo: " + ByteUtils.toHexString(locatedData));
                                                PlayerControl.getInstance().getInputSender().sendRawData(locatedData);
                                            }
                                        });
                                    }
                                });
                            }
                        }
                    }
                } else if (packetType == 0x34) {
                    //音频录制请求
                    byte startFlag = buffer.get();
                    byte isSupportVideo = 0x00;
                    VIULogger.water(9, "PacketParserImpl", "receive mic flag " + (int) startFlag);
                    // Any flag other than 1 stops recording.
                    if (startFlag == 0x01) {
                        //开始录制麦克风请求
                        RecordManager.getInstance().start(false);
                    } else {
                        //停止录制麦克风请求
                        RecordManager.getInstance().stop();
                    }
                    // Screen capture is touched only when a byte follows the mic flag; a positive
                    // value starts capture and zero or a negative value stops it.
                    if (buffer.remaining() > 0) {
                        isSupportVideo = buffer.get();
                        if (isSupportVideo > 0) {//启动屏幕获取
                            final CaptureManager.CaptureParams cp = new CaptureManager.CaptureParams();
                            // 7 bytes are three shorts plus one byte. With fewer bytes, capture
                            // still starts with the default CaptureParams values and no videoType.
                            if (buffer.remaining() >= 7) {
                                cp.width = ByteUtils.swapEndian(buffer.getShort());
                                cp.height = ByteUtils.swapEndian(buffer.getShort());
                                cp.bitrate = ByteUtils.swapEndian(buffer.getShort());
                                cp.frameRate = buffer.get();
                                cp.videoType = isSupportVideo;
                            }
                            CaptureManager.getInstance().startCapture(cp);
                        } else {
                            //停止屏幕获取
                            CaptureManager.getInstance().stopCapture();
                        }
                    }
                } else if (packetType == 0x35) {
                    byte taskMode = buffer.get();
                    int remaining = buffer.remaining();
                    byte[] taskBytes = new byte[remaining];
                    buffer.get(taskBytes);
                    // The task text takes all bytes after the mode byte and is decoded with the
                    // platform default charset.
                    String taskText = new String(taskBytes, Charset.defaultCharset());
                    VIULogger.water(3, "PacketParserImpl", "RemoteTask mode=" + (int) taskMode + ", remaining="
                            + remaining + ", Bytes=" + ByteUtils.toHexString(taskBytes) + "text=" + taskText);
                    FileTransferHelper.dispatchTask(taskMode, taskText, -1);
                } else if (packetType == 0x36) {
                    // This packet has no body; it dispatches task mode 3 with empty text and 0 in
                    // place of the -1 used above.
                    FileTransferHelper.dispatchTask(3, "", 0);
                } else if (packetType == 0x37) {
                    byte switchSuccess = buffer.get();
                    APPListenerHelper.getInstance().dispatchOnPlayStatusListener(ErrorCode.STATUS_CHANGED_LEVEL, switchSuccess, 0, 0, "切换成功");
                }
                break;
            case 0x0206:
                //返回手柄震动包格式
                if (packetType == 0x1F) {
                    short controllerNumber = ByteUtils.swapEndian(buffer.getShort());
                    short lowFreqMotor = ByteUtils.swapEndian(buffer.getShort());
                    short highFreqMotor = ByteUtils.swapEndian(buffer.getShort());
                    // Only a low-frequency value above 128 triggers the local 500 ms vibration,
                    // while the JSON and the gamepad rumble below receive every packet.
                    if (lowFreqMotor > 128) {//开始震动
                        VibrationHelper.getInstance().vibrate(500);
                    }
                    try {
                        vibrateJson.put("controllerNumber", controllerNumber);
                        vibrateJson.put("lowFreqMotor", lowFreqMotor);
                        vibrateJson.put("highFreqMotor", highFreqMotor);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    APPListenerHelper.getInstance().dispatchOnVibrateDataListener(vibrateJson.toString());
                    //驱动模拟的手柄
                    GamepadController.getInstance().rumble(controllerNumber, lowFreqMotor, highFreqMotor);
                }
                break;
            case 0x0602:
                if (packetType == 0x0a) {
                    final byte langMode = buffer.get();
                    // Toasts need the main looper. langMode values other than 0 and 1 show
                    // nothing.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            switch ((int) langMode) {
                                case 0:
                                    Toast.makeText(DataCenter2.getInstance().getAppData().appContext, "当前是英文输入法", Toast.LENGTH_SHORT).show();
                                    break;
                                case 1:
                                    Toast.makeText(DataCenter2.getInstance().getAppData().appContext, "当前是中文输入法", Toast.LENGTH_SHORT).show();
                                    break;
                            }
                        }
                    });
                } else if (packetType == 0x0C) {
                    // The five bytes before the volume are skipped unread; the sixth byte is the
                    // volume.
                    buffer.get();
                    buffer.get();
                    buffer.get();
                    buffer.get();
                    buffer.get();
                    byte volume = buffer.get();
                    // Kept so getVolumeAsync can answer with the cloud game's last volume.
                    DataCenter2.getInstance().getAppData().volume = volume;
                    APPListenerHelper.getInstance().dispatchOnPlayStatusListener(ErrorCode.STATUS_RECEIVE_VOLUME_NOTIFY, (int) volume, 0, 0, "音量回调通知");
                }
                break;
            case 0x0601:
                //查询网络耗时
                //必须用原始缓存
                buffer = ByteBuffer.wrap(data);
                buffer.order(ByteOrder.BIG_ENDIAN);
                buffer.getShort();
                // Rewrapping resets the position to 0, so this compares the same length field as
                // the header did. Only a length of 12 is treated as a round-trip response.
                if (ByteUtils.swapEndian(buffer.getShort()) == 12) {
                    //跳-过任意数据 + 当前时间搓
                    buffer.getInt();
                    long sendTimeMs = ByteUtils.swapEndian(buffer.getLong());
                    long receiveTimeMs = RenderClock.currentTimeMs();
                    // The delay is the local receive time minus the echoed send time; a send at
                    // 1000 ms and a receipt at 1045 ms reports 45 ms.
                    RttEstimator.getInstance().reportDelay(sendTimeMs, (int) (receiveTimeMs - sendTimeMs));
                    RttSender.getInstance().onResponse(sendTimeMs, receiveTimeMs, index);
                }
                break;
            case 0x0210:
                if (packetType == 0x36) {
                    ControlStreamPacket stpPacket = new ControlStreamPacket();
                    // After the header the fields are: version byte, cmd short, seq long, msec
                    // long, value-type byte and value-count short. Only cmd passes through
                    // swapEndian; the others are read big-endian as they are.
                    stpPacket.version = buffer.get();
                    short cmd = ByteUtils.swapEndian(buffer.getShort());
                    stpPacket.cmd = cmd;
                    //cmd 不是 1/2/3 时按另一字节序解析
                    if (cmd != 1 && cmd != 2 && cmd != 3) {
                        stpPacket.cmd = ByteUtils.swapEndian(cmd);
                    }
                    stpPacket.seq = buffer.getLong();
                    stpPacket.msec = buffer.getLong();
                    stpPacket.valueType = buffer.get();
                    stpPacket.valueCount = buffer.getShort();
                    VIULogger.water(3, "PacketParserImpl", "receive QUALITY_P_TYPE_QUALITY_STAT ver = " + (int) stpPacket.version
                            + ", cmd = " + (int) stpPacket.cmd + ", seq = " + stpPacket.seq + ", msec = " + stpPacket.msec
                            + ", v_type = " + (int) stpPacket.valueType + ", v_number = " + (int) stpPacket.valueCount);
                    // Commands 1 to 3 decode valueCount numbers of width valueType into a new
                    // list, which is handed to the collector even when it is empty. Command 4 is
                    // used only for version 1 and fills the packet's typed arrays instead.
                    switch (stpPacket.cmd) {
                        case 1:
                            renderFps = new ArrayList<>();
                            for (int i = 0; i < stpPacket.valueCount; i++) {
                                renderFps.add(readIntOfSize(stpPacket.valueType, buffer));
                            }
                            VIULogger.water(3, "QUALITY_P_TYPE_QUALITY_STAT", "RenderFps = " + renderFps.toString());
                            QualityReportManager.getInstance().getCollector().setRenderFps(renderFps);
                            break;
                        case 2:
                            sendFps = new ArrayList<>();
                            for (int i = 0; i < stpPacket.valueCount; i++) {
                                sendFps.add(readIntOfSize(stpPacket.valueType, buffer));
                            }
                            VIULogger.water(3, "QUALITY_P_TYPE_QUALITY_STAT", "SendFps = " + sendFps.toString());
                            QualityReportManager.getInstance().getCollector().setSendFps(sendFps);
                            break;
                        case 3:
                            sendBitrate = new ArrayList<>();
                            for (int i = 0; i < stpPacket.valueCount; i++) {
                                sendBitrate.add(readIntOfSize(stpPacket.valueType, buffer));
                            }
                            VIULogger.water(3, "QUALITY_P_TYPE_QUALITY_STAT", "sendBitrate = " + sendBitrate.toString());
                            QualityReportManager.getInstance().getCollector().setSendBitrate(sendBitrate);
                            break;
                        case 4:
                            if (stpPacket.version == 1) {
                                if (stpPacket.valueCount > 0) {
                                    // The collector receives the packet only when it has values;
                                    // the log line below still runs for an empty version-1 packet.
                                    readQualityValues(stpPacket, buffer);
                                    QualityReportManager.getInstance().getCollector().setControlStreamer(stpPacket);
                                }
                                VIULogger.water(3, "QualityReportCollection_lsStat", "stpPacket = " + new Gson().toJson(stpPacket));
                            }
                            break;
                    }
                }
                break;
            default:
                break;
        }
    }
}
