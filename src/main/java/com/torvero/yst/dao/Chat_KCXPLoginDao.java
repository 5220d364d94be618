package com.torvero.yst.dao;

import android.content.Context;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Step 1 of the visitor login: checks account and password (action=kcxpLogin) and returns the
 * account's fields, which step 2 (Chat_ZPFLoginDao) passes on.
 */
public class Chat_KCXPLoginDao extends Yst_BaseDao {
	static final String[] FIELDS = { "guestid", "custid", "custprop", "market", "secuid", "name", "fundid",
			"custname", "orgid", "singleflag", "checkpwdflag", "lastlogindate", "lastlogintime", "lastloginip",
			"lastloginmac" };
	private String user, pwd;
	public String guestid, custid, custprop, market, secuid, name, fundid, custname, orgid, singleflag,
			checkpwdflag, lastlogindate, lastlogintime, lastloginip, lastloginmac;

	public Chat_KCXPLoginDao(Context context) {
		super(context, null, null);
	}

	public void postData(String user, String pwd, IDaoCallback cb) {
		this.user = user;
		this.pwd = pwd;
		loadData(cb);
	}

	@Override
	public void exec() throws Exception {
		Map<String, String> maps = new HashMap<String, String>();
		maps.put("action", "kcxpLogin");
		maps.put("user", user);
		maps.put("pwd", pwd);
		maps.put("v_id", getUserNo());
		postData(maps);
	}

	/** {"ok":1, <the 15 fields>}; anything else is a failed login. */
	@Override
	protected void analyseData(String result) throws Exception {
		JSONObject o = new JSONObject(result);
		if (o.optInt("ok") != 1) throw new Exception(o.optString("msg", "login failed"));
		for (String f : FIELDS) getClass().getField(f).set(this, o.optString(f));
	}
}
