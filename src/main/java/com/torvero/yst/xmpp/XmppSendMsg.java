package com.torvero.yst.xmpp;

import android.content.Context;

import com.torvero.yst.api.BaseApi;
import com.torvero.yst.utils.Lg;

import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.packet.Message;

/**
 * Sends one chat message with the caller's id as packet id and the "callbackmsg" property, so the
 * peer answers with a "[已收到]" receipt carrying the same id.
 */
public class XmppSendMsg {
	private static XmppSendMsg instance;
	private final Context context;

	private XmppSendMsg(Context context) {
		this.context = context.getApplicationContext();
	}

	public static synchronized XmppSendMsg getInstance(Context context) {
		if (instance == null) instance = new XmppSendMsg(context);
		return instance;
	}

	/**
	 * listener may be null. When not logged in, only onFailed is called; otherwise onBeforeSend,
	 * then onSucess or onFailed.
	 */
	public void sendMsg(String msgId, String toUser, String body, String subject, BaseApi.SendMessageListener listener) {
		if (!XmppLogin.getInstance(context).hasLogin()) {
			if (listener != null) listener.onFailed(msgId, toUser, body, "not logged in");
			return;
		}
		if (listener != null) listener.onBeforeSend(msgId, toUser, body);
		try {
			XMPPConnection conn = XmppConnUtils.getInstance(context).getConnectObj();
			Message m = new Message(toUser.indexOf('@') == -1 ? toUser + "@" + conn.getServiceName() : toUser, Message.Type.chat);
			m.setPacketID(msgId);
			if (subject != null && subject.length() > 0) m.setSubject(subject);
			m.setProperty("callbackmsg", "callbackmsg");
			m.setBody(body);
			conn.sendPacket(m);
		} catch (Exception e) {
			Lg.error(e);
			if (listener != null) listener.onFailed(msgId, toUser, body, "" + e);
			return;
		}
		if (listener != null) listener.onSucess(msgId, toUser, body);
	}
}
