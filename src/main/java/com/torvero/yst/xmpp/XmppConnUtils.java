package com.torvero.yst.xmpp;

import android.content.Context;

import com.torvero.yst.api.Const;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.XMPPConnection;

/**
 * Holds the SDK's one XMPP connection, made for the server in Const.xmppHost/xmppPort/xmppDomain.
 */
public class XmppConnUtils {
	private static XmppConnUtils instance;
	private XMPPConnection conn;

	public static synchronized XmppConnUtils getInstance(Context context) {
		if (instance == null) instance = new XmppConnUtils();
		return instance;
	}

	/** The connection object (not necessarily connected yet). */
	public synchronized XMPPConnection getConnectObj() {
		if (conn == null) {
			ConnectionConfiguration cfg = new ConnectionConfiguration(Const.xmppHost, Const.xmppPort, Const.xmppDomain);
			cfg.setSecurityMode(ConnectionConfiguration.SecurityMode.disabled);
			cfg.setReconnectionAllowed(false);
			conn = new XMPPConnection(cfg);
		}
		return conn;
	}

	/** Closes and forgets the connection; the next getConnectObj makes a new one. */
	public synchronized void closeConnection() {
		closeConnection(conn);
	}

	/** Closes c, and forgets it if it is still the current connection (a newer one is left alone). */
	public synchronized void closeConnection(XMPPConnection c) {
		if (c != null) {
			try {
				c.disconnect();
			} catch (Exception e) {
				// already closed
			}
			if (c == conn) conn = null;
		}
	}
}
