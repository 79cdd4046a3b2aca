/*
 * Routes messages, each a string id with two optional arguments, to the handlers registered for
 * that id, calling them in registration order until one returns false. Handlers live in one
 * HashMap from id to list, which RegisterHandler and the UnRegisterHandler overloads maintain; an
 * id with no handlers has no map entry. Two login-failure ids also clear MPGlobalData.isLogin and
 * send a failed NGameLoginEvent before the handlers run. Instance creates the shared dispatcher on
 * its first call.
 */
package com.rennerel.mobileplatform.message;

import com.rennerel.base.LogG;
import com.rennerel.base.NGameUserManager;
import com.rennerel.base.event.NGameLoginEvent;
import com.rennerel.mobileplatform.config.MPGlobalData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class MessageDispatcher {
	
	public void EnableDebug(boolean enable) {
		enable_debug_ = enable;
	}

	public void SendMessage(String msg, Object arg1, Object arg2) {
		if (MessageDefine.return_to_login.equals(msg) || MessageDefine.network_client_login_failed.equals(msg)) {
			MPGlobalData.isLogin = false;
			// A null arg1 falls back to fixed text; otherwise arg1's toString becomes the event
			// message.
			String messageInfo = arg1 == null ? "获取配置失败，请重试" : arg1.toString();
			NGameUserManager.INSTANCE.sendLoginEvent(new NGameLoginEvent(false, messageInfo));
		}
		if (enable_debug_ && MessageDefine.timer_update_ != msg) {
			String debugLine;
			// Null arguments are left out of the debug line, e.g. msg "X", arg1 null, arg2 5 gives
			// "X 5".
			if (arg1 != null && arg2 != null) {
				String arg1Text = arg1.toString();
				String arg2Text = arg2.toString();
				debugLine = msg + " " + arg1Text + " " + arg2Text;
			} else if (arg1 != null) {
				String arg1Text = arg1.toString();
				debugLine = msg + " " + arg1Text;
			} else if (arg2 != null) {
				String arg2Text = arg2.toString();
				debugLine = msg + " " + arg2Text;
			} else {
				debugLine = msg;
			}

			LogG.v("FUGUJIEJI_" + MessageDispatcher.class.getSimpleName(), debugLine);
		}

		StackTraceElement[] traces = (new Throwable()).getStackTrace();
		for (int i = 1; i < Math.min(traces.length, 3); ++i) {
			StackTraceElement trace = traces[i];
		}

		// Handlers run in order; one returning false stops the chain
		List<MessageHandler> message_handler_list = message_handler_.get(msg);
		// The list is read live by index. The index only advances while the handler just called
		// is still at that position, so a handler that unregisters itself does not skip the next.
		int index = 0;
		if (message_handler_list != null) {
			while (index < message_handler_list.size()) {
				MessageHandler message_handler = message_handler_list.get(index);
				if (message_handler.HandleMessage(msg, arg1, arg2)) {
					// Example: with handlers [A, B], A unregisters itself and returns true; the
					// list becomes [B], B now sits at index 0, so index stays 0 and B is called
					// next.
					if (index < message_handler_list.size() && message_handler_list.get(index) == message_handler) {
						index += 1;
					}
				} else {
					break;
				}
			}

		}
	}

	/**
	 * Creates the list for a new type on demand; the contains check means registering the same
	 * handler twice for one type still calls it once per message.
	 */
	public void RegisterHandler(MessageHandler message_handler, String type) {
		List<MessageHandler> message_handler_list = message_handler_.get(type);
		if (message_handler_list == null) {
			message_handler_list = new ArrayList<MessageHandler>();
			message_handler_.put(type, message_handler_list);
		}

		if (!message_handler_list.contains(message_handler)) {
			message_handler_list.add(message_handler);
		}
	}

	/**
	 * An unknown type is a no-op; an emptied list is dropped so the map holds no empty entries.
	 */
	public void UnRegisterHandler(MessageHandler message_handler, String type) {
		List<MessageHandler> message_handler_list = message_handler_.get(type);
		if (message_handler_list != null) {
			message_handler_list.remove(message_handler);
			if (message_handler_list.isEmpty()) {
				message_handler_.remove(type);
			}
		}
	}

	/**
	 * Removes the handler from every type; it.remove deletes emptied entries during iteration,
	 * which removing through the map directly would break with ConcurrentModificationException.
	 */
	public void UnRegisterHandler(MessageHandler message_handler) {
		Iterator<Map.Entry<String, List<MessageHandler>>> it = message_handler_.entrySet().iterator();

		while (it.hasNext()) {
			Map.Entry<String, List<MessageHandler>> entry = it.next();
			entry.getValue().remove(message_handler);
			if (entry.getValue().isEmpty()) {
				it.remove();
			}
		}
	}

	public static MessageDispatcher Instance() {
		if (message_dispatcher_ == null) {
			message_dispatcher_ = new MessageDispatcher();
		}
		return message_dispatcher_;
	}

	private HashMap<String, List<MessageHandler>> message_handler_ = new HashMap<String, List<MessageHandler>>();
	private boolean enable_debug_ = false;
	private static MessageDispatcher message_dispatcher_;
}
