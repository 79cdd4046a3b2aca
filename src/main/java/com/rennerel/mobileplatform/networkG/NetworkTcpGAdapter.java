/*
 * Receives OkSocket callbacks for the gate connection. On connect it logs in to the gate, starts
 * the heartbeat and broadcasts connection events. On an unexpected disconnect it retries
 * connecting, and on each read it takes the message id from the header and passes the body to
 * NetworkTcpGHandler. isConnecting is set when the socket IO thread starts and is cleared on
 * success, failure, disconnect and shutdown. The reconnect loop uses it to stop retrying once an
 * attempt is under way, while isBlock, toggled through NetworkTcpG, decides whether gate-forwarded
 * packets are dropped.
 */
package com.rennerel.mobileplatform.networkG;

import com.blankj.utilcode.util.LogUtils;
import com.rennerel.base.LogG;
import com.rennerel.mobileplatform.message.MessageDefine;
import com.rennerel.mobileplatform.message.MessageDispatcher;
import com.rennerel.mobileplatform.netowrk.PlayerInfoManager;
import com.xuhao.didi.core.iocore.interfaces.IPulseSendable;
import com.xuhao.didi.core.iocore.interfaces.ISendable;
import com.xuhao.didi.core.pojo.OriginalData;
import com.xuhao.didi.socket.client.sdk.OkSocket;
import com.xuhao.didi.socket.client.sdk.client.ConnectionInfo;
import com.xuhao.didi.socket.client.sdk.client.action.SocketActionAdapter;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class NetworkTcpGAdapter extends SocketActionAdapter {

    public static final int MAX_RETRY_COUNT = 60;
    public final String TAG = getClass().getSimpleName();
    public NetworkTcpGSendData.HeartBeat mPulseData = new NetworkTcpGSendData.HeartBeat();
    public Boolean isBlock = false;
    public int retryCount = 0; //重连次数
    public volatile boolean isConnecting = false;

    @Override
    public void onSocketConnectionSuccess(ConnectionInfo info, String action) {
        LogG.d(TAG,"连接TCP成功 " + info.getIp() + ":" + info.getPort() + " | " + action);
        isConnecting = false;
        // The gate login is queued before the heartbeat is set up, so it goes out ahead of the
        // first pulse on the new connection.
        NetworkTcpG.Instance().SendMsg(new NetworkTcpGSendData.GateLogin(true));
        // A failure while installing the pulse data is logged, and the connected broadcast below
        // still runs.
        try {
            //设置心跳
            OkSocket.open(info).getPulseManager().setPulseSendable(mPulseData).pulse();
        } catch (Exception e) {
            LogUtils.e(TAG + "  心跳管理器设置心跳数据失败  " + e);
        }
        MessageDispatcher.Instance().SendMessage(MessageDefine.network_tcp_connected,null,null);
        // Players not found in the player list are sent back to the game lobby after every connect
        // or reconnect.
        if (!PlayerInfoManager.Instance().isInPlayerList())
            MessageDispatcher.Instance().SendMessage(MessageDefine.return_to_gamelobby,null,null);

    }

    @Override
    public void onSocketDisconnection(ConnectionInfo info, String action, Exception e) {
        LogG.d(TAG,"onSocketDisconnection socket断开" + info + " |" + action + " | " + e);
        isConnecting = false; //断开后 重置标志位
        MessageDispatcher.Instance().SendMessage(MessageDefine.network_tcp_disconnected,null,null);
        //断开连接后尝试重连
        if (e == null) return; //主动断开(closeTcp)时 OkSocket 回调的 e 为 null, 不重连
        retryCount = 0; //重置重连次数
        // Retries up to MAX_RETRY_COUNT times with a one-second sleep after each connect call, so
        // for at most about 60 seconds. The loop ends early once mManager reports connected or
        // onSocketIOThreadStart has set isConnecting.
        while( (! NetworkTcpG.Instance().mManager.isConnect() ) && retryCount < MAX_RETRY_COUNT) {
            if (isConnecting)  break;
            try {
                retryCount++;
                LogUtils.e(TAG + " retrying socket重连");
                NetworkTcpG.Instance().mManager.connect();
                Thread.sleep(1000);
            } catch (Exception retryE) {
                LogUtils.e(TAG + " retrying socket失败", retryE);
            }
        }
    }

    @Override
    public void onSocketConnectionFailed(ConnectionInfo info, String action, Exception e) {
        LogG.d(TAG,"onSocketConnectionFailed " + info + " |" + action + " | " + e);
        isConnecting = false;  //重置标志位
    }

    @Override
    public void onSocketReadResponse(ConnectionInfo info, String action, OriginalData data) {
        // 包头: 长度(int) + 消息id(short) + 类型(byte)
        ByteBuffer headBuffer = ByteBuffer.wrap( data.getHeadBytes() );
        // The header is read in its wire order: the length int is skipped, the short id is kept
        // and the type byte is skipped.
        headBuffer.order(ByteOrder.LITTLE_ENDIAN);
        headBuffer.getInt();
        short id = headBuffer.getShort();
        headBuffer.get();

        // Id 2449 is the one NetworkTcpGHandler routes to OnGateForwardToPlayer, so while isBlock
        // is true every forwarded notification is dropped.
        if  ( isBlock &&  id == 2449 )//屏蔽时丢弃网关转发的消息
            return;

        NetworkTcpGHandler.OnProcessPacket(id, data.getBodyBytes());
    }

    @Override
    public void onSocketWriteResponse(ConnectionInfo info, String action, ISendable data) {
        LogG.d(TAG,"onSocketWriteResponse " + info + " |" + action );
    }

    @Override
    public void onPulseSend(ConnectionInfo info, IPulseSendable data) {

    }

    @Override
    public void onSocketIOThreadStart(String action) {
        LogG.d(TAG,"onSocketIOThreadStart " + action );
        // Marks an attempt in progress so that the reconnect loop in onSocketDisconnection stops
        // issuing further connect calls.
        isConnecting = true;
    }

    @Override
    public void onSocketIOThreadShutdown(String action, Exception e) {
        LogG.e(TAG,"onSocketIOThreadShutdown -> action:"+action+"  getMessage:"+e.getMessage()+"  e:"+e );
        isConnecting = false;
    }

    public void stopRefreshRoomList(Boolean ruslt){
        // true blocks forwarded packets and false lets them through; NetworkTcpG sets it from
        // onStopRefreshRoom and onStartRefreshRoom.
        isBlock = ruslt;
    }


}
