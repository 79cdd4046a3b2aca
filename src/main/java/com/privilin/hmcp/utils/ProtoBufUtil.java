/*
 * Builds complete binary frames for the client input channel. Each public builder method fills one
 * generated protobuf message (input operations, status notifications, the no-input timer, SDK data
 * or IME text), serializes it, and passes the bytes with a 4-byte business code to getContent.
 * getContent prepends the fixed header and a little-endian length from little_intToByte, so every
 * returned array is a finished frame. The input-operation methods wrap one OneInputOPData (two for
 * the stick methods) in an InputOPData and all use PROTO_BUSINESS_CODE_KEYBOARD_KEY. The methods
 * do not depend on each other's calls and share only the constant header and codes.
 */
package com.privilin.hmcp.utils;

import android.graphics.Point;
import android.text.TextUtils;

import com.google.protobuf.ByteString;
import com.privilin.hmcp.BaseConstants;
import com.privilin.hmcp.proto.GSCLIENT;
import com.privilin.hmcp.proto.ProtocolCommon;

import java.util.List;

public class ProtoBufUtil {

    private static final String TAG = "ProtoBufUtil";
    public static final String MSG_BITRATEMODIFIEDTO = "BitrateModifiedTo:";
    public static final String MSG_PONG = "pong:";
    public static final String GSPROXY_SDP = "gsproxy_sdp";
    /**
     * Fixed six-byte prefix copied to offset 0 of every frame; getContent's size arithmetic counts
     * it as exactly 6 bytes, so its length and the constant 10 there must change together.
     */
    public static final byte[] PROTO_COMM_HEADER = new byte[]{0x43, 0x55, 0x50, 0x4b, 0x01, 0x00};
    /**
     * Business codes are four bytes each and are copied right after the length field; getContent's
     * 14-byte overhead relies on that length. This code tags every input-operation frame built
     * below.
     */
    public static final byte[] PROTO_BUSINESS_CODE_KEYBOARD_KEY = new byte[]{0x06, 0x01, 0x00, 0x00};
    /**
     * Used by sendContent for raw IME text frames.
     */
    public static final byte[] PROTO_BUSINESS_CODE_KEYBOARD_INPUT = new byte[]{0x06, 0x01, 0x02, 0x00};
    public static final byte[] PROTO_BUSINESS_CODE_INPUT_MI_IME = new byte[]{0x06, 0x01, 0x01, 0x00};
    /**
     * Shared by getIMStatusData and getGamepadStatusData; both send an IMEStatusNotify and differ
     * only in which fields are set.
     */
    public static final byte[] PROTO_BUSINESS_CODE_INPUT_MI_IME_NOTIFY = new byte[]{0x06, 0x01, 0x03, 0x00};
    public static final byte[] PROTO_BUSINESS_CODE_6350 = new byte[]{0x06, 0x03, 0x05, 0x00};
    public static final byte[] PROTO_BUSINESS_CODE_6480 = new byte[]{0x06, 0x04, 0x08, 0x00};
    public static final byte[] PROTO_BUSINESS_CODE_64B0 = new byte[]{0x06, 0x04, 0x0b, 0x00};
    public static final byte[] PROTO_BUSINESS_CODE_64C0 = new byte[]{0x06, 0x04, 0x0c, 0x00};
    public static final byte[] PROTO_BUSINESS_CODE_6090 = new byte[]{0x06, 0x00, 0x09, 0x00};
    public static final byte[] PROTO_BUSINESS_CODE_6170 = new byte[]{0x06, 0x01, 0x07, 0x00};

    /**
     * Every member is static, so the constructor is private and the class is never instantiated.
     */
    private ProtoBufUtil() {

    }


    /**
     * Wraps idleTime unchanged in a ResetNoInputTimer message and frames it with the 6170 code; no
     * range check is made, so zero or negative values are sent as given.
     */
    public static byte[] getResetInputTimerData(int idleTime) {
        LogUtils.d(TAG, "getResetInputTimerData:" + idleTime);
        GSCLIENT.ResetNoInputTimer.Builder builder = GSCLIENT.ResetNoInputTimer.newBuilder();
        builder.setValue(idleTime);
        byte[] contentSrc = builder.build().toByteArray();
        return getContent(PROTO_BUSINESS_CODE_6170, contentSrc);
    }

    /**
     * Packs the user id and the SDK payload string into a GameSDKData message framed with the 64C0
     * code.
     */
    public static byte[] getPrivateData(String appId, String userId, String data) {
        GSCLIENT.GameSDKData.Builder builder = GSCLIENT.GameSDKData.newBuilder();
        builder.setUserId(userId);
        builder.setSdkData(data);
        byte[] contentSrc = builder.build().toByteArray();
        return getContent(PROTO_BUSINESS_CODE_64C0, contentSrc);
    }

    public static byte[] getIMStatusData(GSCLIENT.StatusType statusType) {
        LogUtils.d(TAG, "statusType:" + statusType);
        GSCLIENT.IMEStatusNotify.Builder builder = GSCLIENT.IMEStatusNotify.newBuilder();
        // ANDROID_TYPE equal to 8 reports the TV client type; any other value reports ANDROID.
        builder.setTerminalType(BaseConstants.ANDROID_TYPE == 8 ? ProtocolCommon.ClientType.TV : ProtocolCommon.ClientType.ANDROID);
        builder.setStatusType(statusType);
        byte[] contentsrc = builder.build().toByteArray();
        return getContent(PROTO_BUSINESS_CODE_INPUT_MI_IME_NOTIFY, contentsrc);
    }

    /**
     * Reports a gamepad change through IMEStatusNotify: the terminal type plus a nested
     * GamepadState carrying vendor, index and state, framed with the same notify code that
     * getIMStatusData uses.
     */
    public static byte[] getGamepadStatusData(String vendor, int xInputUserIndex, GSCLIENT.GamepadState.State state) {
        LogUtils.d(TAG, "getGamepadStatusData=inputDevice= state:" + state + " vendorId:" + vendor
                + " index:" + xInputUserIndex);
        GSCLIENT.IMEStatusNotify.Builder builder = GSCLIENT.IMEStatusNotify.newBuilder();
        builder.setTerminalType(BaseConstants.ANDROID_TYPE == 8 ? ProtocolCommon.ClientType.TV : ProtocolCommon.ClientType.ANDROID);
        GSCLIENT.GamepadState.Builder gamepadStateBuilder = GSCLIENT.GamepadState.newBuilder();
        gamepadStateBuilder.setVendor(vendor);
        gamepadStateBuilder.setIndex(xInputUserIndex);
        gamepadStateBuilder.setState(state);

        builder.setGamepadState(gamepadStateBuilder.build());

        byte[] contentsrc = builder.build().toByteArray();

        // The message is built a second time only for the log text; both builds come from the same
        // builder, so the logged content matches the bytes sent.
        LogUtils.d(TAG, "getGamepadStatusData: " + StringUtils.replaceSpecialStr(builder.build().toString()));
        return getContent(PROTO_BUSINESS_CODE_INPUT_MI_IME_NOTIFY, contentsrc);
    }

    /**
     * Right thumbstick: X and Y go as two operations in one InputOPData, X first. A negative
     * xInputUserIndex or freeXInputIndex, or a null or empty gamepadMode, leaves that field unset
     * rather than sending it, e.g. index -1 omits the user index from both operations.
     */
    public static byte[] getGamepadThumbRData(Point data, String gamepadMode, int xInputUserIndex, int freeXInputIndex) {
        ProtocolCommon.OneInputOPData.Builder xBuilder = ProtocolCommon.OneInputOPData.newBuilder();
        xBuilder.setInputOp(ProtocolCommon.OneInputOPData.InputOP.OP_XINPUT_THUMB_RX);
        xBuilder.setValue(data.x);
        if (xInputUserIndex >= 0) {
            xBuilder.setXinputUserIndex(xInputUserIndex);
        }
        if (freeXInputIndex >= 0) {
            xBuilder.setFreeXinputIndex(freeXInputIndex);
        }
        if (!TextUtils.isEmpty(gamepadMode)) {
            xBuilder.setVendor(gamepadMode);
        }
        ProtocolCommon.OneInputOPData xOperation = xBuilder.build();
        ProtocolCommon.InputOPData.Builder xinputBuilder = ProtocolCommon.InputOPData.newBuilder();
        xinputBuilder.addOpList(xOperation);


        ProtocolCommon.OneInputOPData.Builder yBuilder = ProtocolCommon.OneInputOPData.newBuilder();
        yBuilder.setInputOp(ProtocolCommon.OneInputOPData.InputOP.OP_XINPUT_THUMB_RY);
        yBuilder.setValue(data.y);
        // The Y operation repeats the X operation's optional-field checks so both axes carry the
        // same pad index and vendor.
        if (xInputUserIndex >= 0) {
            yBuilder.setXinputUserIndex(xInputUserIndex);
        }
        if (freeXInputIndex >= 0) {
            yBuilder.setFreeXinputIndex(freeXInputIndex);
        }
        if (!TextUtils.isEmpty(gamepadMode)) {
            yBuilder.setVendor(gamepadMode);
        }
        ProtocolCommon.OneInputOPData yOperation = yBuilder.build();
        // Both axes are added to the same list, so the pair is serialized into a single frame
        // instead of two.
        xinputBuilder.addOpList(yOperation);
        byte[] contentsrc = xinputBuilder.build().toByteArray();

        String result = xinputBuilder.build().toString();
        LogUtils.i(TAG, "getGamepadThumbRData:" + StringUtils.replaceSpecialStr(result));
        return getContent(PROTO_BUSINESS_CODE_KEYBOARD_KEY, contentsrc);

    }

    /**
     * Left-stick counterpart of getGamepadThumbRData: the same optional-field rules and frame
     * code, but with the LX and LY operations and debug-level logging.
     */
    public static byte[] getGamePadStickData(Point data, String gamepadMode, int xInputUserIndex, int freeXInputIndex) {
        ProtocolCommon.OneInputOPData.Builder xBuilder = ProtocolCommon.OneInputOPData.newBuilder();
        xBuilder.setInputOp(ProtocolCommon.OneInputOPData.InputOP.OP_XINPUT_THUMB_LX);
        xBuilder.setValue(data.x);
        if (xInputUserIndex >= 0) {
            xBuilder.setXinputUserIndex(xInputUserIndex);
        }
        if (freeXInputIndex >= 0) {
            xBuilder.setFreeXinputIndex(freeXInputIndex);
        }
        if (!TextUtils.isEmpty(gamepadMode)) {
            xBuilder.setVendor(gamepadMode);
        }
        ProtocolCommon.OneInputOPData xOperation = xBuilder.build();
        ProtocolCommon.InputOPData.Builder xinputBuilder = ProtocolCommon.InputOPData.newBuilder();
        xinputBuilder.addOpList(xOperation);


        ProtocolCommon.OneInputOPData.Builder yBuilder = ProtocolCommon.OneInputOPData.newBuilder();
        yBuilder.setInputOp(ProtocolCommon.OneInputOPData.InputOP.OP_XINPUT_THUMB_LY);
        yBuilder.setValue(data.y);
        if (xInputUserIndex >= 0) {
            yBuilder.setXinputUserIndex(xInputUserIndex);
        }
        if (freeXInputIndex >= 0) {
            yBuilder.setFreeXinputIndex(freeXInputIndex);
        }
        if (!TextUtils.isEmpty(gamepadMode)) {
            yBuilder.setVendor(gamepadMode);
        }
        ProtocolCommon.OneInputOPData yOperation = yBuilder.build();
        xinputBuilder.addOpList(yOperation);
        byte[] contentsrc = xinputBuilder.build().toByteArray();

        String result = xinputBuilder.build().toString();
        LogUtils.d(TAG, "getGamePadStickData:" + StringUtils.replaceSpecialStr(result));
        return getContent(PROTO_BUSINESS_CODE_KEYBOARD_KEY, contentsrc);

    }

    /**
     * Left trigger: one OP_XINPUT_LEFT_TRIGGER operation carrying data unchanged, with the same
     * optional index and vendor rules as the stick methods.
     */
    public static byte[] getGamePadLTData(int data, String gamepadMode, int xInputUserIndex, int freeXInputIndex) {
        ProtocolCommon.OneInputOPData.Builder builder = ProtocolCommon.OneInputOPData.newBuilder();
        builder.setInputOp(ProtocolCommon.OneInputOPData.InputOP.OP_XINPUT_LEFT_TRIGGER);
        builder.setValue(data);
        if (xInputUserIndex >= 0) {
            builder.setXinputUserIndex(xInputUserIndex);
        }
        if (freeXInputIndex >= 0) {
            builder.setFreeXinputIndex(freeXInputIndex);
        }
        if (!TextUtils.isEmpty(gamepadMode)) {
            builder.setVendor(gamepadMode);
        }
        ProtocolCommon.OneInputOPData xInputOp = builder.build();
        ProtocolCommon.InputOPData.Builder xinputBuilder = ProtocolCommon.InputOPData.newBuilder();
        xinputBuilder.addOpList(xInputOp);
        byte[] contentSrc = xinputBuilder.build().toByteArray();

        String result = xinputBuilder.build().toString();
        LogUtils.d(TAG, "getGamePadLTData:" + StringUtils.replaceSpecialStr(result));
        return getContent(PROTO_BUSINESS_CODE_KEYBOARD_KEY, contentSrc);

    }

    /**
     * Right-trigger twin of getGamePadLTData, logged at info level instead of debug.
     */
    public static byte[] getGamePadRTData(int data, String gamepadMode, int xInputUserIndex, int freeXInputIndex) {
        ProtocolCommon.OneInputOPData.Builder builder = ProtocolCommon.OneInputOPData.newBuilder();
        builder.setInputOp(ProtocolCommon.OneInputOPData.InputOP.OP_XINPUT_RIGHT_TRIGGER);
        builder.setValue(data);
        if (xInputUserIndex >= 0) {
            builder.setXinputUserIndex(xInputUserIndex);
        }
        if (freeXInputIndex >= 0) {
            builder.setFreeXinputIndex(freeXInputIndex);
        }
        if (!TextUtils.isEmpty(gamepadMode)) {
            builder.setVendor(gamepadMode);
        }
        ProtocolCommon.OneInputOPData xinputOperation = builder.build();
        ProtocolCommon.InputOPData.Builder xinputBuilder = ProtocolCommon.InputOPData.newBuilder();
        xinputBuilder.addOpList(xinputOperation);
        byte[] contentSrc = xinputBuilder.build().toByteArray();

        String result = xinputBuilder.build().toString();
        LogUtils.i(TAG, "getGamePadRTData:" + StringUtils.replaceSpecialStr(result));
        return getContent(PROTO_BUSINESS_CODE_KEYBOARD_KEY, contentSrc);

    }

    /**
     * The mouse wheel sends only the operation and value; no pad index or vendor fields are set,
     * and the sign and size of data pass through unchanged.
     */
    public static byte[] getMouseWheelData(int data) {
        ProtocolCommon.OneInputOPData.Builder builder = ProtocolCommon.OneInputOPData.newBuilder();
        builder.setInputOp(ProtocolCommon.OneInputOPData.InputOP.OP_MOUSE_WHEEL);
        builder.setValue(data);

        ProtocolCommon.OneInputOPData mouseWheelOperation = builder.build();
        ProtocolCommon.InputOPData.Builder mouseWheelBuilder = ProtocolCommon.InputOPData.newBuilder();
        mouseWheelBuilder.addOpList(mouseWheelOperation);
        byte[] contentSrc = mouseWheelBuilder.build().toByteArray();

        return getContent(PROTO_BUSINESS_CODE_KEYBOARD_KEY, contentSrc);
    }

    /**
     * action becomes the operation and data is written as the pointer count exactly as given; it
     * is not derived from list.size(), so the caller must keep the two consistent. The pointer
     * properties are added to the touch event in list order.
     */
    public static byte[] getTouchData(List<ProtocolCommon.OneInputOPData.PointerProperties> list, ProtocolCommon.OneInputOPData.InputOP action, int data) {
        ProtocolCommon.OneInputOPData.Builder builder = ProtocolCommon.OneInputOPData.newBuilder();
        builder.setInputOp(action);

        ProtocolCommon.OneInputOPData.TouchEvent.Builder touchEventBuilder = ProtocolCommon.OneInputOPData.TouchEvent.newBuilder();
        touchEventBuilder.setPointerCount(data);
        touchEventBuilder.addAllPointerProperties(list);
        builder.setTouchEvent(touchEventBuilder);

        ProtocolCommon.InputOPData.Builder buildermouse = ProtocolCommon.InputOPData.newBuilder();
        buildermouse.addOpList(builder);
        byte[] contentSrc = buildermouse.build().toByteArray();
        return getContent(PROTO_BUSINESS_CODE_KEYBOARD_KEY, contentSrc);
    }

    /**
     * Digital buttons: data is the button value sent with OP_XINPUT_BUTTONS, under the same
     * optional-field rules as the stick and trigger methods.
     */
    public static byte[] getGamePadData(int data, String gamepadMode, int xInputUserIndex, int freeXInputIndex) {
        LogUtils.i(TAG, "getGamePadData:" + data + ",index:" + xInputUserIndex + ",vendorId:" + gamepadMode);

        ProtocolCommon.OneInputOPData.Builder builder = ProtocolCommon.OneInputOPData.newBuilder();
        builder.setInputOp(ProtocolCommon.OneInputOPData.InputOP.OP_XINPUT_BUTTONS);
        builder.setValue(data);
        if (xInputUserIndex >= 0) {
            builder.setXinputUserIndex(xInputUserIndex);
        }
        if (freeXInputIndex >= 0) {
            builder.setFreeXinputIndex(freeXInputIndex);
        }
        if (!TextUtils.isEmpty(gamepadMode)) {
            builder.setVendor(gamepadMode);
        }
        ProtocolCommon.OneInputOPData xInputOp = builder.build();
        ProtocolCommon.InputOPData.Builder xinputBuilder = ProtocolCommon.InputOPData.newBuilder();
        xinputBuilder.addOpList(xInputOp);
        byte[] contentSrc = xinputBuilder.build().toByteArray();
        String result = xinputBuilder.build().toString();
        LogUtils.d(TAG, "getGamePadData:" + StringUtils.replaceSpecialStr(result));
        return getContent(PROTO_BUSINESS_CODE_KEYBOARD_KEY, contentSrc);

    }

    /**
     * Mouse move or click: x and y become the mouse position and cursorx and cursory the cursor
     * position, both interpreted under posMode; value is always 0 and inputOP names the action.
     */
    public static byte[] getSendMouseData(int x, int y, int cursorx, int cursory, ProtocolCommon.OneInputOPData.PositionMode posMode, ProtocolCommon.OneInputOPData.InputOP inputOP) {


        ProtocolCommon.OneInputOPData.Builder builder = ProtocolCommon.OneInputOPData.newBuilder();
        builder.setPosMode(posMode);
        builder.setInputOp(inputOP);
        builder.setValue(0);

        // One CoordinatePos builder serves both positions. setPosMouse builds its current contents
        // while it holds x and y, then the builder is refilled with the cursor coordinates and
        // attached as the cursor position, so these calls must stay in this order.
        ProtocolCommon.CoordinatePos.Builder posBuilder = ProtocolCommon.CoordinatePos.newBuilder();
        posBuilder.setX(x);
        posBuilder.setY(y);
        builder.setPosMouse(posBuilder);
        posBuilder.setX(cursorx);
        posBuilder.setY(cursory);
        builder.setPosCursor(posBuilder);


        ProtocolCommon.OneInputOPData mouseLeftOperation = builder.build();
        ProtocolCommon.InputOPData.Builder mouseLeftBuilder = ProtocolCommon.InputOPData.newBuilder();
        mouseLeftBuilder.addOpList(mouseLeftOperation);
        byte[] contentSrc = mouseLeftBuilder.build().toByteArray();

        return getContent(PROTO_BUSINESS_CODE_KEYBOARD_KEY, contentSrc);
    }

    /**
     * Key event: inputOP identifies the key and inputState its state; value is always 0 and no
     * position is set.
     */
    public static byte[] sendKeyboard(ProtocolCommon.OneInputOPData.InputOP inputOP, ProtocolCommon.OneInputOPData.InputState inputState) {

        ProtocolCommon.OneInputOPData.Builder builder = ProtocolCommon.OneInputOPData.newBuilder();
        builder.setInputOp(inputOP);
        builder.setValue(0);
        builder.setInputState(inputState);


        ProtocolCommon.OneInputOPData mouseLeftOperation = builder.build();
        ProtocolCommon.InputOPData.Builder mouseLeftBuilder = ProtocolCommon.InputOPData.newBuilder();
        mouseLeftBuilder.addOpList(mouseLeftOperation);
        byte[] contentSrc = mouseLeftBuilder.build().toByteArray();

        return getContent(PROTO_BUSINESS_CODE_KEYBOARD_KEY, contentSrc);
    }

    public static byte[] sendContent(String content) {
        ProtocolCommon.InputMethodChData.Builder builder = ProtocolCommon.InputMethodChData.newBuilder();
        // String.getBytes() uses the platform default charset, which is UTF-8 on Android; a null
        // content throws NullPointerException before any frame is built.
        builder.setInputBuf(ByteString.copyFrom(content.getBytes()));

        byte[] contentSrc = builder.build().toByteArray();
        return getContent(PROTO_BUSINESS_CODE_KEYBOARD_INPUT, contentSrc);
    }

    // Frame layout: 6-byte header, 4-byte little-endian total length, 4-byte business code, payload
    private static byte[] getContent(byte[] type, byte[] contentSrc) {
        // The overhead is 14 bytes (6 header, 4 length, 4 code), so a 20-byte payload gives
        // sumLength 34, written as 22 00 00 00. The length counts the whole frame, header
        // included, not just the payload, and type must be exactly four bytes for the copies to
        // fit res.
        int length = contentSrc.length;
        int sumLength = 10 + 4 + length;
        byte[] totalLength = getBufferSize(sumLength);
        byte[] res = new byte[sumLength];
        // Each copy starts where the previous field ended, placing the header at offset 0, the
        // length at 6, the code at 10 and the payload at 14.
        System.arraycopy(PROTO_COMM_HEADER, 0, res, 0, PROTO_COMM_HEADER.length);
        System.arraycopy(totalLength, 0, res, PROTO_COMM_HEADER.length, totalLength.length);
        System.arraycopy(type, 0, res, PROTO_COMM_HEADER.length + totalLength.length, type.length);
        System.arraycopy(contentSrc, 0, res, PROTO_COMM_HEADER.length + totalLength.length + type.length, length);
        return res;
    }

    private static byte[] getBufferSize(int size) {
        // The frame length is always encoded on four bytes, little-endian.
        return little_intToByte(size, 4);
    }

    /**
     * Writes n least significant byte first. A numBytes of 1 or 2 keeps only the low one or two
     * bytes, and every other value takes the four-byte branch, e.g. n = 300 with 2 bytes gives 2C
     * 01.
     */
    public static byte[] little_intToByte(int n, int numBytes) {
        byte[] buf = new byte[numBytes];
        if (numBytes == 1) {
            buf[0] = (byte) (n & 0xFF);
        } else if (numBytes == 2) {
            buf[0] = (byte) (n & 0xFF);
            buf[1] = (byte) ((n & 0xFF00) >> 8);
        } else {
            buf[0] = (byte) (n & 0xFF);
            buf[1] = (byte) ((n & 0xFF00) >> 8);
            buf[2] = (byte) ((n & 0xFF0000) >> 16);
            // The shift is signed, but the cast to byte keeps only the low eight bits, so a
            // negative n still yields its top byte, e.g. 0xFF000000 gives FF.
            buf[3] = (byte) ((n & 0xFF000000) >> 24);
        }
        return buf;
    }

}
