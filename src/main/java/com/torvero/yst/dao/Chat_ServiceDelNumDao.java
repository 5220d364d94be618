/*
 * Posts the serviceDelNum action for one operator. The caller sets opID before calling postData,
 * and exec strips "op" from it, so "op12" is sent as "12". Handling of the reply is left to the
 * base class.
 */
package com.torvero.yst.dao;

import android.content.Context;
import android.util.Log;

import com.torvero.yst.utils.XmlUtils;

import java.util.HashMap;
import java.util.Map;

public class Chat_ServiceDelNumDao extends Yst_BaseDao{

	public String opID;
	private Context mContext;
	public Chat_ServiceDelNumDao(Context context) {
		super(context, null, null);
		this.mContext=context;
	}
	public void postData(IDaoCallback callBack) {
		loadData(callBack);
	}

	@Override
	public void exec() throws Exception {
		// replace removes every occurrence of "op", not only a prefix, and a null opID throws
		// here.
		String opid=opID.replace("op", "");
		String url=DEFAULT_URL;
		Map<String, String> maps = new HashMap<String, String>();
		maps.put("action", "serviceDelNum");
		maps.put("clientType","tadmin");
		maps.put("getList", "get");
		maps.put("comId", XmlUtils.getFromXml(mContext, "robot_comId", "10003"));
		maps.put("opID", opid);
		Log.e("qizfeng", url+maps.toString());
		this.postData(maps,url);
	}

}
