package com.torvero.yst.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.os.Handler;
import android.os.Looper;

import com.torvero.yst.asyncHttp.RequestParams;
import com.torvero.yst.db.DbManager;
import com.torvero.yst.utils.FileUtils;
import com.torvero.yst.utils.Lg;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Base of the SDK's DAOs. exec() does the work (usually a form POST through postData, whose reply
 * goes to analyseData); loadData runs it off the UI thread. A DAO built with a table name also
 * owns a local table of text columns (fields, comma separated).
 * The constructor only keeps its arguments: DAOs are built in activity field initializers.
 */
public abstract class Yst_BaseDao {
	public static final String DEFAULT_URL = "http://api.chatdesk.example/mobileapi.php";
	private static final Handler MAIN = new Handler(Looper.getMainLooper());

	public interface IDaoCallback {
		void exec(boolean result, Object data);
	}

	protected Context context;
	protected DbManager db;
	private final String tableName, fields;

	public Yst_BaseDao(Context context, String tableName, String fields) {
		this.context = context;
		this.tableName = tableName;
		this.fields = fields;
	}

	public abstract void exec() throws Exception;

	/** Runs exec on a worker thread; cb (may be null) gets (ok, error text) on the main thread. */
	public void loadData(final IDaoCallback cb) {
		new Thread() {
			@Override
			public void run() {
				final Object[] res = runExec(Yst_BaseDao.this);
				MAIN.post(new Runnable() {
					@Override
					public void run() {
						if (cb != null) cb.exec((Boolean) res[0], res[1]);
					}
				});
			}
		}.start();
	}

	/** Runs exec on a worker thread and waits for it; true on success. */
	public boolean loadData() {
		final Object[][] res = new Object[1][];
		Thread t = new Thread() {
			@Override
			public void run() {
				res[0] = runExec(Yst_BaseDao.this);
			}
		};
		t.start();
		try {
			t.join();
		} catch (InterruptedException e) {
			return false;
		}
		return (Boolean) res[0][0];
	}

	private static Object[] runExec(Yst_BaseDao dao) {
		try {
			dao.exec();
			return new Object[] { true, null };
		} catch (Exception e) {
			dao.error(e);
			return new Object[] { false, "" + e };
		}
	}

	protected void postData(Map<String, String> params) throws Exception {
		postData(params, DEFAULT_URL);
	}

	/** Form POST; a non-2xx status throws, otherwise the body goes to analyseData. */
	protected void postData(Map<String, String> params, String url) throws Exception {
		debug("post " + url + " " + params);
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		try {
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(30000);
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
			OutputStream out = conn.getOutputStream();
			out.write(RequestParams.encode(params).getBytes("UTF-8"));
			out.close();
			int code = conn.getResponseCode();
			if (code / 100 != 2) {
				throw new IOException("HTTP " + code + " " + url);
			}
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			FileUtils.copy(conn.getInputStream(), bos);
			String body = bos.toString("UTF-8");
			debug("reply " + body);
			analyseData(body);
		} finally {
			conn.disconnect();
		}
	}

	/**
	 * Default reply: an envelope {"ret_type":..,"data":..}. ret_type "0" means no result and is a
	 * failure; data is handed on as text. A reply without ret_type is accepted as it is.
	 */
	protected void analyseData(String result) throws Exception {
		String s = result == null ? "" : result.trim();
		if (!s.startsWith("{")) return;
		JSONObject json = new JSONObject(s);
		if (!json.has("ret_type")) return;
		String type = json.optString("ret_type");
		if ("0".equals(type) || type.length() == 0) {
			throw new Exception("no result: " + json.optString("data"));
		}
		analyseTypeData(type, json.optString("data"));
	}

	protected void analyseTypeData(String ret_type, String data) throws Exception {
	}

	// ---------- local table

	private String createSql() {
		StringBuilder sb = new StringBuilder("create table if not exists " + tableName + " (_id integer primary key autoincrement");
		for (String f : fields.split(",")) sb.append(", ").append(f.trim()).append(" text");
		return sb.append(")").toString();
	}

	private DbManager getDb() {
		if (db == null) db = DbManager.getManger(context);
		return db;
	}

	protected void insertFieldValue(String fieldNames, Object[] values) {
		ContentValues cv = new ContentValues();
		String[] names = fieldNames.split(",");
		for (int i = 0; i < names.length; i++) {
			cv.put(names[i].trim(), values[i] == null ? null : "" + values[i]);
		}
		getDb().open(createSql()).insert(tableName, null, cv);
	}

	protected void execSQL(String sql) {
		getDb().open(createSql()).execSQL(sql);
	}

	public List<HashMap<String, String>> findList() {
		return findList(null, null);
	}

	/** Rows of the table in insertion order, optionally filtered (where with ? parameters). */
	protected List<HashMap<String, String>> findList(String where, String[] args) {
		List<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();
		Cursor c = getDb().open(createSql()).query(tableName, null, where, args, null, null, "_id");
		try {
			while (c.moveToNext()) {
				HashMap<String, String> row = new HashMap<String, String>();
				for (int i = 0; i < c.getColumnCount(); i++) row.put(c.getColumnName(i), c.getString(i));
				list.add(row);
			}
		} finally {
			c.close();
		}
		return list;
	}

	protected void deleteAll() {
		getDb().open(createSql()).delete(tableName, null, null);
	}

	// ---------- helpers

	protected String getUserNo() {
		return Chat_BindDao.getMyUID(context);
	}

	protected boolean isEmpty(String s) {
		return s == null || s.length() == 0 || "null".equals(s);
	}

	protected void debug(String msg) {
		Lg.debug(getClass().getSimpleName() + ">> " + msg);
	}

	protected void error(Exception e) {
		Lg.error(e);
	}
}
