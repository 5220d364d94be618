/*
 * Posts the end of a chat session to putStatisticsEnd with the company id and the current time.
 * The caller sets m_id, m_end_mode and m_evaluate before postData, and the reply goes through the
 * base envelope check in analyseData.
 */
package com.torvero.yst.dao;

import android.content.Context;

import com.torvero.yst.api.Const;

import java.util.HashMap;
import java.util.Map;

/** Closes the session record m_id: end_mode 1 agent, 2 visitor, 3 timeout; evaluate 1..5. */
public class Chat_putStatistics_endsessionDao extends Yst_BaseDao {
	public String m_id, m_end_mode, m_evaluate;

	public Chat_putStatistics_endsessionDao(Context context) {
		super(context, null, null);
	}

	public void postData(IDaoCallback cb) {
		loadData(cb);
	}

	@Override
	public void exec() throws Exception {
		Map<String, String> maps = new HashMap<String, String>();
		maps.put("action", "putStatisticsEnd");
		maps.put("comId", Const.comId);
		maps.put("id", m_id);
		maps.put("end_mode", m_end_mode);
		maps.put("evaluate", m_evaluate);
		// Integer division drops the milliseconds, so 12345678 ms is sent as "12345".
		maps.put("endTime", System.currentTimeMillis() / 1000 + "");
		postData(maps);
	}
}
