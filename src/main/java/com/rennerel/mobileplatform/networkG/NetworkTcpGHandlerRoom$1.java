/*
 * Runnable that, when run, broadcasts the room list update message through the message dispatcher
 * with both arguments null.
 */
package com.rennerel.mobileplatform.networkG;

import com.rennerel.mobileplatform.message.MessageDefine;
import com.rennerel.mobileplatform.message.MessageDispatcher;

public class NetworkTcpGHandlerRoom$1 implements Runnable {

        @Override
        public void run() {
        	MessageDispatcher.Instance().SendMessage(MessageDefine.data_room_list_update_, null, null);
        }
    }
