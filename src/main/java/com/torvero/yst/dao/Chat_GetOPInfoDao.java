/*
 * Fetches a chat partner's name and photo through the base DAO's worker-thread POST. postData
 * stores the id, loadData runs exec off the UI thread, exec posts action getOPInfo to the default
 * URL, and analyseData fills the two public result fields, which the caller reads in its callback.
 */
package com.torvero.yst.dao;

import android.content.Context;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/** Name and photo of a chat partner, by MD5 user id (action=getOPInfo). */
public class Chat_GetOPInfoDao extends Yst_BaseDao {
	/**
	 * One instance per process, built from the application context, so md5uid and both result
	 * fields are overwritten by each postData.
	 */
	private static Chat_GetOPInfoDao instance;
	private String md5uid;
	public String mRet_UserName, mRet_UserPhoto;

	private Chat_GetOPInfoDao(Context context) {
		super(context, null, null);
	}

	public static Chat_GetOPInfoDao getIntance(Context context) {
		if (instance == null) instance = new Chat_GetOPInfoDao(context.getApplicationContext());
		return instance;
	}

	public void postData(String md5uid, IDaoCallback cb) {
		this.md5uid = md5uid;
		loadData(cb);
	}

	@Override
	public void exec() throws Exception {
		Map<String, String> maps = new HashMap<String, String>();
		maps.put("action", "getOPInfo");
		maps.put("md5uid", md5uid);
		postData(maps);
	}

	@Override
	protected void analyseData(String result) throws Exception {
		JSONObject o = new JSONObject(result);
		// optString gives an empty string, not null, when the reply lacks the key.
		mRet_UserName = o.optString("userName");
		mRet_UserPhoto = o.optString("userPhoto");
	}
}
