/*
 * Builds the company-wide goods tip rule from two saved settings and reports whether a visit meets
 * it. getShowTipsBean reads both numbers on each call, so values saved by a later ServiceUsersDao
 * load apply at once. The static met check is shared with GoodsRuleDao for per-item rules.
 */
package com.torvero.yst.dao.goods;

import android.content.Context;

import com.torvero.yst.dao.goods.beans.GlobalGoodsRule;
import com.torvero.yst.dao.goods.beans.GoodsInfo;
import com.torvero.yst.utils.XmlUtils;

/**
 * The tip rule for every goods item, from the settings goods_rule_second and goods_rule_times
 * (0 or unset: off).
 */
public class GlobalGoodsRuleDao {
	private static GlobalGoodsRuleDao instance;
	private final Context context;

	private GlobalGoodsRuleDao(Context context) {
		this.context = context.getApplicationContext();
	}

	public static synchronized GlobalGoodsRuleDao getInstance(Context context) {
		if (instance == null) instance = new GlobalGoodsRuleDao(context);
		return instance;
	}

	public GlobalGoodsRule getShowTipsBean(GoodsInfo info, int diffSecond, int sumTimes, boolean isEnter) {
		GlobalGoodsRule r = new GlobalGoodsRule();
		try {
			r.diffSecond = Integer.parseInt(XmlUtils.getFromXml(context, "goods_rule_second", "0"));
			r.sumTimes = Integer.parseInt(XmlUtils.getFromXml(context, "goods_rule_times", "0"));
		} catch (NumberFormatException e) {
			// A stored value that is not a whole number turns the tip off instead of throwing.
			return null;
		}
		return met(r.diffSecond, r.sumTimes, diffSecond, sumTimes, isEnter) ? r : null;
	}

	static boolean met(int ruleSecond, int ruleTimes, int diffSecond, int sumTimes, boolean isEnter) {
		boolean times = ruleTimes > 0 && sumTimes >= ruleTimes;
		// On entering, only the visit count decides: rule 3 times with sumTimes 3 gives true. On
		// leaving, the length also counts: rule 60 s with diffSecond 75 gives true even when the
		// times rule is 0. A rule value of 0 turns that test off.
		return isEnter ? times : times || ruleSecond > 0 && diffSecond >= ruleSecond;
	}
}
