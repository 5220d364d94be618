package com.torvero.yst.listener;

import com.torvero.yst.utils.Lg;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps the latest unread count per chat partner (user + "_" + toUID).
 */
public class ListenerManager {
	private static ListenerManager instance = new ListenerManager();
	private final Map<String, String> counts = new HashMap<String, String>();

	public static ListenerManager getInstance() {
		return instance;
	}

	public synchronized void notiChg_MsgChg(String user, String toUID, String msg, String count) {
		counts.put(user + "_" + toUID, count);
		Lg.debug("unread " + user + "/" + toUID + " = " + count);
	}
}
