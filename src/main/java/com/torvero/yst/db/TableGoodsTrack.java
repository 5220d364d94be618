package com.torvero.yst.db;

import android.content.ContentValues;
import android.database.Cursor;

import com.torvero.yst.dao.goods.beans.GoodsTrackBean;

/**
 * Goods page visits waiting to be uploaded.
 */
public class TableGoodsTrack implements DbManager.Table<GoodsTrackBean> {
	private static final TableGoodsTrack instance = new TableGoodsTrack();

	public static TableGoodsTrack getInstance() {
		return instance;
	}

	@Override
	public String name() {
		return "goodsTrack";
	}

	@Override
	public String createSql() {
		return "create table if not exists goodsTrack (_id integer primary key autoincrement, goodsId text, title text, price text, inTime text, goodsViTime integer, goodsViSumTime integer, goodsViSum integer)";
	}

	@Override
	public ContentValues toValues(GoodsTrackBean b) {
		ContentValues v = new ContentValues();
		if (b.id > 0) v.put("_id", b.id);
		v.put("goodsId", b.goodsId);
		v.put("title", b.title);
		v.put("price", b.price);
		v.put("inTime", b.inTime);
		v.put("goodsViTime", b.goodsViTime);
		v.put("goodsViSumTime", b.goodsViSumTime);
		v.put("goodsViSum", b.goodsViSum);
		return v;
	}

	@Override
	public GoodsTrackBean fromCursor(Cursor c) {
		GoodsTrackBean b = new GoodsTrackBean();
		b.id = c.getLong(c.getColumnIndex("_id"));
		b.goodsId = c.getString(c.getColumnIndex("goodsId"));
		b.title = c.getString(c.getColumnIndex("title"));
		b.price = c.getString(c.getColumnIndex("price"));
		b.inTime = c.getString(c.getColumnIndex("inTime"));
		b.goodsViTime = c.getInt(c.getColumnIndex("goodsViTime"));
		b.goodsViSumTime = c.getInt(c.getColumnIndex("goodsViSumTime"));
		b.goodsViSum = c.getInt(c.getColumnIndex("goodsViSum"));
		return b;
	}
}
