package com.veltetro.movingrtc.utils.customCountDownTime

/**
 * START covers both starting and resetting. There is no separate reset state.
 */
enum class TimerState {
    //开始或重置计时器
    START,
    //暂停计时器
    PAUSE,
    //完成计时
    FINISH,
}
