package com.torvero.yst.dao;

import android.content.Context;

import com.torvero.yst.api.Const;
import com.torvero.yst.dao.beans.ServiceUserBean;
import com.torvero.yst.dao.goods.GoodsRuleDao;
import com.torvero.yst.utils.XmlUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The company's agents and chat settings (action=getServiceUsers). The last list is kept for
 * getData/getUserBean, the settings go to the static flags that pick robot or agent, and the
 * goods tip rules are stored for GlobalGoodsRuleDao and GoodsRuleDao.
 */
public class ServiceUsersDao extends Yst_BaseDao {
	public enum ResultType {
		CHAT, TIPS, RANDOM
	}

	/** Chat type: "q" queue. */
	public static String m_o_c_type;
	/** Robot mode: "1" robot first (with m_o_r_first "1"), "2" robot only. */
	public static String m_o_r_mode;
	public static String m_o_r_first;
	/** "2": ask the visitor to log in before chatting. */
	public static String m_is_login;
	public static ResultType mResultType = ResultType.RANDOM;

	private static final List<ServiceUserBean> users = new ArrayList<ServiceUserBean>();
	private static final Map<String, Integer> unread = new HashMap<String, Integer>();

	/** Position in the queue, from the last load. */
	public int m_queue_count;

	public ServiceUsersDao(Context context) {
		super(context, null, null);
	}

	@Override
	public void exec() throws Exception {
		Map<String, String> maps = new HashMap<String, String>();
		maps.put("action", "getServiceUsers");
		maps.put("comId", Const.comId);
		maps.put("v_id", getUserNo());
		postData(maps);
	}

	@Override
	protected void analyseData(String result) throws Exception {
		JSONObject json = new JSONObject(result);
		List<ServiceUserBean> list = new ArrayList<ServiceUserBean>();
		JSONArray arr = json.optJSONArray("list");
		for (int i = 0; arr != null && i < arr.length(); i++) {
			JSONObject o = arr.getJSONObject(i);
			ServiceUserBean b = new ServiceUserBean();
			b.openfireId = o.optString("openfireId");
			b.name = o.optString("name");
			b.userPhoto = o.optString("userPhoto");
			b.tell = o.optString("tell");
			b.online = o.optString("online");
			b.helloText = o.optString("helloText");
			b.opID = o.optString("opID");
			list.add(b);
		}
		m_o_c_type = json.optString("o_c_type");
		m_o_r_mode = json.optString("o_r_mode");
		m_o_r_first = json.optString("o_r_first");
		m_is_login = json.optString("is_login");
		m_queue_count = json.optInt("queue_count");
		// the goods tip rules: for every item (GlobalGoodsRuleDao) and for single items
		XmlUtils.saveToXml(context, "goods_rule_second", json.optString("goods_rule_second", "0"));
		XmlUtils.saveToXml(context, "goods_rule_times", json.optString("goods_rule_times", "0"));
		GoodsRuleDao.getInstance(context).setRules(json.optJSONArray("goods_rules"));
		String type = json.optString("result_type");
		mResultType = "chat".equals(type) ? ResultType.CHAT : "tips".equals(type) ? ResultType.TIPS : ResultType.RANDOM;
		synchronized (users) {
			users.clear();
			users.addAll(list);
		}
	}

	/** The agents from the last load (never null). */
	public List<ServiceUserBean> getData(int page) {
		synchronized (users) {
			return new ArrayList<ServiceUserBean>(users);
		}
	}

	public ServiceUserBean getUserBean(String openfireId) {
		synchronized (users) {
			for (ServiceUserBean b : users) {
				if (b.openfireId != null && b.openfireId.equals(openfireId)) return b;
			}
		}
		return null;
	}

	/** Counts one more unread message from user; returns the new count. */
	public int addMsgNum(String user) {
		synchronized (unread) {
			Integer n = unread.get(user);
			unread.put(user, n == null ? 1 : n + 1);
			return unread.get(user);
		}
	}

	public void clearMsgNum(String user) {
		synchronized (unread) {
			unread.remove(user);
		}
	}
}
