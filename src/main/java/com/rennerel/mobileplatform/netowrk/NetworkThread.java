/*
 * Runs one non-blocking TCP connection on its own thread with a Selector, and reports events to an
 * Android Handler as messages whose what field is a NetworkMessageType ordinal. Initialize must
 * succeed before start. run then connects, and its loop flushes queued outgoing bytes on every
 * wake-up and reads incoming bytes into recv_buffer_, where the parser cuts them into packets.
 * Other threads call Send, which shares send_buffer_ under that buffer's lock, and Shutdown, which
 * wakes the selector, waits for run to end and then closes the channel and selector.
 */
package com.rennerel.mobileplatform.netowrk;

import android.os.Handler;
import android.os.Message;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.channels.ClosedChannelException;
import java.nio.channels.SelectionKey;
import java.nio.channels.Selector;
import java.nio.channels.SocketChannel;
import java.nio.channels.UnresolvedAddressException;
import java.util.Iterator;
import java.util.Set;

public class NetworkThread extends Thread {
	private SocketChannel socket_channel_;
	private Selector selector_;
	private String ip_;
	private int  port_;
	/**
	 * Written by the caller's thread in RequestStop and read by the network thread after each
	 * select, hence volatile.
	 */
	private volatile boolean stop_;
	/**
	 * Stays in write mode between reads, so a partial packet left by the parser is completed by
	 * the next read; it is little-endian, so NetworkPacket.Read decodes header fields in that
	 * order.
	 */
	private ByteBuffer recv_buffer_;
	/**
	 * Queue of bytes waiting to go out, holding at most 32 KiB; it is also the lock shared by Send
	 * and ProcessSending.
	 */
	private ByteBuffer send_buffer_;
	Handler network_message_handler_;
	
	NetworkPacketParser packet_parser_ = new NetworkPacketParser();
	
	public NetworkThread(String ip, int port, Handler handler) {
		this.ip_ = ip;
		this.port_ = port;
		this.stop_ = false;
		
		this.network_message_handler_ = handler;
		this.recv_buffer_ = ByteBuffer.allocate(32*1024);
		this.recv_buffer_.order(ByteOrder.LITTLE_ENDIAN);
		this.send_buffer_ = ByteBuffer.allocate(32*1024); 
		this.send_buffer_.order(ByteOrder.LITTLE_ENDIAN);
		
	}
	
	/**
	 * Opens the selector and the channel, makes the channel non-blocking and registers it for
	 * OP_CONNECT; any failure after the channel opens closes it and returns false.
	 */
	public boolean Initialize() {
		try {
			selector_ = Selector.open();
		} catch (IOException e) {
			return false;
		}
		
		try {
			socket_channel_ = SocketChannel.open();
		} catch (IOException e) {
			socket_channel_ = null;
			e.printStackTrace();
			return false;
		}
		
		try {
			socket_channel_.configureBlocking(false);
		} catch (IOException e) {
			try {
				socket_channel_.close();
			} catch (IOException e1) {
				e1.printStackTrace();
			}
			socket_channel_ = null;
			e.printStackTrace();
			return false;
		}
		
		try {
			socket_channel_.register(selector_, SelectionKey.OP_CONNECT);
		} catch (ClosedChannelException e) {
			try {
				socket_channel_.close();
			} catch (IOException e1) {
				e1.printStackTrace();
			}
			socket_channel_ = null;
			e.printStackTrace();
			return false;
		}
		
		return true;
	}
	
	private void RequestStop() {
		stop_ = true;
		if( selector_!= null ) {
			// wakeup makes a blocked select return, so the loop sees stop_ and leaves.
			selector_.wakeup();
		}
	}
	
	public void Shutdown() {
		RequestStop();

		try {
			// join waits for run to finish before the channel and selector are closed, so this
			// must be called from another thread; on this thread it would wait on itself forever.
			join();
		} catch (InterruptedException e) {			
			e.printStackTrace();
		}

		if (socket_channel_ != null) {
			try {
				socket_channel_.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			socket_channel_ = null;
		}
		if( selector_!=null ) {
			try {
				selector_.close();
			} catch (IOException e) {
				e.printStackTrace();
			}	
			selector_=  null;
		}
	}
	
	public boolean IsConnected() {
		return socket_channel_.isConnected();
	}
	
	public void run() {
		boolean break_while = false;
		
		try {		
			InetSocketAddress inetSocketAddress = new InetSocketAddress(
					ip_, port_);
			// On a non-blocking channel, connect returns true only if the connection completes at
			// once; otherwise the connection stays pending and finishes in the OP_CONNECT branch
			// below.
			if (socket_channel_.connect(inetSocketAddress)) {
				OnConnectionSuccess();
	            // Registering again replaces the OP_CONNECT interest with OP_READ.
	            socket_channel_.register(selector_, SelectionKey.OP_READ);
			} 
		} catch (UnresolvedAddressException e) {
			e.printStackTrace();
			OnConnectionFailed();
			break_while = true;
		} catch (IOException e) {
			OnConnectionFailed();
			e.printStackTrace();
			break_while = true;
		}
		
		if( break_while ) {
			return;
		}
		
		// 在这里开始循环
		while (true) {		
			try {
				// Blocks until a key is ready, or until Send or RequestStop calls wakeup.
				selector_.select();
				if( stop_ ) {					
					break;
				}
			} catch (IOException e) {	
				e.printStackTrace();
				OnConnectionDisconnected();
				return;
			}
			
			// 发送
			ProcessSending();
			
			// Keys stay in the selected set until removed, so each handled key is removed through
			// the iterator; otherwise the next select would report it again.
			Set<SelectionKey> readyKeys = selector_.selectedKeys();
			Iterator<SelectionKey> i = readyKeys.iterator();
			while (i.hasNext()) {
				SelectionKey key = i.next();

				SocketChannel sc = (SocketChannel) key.channel();
				
				if (key.isConnectable()) {
					if (sc.isConnectionPending()) {
						try {
							// Only a completed finishConnect switches interest to OP_READ and
							// reports success; a false result or an exception reports failure and
							// ends the loop after this pass.
							if (sc.finishConnect() ) {
								socket_channel_.register(selector_, SelectionKey.OP_READ);
								OnConnectionSuccess();
							} else {
								OnConnectionFailed();
								break_while = true;
							}
						} catch (IOException e) {
							OnConnectionFailed();
							e.printStackTrace();
							break_while = true;
						}				
					}
					
					i.remove();
					continue;
				}

				// Keys that are not readable, such as OP_WRITE ones whose flush already ran this
				// pass, are just removed. A read returning false, for end of stream or an I/O
				// error, reports a disconnection and ends the thread.
				if (!key.isReadable() || ProcessRead( key )) {
					i.remove();
					continue;
				}
				
				OnConnectionDisconnected();
				return;
			}
			
			if( break_while ) {
				break;
			}
		}	
	}
	
	/**
	 * Expects bb in write mode: flip exposes what was put, all of it is copied, and compact leaves
	 * bb empty and writable again. If send_buffer_ lacks room, put throws BufferOverflowException.
	 * wakeup makes the network thread flush on its next pass.
	 */
	public boolean Send(ByteBuffer bb) {
		synchronized( send_buffer_ ) {
			bb.flip();
			send_buffer_.put(bb);
			bb.compact();
			selector_.wakeup();
		}
		return true;
	}
	
	private boolean ProcessSending() {
		synchronized( send_buffer_ ) {
			send_buffer_.flip();
			// After the flip, a limit of zero means nothing is pending.
			if( send_buffer_.limit()!=0 ) {
				if (socket_channel_.isConnected() ) {
					try {
						// A non-blocking write may send only part of the queue. With bytes left,
						// OP_WRITE is added so the selector wakes when the socket can take more,
						// and it is dropped once the queue drains.
						socket_channel_.write(send_buffer_);
						socket_channel_.keyFor(selector_).interestOps(send_buffer_.hasRemaining()
								? SelectionKey.OP_READ | SelectionKey.OP_WRITE : SelectionKey.OP_READ);
					} catch (IOException e) {
						e.printStackTrace();
						send_buffer_.compact();
						return false;
					}
				} else {
					// 未连接时保留待发送数据
					send_buffer_.compact();
					return false;
				}
			}
			// compact moves the unsent bytes to the front and returns the queue to write mode for
			// Send.
			send_buffer_.compact();
		}
		return true;
	}
	
	private boolean ProcessRead(SelectionKey key) {
		SocketChannel sc = (SocketChannel) key.channel();

		int ret = 0;
		try {
			// Appends after any bytes the parser left; a read of 0 still goes on to parse what is
			// already buffered.
			ret = sc.read(recv_buffer_);
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}

		// -1 means end of stream: the peer closed the connection.
		if (ret == -1) {
			return false;
		}
		
		return OnReceive( recv_buffer_ );
	}
	
	/**
	 * Closes and clears the channel and selector the way Shutdown does, without stopping or
	 * joining the thread.
	 */
	private void Cleanup() {
		if (socket_channel_ != null) {
			try {
				socket_channel_.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			socket_channel_ = null;
		}
		
		if (selector_ != null) {
			try {
				selector_.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			selector_ = null;
		}
	}
	
	//
	// Message Processing
	//
	private void OnConnectionSuccess() {
		Message msg = network_message_handler_.obtainMessage();
		// what carries the enum ordinal, so reordering the NetworkMessageType constants changes
		// the values the receiving Handler sees.
		msg.what = NetworkMessageType.ConnectionSuccess.ordinal();
		network_message_handler_.sendMessage(msg);
	}
	
	private void OnConnectionFailed() {
		Message msg = network_message_handler_.obtainMessage();
		msg.what = NetworkMessageType.ConnectionFailed.ordinal();
		network_message_handler_.sendMessage(msg);
	}
	
	private boolean OnReceive(ByteBuffer bb) {
		NetworkPacket packet;
		
		// Works on recv_buffer_, the same buffer passed in as bb, and loops until the parser
		// returns null. Several packets from one read are each posted as their own message, in
		// arrival order, with the packet as obj.
		while( (packet = packet_parser_.ParsePacket(recv_buffer_))!= null ){
			Message msg = network_message_handler_.obtainMessage();
			msg.what = NetworkMessageType.Recv_Packet.ordinal();
			msg.obj = packet;
			network_message_handler_.sendMessage(msg);
		}
		
		return true;
	}
	
	private void OnConnectionDisconnected() {
		Message msg = network_message_handler_.obtainMessage();
		msg.what = NetworkMessageType.Disconnection.ordinal();
		network_message_handler_.sendMessage(msg);
	}
	
}
