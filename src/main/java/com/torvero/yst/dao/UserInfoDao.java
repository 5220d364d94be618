/*
 * Loads one agent's profile. The caller sets openfireId, then loadData posts getUserInfo and
 * analyseData copies the reply into the public fields.
 */
package com.torvero.yst.dao;

import android.content.Context;

import com.torvero.yst.api.Const;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/** One agent's profile, by XMPP id (action=getUserInfo). */
public class UserInfoDao extends Yst_BaseDao {
	public String openfireId;
	public String name, userPhoto, tell, helloText, opID;

	public UserInfoDao(Context context) {
		super(context, null, null);
	}

	@Override
	public void exec() throws Exception {
		Map<String, String> maps = new HashMap<String, String>();
		maps.put("action", "getUserInfo");
		maps.put("comId", Const.comId);
		maps.put("openfireId", openfireId);
		postData(maps);
	}

	@Override
	protected void analyseData(String result) throws Exception {
		JSONObject o = new JSONObject(result);
		name = o.optString("name");
		userPhoto = o.optString("userPhoto");
		tell = o.optString("tell");
		helloText = o.optString("helloText");
		// Falls back to the requested openfireId when the reply has no openfireId value, so opID
		// is filled even then.
		opID = o.optString("openfireId", openfireId);
	}
}
