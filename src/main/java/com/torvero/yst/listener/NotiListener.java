/*
 * Decides whether an incoming chat message should produce a notification and, if so, hands it to
 * one static callback. Protocol messages are dropped first, then a sender matching mChatNotiID is
 * skipped. Otherwise the sender's display name is looked up through a lazily created
 * ServiceUsersDao, and the body is turned into a short summary by content type. All state is
 * static (callback, current chat id, dao), so it is shared process-wide, and nothing is shown
 * until setNotiListener has installed a callback.
 */
package com.torvero.yst.listener;

import android.content.Context;

import com.torvero.yst.dao.ServiceUsersDao;
import com.torvero.yst.dao.beans.ServiceUserBean;
import com.torvero.yst.utils.Lg;
import com.torvero.yst.xmpp.ChatProtocol;

public class NotiListener {
	/**
	 * While this is null, showNotification and clearNotification do nothing.
	 */
	static INotiCallback mNotiCallback = null;
	private static ServiceUsersDao dao_servers;

	public static enum Noti_type {
		CHAT_SERVER, CHAT_DOT2DOT, CHAT_GROUP;
	}

	public static void showNotification(Context context, final String sendUser,
			final String fromMD5Uid, final String msg,
			final boolean isViewNoti, Noti_type type) {
		if (NotiListener.mNotiCallback != null) {
			// isHideProtocol is true for a null msg and for type-tagged JSON other than goods or
			// order, so those never reach the callback.
			if (ChatProtocol.isHideProtocol(msg)) {
				return;
			}
			// When the sender equals mChatNotiID, only a console line is printed and the callback
			// is not called.
			if (mChatNotiID != null && mChatNotiID.equals(sendUser)) {
				System.out.println("当前在聊天界面，不做任何事情");
			} else {
				String sendUserName = getSendUserName(context, sendUser,
						fromMD5Uid);
				NotiListener.mNotiCallback.noti(sendUser, fromMD5Uid,
						sendUserName,
						getFormatMsg(context, sendUserName, msg), type);
			}
		}
	}

	/**
	 * Left null, no sender is skipped by the check in showNotification.
	 */
	public static String mChatNotiID = null;

	private static String getSendUserName(Context context,
			final String sendUser, final String fromMD5Uid) {
		// This default is returned when no bean is found or the bean's name is null or empty.
		String name = "客服";
		// Created once with the first context passed in, then reused for every later call.
		if (dao_servers == null) {
			dao_servers = new ServiceUsersDao(context);
		}
		ServiceUserBean bean = dao_servers.getUserBean(sendUser);
		if (bean != null) {
			name = bean.name;
			Lg.debug(sendUser + "的通知栏姓名:"+name);
			if (name == null || name.length() == 0) {
				name = "客服";
			}
		}
		return name;
	}

	public static void setNotiListener(INotiCallback listener) {
		NotiListener.mNotiCallback = listener;
	}

	public static void clearNotification(Context context) {
		if (mNotiCallback != null) {
			mNotiCallback.clear();
		}
	}

	private static String getFormatMsg(Context context, String sendUserName,
			String msg) {
		// The order of checks matters: the media and map checks run before the bracket test, and
		// the generic JSON check runs last. For example, "hi [smile]" gives the emoji summary,
		// while a goods message with no brackets gives "".
		String text;
		if (ChatProtocol.isImgFile(msg)) {
			text = sendUserName + " " + "发来图片";
		} else if (ChatProtocol.isAudioFile(msg)) {
			text = sendUserName + " " + "发来语音";
		} else if (ChatProtocol.isVideoFile(msg)) {
			text = sendUserName + " " + "发来视频";
		} else if (ChatProtocol.isMapPos(msg)) {
			text = sendUserName + " " + "发来位置";
		} else if (msg != null && msg.indexOf("[") != -1
				&& msg.indexOf("]") != -1) {
			text = sendUserName + " " + "发来表情";
		} else if (ChatProtocol.isChatPro(msg)) {
			text = "";
		} else {
			text = sendUserName + " " + "发来消息:" + msg;
		}
		return text;
	}

	/**
	 * The receiver of notifications. noti gets the raw ids, the resolved name, the formatted text
	 * and the channel type; clear comes from clearNotification.
	 */
	public interface INotiCallback {
		void noti(String sendUser, String fromMD5Uid, String sendUserName,
				String msg, Noti_type type);

		void clear();
	}

}
