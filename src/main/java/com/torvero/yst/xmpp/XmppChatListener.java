/*
 * Wraps one Smack chat with a single peer and forwards received messages to an IChatIntf. The
 * constructor gets the shared connection from XmppConnUtils, adds the service domain to a bare
 * user id, and creates the chat. RegListener must run before messages are delivered: it attaches
 * one shared MessageListenerEx to this chat and, through chatCreated, to chats created later. Each
 * received message goes to callback.exec as sender and body, and UnRegListener detaches. Logging
 * depends on Const.getDebugXmpp().
 */
package com.torvero.yst.xmpp;

import android.content.Context;
import android.util.Log;

import com.torvero.yst.api.Const;
import com.torvero.yst.utils.Lg;

import org.jivesoftware.smack.Chat;
import org.jivesoftware.smack.ChatManager;
import org.jivesoftware.smack.ChatManagerListener;
import org.jivesoftware.smack.MessageListener;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.packet.Message;

/**
 * 聊天事件
 * 
 */
public class XmppChatListener implements ChatManagerListener {
	Chat newChat;
	Context context;
	/**
	 * One listener instance is shared, so the callback gets messages from every chat it is
	 * attached to, not only newChat.
	 */
	private MessageListenerEx msgListener = new MessageListenerEx();
	IChatIntf callback;

	/**
	 * Although XMPPException is declared, every exception is caught and logged, leaving the fields
	 * null. Later calls then only log that chatmanager or newChat is null.
	 */
	public XmppChatListener(Context context, String chatUser, IChatIntf callback)
			throws XMPPException {
		this.context = context;
		this.callback = callback;
		try {
			mConnection = XmppConnUtils.getInstance(context).getConnectObj();
			chatmanager = mConnection.getChatManager();

			// For example, "alice" becomes "alice@" plus the connection's service name; ids that
			// already contain "@" are used unchanged.
			if (chatUser.indexOf("@") == -1) {
				chatUser = chatUser + "@" + mConnection.getServiceName();
				debug(chatUser);
			}
			// No listener is given here; RegListener attaches msgListener to this chat and, through
			// chatCreated, to later ones.
			newChat = chatmanager.createChat(chatUser, null);
		} catch (Exception e) {
			error(e);
		}
	}

	private XMPPConnection mConnection;
	private ChatManager chatmanager;

	/** 注册消息接听回调器 */
	public void RegListener() {
		if (chatmanager != null) {
			// msgListener is attached to this chat and to chats created after this call, whether
			// created locally or by the peer.
			chatmanager.addChatListener(this);
			if (newChat != null) newChat.addMessageListener(msgListener);
			debug("__is listener chat........");
		} else {
			error("chatmanager is null!");
		}

	}

	public void UnRegListener() {
		if (newChat != null) {
			// Runs only when newChat exists. The chat listener and this chat's message listener
			// are both removed, which stops chatCreated from attaching to new chats.
			chatmanager.removeChatListener(this);
			newChat.removeMessageListener(msgListener);
		} else {
			error("newChat is null!");
		}
	}

	public void sendMsg(String msg) throws XMPPException {
		if (newChat != null) {
			newChat.sendMessage(msg);
			debug("  say:" + msg);
		} else {
			error("newChat is null!");
		}
	}

	/**
	 * msgId becomes the packet id. The subject is set only when non-empty, and every message
	 * carries the "callbackmsg" property.
	 */
	public void sendMsg(String msg, String msgId, String subject)
			throws Exception {
		if (newChat != null) {
			Message message = new Message();
			message.setPacketID(msgId);
			if (subject != null && subject.length() > 0) {
				message.setSubject(subject);
				debug("  subject:" + subject);
			}
			message.setProperty("callbackmsg", "callbackmsg");
			message.setBody(msg);
			newChat.sendMessage(message);
			// This android.util.Log line prints the full XML whatever the debug flag.
			Log.e("chatdev", "sendMsg:" + message.toXML());
			debug("  say:" + msg + "," + message);
		} else {
			error("newChat is null!");
		}
	}

	@Override
	public void chatCreated(Chat chat, boolean createdLocally) {
		chat.addMessageListener(msgListener);
	}

	/** 单聊监听 */
	private class MessageListenerEx implements MessageListener {
		@Override
		public void processMessage(Chat chat, Message message) {
			String result = message.getFrom() + ":" + message.getBody();
			debug("  rec data:" + result);
			if (callback != null) {
				callback.exec(message.getFrom(), message.getBody());
			} else {
				error("forget set callback");
			}
		}
	}

	/**
	 * 设置处理后回调接口
	 */
	public interface IChatIntf {
		void exec(String from, String body);
	}

	// ===========日志管理
	protected void debug(String text) {
		// All log helpers here are silent unless Const.getDebugXmpp() is true, and each prefixes
		// the class's simple name.
		if (Const.getDebugXmpp()) {
			Lg.debug(getClass().getSimpleName() + ">>    " + text);
		}
	}

	protected void info(String text) {
		if (Const.getDebugXmpp()) {
			Lg.info(getClass().getSimpleName() + ">>    " + text);
		}
	}

	protected void error(String text) {
		if (Const.getDebugXmpp()) {
			Lg.error(getClass().getSimpleName() + ">>    " + text);
		}
	}

	protected void error(Exception e) {
		if (Const.getDebugXmpp()) {
			Lg.error(e);
		}
	}
}
