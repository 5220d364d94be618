package com.torvero.yst.dao;

import android.content.Context;

import com.torvero.yst.api.Const;
import com.torvero.yst.utils.Md5Util;
import com.torvero.yst.utils.XmlUtils;

/**
 * The visitor's own id on this device. It is made once and kept; reading it also sets
 * Const.sta_userNo and Const.viIden, so every call carries the same identity.
 */
public class Chat_BindDao {
	public static synchronized String getMyUID(Context context) {
		String uid = XmlUtils.getFromXml(context, "my_uid", "");
		if (uid.length() == 0) {
			uid = "v" + Long.toString(System.currentTimeMillis(), 36) + Integer.toString((int) (Math.random() * 46656), 36);
			XmlUtils.saveToXml(context, "my_uid", uid);
		}
		Const.sta_userNo = uid;
		Const.viIden = Md5Util.getMD5Str(Const.comId + uid);
		return uid;
	}

	/** Binds the host's own user id (used as the visitor id from now on). */
	public static void bindUID(Context context, String uid) {
		XmlUtils.saveToXml(context, "my_uid", uid);
		getMyUID(context);
	}

	public static String getMyMD5UID(Context context) {
		return Md5Util.getMD5Str(getMyUID(context));
	}
}
