/*
 * Submits a new work item with title, content, aid, phone and email to the add_works endpoint.
 * postData saves these on the shared singleton and starts the base loader. The loader calls exec,
 * which posts them with the user number, company id and a millisecond timestamp. analyseData only
 * logs the reply's desc value.
 */
package com.torvero.yst.dao;

import android.content.Context;

import com.torvero.yst.api.Const;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class Faq_work_addDao extends Yst_BaseDao {
	private String title, content, aid, phone, email;

	private static Faq_work_addDao instance;

	public Faq_work_addDao(Context context) {
		super(context, null, null);
	}

	public static Faq_work_addDao getInstance(Context context) {
		if (instance == null) {
			synchronized (Faq_work_addDao.class) {
				if (instance == null) {
					instance = new Faq_work_addDao(context);
				}
			}
		}
		return instance;
	}

	/**
	 * The values are kept in fields because exec takes no arguments; they remain until the next
	 * call replaces them.
	 */
	public void postData(String title, String content, String aid, String phone, String email,
			IDaoCallback callBack) {
		this.title = title;
		this.content = content;
		this.aid = aid;
		this.phone = phone;
		this.email = email;
		loadData(callBack);
	}

	@Override
	public void exec() throws Exception {
		String url = "https://test.chatdesk.example/yst2/index.php/Works/add_works";
		Map<String, String> maps = new HashMap<String, String>();
		maps.put("promoterID", getUserNo());
		maps.put("comID", Const.comId);
		// Milliseconds since the epoch; fromWhere is always sent as "app".
		maps.put("actionTime", System.currentTimeMillis() + "");
		maps.put("title", title);
		maps.put("content", content);
		maps.put("aid", aid);
		maps.put("fromWhere", "app");
		maps.put("phone", phone);
		maps.put("email", email);

		this.postData(maps, url);
	}

	@Override
	protected void analyseData(String result) throws JSONException {
		if (!isEmpty(result)) {
			JSONObject objectData = new JSONObject(result);
			// A reply without desc logs "desc=null", and nothing is stored or returned to the
			// caller.
			String desc = objectData.opt("desc") + "";

			debug("desc=" + desc);
		}
	}
}
