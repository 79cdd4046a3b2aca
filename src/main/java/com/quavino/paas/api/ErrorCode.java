/*
 * Defines integer result codes and default Chinese message texts for the SDK, grouped into nested
 * classes by phase: initialization, starting a game, a game already running, and a ClientDefine
 * set, followed by default texts for the start and in-game phases. The groups are plain constant
 * holders with no behavior. A code only has meaning together with the group it is read from,
 * because the same number can appear in several groups with different names. IInitCallback.onInit
 * documents its codes as those in Init. The message classes reuse the constant names of Start and
 * Gaming, so a code name can be matched to its default text by name.
 */
package com.quavino.paas.api;

/**
 * Only nested static classes live here and no constructor is declared, so the class serves as a
 * namespace, as in ErrorCode.Start.OK. The values 9000 for network error and 9100 for server error
 * are identical in Init, Start, Gaming and ClientDefine.
 */
public class ErrorCode {

    ////////////////////////////////////////////////////////////////////////////////////////
    ////////////////////////// 以下是错误码定义 ////////////////////////////////////////////////

    public static final class Init {

        /** 成功 */
        public static final int OK = 0;

        /** 服务器错误 */
        public static final int SERVER_ERROR = 9100;

        /** 网络错误 */
        public static final int NETWORK_ERROR = 9000;

        /** 动态加载错误 */
        public static final int DYNAMIC_ERROR = 9001;

        /** 动态加载错误 */
        public static final int DYNAMIC_DEX_ERROR = 9002;

        /** 服务器错误: 商户状态异常 */
        public static final int SERVER_INVALID_MERCHANT_STATE = 37002;

        /** 服务器错误: 远端 uid 错误 */
        public static final int SERVER_SIGN_REMOTE_UID = 37002;

        /** 服务器错误: 密钥错误 */
        public static final int SERVER_SIGN_SECRET_ERROR = 37005;

        /** 服务器错误: 时间戳错误 */
        public static final int SERVER_SIGN_TIMESTAMP_ERROR = 37006;

        /** 服务器错误: 签名已过期 */
        public static final int SERVER_SIGN_TIME_OUT_DATE = 37004;

        /** 服务器错误: 签名失败 */
        public static final int SERVER_SIGN_FAIL = 37007;
    }

    /**
     * Codes for a start attempt; OK is 0, as in Init. The values from 9010 to 9024 have the same
     * numbers and names as in ClientDefine, while 1208, 1251, 1409 and 1505 form a separate low
     * range. StartString has default text for most names, but none for OK, SERVER_ERROR,
     * SYSTEM_IS_UNDER_MAINTENANCE, GAME_LAUNCH_NO_TIME or GAME_IS_NO_REGION, so a lookup by name
     * for those finds no text.
     */
    public static final class Start {

        /** 成功 */
        public static final int OK = 0;

        /** 服务器错误 */
        public static final int SERVER_ERROR = 9100;

        /** 网络错误 */
        public static final int NETWORK_ERROR = 9000;

        /** 网络带宽低 */
        public static final int NETWORK_BANDWIDTH = 9021;

        /** 网络延迟高 */
        public static final int NETWORK_LATENCY = 9022;

        /** 未知错误 */
        public static final int UNKNOWN_ERROR = 9010;

        /** 参数错误 */
        public static final int ILLEGAL_ARGUMENT = 9011;

        /** 参数错误，请先初始化 */
        public static final int ILLEGAL_ARGUMENT_NOT_INIT = 9012;

        /** 开启游戏中，忽略本次请求 */
        public static final int ILLEGAL_ARGUMENT_HANDLING = 9013;

        /** 参数错误，Container 已销毁 */
        public static final int ILLEGAL_ARGUMENT_CONTAINER = 9014;

        /** 用户主动终止 */
        public static final int USER_ABORT = 9015;

        /** 媒体服务器为空 */
        public static final int EMPTY_MEDIA_SERVER = 9020;

        /** 游戏更新 */
        public static final int GAME_IS_UNDER_MAINTENANCE = 1409;

        /** 服务器维护 */
        public static final int SYSTEM_IS_UNDER_MAINTENANCE = 1505;

        /** 用户无剩余时间 */
        public static final int GAME_LAUNCH_NO_TIME = 1208;

        /** 用户区域不可用 */
        public static final int GAME_IS_NO_REGION = 1251;

        /** 游戏退出中，请稍后重试 */
        public static final int GAME_QUITING_PLEASE_WAIT = 9023;

        /** 排队已取消 */
        public static final int QUEUE_CANCELED = 9024;
    }

    /**
     * Codes for a game already running. Here 0 is CLOSE_BY_USER rather than success as in Init and
     * Start, so a 0 must be read against the group it came from. The value 1208 is shared with
     * Start.GAME_LAUNCH_NO_TIME, and both are about used-up time. GamingString has text for most
     * names here, but none for SERVER_ERROR or KICK_USER_BY_INVALID_TOKEN.
     */
    public static final class Gaming {

        /** 用户在其他设备上关闭游戏 */
        public static final int CLOSE_BY_USER = 0;

        /** 服务器错误 */
        public static final int SERVER_ERROR = 9100;

        /** 网络错误 */
        public static final int NETWORK_ERROR = 9000;

        /** 用户时间已用完 */
        public static final int NO_FREE_TIME = 1208;

        /** 用户长时间之后未操作 */
        public static final int IDLE_TO_DISCONNECT = 510;

        /** 用户长时间暂停游戏 */
        public static final int HANGUP_TOO_LONG = 1213;

        /** 游戏已经其它设备登录 */
        public static final int SWITCH_TO_OTHER_DEVICE = 2001;

        /** 游戏单机时间已用完 */
        public static final int NO_FREE_TIME_PC = 1272;

        /** 游戏 token 无效，请重新登录 */
        public static final int KICK_USER_BY_INVALID_TOKEN = 2131;
    }

    /**
     * Gathers every 9xxx value used in Init, Start and Gaming under one class. These are the
     * shared 9000 and 9100, 9001 and 9002 from Init, and the 9010 to 9024 set from Start. It has
     * no OK entry, so 0 is not among its values.
     */
    public static final class ClientDefine {
        /** 服务器错误 */
        public static final int SERVER_ERROR = 9100;

        /** 网络错误 */
        public static final int NETWORK_ERROR = 9000;

        /** 动态加载错误 */
        public static final int DYNAMIC_ERROR = 9001;

        /** 动态加载错误 */
        public static final int DYNAMIC_DEX_ERROR = 9002;

        /** 未知错误 */
        public static final int UNKNOWN_ERROR = 9010;

        /** 参数错误 */
        public static final int ILLEGAL_ARGUMENT = 9011;

        /** 参数错误，Container 已销毁 */
        public static final int ILLEGAL_ARGUMENT_CONTAINER = 9014;

        /** 开启游戏中，忽略本次请求 */
        public static final int ILLEGAL_ARGUMENT_HANDLING = 9013;

        /** 参数错误，请先初始化 */
        public static final int ILLEGAL_ARGUMENT_NOT_INIT = 9012;

        /** 用户主动终止 */
        public static final int USER_ABORT = 9015;

        /** 媒体服务器为空 */
        public static final int EMPTY_MEDIA_SERVER = 9020;

        /** 网络带宽低 */
        public static final int NETWORK_BANDWIDTH = 9021;

        /** 网络延迟高 */
        public static final int NETWORK_LATENCY = 9022;

        /** 游戏退出中，请稍后重试 */
        public static final int GAME_QUITING_PLEASE_WAIT = 9023;

        /** 排队已取消 */
        public static final int QUEUE_CANCELED = 9024;
    }

    ////////////////////////// 以上是错误码定义 ////////////////////////////////////////////////
    ////////////////////////////////////////////////////////////////////////////////////////

    ////////////////////////////////////////////////////////////////////////////////////////
    ///////////////////////// 以下是默认信息字符串定义 //////////////////////////////////////////////

    public static final class StartString {

        /** 网络连接错误，请切换网络后重试 */
        public static final String NETWORK_ERROR = "网络连接错误，请切换网络后重试";

        /** 带宽不满足要求，请切换网络 */
        public static final String NETWORK_BANDWIDTH = "带宽不满足要求，请切换网络后重试";

        /** 延迟不满足要求，请切换网络 */
        public static final String NETWORK_LATENCY = "延迟不满足要求，请切换网络后重试";

        /** 错误提示：状态异常 */
        public static final String UNKNOWN_ERROR = "很抱歉，因遇游戏发生异常，您已退出游戏";

        /** 参数错误 */
        public static final String ILLEGAL_ARGUMENT = "参数错误";

        /** 参数错误，请先初始化 */
        public static final String ILLEGAL_ARGUMENT_NOT_INIT = "参数错误，请先初始化后重试";

        /** 开启游戏中，忽略本次请求 */
        public static final String ILLEGAL_ARGUMENT_HANDLING = "开启游戏中，忽略本次请求";

        /** 参数错误，Container 已销毁 */
        public static final String ILLEGAL_ARGUMENT_CONTAINER = "参数错误，页面已被销毁";

        /** 用户主动终止 */
        public static final String USER_ABORT = "已取消开启";

        /** 媒体服务器为空 */
        public static final String EMPTY_MEDIA_SERVER = "很抱歉，因遇游戏发生异常，您已退出游戏";

        /** 游戏更新 */
        public static final String GAME_IS_UNDER_MAINTENANCE = "游戏更新中，请耐心等待";

        /** 排队已取消 */
        public static final String QUEUE_CANCELED = "很抱歉，因遇游戏发生异常，您已退出游戏";

        /** 游戏退出中，请稍后重试 */
        public static final String GAME_QUITING_PLEASE_WAIT = "游戏退出中，请稍后重试";
    }

    /**
     * Default texts for in-game endings, named after the Gaming constants. UNKNOWN_ERROR has text
     * here even though Gaming defines no UNKNOWN_ERROR code. That text is identical to
     * StartString.UNKNOWN_ERROR, which StartString also uses for EMPTY_MEDIA_SERVER and
     * QUEUE_CANCELED, so different codes can show the same message. NO_FREE_TIME and
     * NO_FREE_TIME_PC also share one text.
     */
    public static final class GamingString {

        /** 网络连接错误，请切换网络后重试 */
        public static final String NETWORK_ERROR = "网络连接错误，请切换网络后重试";

        /** 错误提示：状态异常 */
        public static final String UNKNOWN_ERROR = "很抱歉，因遇游戏发生异常，您已退出游戏";

        /** 时间已用完 */
        public static final String NO_FREE_TIME = "您的体验时长已用完";

        /** 时间已用完 */
        public static final String NO_FREE_TIME_PC = "您的体验时长已用完";

        /** 游戏因长时间未操作结束 */
        public static final String IDLE_TO_DISCONNECT = "由于您长时间未操作，已结束游戏";

        /** 游戏因用户太久没回来关闭 */
        public static final String HANGUP_TOO_LONG = "由于您太久没回来，游戏已经关闭";

        /** 游戏在其他设备上被关闭 */
        public static final String CLOSE_BY_USER = "您已在其他设备上关闭游戏";

        /** 游戏在其他设备上启动 */
        public static final String SWITCH_TO_OTHER_DEVICE = "您已在其他设备上启动游戏";
    }

    ///////////////////////// 以上是默认信息字符串定义 //////////////////////////////////////////
    ////////////////////////////////////////////////////////////////////////////////////////
}
