/*
 * Request tag codes that label cloud player requests, kept as numeric strings. They cover starting
 * and stopping a session, configuration, device ids, speed test URLs, stream types, live
 * streaming, reserving and releasing instances, archives, auth codes, control transfer, stream
 * switching, queueing, instance time, remote capture, DNS parsing, joining battles, relaunching
 * games, and applying for and releasing slots.
 */
package com.privilin.hmcp.business;

/**
 * 云玩家支持的请求TAG常量定义
 */
public interface RequestConstant {
    /**
     * Interface fields are implicitly public static final; as Strings, the tags must be compared
     * with equals rather than ==.
     */
    String CLOUD_PLAYER_REQUEST_TAG_START = "12110";
    String CLOUD_PLAYER_REQUEST_TAG_CONFIGURE = "11080";
    String CLOUD_PLAYER_REQUEST_TAG_STOP = "12020";
    String CLOUD_PLAYER_REQUEST_TAG_DEVICE_ID = "11040";
    String CLOUD_PLAYER_REQUEST_TAG_SPEED_URL = "11100";
    String CLOUD_PLAYER_REQUEST_TAG_GET_STREAM_TYPE = "11090";
    String CLOUD_PLAYER_REQUEST_TAG_START_LIVING = "12190";
    String CLOUD_PLAYER_REQUEST_TAG_RELEASE_INSTANCE = "12180";
    String CLOUD_PLAYER_REQUEST_TAG_RESERVED_INSTANCE = "12170";
    String CLOUD_PLAYER_REQUEST_TAG_ARCHIVED="11130";
    String CLOUD_PLAYER_REQUEST_TAG_ARCHIVE_QUERY="11120";
    String CLOUD_PLAYER_REQUEST_TAG_UPDATE_UID = "12140";
    /*获取串流授权码*/
    String CLOUD_PLAYER_REQUEST_TAG_GET_AUTH_CODE = "12200";
    /*获取控制权申请*/
    String CLOUD_PLAYER_REQUEST_TAG_GAIN_CONTROL = "12210";
    /*分辨率(最大码率)修改*/
    String CLOUD_PLAYER_REQUEST_TAG_SWITCH_STREAM = "12260";
    /*停止排队服务*/
    String CLOUD_PLAYER_REQUEST_TAG_STOP_LIVING = "12230";
    /*远端开始清晰度排队*/
    String CLOUD_PLAYER_REQUEST_TAG_QUEUE_NORMAL = "12010";
    /*使用sdk刷新state_token*/
    String CLOUD_PLAYER_REQUEST_TAG_QUEUE_REFRESH_STOKEN = "12011";
    /*修改排队清晰度*/
    String CLOUD_PLAYER_REQUEST_TAG_QUEUE_RESOLUTION = "12012";
    /*更新时长*/
    String CLOUD_PLAYER_REQUEST_TAG_UPDATE_INSTANCE_TIME = "12350";

    String CLOUD_PLAYER_REQUEST_TAG_EMPTY = "";

    String CLOUD_PLAYER_REQUEST_REMOTE_CAPTURE = "13060"; // 远程拍摄

    /**
     * 请求DNS解析
     */
    String CLOUD_PLAYER_REQUEST_TAG_DNS_PARSE = "13070";

    /**
     * 加入战斗
     */
    String CLOUD_PLAYER_REQUEST_TAG_JOIN_BATTLE = "13110";
    /**
     * 请求重开游戏
     */
    String CLOUD_PLAYER_REQUEST_RELAUNCH_GAME = "13120";

    /**
     * 申请槽位
     */
    String CLOUD_PLAYER_REQUEST_TAG_APPLY_SLOT = "13220";

    /**
     * 释放槽位
     */
    String CLOUD_PLAYER_REQUEST_TAG_RELEASE_SLOT = "13230";
}
