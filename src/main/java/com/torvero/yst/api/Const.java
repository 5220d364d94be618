package com.torvero.yst.api;

/**
 * SDK-wide settings and session values.
 */
public class Const {
	/** Company id on the chat backend. */
	public static String comId = "10003";
	/** The visitor's own id (also its XMPP user name); set by Chat_BindDao.getMyUID. */
	public static String sta_userNo;
	/** Visitor identity sent as viIden: MD5(comId + uid), set with sta_userNo. */
	public static String viIden;
	/** Id of the current robot session, returned by putRobotStatistics. */
	public static String robotSid;
	public static boolean debug = false;

	/** XMPP server; the host app may set these before the chat opens. */
	public static String xmppHost = "127.0.0.1";
	public static int xmppPort = 5222;
	/** XMPP domain (service name): user ids become id@xmppDomain. */
	public static String xmppDomain = "localhost";

	public static boolean getDebugXmpp() {
		return debug;
	}
}
