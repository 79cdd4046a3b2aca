package com.veltetro.movingrtc

import android.app.Application
import com.veltetro.movingrtc.bean.TYConfig
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

/**
 * 云游戏相关配置类
 *
 * 所有的CloudConfig均可以不主动设置以使用SDK默认值,必填项请留意注释
 */
class MovingConfig {
    var gameId: String? = null
    var customerId = 0
    // 以下所有内容除FPS需要与所选套餐内容一致，其他均无需主动设置
    var mServerAddress: String? = null //云端服务地址，“方法”中需要  专线模式下可直接去云端拿取，普通100线模式不需要
    var mWssConnectUrl: String? = null
    var mWssHeaders: MutableMap<String, String>? = null
    /**
     * Both timeouts are in seconds.
     */
    var mWssConnectTimeout: Long = 15 // 单位：s
    var mWssConnectionLostTimeout: Long = 5 // s，偶尔出现，长时间丢失基站状态超时时间
    /**
     * This is a count of attempts, not a time.
     */
    var mWssReconnectFrequency = 10  // 次
    var serverId: Int? = null
    var sessionId: String? = null
    var isCamera = TYConfig.CameraState.NOT_ENABLED

    //SDK使用方自定义水印，
    var branding: String ="" //可不赋值,不传的话默认用SDK
    var SN ="DEMO" //可不赋值,不传的话默认用customer_id

    var FPS = 30 //需与所选云游戏套餐一致
    var preferVideoCodec = TYConfig.VideoCodec.AVC // 视频编码
    var userId: String = ""// 这里是用户账号ID，不可生成，不可省略 可以设置为你们业务侧的用户Id  最大长度限制40个字符
    var gamePagVibration=true //是否支持游戏内点击动画，默认支持

    // others
    var mApplication: Application? = null//连接输入SDK设置
    /**
     * Null by default, and nothing here creates a scope.
     */
    var scope: CoroutineScope? = null
    /**
     * Defaults to Dispatchers.Main. RtcManager's own default is Dispatchers.IO.
     */
    var ioDispatcher: CoroutineDispatcher = Dispatchers.Main
    var mDecodeType: Int? = null //解码策略，视频流解码顺序
    var isScreenAdaptation = false //是否需要进行屏幕缩放以适配平台会话看板
    var isAudioFocusRequest = false //是否需要进行音频焦点请求
    var isVelocityMeasurement = false //是否需要进行测速
    var isMicrophone = false // 是否处于麦克风说话模式
    var isAsynchronousSpeed = false // 是否异步测速
    var turnOnTabletMode = false // 是否开启平板模式
    var vibrationHandover = false // 变化后是否开启震动切换新功能
    var statisticsOperated = false //维护统计传值

    // Jitter Buffer 参数
    var JITTER_MIN = 30 // ms
    var JITTER_MAX = 150 // ms

    //是否优化了解码器方法
    var decoderOptimizations = false //是否优化了解码器方法

    //自定义房间背景图URL地址
    var defaultGameBackgroundImage = "" //自定义房间背景图URL地址（默认为背景纯黑色），使用绝对路径的方法。

    var activeUserAudioFocus = false // 主动断开声音资源
    var handleFailureDetection = false // 弱网检测功能更名为失效检测
    var XboxNAutomaticReconnection = false // 玩机器暂停重连机制修改
    var isShowLog = false// 是否打印SDK日志
    var isXboxMouse = false // XBOX鼠标是否只支持悬浮
    /***虚拟键盘键值修改******/
    var virtualConfig =false


    //摇杆，手柄按钮兼容优化
    var joystickButtonsCompatible=false
    //真手柄连接震动选择
    var activateHandleVibration=false//是否开启真手柄视频播放 Alist震动
    /**
     * The time is in ms and applies to each vibrate command the server sends.
     */
    var handleVibrationTime=100 //收到服务端下发的震动指令， 震动持续时间 ms
    var startGameName=""//游戏启动名称
    var identity =""//鉴权值
    var queueOptions =false //是否开启新的排队方案
}
