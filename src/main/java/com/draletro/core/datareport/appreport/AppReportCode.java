package com.draletro.core.datareport.appreport;

/**
 * The SDK's report codes. Each has the code sent to the report server, the code (non-zero) the app's
 * listeners get, whether it ends the session, and whether the app sees it as an error or a status.
 * ReportQueue fills the m* fields of the code it posts.
 */
public enum AppReportCode {
    CODE_APP_LAUNCH_SUCCRSS(10001, 0, false, Kind.REPORT, "app launch success"),
    CODE_APP_LAUNCH_SUCCESS_SHOW_VIEW(10002, 2001, false, Kind.STATUS, "app launch success, view shown"),
    CODE_SETUP_PRE_PLAYER_SUCC(10003, 0, false, Kind.REPORT, "pre-created player"),
    CODE_SETUP_PRE_PLAYER_FAILED(10004, 0, false, Kind.REPORT, "pre-creating the player failed"),
    CODE_REQ_LAUNCH_GAME_PARSE_MSG_FAIL(10005, 3001, true, Kind.ERROR, "launch response could not be parsed"),
    CODE_QUEUE_INFO_SUCC(10010, 2010, false, Kind.STATUS, "queue position"),
    CODE_QUEUE_INFO_REQ_FAILED(10011, 0, false, Kind.REPORT, "queue info request failed"),
    CODE_LS_LAUNCH_NET_CHECK(10020, 0, false, Kind.REPORT, "stream server network check"),
    CODE_SIGNAL_WSS_NET_CHECK(10021, 0, false, Kind.REPORT, "signal websocket network check"),
    CODE_P2P_UDP_NET_CHECK(10022, 0, false, Kind.REPORT, "p2p udp network check"),
    CODE_SIGNAL_WSS_STEP(10023, 0, false, Kind.REPORT, "signal websocket step"),
    CODE_INIT_PING_RECONNECT_SUCCESS(10024, 0, false, Kind.REPORT, "area ping reconnected"),
    CODE_START_STREAM_SUCC(20001, 2002, false, Kind.STATUS, "stream started"),
    CODE_START_STREAM_RELAUNCH_SUCC(20002, 2003, false, Kind.STATUS, "stream relaunched"),
    CODE_APP_TRY_RESUME_STREAM(20003, 0, false, Kind.REPORT, "trying to resume the stream"),
    CODE_CHANGE_CODEC_SUCCESS(20004, 2004, false, Kind.STATUS, "codec changed"),
    CODE_STREAM_CHANGE_ROTATE(20005, 2005, false, Kind.STATUS, "stream rotation changed"),
    CODE_STREAM_IPV4_NOT_EXISTS(20006, 0, false, Kind.REPORT, "no IPv4 address for the stream"),
    CODE_RTC_SDP_PREFER_ERROR_CHANGE_STREAM_TYPE(20007, 0, false, Kind.REPORT, "preferred SDP failed, stream type changed"),
    CODE_STREAM_TERMINATE_CONNECT_FAILED(20101, 3101, true, Kind.ERROR, "stream connection failed"),
    CODE_STREAM_TERMINATE_RESUME_FAILED(20102, 3102, true, Kind.ERROR, "stream could not be resumed"),
    CODE_STREAM_TERMINATE_NO_NETWORK(20103, 3103, true, Kind.ERROR, "stream ended: no network"),
    CODE_STREAM_TERMINATE_ALL(20104, 3104, true, Kind.ERROR, "stream terminated"),
    CODE_STREAM_TERMINATE_OTHER_CASES(20105, 3105, true, Kind.ERROR, "stream failed to start"),
    CODE_START_STREAM_FAILED_AFTER_REALLOC(20106, 3106, true, Kind.ERROR, "stream failed after the resource was replaced"),
    CODE_STREAM_END_NO_NETWORK(20107, 3107, true, Kind.ERROR, "stream ended without network"),
    CODE_APP_STATUS_ON_STOP_ERROR(20108, 3108, true, Kind.ERROR, "error while the app was stopped"),
    CODE_GSM_NOTIFY_CONTROL_END_STREAM(20109, 3109, true, Kind.ERROR, "server ended the stream"),
    CODE_IPUT_FIRST_FRAME(30001, 0, false, Kind.REPORT, "first video frame received"),
    CODE_RENDER_SUCC(30002, 2006, false, Kind.STATUS, "first video frame rendered"),
    CODE_RESUME_FRAME_DISPLAY(30003, 0, false, Kind.REPORT, "frames shown again after resume"),
    CODE_RELOCATE_RENDER_SUCC(30004, 0, false, Kind.REPORT, "rendering after relocation"),
    CODE_FRAME_DISPLAY(30005, 0, false, Kind.REPORT, "frame displayed"),
    CODE_GAME_FRAME_DISPLAY(30006, 2007, false, Kind.STATUS, "game frame displayed"),
    CODE_CONTROL_WINDOW_READY_RENDER(30007, 0, false, Kind.REPORT, "control window ready to render"),
    CODE_GSM_NOTIFY_CONTROL_RENDER(30008, 0, false, Kind.REPORT, "server notified render by control channel"),
    CODE_GSM_NOTIFY_CONTROL_RENDER_2(30009, 0, false, Kind.REPORT, "server notified render by control channel (2)"),
    CODE_GSM_NOTIFY_TIMER_RENDER_2(30010, 0, false, Kind.REPORT, "render notified by timer"),
    CODE_READY_RENDER_GSM_BE(30011, 0, false, Kind.REPORT, "ready to render: session and backend"),
    CODE_READY_RENDER_GSM(30012, 0, false, Kind.REPORT, "ready to render: session"),
    CODE_READY_RENDER_BE(30013, 0, false, Kind.REPORT, "ready to render: backend"),
    CODE_READY_RENDER_NONE(30014, 0, false, Kind.REPORT, "ready to render: none"),
    CODE_END_STREAM_GSM_BE(30015, 0, false, Kind.REPORT, "stream end: session and backend"),
    CODE_END_STREAM_GSM(30016, 0, false, Kind.REPORT, "stream end: session"),
    CODE_END_STREAM_BE(30017, 0, false, Kind.REPORT, "stream end: backend"),
    CODE_END_STREAM_NONE(30018, 0, false, Kind.REPORT, "stream end: none"),
    CODE_RENDER_TIMEOUT(30101, 3201, true, Kind.ERROR, "first frame render timed out, no render notice"),
    CODE_RENDER_AFTER_RENDER_NOTIFY_TIMEOUT(30102, 3202, true, Kind.ERROR, "first frame render timed out after render notice"),
    CODE_GSM_NOTIFY_RSP_TIMEOUT(30103, 3203, true, Kind.ERROR, "no render notice from the server"),
    CODE_IPUT_FIRST_FRAME_TIMEOUT(30104, 3204, true, Kind.ERROR, "first frame not received, no render notice"),
    CODE_IPUT_FIRST_FRAME_AFTER_RENDER_NOTIFY_TIMEOUT(30105, 3205, true, Kind.ERROR, "first frame not received after render notice"),
    CODE_RENDER_STUCK_REPORT(30201, 0, false, Kind.REPORT, "render stuck"),
    CODE_RTC_WSS_CONNECT_START(40001, 0, false, Kind.REPORT, "RTC signal connecting"),
    CODE_RTC_WSS_CONNECT_SUCCESS(40002, 0, false, Kind.REPORT, "RTC signal connected"),
    CODE_RTC_WSS_CONNECT_FAIL(40003, 0, false, Kind.REPORT, "RTC signal connection failed"),
    CODE_RTC_WSS_SDP_EXCHANGE(40004, 0, false, Kind.REPORT, "RTC SDP exchange"),
    CODE_PLAYER_CODEC_BLOCK(40005, 0, false, Kind.REPORT, "decoder may be blocked"),
    CODE_DECODER_EXCEPTION(40006, 0, false, Kind.REPORT, "decoder exception"),
    CODE_DECODER_TRY_ADJUST(40007, 0, false, Kind.REPORT, "decoder adjusting"),
    CODE_DECODER_WORKED(40008, 0, false, Kind.REPORT, "decoder adjustment worked"),
    CODE_ESTIMATE_LEVEL(50001, 2008, false, Kind.STATUS, "estimated bit-rate level"),
    CODE_GAME_SCENE_MEASURE_STATUS(50002, 2009, false, Kind.STATUS, "game scene measured"),
    CODE_GAME_STATUS_NETWORK_PRIORITY_FAILED_STATUS(50003, 2011, false, Kind.STATUS, "network priority could not be set"),
    CODE_DELAY_LOSS_REPORT(50004, 0, false, Kind.REPORT, "delay and loss"),
    CODE_MIGU_GROUP_DATA_REPORT_2(50005, 0, false, Kind.REPORT, "quality group data"),
    CODE_USER_OPERATE_EVENT_COUNT(50006, 0, false, Kind.REPORT, "user operation counts");

    enum Kind { ERROR, STATUS, REPORT }

    private final int reportCode;
    private final int errCode;
    private final boolean exitApp;
    private final Kind kind;
    private final String message;
    private String errCodeMsg;

    public String mAppExParams;
    public int mAppValue1;
    public int mAppValue2;
    public String mReportCodeDebugMsg;
    public String mReportCodeParams;
    public long mStartTimeMS;
    public long mTriggerTimeMS;

    AppReportCode(int reportCode, int errCode, boolean exitApp, Kind kind, String message) {
        this.reportCode = reportCode;
        this.errCode = errCode;
        this.exitApp = exitApp;
        this.kind = kind;
        this.message = message;
    }

    public int reportCode() {
        return reportCode;
    }

    public int errCode() {
        return errCode;
    }

    /** Whether this code ends the session (the app gets onReleased). */
    public boolean bExitApp() {
        return exitApp;
    }

    public boolean isInError() {
        return kind == Kind.ERROR;
    }

    public boolean isInStatus() {
        return kind == Kind.STATUS;
    }

    /** The message the app gets: the one set by setErrCodeMsg, else the code's own. */
    public String errCodeMsg() {
        return errCodeMsg != null ? errCodeMsg : message;
    }

    public AppReportCode setErrCodeMsg(String msg) {
        this.errCodeMsg = msg;
        return this;
    }

    public void setCodeDebugMsg(String msg) {
        this.mReportCodeDebugMsg = msg;
    }

    /** "[10001]app launch success". */
    public String reportCodeMsg() {
        return "[" + reportCode + "]" + errCodeMsg();
    }

    /** reportCodeMsg() with the debug message after it, when there is one. */
    public String reportCodeMsg(String debugMsg) {
        return debugMsg == null || debugMsg.isEmpty() ? reportCodeMsg() : reportCodeMsg() + ":" + debugMsg;
    }

    /** The report message with the given value and texts; null texts are left out. */
    public String safeReportCodeMsg(int value, String prefix, String content, String suffix) {
        StringBuilder sb = new StringBuilder(reportCodeMsg());
        if (value != 0) {
            sb.append(" value:").append(value);
        }
        for (String s : new String[] {prefix, content, suffix}) {
            if (s != null && !s.isEmpty()) {
                sb.append(' ').append(s);
            }
        }
        return sb.toString();
    }
}
