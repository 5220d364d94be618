package com.torvero.yst.dao.goods;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.torvero.yst.dao.goods.beans.GoodsInfo;
import com.torvero.yst.dao.goods.beans.GoodsRule;
import com.torvero.yst.db.DbManager;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Tip rules for single goods items (table goodsRule: goodsId, diffSecond, sumTimes).
 */
public class GoodsRuleDao {
	private static final String CREATE = "create table if not exists goodsRule (goodsId text primary key, diffSecond integer, sumTimes integer)";
	private static GoodsRuleDao instance;
	private final Context context;

	private GoodsRuleDao(Context context) {
		this.context = context.getApplicationContext();
	}

	public static synchronized GoodsRuleDao getInstance(Context context) {
		if (instance == null) instance = new GoodsRuleDao(context);
		return instance;
	}

	private SQLiteDatabase db() {
		return DbManager.getManger(context).open(CREATE);
	}

	public boolean exists(String id) {
		return getRule(id) != null;
	}

	private GoodsRule getRule(String id) {
		Cursor c = db().rawQuery("select diffSecond, sumTimes from goodsRule where goodsId=?", new String[] { id });
		try {
			if (!c.moveToFirst()) return null;
			GoodsRule r = new GoodsRule();
			r.goodsId = id;
			r.diffSecond = c.getInt(0);
			r.sumTimes = c.getInt(1);
			return r;
		} finally {
			c.close();
		}
	}

	/** Replaces the rules by those of the service setup: [{goodsId, second, times}]. */
	public void setRules(JSONArray rules) {
		SQLiteDatabase db = db();
		db.delete("goodsRule", null, null);
		for (int i = 0; rules != null && i < rules.length(); i++) {
			JSONObject o = rules.optJSONObject(i);
			ContentValues v = new ContentValues();
			v.put("goodsId", o.optString("goodsId"));
			v.put("diffSecond", o.optInt("second"));
			v.put("sumTimes", o.optInt("times"));
			db.insertWithOnConflict("goodsRule", null, v, SQLiteDatabase.CONFLICT_REPLACE);
		}
	}

/**
	 * The item's rule if it is met now: on entering (isEnter) by the visit count, on leaving by
	 * the visit's length or the visit count. Null otherwise.
	 */
	public GoodsRule getShowTipsBean(String id, boolean isEnter) {
		GoodsRule r = getRule(id);
		GoodsInfo g = GoodsInfoDao.getInstance(context).getData(id);
		if (r == null || g == null) return null;
		return GlobalGoodsRuleDao.met(r.diffSecond, r.sumTimes, g.diffSecond, g.sumTimes, isEnter) ? r : null;
	}
}
