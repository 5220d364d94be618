package com.torvero.yst.xmpp;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.torvero.android.yst.YoukeApi;
import com.torvero.yst.api.BaseApi;
import com.torvero.yst.dao.Chat_BindDao;
import com.torvero.yst.utils.Lg;
import com.torvero.yst.utils.Md5Util;
import com.torvero.yst.utils.XmlUtils;

import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.XMPPException;

/**
 * Logs the visitor in to the XMPP server as its own id. The account is registered in-band on the
 * first login; its password is made once and kept in the SDK settings.
 */
public class XmppLogin {
	private static XmppLogin instance;
	private static final Handler MAIN = new Handler(Looper.getMainLooper());
	private final Context context;
	private volatile boolean logining;

	private XmppLogin(Context context) {
		this.context = context.getApplicationContext();
	}

	public static synchronized XmppLogin getInstance(Context context) {
		if (instance == null) instance = new XmppLogin(context);
		return instance;
	}

	public boolean hasLogin() {
		XMPPConnection c = XmppConnUtils.getInstance(context).getConnectObj();
		return c.isConnected() && c.isAuthenticated();
	}

	public boolean isLogining() {
		return logining;
	}

	public void disconnect() {
		XmppConnUtils.getInstance(context).closeConnection();
	}

	/** Connects and logs in on a worker thread; listener (may be null) is called on the main thread. */
	public void autoLoginServer(final BaseApi.LoginListener listener) {
		if (logining) return;
		logining = true;
		new Thread() {
			@Override
			public void run() {
				String err = null;
				XMPPConnection conn = XmppConnUtils.getInstance(context).getConnectObj();
				try {
					login(conn);
				} catch (Exception e) {
					Lg.error(e);
					err = "" + e;
					// only the connection this login used: a late failure must not close a newer one
					XmppConnUtils.getInstance(context).closeConnection(conn);
				}
				logining = false;
				final String fErr = err;
				MAIN.post(new Runnable() {
					@Override
					public void run() {
						if (listener == null) return;
						if (fErr == null) listener.onSucess();
						else listener.onFailed(-1, fErr);
					}
				});
			}
		}.start();
	}

	private void login(XMPPConnection conn) throws XMPPException {
		if (!conn.isConnected()) conn.connect();
		if (conn.isAuthenticated()) return;
		String user = Chat_BindDao.getMyUID(context);
		String pwd = XmlUtils.getFromXml(context, "xmpp_pwd", "");
		if (pwd.length() == 0) {
			pwd = Md5Util.getMD5Str(user + System.nanoTime()).substring(0, 16);
			XmlUtils.saveToXml(context, "xmpp_pwd", pwd);
		}
		try {
			conn.login(user, pwd, "android");
		} catch (XMPPException e) {
			// first login on this server: register the account, then log in on a new connection (the reader thread
			// of a reconnected one may, late, shut down its new stream)
			conn.getAccountManager().createAccount(user, pwd);
			XmppConnUtils.getInstance(context).closeConnection(conn);
			conn = XmppConnUtils.getInstance(context).getConnectObj();
			conn.connect();
			conn.login(user, pwd, "android");
		}
		YoukeApi.getInstance(context).onLogin(conn);
	}
}
