/*
 * Holds integer codes for results, errors and status notifications, grouped into numeric ranges. 0
 * and -1 mean plain success and failure. 1000–1999 hold errors, and 2000–2999 hold statuses split
 * by hundreds into sub-groups. The 4000s cover session and WebSocket outcomes, 5000 is stream
 * quality, 7000–7999 is a separate status block, and 8002 stands alone. The class holds no state
 * or logic, so any code comparing against these values depends only on the numbers. Declaration
 * order does not follow numeric order, and several names share one value.
 */
package com.draletro.play.config;

/**
 * Only constants are declared here. The *_BASE / *_END pairs bound each range: for example 1005
 * lies between ERROR_BASE 1000 and ERROR_BASE_END 1999, and 2040 between STATUS_BASE 2000 and
 * STATUS_BASE_END 2999.
 */
public class ErrorCode {
    /**
     * OK and ERROR lie outside every base range, so a range test on 0 or -1 matches neither the
     * error group nor the status group.
     */
    public static final int OK = 0;
    public static final int ERROR = -1;
    /**
     * ERROR_BASE is the lower bound, not an error itself. Assigned errors run from 1001 to 1019,
     * leaving 1008 and 1013 unused.
     */
    public static final int ERROR_BASE = 1000;
    public static final int ERROR_SERVER_BUSY = 1001;
    public static final int ERROR_GAME_LAUNCH_GAME_FAILED = 1002;
    public static final int ERROR_PB_PROTOCOL = 1003;
    // 硬件问题
    public static final int ERROR_HARD_WARE = 1004;
    public static final int ERROR_TIMEOUT = 1005;
    public static final int ERROR_TOKEN_EXPIRED = 1006;
    public static final int ERROR_GAME_ID = 1007;
    /**
     * 鉴权错误
     */
    public static final int ERROR_AUTH = 1009;
    /**
     * ERROR_BASE_END is the upper bound even though it is declared among the codes.
     * ERROR_AUTH_FAILED (1018) and FLOW_ERROR (1019) below still fall inside 1000..1999.
     */
    public static final int ERROR_BASE_END = 1999;
    public static final int ERROR_AUTH_FAILED = 1018;

    /**
     * 余额不足
     */
    public static final int ERROR_BALANCE_LOW = 1010;
    /**
     * 游戏正在运行
     */
    public static final int ERROR_GAME_RUNNING = 1011;
    public static final int ERROR_RESOURCE_RECYLING = 1012;

    public static final int ERROR_GAME_LAUNCH_GAME_CDKEY_FAILED = 1014;
    public static final int ERROR_GAME_LAUNCH_GAME_STREAM_FAILED = 1015;
    public static final int ERROR_GAME_LAUNCH_APP_TOKEN_FAILED = 1016;
    public static final int ERROR_PARAMS_INVALID = 1017;
    /**
     * 流量耗尽
     */
    public static final int FLOW_ERROR = 1019;

    /**
     * 权限错误
     */
    public static final int BASE_PERMISSION = 2300;
    /**
     * 录屏授权框被拒绝
     */
    public static final int BASE_RECORD_PERMISSION = 2301;


    /**
     * Status sub-groups by hundred: 20xx game and stream events, 2100 TV, 2200 phone, 2300
     * permission, 2400 cloud distribution, 2500 meeting, 2600 frame-rate and codec, 2700 key
     * presses.
     */
    public static final int STATUS_BASE = 2000;
    public static final int STATUS_GAME_START_RENDER = 2001;     //  游戏启动：客户端收到视频帧
    public static final int STATUS_SERVER_INQUEUE = 2002;        //  游戏启动：排队
    public static final int STATUS_SERVER_PREALLOCATE = 2003;    //  游戏启动：预分配
    public static final int STATUS_SERVER_ALLOCATE_SUCCESS = 2004;  // 游戏启动：分配资源成功
    public static final int STATUS_SERVER_ALLOCATE_FAILED = 2005;   // 游戏启动：分配资源失败
    public static final int STATUS_SERVER_GAME_INACTIVE = 2006;     // 游戏未激活
    public static final int STATUS_GAME_KILLED = 2007;              // 已杀死游戏进程
    public static final int STATUS_SERVER_UPEATE_QUEUE_RANK = 2008;
    public static final int STATUS_SERVER_GAME_KICKOFF =  2009;          // 服务器主动踢下线
    // 余额不足
    public static final int STATUS_BALANCE_LOW = 2010;
    /**
     * 余额不足->游戏被杀死
     */
    public static final int STATUS_BALANCE_LOW_GAME_KILLED = 2011;
    public static final int STATUS_IDLE_TIMEOUT_GAME_KILLED = 2012;
    public static final int STATUS_HOLD_TIMEOUT_GAME_KILLED = 2013;

    public static final int STATUS_START_BUTTON_TIMEOUT = 2014;
    public static final int STATUS_TRANS_INFO = 2015;
    public static final int STATUS_GAME_UPDATING = 2016;

    /**
     * 已恢复视频流
     */
    public static final int RESUME_STREAM_SUCCESS = 2017;

    /**
     * 恢复视频流失败
     */
    public static final int RESUME_STREAM_FAILED = 2018;
    public static final int STATUS_START_X = 2019;
    // 网络未连接
    public static final int NETWORK_NONE = 2020;
    public static final int STATUS_F8_DOWN = 2021;

    public static final int STATUS_STREAM_ERROR_ONBACK = 2022;

    public static final int STATUS_GAMEPAD_CONNECT = 2023;
    public static final int STATUS_GAMEPAD_DISCONNECT = 2024;
    public static final int STATUS_INPUT_METHOD = 2025;

    public static final int STATUS_ASSIST_START = 2026;
    public static final int STATUS_ASSIST_STOP = 2027;
    public static final int STATUS_ASSIST_INTERRUPT = 2028;
    public static final int STATUS_ASSIST_STOP_GAME = 2029;

    public static final int STATUS_BATTLE_JOIN = 2030;
    public static final int STATUS_BATTLE_LEAVE = 2031;
    public static final int STATUS_BATTLE_INTERRUPT = 2032;
    public static final int STATUS_BATTLE_STOP_GAME = 2033;

    public static final int STATUS_SCREEN_CUT_SUCCESS = 2034;
    public static final int STATUS_SCREEN_CUT_FAILED  = 2035;

    public static final int STATUS_BATTLE_JOIN_FAILED = 2036;
    public static final int STATUS_ASSIST_JOIN_FAILED = 2037;
    public static final int STATUS_BATTLE_ASSIST_FAILED_HOST = 2038;
    public static final int STATUS_ASSIST_ASSIST_FAILED_HOST_OTHER = 2039;

    public static final int STATUS_GAME_FRAME = 2040;

    // 不支持H265
    public static final int STATUS_NOT_H265 = 2041;
    public static final int STATUS_PARAMS_FAILED = 2042;
    public static final int STATUS_OWNER_REASON = 2043;
    public static final int STATUS_BE_TERMINATE = 2044;

    /**
     * 存档出错
     */
    public static final int STATUS_ARCHIVE_ERROR = 2061;

    // 设备渲染性能低
    public static final int STATUS_DEVICE_RENDER_LOW = 2050;
    // 达到最大计数
    public static final int STATUS_MAX_COUNT_NUMBER = 2051;
    // 异常断流
    public static final int STATUS_STREAM_DISCONNECTED = 2052;
    // 异常断流恢复
    public static final int STATUS_STREAM_RESUME = 2053;
    // 屏幕切换
    public static final int STATUS_STREAM_ROTATE = 2054;
    // 排队预计时间
    public static final int STATUS_RANK_ESTIMATE_TIME = 2055;
    // 排队超时
    public static final int STATUS_RANK_OUT = 2056;
    // 被跳转踢出
    public static final int STATUS_SERVER_GAME_JUMP_KICK = 2057;
    //被改为融合模式
    public static final int STATUS_UNION_SUCCESS = 2058;

    /**
     * 网络不佳
     */
    public static final int STATUS_NET_BAD_ERROR = 2060;

    // 长按返回
    public static final int STATUS_LONG_SELECT = 2062;
    public static final int STATUS_GAMEPAD_KEY_Y_KETBOARD = 2063;
    public static final int STATUS_GAMEPAD_MOUSE_EXIT = 2064;
    public static final int STATUS_KEY_EVENT = 2065;
    public static final int RESOLUTION_CHANGED = 2066;

    // 自由模式拉起游戏
    public static final int STATUS_FREE_MODE_JOIN = 2080;
    public static final int STATUS_FREE_MODE_LEAVE = 2081;
    public static final int STATUS_FREE_JOIN_FAILED = 2082;
    public static final int STATUS_FREE_JOIN_CONTROL = 2083;
    public static final int STATUS_FREE_LEAVE_CONTROL = 2084;
    public static final int STATUS_FREE_DISABLE_CONTROL = 2085;
    public static final int STATUS_FREE_DISABLE_CONTROL_EXIT = 2086;

    /**
     * This run covers 2090–2099 with 2094 unassigned.
     */
    public static final int STATUS_START_F12 = 2090;
    public static final int STATUS_START_F10_ALT = 2091;
    public static final int STATUS_ESTIMATE_LEVEL = 2092;
    public static final int STATUS_LOSS_TIPS = 2093;
    public static final int STATUS_RENDER_FIRST_FRAME = 2095;
    public static final int STATUS_RECEIVE_FIRST_CMD = 2096;
    public static final int STATUS_RECEIVE_CLIP_BOARD = 2097;
    public static final int STATUS_RECEIVE_HIDE_KEYBOARD = 2098;
    public static final int STATUS_RECEIVE_VOLUME_NOTIFY = 2099;

    /**
     * 连接电视 成功
     */
    public static final int STATUS_CONTROL_TV_SUCCESS = 2100;
    /**
     * 连接电视 失败
     */
    public static final int STATUS_CONTROL_TV_FAILED = 2101;
    /**
     * 电视无法连接
     */
    public static final int STATUS_CONTROL_TV_DISABLE = 2102;


    /**
     * 连接手机 成功
     */
    public static final int STATUS_CONTROL_SUCCESS = 2200;
    /**
     * 连接手机 失败
     */
    public static final int STATUS_CONTROL_FAILED = 2201;

    /**
     * 分配游戏资源失败，存档迁移
     */
    public static final int STATUS_GERR_ALLOC_ARCHIVE_MIGRATION = 2202;

    /**
     * RTC 网络状态
     */
    public static final int STATUS_RTC_NET_STATS = 2110;
    /**
     * rtt
     */
    public static final int STATUS_RTC_RTT = 2111;

    /**
     * The range start equals the first code of the block, 7000. The block is closed by
     * STATUS_BASE_UNIFY_RULE_END 7999.
     */
    public static final int STATUS_BASE_UNIFY_RULE_START = 7000;
    public static final int STATUS_RESET_HANGUP_TIME_SUCCESS = 7000;
    public static final int STATUS_RESET_HANGUP_TIME_FAILED = 7001;
    public static final int STATUS_GAME_START_BE_TIME = 7002;
    public static final int STATUS_GAME_START_LS_TIME = 7003;
    public static final int STATUS_RENDER_STUCK_REPORT = 7004;
    public static final int STATUS_GAME_START_TIME_COST_REPORT = 7005;

    public static final int STATUS_GAME_SCENE_MEASURE_STATUS = 7006;

    public static final int STATUS_NETWORK_PRIORITY_SUCCESS = 7007;
    public static final int STATUS_NETWORK_PRIORITY_FAILED = 7008;
    public static final int STATUS_NETWORK_PRIORITY_RESET_DEFAULT = 7009;

    // 帧率变化失败，退出游戏
    public static final int STATUS_CHANGED_FAILED_EXIT_GAME = 2603;



    public static final int STATUS_BASE_UNIFY_RULE_END = 7999;

    /**
     * 8002 lies outside every declared base range.
     */
    public static final int STATUS_GET_VIP_LEVEL_FAIL = 8002;

    // 帧率变化成功
    public static final int STATUS_CHANGED_SUCCESS = 2601;
    // 帧率变化失败
    public static final int STATUS_CHANGED_FAILED = 2602;
    // 设置配置信息
    public static final int STATUS_CODEC_CONFIG = 2600;

    public static final int STATUS_CHANGED_LEVEL = 2610;


    // 按钮
    public static final int STATUS_KEY_EVENT_ESC_PRESS_DOWN = 2701;
    public static final int STATUS_KEY_EVENT_BACK_PRESS_DOWN = 2702;

    // 云游会议
    public static final int STATUS_MEETING_JOIN_SUCCESS = 2501;
    public static final int STATUS_MEETING_EXIT = 2502;
    public static final int STATUS_MEETING_STOP = 2503;
    public static final int STATUS_MEETING_JOIN_FAILED = 2504;

    // 云手机分发
    public static final int STATUS_BASE_CLOUD_FENFA = 2400;
    public static final int STATUS_CLOUD_FENFA_FETCH_ARCHIVES_FAIL = 2401;
    public static final int STATUS_CLOUD_CLIENT_FETCH_ARCHIVES_FAIL = 2402;
    public static final int STATUS_CLOUD_CLIENT_FETCH_ARCHIVES_TIMEOUT = 2403;

    // 扫码
    public static final int STATUS_BASE_SCAN_TV_CODE = 2100;
    public static final int STATUS_BASE_SCAN_PHONE_CODE = 2200;
    public static final int STATUS_BASE_PERMISSION_CODE = 2300;
    /**
     * Upper bound of the whole 2000 status range, covering every sub-group above.
     */
    public static final int STATUS_BASE_END = 2999;
    // 会议
    public static final int STATUS_BASE_MEETING = 2500;
    // 游戏退出
    public static final int GAME_EXIT = 4000;
    // 画质质量
    public static final int STREAM_QUALITY = 5000;

    // App通知 token过期
    public static final int TOKEN_INVALID = 4001;
    // 网络控制延迟
    public static final int NET_CONTROL_DELAY = 4001;

    public static final int NET_QUALITY_TIP = 4000;
    // 多端登录 或 游戏异常关闭
    public static final int KICK_OFF = 4003;
    public static final int SERVER_ERROR = 4002;
    // 空闲超时
    public static final int IDLE_TIMEOUT = 4004;
    public static final int USER_LOGOUT = 4005;
    // WebSocket 状态码起始值
    public static final int WEBSOCKET_BASE = 4000;
}
