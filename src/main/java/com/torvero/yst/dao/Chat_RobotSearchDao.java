/*
 * Asks the robot search service for questions close to the visitor's question and turns the reply
 * into RobotSearchList entries. postData stores the question and clears ret_list, and loadData
 * runs exec on a worker thread. exec posts to the robot URL rather than the default API.
 * analyseData then builds a new list that replaces ret_list in one assignment, so ret_list stays
 * null until a reply has been fully parsed.
 */
package com.torvero.yst.dao;

import android.content.Context;

import com.torvero.yst.utils.XmlUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Questions near the asked one, when the robot has no direct answer.
 */
public class Chat_RobotSearchDao extends Yst_BaseDao {
	private static Chat_RobotSearchDao instance;
	private String question;
	public List<RobotSearchList> ret_list;

	public static class RobotSearchList {
		String type, inforeturn, infoorignal;
		/**
		 * A LinkedHashMap keeps the question-to-answer pairs in the order the JSON object's keys
		 * were iterated.
		 */
		Map<String, String> inforeturn_list = new LinkedHashMap<String, String>();

		/** "3": a single question (infoorignal) with its answer (inforeturn). */
		public String getType() {
			return type;
		}

		public String getInforeturn() {
			return inforeturn;
		}

		public String getInfoorignal() {
			return infoorignal;
		}

		/** Question -> answer. */
		public Map<String, String> getInforeturn_list() {
			return inforeturn_list;
		}
	}

	private Chat_RobotSearchDao(Context context) {
		super(context, null, null);
	}

	public static Chat_RobotSearchDao getIntance(Context context) {
		if (instance == null) instance = new Chat_RobotSearchDao(context.getApplicationContext());
		return instance;
	}

	public void postData(String q, IDaoCallback cb) {
		this.question = q;
		// Clearing first lets a callback tell a failed search (null) from one that found nothing
		// (empty list).
		ret_list = null;
		loadData(cb);
	}

	@Override
	public void exec() throws Exception {
		Map<String, String> maps = new LinkedHashMap<String, String>();
		// The company id comes from saved settings, with "10003" used when none is stored.
		maps.put("com_id", XmlUtils.getFromXml(context, "robot_comId", "10003"));
		maps.put("q", question);
		maps.put("user_id", getUserNo());
		postData(maps, "http://robot.chatdesk.example/?m=search&c=robot");
	}

	/** {"list":[{"type":"3","inforeturn":a,"infoorignal":q} | {"type":..,"inforeturn_list":{q:a,..}}]} */
	@Override
	protected void analyseData(String result) throws Exception {
		JSONArray arr = new JSONObject(result).optJSONArray("list");
		List<RobotSearchList> list = new ArrayList<RobotSearchList>();
		// A reply without "list" gives an empty list, not an error.
		for (int i = 0; arr != null && i < arr.length(); i++) {
			JSONObject o = arr.getJSONObject(i);
			RobotSearchList r = new RobotSearchList();
			r.type = o.optString("type");
			r.inforeturn = o.optString("inforeturn");
			r.infoorignal = o.optString("infoorignal");
			JSONObject m = o.optJSONObject("inforeturn_list");
			// The iterator is null when the entry has no inforeturn_list object, which ends the
			// loop at once and leaves the map empty.
			for (Iterator<String> it = m == null ? null : m.keys(); it != null && it.hasNext();) {
				String k = it.next();
				r.inforeturn_list.put(k, m.optString(k));
			}
			list.add(r);
		}
		// Assigned only after every entry is parsed, so a getJSONObject failure midway leaves
		// ret_list null instead of partly filled.
		ret_list = list;
	}
}
