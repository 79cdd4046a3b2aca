/*
 * Owns the single TCP connection to the gate server through the OkSocket library. ConnectGate
 * parses a host:port string and installs a reader protocol that frames each packet as a 7-byte
 * header followed by a body whose length is the header's first little-endian int. It then
 * registers the shared NetworkTcpGAdapter for callbacks and starts connecting. Later sends,
 * heartbeats, status checks and disconnects all go through mManager, so they act only after
 * ConnectGate has assigned it.
 */
package com.rennerel.mobileplatform.networkG;

import com.rennerel.base.LogG;
import com.xuhao.didi.core.iocore.interfaces.ISendable;
import com.xuhao.didi.core.protocol.IReaderProtocol;
import com.xuhao.didi.socket.client.sdk.OkSocket;
import com.xuhao.didi.socket.client.sdk.client.ConnectionInfo;
import com.xuhao.didi.socket.client.sdk.client.OkSocketOptions;
import com.xuhao.didi.socket.client.sdk.client.connection.IConnectionManager;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class NetworkTcpG {
    private final String TAG = getClass().getSimpleName();

    private static NetworkTcpG instance_;
    public NetworkTcpGAdapter networkTcpGAdapter = new NetworkTcpGAdapter();
    public IConnectionManager mManager;

    /**
     * Creates the instance on the first call and returns that same object afterwards, so every
     * caller shares one adapter and one connection manager.
     */
    public static NetworkTcpG Instance()
    {
        if( instance_==null )
            instance_ = new NetworkTcpG();
        return instance_;
    }

    public void Initialize() {

    }

    public void ConnectGate( String addr )
    {
        LogG.d(TAG,"ConnectGate:"+addr);
        try {
            String[] splitAddr = addr.split(":");
            if (splitAddr == null || splitAddr.length < 1) {
                LogG.d(TAG,"ConnectGate failed addr:"+addr);
                return;
            }

            String ip = splitAddr[0];
            int port = 80;
            if( splitAddr.length>1 ){
                port = Integer.parseInt(splitAddr[1]);
            }

            ConnectionInfo info = new ConnectionInfo(ip, port);
            OkSocketOptions.Builder builder = new OkSocketOptions.Builder();
            builder.setReaderProtocol(new IReaderProtocol() {
                @Override
                public int getHeaderLength() {
                    // The 7 bytes are a 4-byte length, a 2-byte message id and a 1-byte type,
                    // matching the layout NetworkTcpGAdapter reads back out.
                    return 7;
                }

                @Override
                public int getBodyLength(byte[] header, ByteOrder byteOrder) {
                    ByteBuffer readBuffer = ByteBuffer.wrap(header);
                    readBuffer.order(ByteOrder.LITTLE_ENDIAN);
                    // Only the first four bytes are read, so a header starting 0A 00 00 00, with
                    // any id and type after it, gives a body length of 10.
                    return readBuffer.getInt();
                }
            });
            mManager = OkSocket.open(info);
            // Options, including the reader protocol, are applied before connect so that incoming
            // packets are framed with them.
            mManager.option(builder.build());
            mManager.registerReceiver(networkTcpGAdapter);
            mManager.connect();
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    public void SendMsg( ISendable sendable )
    {
        try {
            // A null mManager (before ConnectGate has run) or a send error is caught and printed
            // here instead of reaching the caller.
            mManager.send(sendable);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onStartRefreshRoom()
    {
        // Clearing the adapter's block flag lets gate-forwarded packets through again;
        // onStopRefreshRoom sets it so they are dropped.
        networkTcpGAdapter.stopRefreshRoomList(false);
    }

    public void onStopRefreshRoom(){
        networkTcpGAdapter.stopRefreshRoomList(true);
    }

    //向Tcp服务器心跳
    public void HeartBeat()
    {
        if (mManager!=null){
            mManager.getPulseManager().trigger();
        }
    }

    public boolean IsTcpConnect(){
        boolean isConnet = false;
        if (mManager!=null){
            // Reports false until ConnectGate has created the manager.
            isConnet =  mManager.isConnect();
        }
        return isConnet;
    }

    public void closeTcp() {
        if (mManager!=null){
            mManager.disconnect();
        }
    }
}
