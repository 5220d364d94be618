package com.torvero.yst.dao.goods.beans;

import java.util.LinkedHashMap;
import java.util.Map;

/** One goods page visit: when it started (unix seconds) and how long it lasted. */
public class GoodsTrackBean {
	public long id;
	public String goodsId, title, price, inTime;
	public int goodsViTime, goodsViSumTime, goodsViSum;

	public Map<String, String> toMap() {
		Map<String, String> m = new LinkedHashMap<String, String>();
		m.put("goodsId", goodsId);
		m.put("title", title);
		m.put("price", price);
		m.put("inTime", inTime);
		m.put("goodsViTime", "" + goodsViTime);
		m.put("goodsViSumTime", "" + goodsViSumTime);
		m.put("goodsViSum", "" + goodsViSum);
		return m;
	}

	@Override
	public String toString() {
		return "GoodsTrackBean" + id + toMap();
	}
}
