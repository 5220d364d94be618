/*
 * Holds the text formats of chat messages, along with static tests and extractors that classify
 * and read message bodies. A body counts as protocol when its trimmed text starts with "{" and
 * ends with "}". Kinds are then told apart by plain substring checks: a media key without "type"
 * is media, a command name means a command, and an exact "type":"goods" or "type":"order" marks
 * goods or orders. Extractors parse with org.json, try an all-uppercase key as a fallback, and
 * return "" instead of throwing. Logging happens only when Const.debug is set.
 */
package com.torvero.yst.xmpp;

import com.torvero.yst.api.Const;
import com.torvero.yst.utils.Lg;

import org.json.JSONException;
import org.json.JSONObject;

public class ChatProtocol {
	/**
	 * Every log helper here is silent unless Const.debug is true.
	 */
	protected static void debug(String text) {
		if (Const.debug) {
			Lg.debug(text);
		}
	}

	protected static void info(String text) {
		if (Const.debug) {
			Lg.info(text);
		}
	}

	protected static void error(String text) {
		if (Const.debug) {
			Lg.error(text);
		}
	}

	protected static void error(Exception e) {
		if (Const.debug) {
			Lg.error(e);
		}
	}
	
	
	
	// 以下是非消息协议
	/** 1, 获取坐标 */
	public static final String CHAT_getLocal = "getLocation";
	/** 2, 获取坐标轨迹 */
	public static final String CHAT_getPositionTrack = "getPositionTrack";
	/** 3, 获取总时间 */
	public static final String CHAT_getAppTotal = "getAppTotal";
	/** 4, 获取轨迹 */
	public static final String CHAT_GET_TRACK = "getTrack";
	
	// {"type":"bind","data":{"sendToUser":"2","kind":"android"}}
	/** 客户端要发消息 */
	public static final String SERVER_NEED_MSG = "{\"type\":\"bind\",\"data\":{\"sendToUser\":\"%s\",\"kind\":\"android\"}}";
	/** 客户端不需要发消息 */
	public static final String SERVER_NO_NEED_MSG = "{\"type\":\"unbind\",\"data\":{\"sendToUser\":\"\",\"kind\":\"android\"}}";
	
	
	/** 服务器监听用户在线离线状态 */
	public static final String SERVER_ONOFFMSG_USER = "onoffline_server";
	/**
	 * 已有客服在线
	 */
	public static final String ONLINE_SERVER_USER = "online_server_user";

	/** 文本消息：在线 */
	public static final String CHAT_PRO_ONLINE = "[在线]";
	/** 文本消息：离线 */
	public static final String CHAT_PRO_OFFLINE = "[离线]";

	/** 文本消息：查询 */
	public static final String CHAT_PRO_SERVICE_SEARCH = "[查询]";

	/** 消息：地址 */
	public static final String CHAT_PRO_POSITION = "{lat:%s,lng:%s}";
	/**
	 * isMapPos tests for this prefix, which every body built from CHAT_PRO_POSITION starts with.
	 */
	public static final String CHAT_PRO_POSITION_B = "{lat";
	/** 消息：位置 */
	public static final String CHAT_PRO_LOCAL = "{\"type\":\"location\",\"data\":\"lat:%s,lng:%s\"}";
	/** 消息-图片 */
	public static final String CHAT_PRO_IMAGE = "{\"image\":{\"fileName\":\"%s\"}}";
	/** 消息-视频 */
	public static final String CHAT_PRO_VIDEO = "{\"video\":{\"fileName\":\"%s\",\"imgFile\":\"%s\",\"times\": %s}}";
	/** 消息-音频 */
	public static final String CHAT_PRO_AUDIO = "{\"audio\":{\"fileName\":\"%s\",\"times\": %s}}";

	/** 是否为json格式的协议消息 */
	public static boolean isChatPro(String htmlMsg) {

		// Only the braces are checked, not JSON validity. For example, "  {x}  " is true, while
		// null and "{" are false.
		if (htmlMsg != null && htmlMsg.trim().startsWith("{")
				&& htmlMsg.trim().endsWith("}")) {
			return true;
		}
		return false;
	}

	/**
	 * 是否发来的图片,是即可显示
	 */
	public static boolean isImgFile(String htmlMsg) {
		// Requiring no "type" keeps type-tagged bodies off the media path; a formatted
		// CHAT_PRO_IMAGE passes.
		return isChatPro(htmlMsg) && htmlMsg.indexOf("\"image\"") != -1
				&& htmlMsg.indexOf("\"type\"") == -1;
	}

	/**
	 * 获取来的图片文件名
	 */
	public static String getImgFile(String htmlMsg) {
		if (!isImgFile(htmlMsg)) {
			return "";
		}
		// Two passes: the "image" object is read back as a string, then parsed again for fileName.
		String image = getJsonValue(htmlMsg, "image");
		return getJsonValue(image, "fileName");
	}

	/**
	 * 是否发来的语音,是即可显示
	 */
	public static boolean isAudioFile(String htmlMsg) {
		return isChatPro(htmlMsg) && htmlMsg.indexOf("\"audio\"") != -1
				&& htmlMsg.indexOf("\"type\"") == -1;
	}

	/**
	 * 获取来的语音文件名
	 */
	public static String getAudioFile(String htmlMsg) {
		if (!isAudioFile(htmlMsg)) {
			return "";
		}
		String audio = getJsonValue(htmlMsg, "audio");
		return getJsonValue(audio, "fileName");
	}
	/**
	 * 获取来的语音-时间
	 */
	public static String getAudioTimes(String htmlMsg) {
		if (!isAudioFile(htmlMsg)) {
			return "";
		}
		String str = getJsonValue(htmlMsg, "audio");
		str = getJsonValue(str, "times");
		// A missing duration becomes "0", whereas getVideoTimes returns "" in the same case.
		if (str==null||str.length() == 0) {
			str = "0";
		}
		return str;
	}

	/**
	 * 是否发来的视频,是即可显示
	 */
	public static boolean isVideoFile(String htmlMsg) {
		return isChatPro(htmlMsg) && htmlMsg.indexOf("\"video\"") != -1
				&& htmlMsg.indexOf("\"type\"") == -1;
	}

	/**
	 * 获取来的视频文件名
	 */
	public static String getVideoFile(String htmlMsg) {
		if (!isVideoFile(htmlMsg)) {
			return "";
		}
		String video = getJsonValue(htmlMsg, "video");
		return getJsonValue(video, "fileName");
	}
	/**
	 * 获取来的视频-秒
	 */
	public static String getVideoTimes(String htmlMsg) {
		if (!isVideoFile(htmlMsg)) {
			return "";
		}
		String str = getJsonValue(htmlMsg, "video");
		str = getJsonValue(str, "times");
		return str;
	}

	// ============================上面是自定义的格式
	/**
	 * 是否地图发来的位置消息
	 */
	public static boolean isMapPos(String htmlMsg) {
		if (!isChatPro(htmlMsg)) {
			return false;
		}
		// Unlike isChatPro, this tests the untrimmed text, so a leading space gives false.
		// "{lat:1,lng:2}" is true, and a CHAT_PRO_LOCAL body is false because it starts with
		// {"type".
		return htmlMsg.startsWith(CHAT_PRO_POSITION_B);
	}

	public static String getPosLat(String json) {
		if (!isMapPos(json)) {
			return "";
		}
		return getJsonValue(json, "lat");
	}

	public static String getPosLng(String json) {
		if (!isMapPos(json)) {
			return "";
		}
		return getJsonValue(json, "lng");
	}

	/** 是否获取轨迹 */
	public static boolean isGetTrack(String htmlMsg) {
		// isChatPro implies the body begins with "{" or whitespace, so a command name can't sit at
		// index 0 and > 0 acts as a contains test.
		return isChatPro(htmlMsg) && htmlMsg.indexOf(ChatProtocol.CHAT_GET_TRACK) > 0;
	}

	/** 是否获取地址 */
	public static boolean isGetLocal(String htmlMsg) {
		return isChatPro(htmlMsg)
				&& htmlMsg.indexOf(ChatProtocol.CHAT_getLocal) > 0;
	}

	/** 是否获取坐标 */
	public static boolean isGetPositionTrack(String htmlMsg) {
		return isChatPro(htmlMsg)
				&& htmlMsg.indexOf(ChatProtocol.CHAT_getPositionTrack) > 0;
	}

	/** 是否获取总时间 */
	public static boolean isGetAppTotal(String htmlMsg) {
		return isChatPro(htmlMsg)
				&& htmlMsg.indexOf(ChatProtocol.CHAT_getAppTotal) > 0;
	}
	
	
	// ================================还有商品、订单协议
	/**
	 * 是否显示商品信息
	 */
	public static boolean isGoods(String msg) {
		// The key is matched byte for byte, so a space after the colon ("type": "goods") does not
		// match.
		String key = "\"type\":\"goods\"";
		return isChatPro(msg) && (msg.indexOf(key) >= 0);
	}

	public static String getGoodsTitle(String msg) {
		return (getDataKey(msg, "title"));
	}

	public static String getGoodsPrice(String msg) {
		return (getDataKey(msg, "price"));
	}

	public static String getGoodsImgUrl(String msg) {
		return (getDataKey(msg, "image"));
	}

	/**
	 * 是否显示订单信息
	 */
	public static boolean isOrder(String msg) {
		String key = "\"type\":\"order\"";
		return isChatPro(msg) && (msg.indexOf(key) >= 0);
	}

	public static String getOrderId(String msg) {
		return (getDataKey(msg, "orderid"));
	}

	public static String getOrderTitle(String msg) {
		return (getDataKey(msg, "title"));
	}

	public static String getOrderPrice(String msg) {
		return (getDataKey(msg, "price"));
	}

	public static String getOrderImgUrl(String msg) {
		return (getDataKey(msg, "image"));
	}

	public static String getOrderTime(String msg) {
		return (getDataKey(msg, "time"));
	}

	/**
	 * 是否客服请求协议，隐藏起来
	 */
	public static boolean isHideProtocol(String msg) {
		// A null message is hidden. Otherwise a message is hidden only if it is type-tagged JSON
		// and neither goods nor order. A formatted SERVER_NEED_MSG is hidden, and plain text is
		// not.
		boolean b = true;
		if (msg != null) {
			b = isTypeProtocol(msg);
			if (b) {
				if (!isGoods(msg) && !isOrder(msg)) {
					b = true;
				} else {
					b = false;
				}
			}
		}
		return b;
	}

	/**
	 * 是否带type的协议消息
	 */
	public static boolean isTypeProtocol(String msg) {
		boolean b = false;
		// null counts as type-tagged, matching the null-hides rule in isHideProtocol.
		if (msg == null) {
			b = true;
		} else if (isChatPro(msg)) {
			if (msg.indexOf("\"type\"") >= 0) {
				b = true;
			}
		}
		return b;
	}

	// ===========解析json
	/** 从json里面获取指定KEY，如果复杂json，则使用先getJsonValue(json,dataKey)再解析 */
	public static String getJsonValue(String json, String key) {
		String res = "";
		try {
			// Malformed JSON is logged and yields "".
			JSONObject jsonObj = new JSONObject(json);
			res = getJsonValue(jsonObj, key);
		} catch (JSONException e) {
			error(e);
		}
		return res;
	}

	public static String getDataKey(String jsonMsg, String key) {
		String data = null;
		try {
			// The "data" field comes back as text and is parsed again for key. When "data" is
			// absent, the second parse fails, is logged, and the result is "".
			data = getJsonValue(jsonMsg, "data");
		} catch (Exception e) {
			error(e);
		}
		String res = "";
		try {
			if (data == null) {
				res = "";
			} else {
				res = getJsonValue(data, key);
			}
		} catch (Exception e) {
			error(e);
		}
		return res;
	}

	public static String getJsonValue(JSONObject json, String key) {
		// optString gives "" for a missing key and the text "null" for a JSON null; both end up as
		// "".
		String res = json.optString(key);
		if (res == null || res.length() == 0) {

			// The search runs over the whole JSON text, so the key also counts when it appears
			// only as a value. Then the uppercase lookup may still give "". For example, key
			// "times" with {"TIMES":5} returns "5".
			if (json.toString().toUpperCase().indexOf(key.toUpperCase()) == -1) {
				error(json.toString() + " >>>getJsonValue/设计错误,没找到:" + key);
			} else {
				res = json.optString(key.toUpperCase());
			}
			if ("null".equals(res)) {
				res = "";
			}
		} else {
			if ("null".equals(res)) {
				res = "";
			}
		}
		return res;
	}
}
