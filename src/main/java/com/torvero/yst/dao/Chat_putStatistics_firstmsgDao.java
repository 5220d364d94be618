/*
 * Posts the agent's first-reply time for session m_id, which the caller sets before postData. The
 * reply goes through the base envelope check in analyseData.
 */
package com.torvero.yst.dao;

import android.content.Context;

import com.torvero.yst.api.Const;

import java.util.HashMap;
import java.util.Map;

/** Records the agent's first reply time on the session record m_id. */
public class Chat_putStatistics_firstmsgDao extends Yst_BaseDao {
	public String m_id;

	public Chat_putStatistics_firstmsgDao(Context context) {
		super(context, null, null);
	}

	public void postData(IDaoCallback cb) {
		loadData(cb);
	}

	@Override
	public void exec() throws Exception {
		Map<String, String> maps = new HashMap<String, String>();
		maps.put("action", "putStatisticsFirstMsg");
		maps.put("comId", Const.comId);
		maps.put("id", m_id);
		// Seconds, not milliseconds: 12345678 ms is sent as "12345".
		maps.put("firstMsgTime", System.currentTimeMillis() / 1000 + "");
		postData(maps);
	}
}
