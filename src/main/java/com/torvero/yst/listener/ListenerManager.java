package com.torvero.yst.listener;

import com.torvero.yst.utils.Lg;

/**
 * Told when the unread count of a chat partner changes; nothing in the app reads the counts back, so it only logs.
 */
public class ListenerManager {
	private static ListenerManager instance = new ListenerManager();

	public static ListenerManager getInstance() {
		return instance;
	}

	public void notiChg_MsgChg(String user, String toUID, String msg, String count) {
		Lg.debug("unread " + user + "/" + toUID + " = " + count);
	}
}
