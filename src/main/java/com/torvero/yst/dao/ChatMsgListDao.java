/*
 * Stores chat messages in the chatMsg SQLite table and pages them back for one conversation. Both
 * insert paths share insert, which first reads the latest row for the same sender and receiver to
 * compute diffTime and sumTime. It also classifies the message through ChatProtocol into a media
 * type and duration. Delivery state is changed later by msgId through the update methods.
 */
package com.torvero.yst.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.torvero.yst.dao.beans.ChatMsgBean;
import com.torvero.yst.db.DbManager;
import com.torvero.yst.utils.DateUtils;
import com.torvero.yst.xmpp.ChatProtocol;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * Chat history, one row per message, with the burst timing (diffTime, sumTime) worked out on
 * insert the same way ActivityChat does for rows it shows.
 */
public class ChatMsgListDao {
	private static final int PAGE = 15;
	private static final String CREATE = "create table if not exists chatMsg (_id integer primary key autoincrement, msgId text, sendUser text, recUser text, message text, direction integer, sendOK integer, diffTime integer, imgSoundType integer, soundTime integer, msgDate text, ts integer, sumTime integer, isGoods integer, fromUID text, toUID text)";
	private Context context;

	public ChatMsgListDao(Context context) {
		this.context = context;
	}

	private SQLiteDatabase db() {
		return DbManager.getManger(context).open(CREATE);
	}

	/** Page 1 is the newest; rows ascend within a page; an empty list past the end. */
	public List<ChatMsgBean> getData(String user, String toUID, int page) {
		List<ChatMsgBean> list = new ArrayList<ChatMsgBean>();
		// The limit is written as offset,count, so page 2 gives 15,15, which is the 16th to 30th
		// newest rows. With ifnull, a null or empty toUID argument matches rows stored with null
		// or empty toUID.
		Cursor c = db().query("chatMsg", null, "(sendUser=? or recUser=?) and ifnull(toUID,'')=?",
				new String[] { user, user, toUID == null ? "" : toUID }, null, null, "_id desc",
				((page - 1) * PAGE) + "," + PAGE);
		try {
			while (c.moveToNext()) {
				// Columns are read by position in CREATE order, and index 11 (ts) is skipped while
				// 0 goes in as isUploading.
				list.add(new ChatMsgBean(c.getInt(0), c.getString(1), c.getString(2), c.getString(3), c.getString(4),
						c.getInt(5), c.getInt(6), c.getInt(7), c.getInt(8), c.getInt(9), c.getString(10), 0,
						c.getInt(12), c.getInt(13), c.getString(14), c.getString(15)));
			}
		} finally {
			c.close();
		}
		// The query returns the newest rows first, and reversing makes each page ascend for
		// display.
		Collections.reverse(list);
		return list;
	}

	public void insertSendMsg(String from, String to, String msg, String msgId, boolean sendOk, String subject) {
		// Sent rows get empty fromUID and toUID, so they appear in getData only when toUID is null
		// or empty.
		insert(from, to, msg, msgId, 1, sendOk ? 1 : 0, "", "");
	}

	public void insertRecMsg(String from, String to, String msg, String msgId, String fromUID, String toUID) {
		insert(from, to, msg, msgId, 2, 1, fromUID, toUID);
	}

	private void insert(String from, String to, String msg, String msgId, int direction, int sendOk, String fromUID, String toUID) {
		int diff = getDiffTime(from, to);
		int sum = getLastSumTime(from, to) + diff;
		// Example: a last sumTime of 250 and 30 s since the previous message give 280. A 70 s gap,
		// or a running sum of 310, resets it to 0.
		if (diff > 60 || sum > 300) sum = 0;
		int type = 0, secs = 0;
		try {
			// Checks run in this order and the first match wins. A duration that is not a number
			// still keeps the type but leaves secs at 0.
			if (ChatProtocol.isImgFile(msg)) type = 1;
			else if (ChatProtocol.isAudioFile(msg)) { type = 2; secs = Integer.parseInt(ChatProtocol.getAudioTimes(msg)); }
			else if (ChatProtocol.isMapPos(msg)) type = 3;
			else if (ChatProtocol.isVideoFile(msg)) { type = 4; secs = Integer.parseInt(ChatProtocol.getVideoTimes(msg)); }
		} catch (NumberFormatException e) {
			secs = 0;
		}
		ContentValues v = new ContentValues();
		v.put("msgId", msgId);
		v.put("sendUser", from);
		v.put("recUser", to);
		v.put("message", msg);
		v.put("direction", direction);
		v.put("sendOK", sendOk);
		v.put("diffTime", diff);
		v.put("imgSoundType", type);
		v.put("soundTime", secs);
		v.put("msgDate", DateUtils.formatDateTime(new Date()));
		v.put("ts", System.currentTimeMillis());
		v.put("sumTime", sum);
		v.put("isGoods", 0);
		v.put("fromUID", fromUID);
		v.put("toUID", toUID);
		db().insert("chatMsg", null, v);
	}

	public void updateErrorMsg(String msgId) {
		ContentValues v = new ContentValues();
		v.put("sendOK", 0);
		// Every row with this msgId is changed, and an unknown id changes nothing.
		db().update("chatMsg", v, "msgId=?", new String[] { msgId });
	}

	public void updateSucessMsgToDb(String msgId) {
		ContentValues v = new ContentValues();
		v.put("sendOK", 1);
		db().update("chatMsg", v, "msgId=?", new String[] { msgId });
	}

	public void updateSucessMsgToDb(String msgId, String newMsg) {
		ContentValues v = new ContentValues();
		v.put("sendOK", 1);
		v.put("message", newMsg);
		db().update("chatMsg", v, "msgId=?", new String[] { msgId });
	}

	/** Seconds since the last message from -> to; 0 if there is none. */
	public int getDiffTime(String from, String to) {
		long ts = longOf("select ts from chatMsg where sendUser=? and recUser=? order by _id desc limit 1", from, to);
		// Example: a last ts 42,000 ms ago gives 42 seconds.
		return ts == 0 ? 0 : (int) ((System.currentTimeMillis() - ts) / 1000);
	}

	public int getLastSumTime(String from, String to) {
		return (int) longOf("select sumTime from chatMsg where sendUser=? and recUser=? order by _id desc limit 1", from, to);
	}

	private long longOf(String sql, String from, String to) {
		// Concatenation turns a null from or to into the text "null", so the bind arguments are
		// never null.
		Cursor c = db().rawQuery(sql, new String[] { "" + from, "" + to });
		try {
			// With no earlier row, getLastSumTime also returns 0, so a first message starts with
			// diff 0 and sum 0.
			return c.moveToFirst() ? c.getLong(0) : 0;
		} finally {
			c.close();
		}
	}
}
