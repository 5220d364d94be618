package com.torvero.yst.utils;

import android.content.Context;

public class JustRunUtils {
	/**
	 * True if the job named key ran within the last seconds (its minimum interval); otherwise
	 * records now as its run time and returns false.
	 */
	public static boolean justHasRunMin(Context context, String key, int seconds) {
		long last = 0;
		try {
			last = Long.parseLong(XmlUtils.getFromXml(context, "justrun_" + key, "0"));
		} catch (NumberFormatException e) {
			Lg.error(e);
		}
		long now = System.currentTimeMillis();
		if (now - last < seconds * 1000L) {
			return true;
		}
		XmlUtils.saveToXml(context, "justrun_" + key, "" + now);
		return false;
	}
}
