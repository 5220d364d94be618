/*
 * Static helpers that read and write string values in Android SharedPreferences files, always
 * through getSharedPreferences. There are two families of methods. The file-name methods take an
 * explicit file and mode, can save a whole map in one commit and can clear a file. The short
 * saveData/getData pair always uses the file "shared_file" with mode 0 (MODE_PRIVATE), so a value
 * saved by one pair is only visible to a reader that uses the same file name and mode. Every write
 * uses commit(), which writes synchronously on the calling thread.
 */
package com.drametro.acyd.commonUtil.cache;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;
import java.util.Set;

public class SharedPreferencesUtils {
	//判断是否有登录动作
	public static final String IS_LOGIN = "is_login";
	public static final String CURRENT_USER_ID = "current_user_id";
	public static final String CURRENT_USER_PHOTO = "current_user_photo";
	public static final String CURRENT_USER_NAME = "current_user_name";
	public static final String CURRENT_USER_PHONE = "current_user_phone";
	public static final String CURRENT_USER_PWD = "current_user_password";
	public static final String CURRENT_ACOUNT = "current_acount";
	public static final String USER_LOGIN_FILE_NAME = "user_login_file";
	public static final String USER_TOKEN_FILE_NAME = "user_token_file";
	/**
	 * The mode is passed straight to Context.getSharedPreferences; the methods in this class that
	 * choose a mode themselves pass 0, which is MODE_PRIVATE.
	 */
	public static SharedPreferences getSharedPreferences(Context context,
			String fileName, int mode) {
		return context.getSharedPreferences(fileName, mode);
	}

	public static void saveDatasInSharedPreferences(Context context,
			String fileName, int mode, Map<String, String> dataMap) {
		// An empty map returns before any file is opened, while a null map throws
		// NullPointerException at this call.
		if (dataMap.size() == 0)
			return;
		SharedPreferences sp = getSharedPreferences(context, fileName, mode);
		if (sp != null) {
			SharedPreferences.Editor mEditor = sp.edit();
			Set<Map.Entry<String, String>> set = dataMap.entrySet();
			for (Map.Entry<String, String> entry : set) {
				mEditor.putString(entry.getKey(), entry.getValue());
			}
			// One commit covers every entry in the map. A key that already exists in the file is
			// overwritten, and keys not in the map are left untouched.
			mEditor.commit();
		}
	}

	public static void removeDatasFromSharedPreferences(Context context,
			String fileName, int mode) {
		SharedPreferences sp = getSharedPreferences(context, fileName, mode);
		if (sp != null) {
			SharedPreferences.Editor mEditor = sp.edit();
			// clear() removes every key in the named file, including keys written by other
			// callers, not only those saved through saveDatasInSharedPreferences.
			mEditor.clear();
			mEditor.commit();
		}
	}

	public static String getDatasFromSharedPreferences(Context context,
			String fileName, int mode, String key) {

		SharedPreferences sp = getSharedPreferences(context, fileName, mode);
		// A key that is absent reads back as the empty string, so a stored "" cannot be told apart
		// from a missing key.
		return sp.getString(key, "");
	}

	public static String getDatasFromSharedPreferences(Context context,
			String fileName, int mode, String key, String defValue) {
		SharedPreferences sp = getSharedPreferences(context, fileName, mode);
		return sp.getString(key, defValue);
	}

	public static void saveData(Context context, String key, String value) {
		// This is the fixed file and mode that getData reads, so values written here are only
		// found by getData or by the file-name methods called with "shared_file" and mode 0.
		SharedPreferences preferences = getSharedPreferences(context, "shared_file", 0);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putString(key, value);
		editor.commit();
	}


	/**
	 * The filePath argument is used as the preferences file name, not as a file-system path. To
	 * read the value back, call getDatasFromSharedPreferences with the same name and mode 0.
	 */
	public static void saveData(Context context, String key, String value, String filePath) {
		SharedPreferences preferences = getSharedPreferences(context, filePath, 0);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putString(key, value);
		editor.commit();
	}


	public static String getData(Context context, String key) {
		SharedPreferences preferences = getSharedPreferences(context, "shared_file", 0);
		return preferences.getString(key, "");
	}

}
