/*
 * Adds a system chat line made on the client: it builds a ChatNtf of type CMT_SYSTEM holding the
 * text with color 9. It dispatches that notice under data_show_chat_message, with the raw text as
 * the first parameter and the built notice as the second.
 */
package com.rennerel.mobileplatform.logic;

import com.rennerel.mobileplatform.message.MessageDefine;
import com.rennerel.mobileplatform.message.MessageDispatcher;
import com.rennerel.mobileplatform.protobufG.Attribute;
import com.rennerel.mobileplatform.protobufG.Game;

public class GameLogic {
    //这里是增加客户端聊天消息的代码
    public static void AddSystemChat(String msg) {
        Game.ChatNtf.Builder ntfchat = Game.ChatNtf.newBuilder();
        ntfchat.setMsgType(Attribute.ChatMsgType.CMT_SYSTEM);
        Game.ChatContent.Builder content = Game.ChatContent.newBuilder();
        content.setMsgAfterFilter(msg);
        content.setColor(9);
        ntfchat.setContent(content);

        MessageDispatcher.Instance().SendMessage(MessageDefine.data_show_chat_message, msg, ntfchat.build());
    }
}
