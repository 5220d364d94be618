/*
 * Tells the backend which goods item or order the visitor is asking about, via action recordCustom
 * with the company and visitor ids. One shared instance keeps the last id and type. postData sets
 * them and loadData runs exec on a worker thread, with the reply checked by the base envelope in
 * analyseData.
 */
package com.torvero.yst.dao;

import android.content.Context;

import com.torvero.yst.api.Const;

import java.util.HashMap;
import java.util.Map;

/** Tells the backend which goods or order ("goods"/"order") the visitor came to ask about. */
public class GetRecordCustomDao extends Yst_BaseDao {
	private static GetRecordCustomDao instance;
	/**
	 * Overwritten on every postData and read later by exec on the worker thread.
	 */
	private String id, type;

	private GetRecordCustomDao(Context context) {
		super(context, null, null);
	}

	public static GetRecordCustomDao getIntance(Context context) {
		if (instance == null) instance = new GetRecordCustomDao(context.getApplicationContext());
		return instance;
	}

	public void postData(String id, String type, IDaoCallback cb) {
		this.id = id;
		this.type = type;
		loadData(cb);
	}

	@Override
	public void exec() throws Exception {
		Map<String, String> maps = new HashMap<String, String>();
		maps.put("action", "recordCustom");
		maps.put("comId", Const.comId);
		maps.put("v_id", getUserNo());
		maps.put("id", id);
		maps.put("type", type);
		postData(maps);
	}
}
