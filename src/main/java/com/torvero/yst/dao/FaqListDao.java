/*
 * Downloads the company FAQ and rebuilds the local faqDtl and faqTitle tables from it. exec posts
 * getFaqList. analyseData empties the question table and inserts one row per question, tagged with
 * its category title. It then replaces the category table with the titles in reply order.
 */
package com.torvero.yst.dao;

import android.content.Context;

import com.torvero.yst.api.Const;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Loads the company's FAQ (action=getFaqList) into the local FAQ tables.
 * Reply: {"list":[{"title":category,"list":[{"title":question,"content":answer}..]}..]}
 */
public class FaqListDao extends Yst_BaseDao {
	public FaqListDao(Context context) {
		super(context, null, null);
	}

	@Override
	public void exec() throws Exception {
		Map<String, String> maps = new HashMap<String, String>();
		maps.put("action", "getFaqList");
		maps.put("comId", Const.comId);
		postData(maps);
	}

	@Override
	protected void analyseData(String result) throws Exception {
		JSONArray cats = new JSONObject(result).optJSONArray("list");
		Faq_DtlDao dtl = new Faq_DtlDao(context);
		List<String> titles = new ArrayList<String>();
		// Questions are cleared before parsing starts, so a reply with no list still empties them,
		// while categories are replaced only at the end.
		dtl.clear();
		for (int i = 0; cats != null && i < cats.length(); i++) {
			JSONObject cat = cats.getJSONObject(i);
			titles.add(cat.optString("title"));
			JSONArray qs = cat.optJSONArray("list");
			for (int j = 0; qs != null && j < qs.length(); j++) {
				dtl.add(cat.optString("title"), qs.getJSONObject(j).optString("title"), qs.getJSONObject(j).optString("content"));
			}
		}
		// Reached only if every category parsed; an exception earlier keeps the previous category
		// rows.
		new Faq_TitleDao(context).replaceAll(titles);
	}
}
