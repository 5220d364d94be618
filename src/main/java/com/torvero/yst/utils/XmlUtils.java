package com.torvero.yst.utils;

import android.content.Context;

/**
 * Key/value settings of the SDK, kept in its own shared preferences file.
 */
public class XmlUtils {
	private static final String FILE = "yst_settings";

	public static void saveToXml(Context context, String key, String value) {
		context.getSharedPreferences(FILE, Context.MODE_PRIVATE).edit().putString(key, value).commit();
	}

	public static String getFromXml(Context context, String key, String def) {
		return context.getSharedPreferences(FILE, Context.MODE_PRIVATE).getString(key, def);
	}
}
