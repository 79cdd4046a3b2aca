/*
 * Lists room WebSocket connection states: codes in the 1000s report success or exit, and codes in
 * the 4000s report failures.
 */
package com.veltetro.movingrtc.socket.data

enum class MovingRoomState(val code: Int, val description: String){
    IDLE(0, "空闲"),
    WSS_CONNECT_SUCCESS(1001, "【WSS】房间连接成功"),
    WSS_RECONNECTION_SUCCESS(1002, "【WSS】房间重连成功"),
    WSS_DISCONNECT(1003, "【WSS】退出房间"),
    WSS_CONNECT_FAILED(4001, "【WSS】房间连接失败"),
    WSS_RECONNECTION_FAILED(4002, "【WSS】房间重连中"),
    WSS_SEND_DATA_ERROR(4003, "【WSS】房间数据发送失败"),
}
