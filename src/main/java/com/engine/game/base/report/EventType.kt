package com.engine.game.base.report

/**
 * The name is sent as the eventType value in each report.
 */
enum class EventType {
    //前端触发的点击事件
    CLICK,

    //后端触发的事件打点
    ACTION,

    //前端页面埋点的事件
    PAGE;
}
