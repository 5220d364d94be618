package com.torvero.android.yst.ui.chat.chatcs;

import android.app.Activity;

import com.torvero.yst.api.BaseApi;
import com.torvero.yst.xmpp.XmppSendMsg;

/** Sends the chat screen's messages to the agent over XMPP. */
public class MsgSend {
	private final Activity activity;

	public MsgSend(Activity activity) {
		this.activity = activity;
	}

	public void sendMsg(String msgId, String body, String toUser, String subject, BaseApi.SendMessageListener listener) {
		XmppSendMsg.getInstance(activity).sendMsg(msgId, toUser, body, subject, listener);
	}
}
