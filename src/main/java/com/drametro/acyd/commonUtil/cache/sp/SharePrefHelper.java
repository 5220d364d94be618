/*
 * Wraps one named, private SharedPreferences file: each getter returns the default when the key is
 * missing, and each setter opens an editor for one key and applies it.
 */
package com.drametro.acyd.commonUtil.cache.sp;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * One SharedPreferences file, read and written by key.
 */
public class SharePrefHelper {
	private SharedPreferences sp;

	public SharePrefHelper(Context context, String name) {
		sp = context.getSharedPreferences(name, Context.MODE_PRIVATE);
	}

	public String getSharePre(String key, String defVal) {
		return sp.getString(key, defVal);
	}

	public boolean getSharePreBoolean(String key, boolean defVal) {
		return sp.getBoolean(key, defVal);
	}

	public int getSharePreInt(String key, int defVal) {
		return sp.getInt(key, defVal);
	}

	public long getSharePreLong(String key, long defVal) {
		return sp.getLong(key, defVal);
	}

	public void setSharePre(String key, String value) {
		// apply() updates memory at once and writes to disk in the background, so an immediate
		// read sees the new value, but a process kill right after may lose it.
		sp.edit().putString(key, value).apply();
	}

	public void setSharePre(String key, boolean value) {
		sp.edit().putBoolean(key, value).apply();
	}

	public void setSharePre(String key, int value) {
		sp.edit().putInt(key, value).apply();
	}

	public void setSharePre(String key, long value) {
		sp.edit().putLong(key, value).apply();
	}
}
