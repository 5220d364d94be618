/*
 * Ties the chat SDK to the app lifecycle and to the XMPP connection. onAppStart binds the visitor
 * and starts the login, and onResume repeats the login if it was lost. Once XmppLogin calls
 * onLogin, a packet listener sends each incoming Message through onMessage. onMessage stores and
 * counts chat text on the receiving thread, answers receipt requests, and posts listener callbacks
 * to the main thread. Hidden messages queued in pendingHide are sent either at once, when already
 * logged in, or by the first flushHide after the login.
 */
package com.torvero.android.yst;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.torvero.yst.api.BaseApi;
import com.torvero.yst.api.Const;
import com.torvero.yst.dao.ChatMsgListDao;
import com.torvero.yst.dao.Chat_BindDao;
import com.torvero.yst.dao.ServiceUsersDao;
import com.torvero.yst.listener.ListenerManager;
import com.torvero.yst.listener.NotiListener;
import com.torvero.yst.utils.DateUtils;
import com.torvero.yst.utils.Lg;
import com.torvero.yst.utils.XmlUtils;
import com.torvero.yst.xmpp.ChatProtocol;
import com.torvero.yst.xmpp.XmppLogin;

import org.jivesoftware.smack.PacketListener;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.filter.PacketTypeFilter;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Packet;

import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The SDK's entry object. It starts the XMPP login, receives every incoming message (stores chat
 * content, counts unread, raises notifications, answers receipts) and hands each one to the
 * registered listeners on the main thread.
 */
public class YoukeApi extends BaseApi {
	/**
	 * Every listener callback goes through this handler, so listeners always run on the main
	 * thread whatever thread the packet arrived on.
	 */
	private static final Handler MAIN = new Handler(Looper.getMainLooper());
	private static final String RECEIPT = "[已收到]";
	private final Context context;
	/**
	 * Set only by onAppStart; onResume will not start a login before it.
	 */
	private boolean init;
	/**
	 * Passed to NotiListener.showNotification for each stored chat message, so the notification
	 * can differ while the app is in front.
	 */
	private boolean foreground;
	/**
	 * A copy-on-write list lets listeners be added or removed from any thread while a posted
	 * runnable is iterating it on the main thread.
	 */
	private final List<MessageListener> listeners = new CopyOnWriteArrayList<MessageListener>();
	/** Hidden messages waiting for the login, by receiver (the latest one each). */
	private final Map<String, String> pendingHide = new LinkedHashMap<String, String>();

	private YoukeApi(Context context) {
		this.context = context;
	}

	/**
	 * Keeps a single object in BaseApi's instance field, replacing it when that field holds
	 * something that is not a YoukeApi; the application context is stored so no activity is held.
	 */
	public static synchronized YoukeApi getInstance(Context context) {
		if (!(instance instanceof YoukeApi)) instance = new YoukeApi(context.getApplicationContext());
		return (YoukeApi) instance;
	}

	public boolean hasInit() {
		return init;
	}

	/** Starts the SDK for a visitor: uid is the host's user id, or "" for this device's own id. */
	public void onAppStart(String uid) {
		// A null or empty uid leaves the binding as it is; getMyUID is then called in either case.
		if (uid != null && uid.length() > 0) Chat_BindDao.bindUID(context, uid);
		Chat_BindDao.getMyUID(context);
		XmlUtils.saveToXml(context, "robot_comId", Const.comId);
		init = true;
		XmppLogin.getInstance(context).autoLoginServer(null);
	}

	public void onResume() {
		foreground = true;
		XmppLogin login = XmppLogin.getInstance(context);
		// Starts a login again only after onAppStart and only when no login is done or in
		// progress, so two logins are not run side by side.
		if (init && !login.hasLogin() && !login.isLogining()) login.autoLoginServer(null);
	}

	public void onPause() {
		foreground = false;
	}

	public void addMessageListener(MessageListener l) {
		if (l != null) listeners.add(l);
	}

	public void removeMessageListener(MessageListener l) {
		if (l != null) listeners.remove(l);
	}

	/** A control message that is not shown (no receipt asked); kept until the login if needed. */
	public void sendHideMsg(String toUser, String body) {
		// The lock is shared with flushHide; a second message to the same receiver replaces the
		// first body but keeps the receiver's place in the queue.
		synchronized (pendingHide) {
			pendingHide.put(toUser, body);
		}
		// When not logged in the message stays queued, and onLogin sends it later.
		if (XmppLogin.getInstance(context).hasLogin()) flushHide(com.torvero.yst.xmpp.XmppConnUtils.getInstance(context).getConnectObj());
	}

	private void flushHide(XMPPConnection conn) {
		synchronized (pendingHide) {
			// The LinkedHashMap sends receivers in the order they were first queued; each JID is
			// the key plus "@" plus the connection's service name.
			for (Map.Entry<String, String> e : pendingHide.entrySet()) {
				Message m = new Message(e.getKey() + "@" + conn.getServiceName(), Message.Type.chat);
				m.setPacketID("_hide_" + System.currentTimeMillis());
				m.setBody(e.getValue());
				conn.sendPacket(m);
			}
			// The queue is emptied only after every entry was handed to sendPacket.
			pendingHide.clear();
		}
	}

	/** Called by XmppLogin once logged in on conn. */
	public void onLogin(final XMPPConnection conn) {
		// The type filter passes only Message packets, which is what makes the cast in
		// processPacket hold.
		conn.addPacketListener(new PacketListener() {
			@Override
			public void processPacket(Packet packet) {
				onMessage(conn, (Message) packet);
			}
		}, new PacketTypeFilter(Message.class));
		// The queue is flushed after the listener is in place, so replies to these messages are
		// not missed.
		flushHide(conn);
	}

	private void onMessage(XMPPConnection conn, final Message m) {
		final String body = m.getBody();
		final String msgId = m.getPacketID() == null ? "" : m.getPacketID();
		final String full = m.toXML();
		String from = m.getFrom() == null ? "" : m.getFrom();
		// The sender's user part: "abc@host/res" gives "abc"; with no '@', or '@' at index 0, the
		// whole from string is kept.
		final String sendUser = from.indexOf('@') > 0 ? from.substring(0, from.indexOf('@')) : from;
		// Error messages only reach onFailed with the packet ID and the full XML; they are never
		// stored or counted.
		if (m.getType() == Message.Type.error) {
			post(new Runnable() {
				@Override
				public void run() {
					for (MessageListener l : listeners) l.onFailed(msgId, full);
				}
			});
			return;
		}
		// Non-error messages without a body are dropped without a callback.
		if (body == null) return;
		if (m.getProperty("callbackmsg") != null) {
			// A message carrying the callbackmsg property is answered with the RECEIPT text under
			// the same packet ID, so the sender can match it to what it sent.
			Message r = new Message(m.getFrom(), Message.Type.chat);
			r.setPacketID(msgId);
			r.setBody(RECEIPT);
			conn.sendPacket(r);
		}
		final String date = DateUtils.formatDateTime(new Date());
		// Receipts, online and offline notices and hidden protocol messages count as "other": they
		// are not stored, not counted and raise no notification.
		final boolean other = RECEIPT.equals(body) || ChatProtocol.CHAT_PRO_ONLINE.equals(body)
				|| ChatProtocol.CHAT_PRO_OFFLINE.equals(body) || ChatProtocol.isHideProtocol(body);
		if (!other) {
			// Storing and counting happen on the receiving thread, before the post, so the
			// database already holds the message when listeners run.
			new ChatMsgListDao(context).insertRecMsg(sendUser, Const.sta_userNo, body, msgId, "", "");
			// The unread count is not raised when the sender equals NotiListener.mChatNotiID;
			// otherwise the new count n is passed to ListenerManager as a string.
			if (!sendUser.equals(NotiListener.mChatNotiID)) {
				int n = new ServiceUsersDao(context).addMsgNum(sendUser);
				ListenerManager.getInstance().notiChg_MsgChg(sendUser, "", "", "" + n);
			}
		}
		post(new Runnable() {
			@Override
			public void run() {
				if (other) {
					// RECEIPT gives "receipt", anything ChatProtocol.isChatPro accepts gives
					// "protocol", and the rest, such as the online and offline notices, gives
					// "status".
					String type = RECEIPT.equals(body) ? "receipt" : ChatProtocol.isChatPro(body) ? "protocol" : "status";
					for (MessageListener l : listeners) l.onOtherMsg(type, sendUser, msgId, body, date, full);
				} else {
					NotiListener.showNotification(context, sendUser, "", body, foreground, NotiListener.Noti_type.CHAT_SERVER);
					for (MessageListener l : listeners) l.onSingleChatMsg(sendUser, "", msgId, body, date, full);
				}
			}
		});
	}

	/**
	 * Any exception from Handler.post is logged instead of being thrown back into the packet
	 * listener.
	 */
	private void post(Runnable r) {
		try {
			MAIN.post(r);
		} catch (Exception e) {
			Lg.error(e);
		}
	}
}
