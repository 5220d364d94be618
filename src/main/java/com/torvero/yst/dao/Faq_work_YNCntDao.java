/*
 * Fetches the yes and no counts for work items and keeps them in the local table workYesNoCnt.
 * exec posts the user number, company id and last-read time, and analyseData inserts the returned
 * pair as a new row. setRead shifts the counts in every row, and the getters return the values
 * from the last row that findList yields.
 */
package com.torvero.yst.dao;

import android.content.Context;

import com.torvero.yst.api.Const;
import com.torvero.yst.utils.Lg;
import com.torvero.yst.utils.XmlUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class Faq_work_YNCntDao extends Yst_BaseDao {
	public static final String TABLE_NAME = "workYesNoCnt";
	public static final String FIELDS = "yes,no";

	private static Faq_work_YNCntDao instance;

	public Faq_work_YNCntDao(Context context) {
		super(context, TABLE_NAME, FIELDS);
	}

	/**
	 * Double-checked lazy singleton; the Context of the first caller is kept.
	 */
	public static Faq_work_YNCntDao getInstance(Context context) {
		if (instance == null) {
			synchronized (Faq_work_YNCntDao.class) {
				if (instance == null) {
					instance = new Faq_work_YNCntDao(context);
				}
			}
		}
		return instance;
	}

	public void postData(IDaoCallback callBack) {
		loadData(callBack);
	}

	@Override
	public void exec() throws Exception {
		String url = "http://test.chatdesk.example/yst2/index.php/Works/get_new_message";
		Map<String, String> maps = new HashMap<String, String>();
		maps.put("promoterID", getUserNo());
		maps.put("comID", Const.comId);
		// Empty when no read time has been saved in preferences.
		maps.put("time", XmlUtils.getFromXml(context, "work_last_read_time", ""));

		this.postData(maps, url);
	}

	@Override
	protected void analyseData(String result) throws JSONException {
		if (!isEmpty(result)) {
			JSONObject objectData = new JSONObject(result);
			// Concatenation turns a missing key into "null". That text fails to parse in the
			// getters, so the count keeps its previous value, which is 0 for a single row.
			String yes = objectData.opt("yes") + "";
			String no = objectData.opt("no") + "";

			debug("yes=" + yes);
			debug("no=" + no);

			// Each reply adds a row rather than replacing one, which is why the getters end on the
			// last row.
			this.insertData(yes, no);
		}
	}

	public void insertData(String yes, String no) {
		this.insertFieldValue(FIELDS, new Object[] { yes, no });
	}
	
	/**
	 * Moves one from no to yes in every row at once, so yes 3 and no 2 become 4 and 1. An SQL
	 * error is logged, not thrown.
	 */
	public void setRead() {
		try {
			execSQL("update "+TABLE_NAME+" set yes=yes+1, no=no-1");
		} catch (Exception e) {
			error(e);
		}
	}
	
	/**
	 * Each row overwrites result, so the last row's value wins. The result is 0 for an empty
	 * table, and an unparsable row keeps the previous row's number.
	 */
	public int getNoCnt() {
		int result = 0;
		
		List<HashMap<String, String>> items = findList();
		for(HashMap<String, String> item : items) {
			String no = db.getFieldValue(item, "no");
			try {
				result = Integer.valueOf(no);
			} catch (Exception e) {
				Lg.error(e);
			}
		}
		
		return result;
	}
	
	/**
	 * Same walk as getNoCnt, applied to the yes column.
	 */
	public int getYesCnt() {
		int result = 0;
		
		List<HashMap<String, String>> items = findList();
		for(HashMap<String, String> item : items) {
			String yes = db.getFieldValue(item, "yes");
			try {
				result = Integer.valueOf(yes);
			} catch (Exception e) {
				Lg.error(e);
			}
		}
		
		return result;
	}
}
