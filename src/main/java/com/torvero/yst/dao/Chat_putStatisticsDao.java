/*
 * Opens a human-agent session record. The caller sets m_opID and m_op_name, then calls postData;
 * after the reply, m_id holds the record id returned by the server. The start time is sent in
 * whole seconds.
 */
package com.torvero.yst.dao;

import android.content.Context;
import android.util.Log;

import com.torvero.yst.api.Const;
import com.torvero.yst.utils.Md5Util;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 人工客服会话开启
 */
public class Chat_putStatisticsDao extends Yst_BaseDao {

	public String m_opID,m_op_name;
	public String m_id;
	public Chat_putStatisticsDao(Context context) {
		super(context, null, null);		
	}
	
	public void postData(IDaoCallback callBack) {
		loadData(callBack);
	}

	@Override
	public void exec() throws Exception {
		String url=DEFAULT_URL;
		Map<String, String> maps = new HashMap<String, String>();
		maps.put("action", "putStatistics");
		// The visitor identity is the MD5 of the company id joined with this device's chat user
		// id.
		maps.put("viIden", Md5Util.getMD5Str(Const.comId+Chat_BindDao.getMyUID(context)));
		maps.put("comId",Const.comId);
		maps.put("v_id",getUserNo());
		// The stripped value is written back into m_opID, so a repeated call sends the same id
		// again.
		m_opID=m_opID.replace("op", "");
		maps.put("opID", m_opID);
		maps.put("op_name",m_op_name);
		maps.put("startTime", System.currentTimeMillis()/1000+"");
		maps.put("source", "appa");
		this.postData(maps,url);
		Log.e("qizfeng", "putStatistics"+maps.toString());
	}

	@Override
	protected void analyseData(String result) throws JSONException {
		Log.e("qizfeng", "analyseData"+result);
		JSONObject objectData=new JSONObject(result);
		// A reply without an id leaves m_id as the text "null".
		m_id=""+objectData.opt("id");
		Log.e("qizfeng", "m_id="+m_id);
	}
	

}
