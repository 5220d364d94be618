package com.torvero.yst.utils;

import android.util.Log;

import com.torvero.yst.api.Const;

/**
 * SDK log: debug and info only when Const.debug is on, errors always.
 */
public class Lg {
	private static final String TAG = "yst";

	public static void debug(String msg) {
		if (Const.debug) Log.d(TAG, "" + msg);
	}

	public static void info(String msg) {
		if (Const.debug) Log.i(TAG, "" + msg);
	}

	public static void error(String msg) {
		Log.e(TAG, "" + msg);
	}

	public static void error(Exception e) {
		Log.e(TAG, "" + e, e);
	}
}
