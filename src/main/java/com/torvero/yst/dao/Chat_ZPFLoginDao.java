/*
 * Second login step: the public account fields must be filled before postData. exec reads each
 * name in Chat_KCXPLoginDao.FIELDS by reflection and posts it with action zpfLogin and the visitor
 * id. analyseData treats any reply whose ok is not 1 as a failure.
 */
package com.torvero.yst.dao;

import android.content.Context;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/** Step 2 of the visitor login: binds the checked account to this visitor (action=zpfLogin). */
public class Chat_ZPFLoginDao extends Yst_BaseDao {
	public String guestid, custid, custprop, market, secuid, name, fundid, custname, orgid, singleflag,
			checkpwdflag, lastlogindate, lastlogintime, lastloginip, lastloginmac;

	public Chat_ZPFLoginDao(Context context) {
		super(context, null, null);
	}

	public void postData(IDaoCallback cb) {
		loadData(cb);
	}

	@Override
	public void exec() throws Exception {
		Map<String, String> maps = new HashMap<String, String>();
		maps.put("action", "zpfLogin");
		maps.put("v_id", getUserNo());
		// getField needs every FIELDS name to be a public field of this class; a missing one
		// throws and fails the call. Unset fields are put as null values.
		for (String f : Chat_KCXPLoginDao.FIELDS) maps.put(f, (String) getClass().getField(f).get(this));
		postData(maps);
	}

	@Override
	protected void analyseData(String result) throws Exception {
		JSONObject o = new JSONObject(result);
		if (o.optInt("ok") != 1) throw new Exception(o.optString("msg", "login failed"));
	}
}
