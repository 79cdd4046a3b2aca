package com.privilin.hmcp;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.List;

/**
 * Settings of the SDK shared by its parts. The defaults below apply until the play request's
 * bundle or the server's configuration sets them.
 */
public class BaseConstants {
    /** Device type sent to the server: 8 is a TV box, anything else a phone or pad. */
    public static int ANDROID_TYPE = 1;
    public static boolean IS_DEBUG = false;
    public static boolean ENABLE_PING_DEBUG = false;
    public static boolean RTC_LOG_ENABLED = false;
    public static boolean IS_HM_SYS_CONFIG_NOTIFY_DEBUG_MODE = false;
    public static boolean isDebugFrameDelay = false;
    public static boolean rtmpUseSoftwareDecoder = false;
    public static boolean GET_INPUT = false;
    public static boolean GET_QR_CODE_DATA = false;
    public static boolean PLAY_PREPARE = false;
    public static boolean CONFIG_FORCE_H264 = false;
    public static boolean CONFIG_IS_COMPATIBLE_IPV6 = false;
    public static boolean CONFIG_IS_MULTI_GAMEPAD_MIXED = false;
    public static boolean CONFIG_IS_GAME_SUPPORT_GAMEPAD_HOT_SWAP = false;
    public static boolean CONFIG_RTC_CONNECT_FAILURE_TO_RTMP_SWITCH = true;
    public static int CONFIG_RTC_RETRY_COUNT = 1;
    /** Vendor ids of gamepads handled as PlayStation pads. */
    public static List<String> CONFIG_GAMEPAD_PS_VENDOR_IDS = new ArrayList<>();
    public static String CONFIG_GAMEPAD_BASE_URL_ARM = "";
    public static String CONFIG_GAMEPAD_BASE_URL_X86 = "";
    public static String CONFIG_GAMEPAD_JUMP_URL = "";
    public static String CONFIG_GAMEPAD_STATIC_PINCODE = "";
    /** Error body of a refused resolution switch. */
    public static final String MINIMUM_BITRATE = "minimum bitrate";
    /** Timeouts in milliseconds. */
    public static long FIRST_FRAME_TIMEOUT = 15000L;
    public static long wertcConnectTimeout = 15000L;
    public static long TRACK_BALL_TASK_TIMER = 100L;
    public static int webrtcSignalTimeout = 10000;
    public static int webrtcSignalReconnectionDelayMax = 5000;
    public static int webrtcSignalReconnectionAttempts = 3;
    /** Intervals in seconds. */
    public static int EXIT_QUEUE_IN_BG_TIMEOUT_SECOND = 0;
    public static long REFRESH_STOKEN_VALID_TIME = 300L;
    public static int REFRESH_STOKEN_DELAY = 3;
    public static int REFRESH_STOKEN_MAX_TIMES = 3;
    public static long VIDEO_URL_TIMER_INTVAL = 30L;
    public static long DEFAULT_CID_CACHE_INTERVAL = 0L;
    public static int WS_RETRY_MAX_TIMES = 3;
    public static int SAAS_WS_MAX_TIMES = 3;
    public static int USE_SURFACE_TEXTURE_FLAG = 0;
    public static int LOADING_BG = Color.BLACK;
    /** Screen brightness in (0, 1]; 0 keeps the device's. */
    public static float SCREEN_BRIGHTNESS = 0f;
    /** Rest position of the right stick for keyboard mapping, 0..1 of the view. */
    public static float KEYBOARD_RX = 0.75f;
    public static float KEYBOARD_RY = 0.5f;
    public static int DEMO_TEST_INTERFACE_ID = 0;
    public static int DEMO_TEST_INSTANCE_ID = 0;
}
