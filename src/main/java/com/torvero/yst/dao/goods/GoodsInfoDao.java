/*
 * Keeps one row per goods item in goodsInfo, keyed by goodsId, tracking the running visit and the
 * totals. insert starts a visit. getData reads a row and works out the running length from
 * startTime. onEndGoods closes the visit, adds it to the totals and queues a GoodsTrackBean in
 * TableGoodsTrack. startTime is nonzero only while a visit runs, and 0 marks it finished.
 */
package com.torvero.yst.dao.goods;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.torvero.yst.dao.goods.beans.GoodsInfo;
import com.torvero.yst.dao.goods.beans.GoodsTrackBean;
import com.torvero.yst.db.DbManager;
import com.torvero.yst.db.TableGoodsTrack;

/**
 * Goods pages the visitor looked at: visit count, running visit, total time. Each finished
 * visit is queued in TableGoodsTrack for upload.
 */
public class GoodsInfoDao {
	private static final String CREATE = "create table if not exists goodsInfo (goodsId text primary key, title text, price text, img text, startTime integer, lastSeconds integer, sumTimes integer, sumSeconds integer)";
	private static GoodsInfoDao instance;
	private final Context context;

	private GoodsInfoDao(Context context) {
		this.context = context.getApplicationContext();
	}

	public static synchronized GoodsInfoDao getInstance(Context context) {
		if (instance == null) instance = new GoodsInfoDao(context);
		return instance;
	}

	private SQLiteDatabase db() {
		return DbManager.getManger(context).open(CREATE);
	}

	/** Starts a visit. */
	public void insert(String id, String title, String price, String img) {
		// The old row is read before the replace so the counts carry over: a third visit stores
		// sumTimes 3 and keeps sumSeconds.
		GoodsInfo old = getData(id);
		ContentValues v = new ContentValues();
		v.put("goodsId", id);
		v.put("title", title);
		v.put("price", price);
		v.put("img", img);
		// Calling insert again without onEndGoods restarts the running visit, and its time so far
		// is not added to sumSeconds.
		v.put("startTime", System.currentTimeMillis() / 1000);
		v.put("lastSeconds", 0);
		v.put("sumTimes", old == null ? 1 : old.sumTimes + 1);
		v.put("sumSeconds", old == null ? 0 : old.sumSeconds);
		// goodsId is the primary key, so CONFLICT_REPLACE swaps the whole row for an item already
		// seen.
		db().insertWithOnConflict("goodsInfo", null, v, SQLiteDatabase.CONFLICT_REPLACE);
	}

	/** diffSecond: seconds of the running visit, or of the last one when none runs. */
	public GoodsInfo getData(String id) {
		Cursor c = db().rawQuery("select title, price, img, startTime, lastSeconds, sumTimes, sumSeconds from goodsInfo where goodsId=?", new String[] { id });
		try {
			if (!c.moveToFirst()) return null;
			GoodsInfo g = new GoodsInfo();
			g.id = id;
			g.title = c.getString(0);
			g.price = c.getString(1);
			g.img = c.getString(2);
			g.startTime = c.getLong(3);
			// Running visit: started at 1000 s with now at 1045 s gives 45. A finished visit
			// returns the stored lastSeconds.
			g.diffSecond = g.startTime > 0 ? (int) (System.currentTimeMillis() / 1000 - g.startTime) : c.getInt(4);
			g.sumTimes = c.getInt(5);
			g.sumSeconds = c.getInt(6);
			return g;
		} finally {
			c.close();
		}
	}

	/** Ends the running visit and queues it for upload. */
	public void onEndGoods(String id) {
		GoodsInfo g = getData(id);
		// Returns without queueing when no row exists or no visit runs, so a second onEndGoods for
		// the same visit does nothing.
		if (g == null || g.startTime == 0) return;
		ContentValues v = new ContentValues();
		v.put("startTime", 0);
		v.put("lastSeconds", g.diffSecond);
		// For example, sumSeconds 120 plus a 45 s visit stores 165.
		v.put("sumSeconds", g.sumSeconds + g.diffSecond);
		db().update("goodsInfo", v, "goodsId=?", new String[] { id });
		GoodsTrackBean t = new GoodsTrackBean();
		t.goodsId = id;
		t.title = g.title;
		t.price = g.price;
		// The visit start in epoch seconds, sent as text.
		t.inTime = "" + g.startTime;
		t.goodsViTime = g.diffSecond;
		t.goodsViSumTime = g.sumSeconds + g.diffSecond;
		// The count already includes this visit, since insert raised it when the visit started.
		t.goodsViSum = g.sumTimes;
		DbManager.getManger(context).add(TableGoodsTrack.getInstance(), t);
	}
}
