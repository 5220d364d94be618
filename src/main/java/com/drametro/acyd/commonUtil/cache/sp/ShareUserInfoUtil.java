/*
 * Typed wrapper over a SharePrefHelper opened under "SHARE_USERINFO". It stores strings, booleans,
 * ints and Dates, with each Date kept as its epoch-millisecond long. The key constants at the
 * bottom name the entries. AddressUtil writes the three *_CODE entries after a province, city and
 * district are chosen.
 */
package com.drametro.acyd.commonUtil.cache.sp;

import android.content.Context;

import java.util.Date;

public class ShareUserInfoUtil {


	/**
	 * The instance is created lazily on the first getInstance call and reused after that. The
	 * constructor is public, so instances created directly with new use the same "SHARE_USERINFO"
	 * store and see the same data.
	 */
	static ShareUserInfoUtil instance = null;
	private SharePrefHelper shareHelper;

	public static ShareUserInfoUtil getInstance(Context context) {
		if (instance == null) {
			instance = new ShareUserInfoUtil(context);
		}
		return instance;
	}

	public ShareUserInfoUtil(Context context) {
		shareHelper = new SharePrefHelper(context, "SHARE_USERINFO");
	}

	public String getString(String key, String defVal){
		return shareHelper.getSharePre(key, defVal);
	}

	public void setString(String key, String value){
		shareHelper.setSharePre(key, value);
	}


	public boolean getBooble(String key, Boolean defVal){
		return shareHelper.getSharePreBoolean(key, defVal);
	}

	public void setBooble(String key, Boolean value){
		// Unboxing means a null value throws NullPointerException before anything is written.
		shareHelper.setSharePre(key, value.booleanValue());
	}


	public int getInt(String key, int defVal){
		return shareHelper.getSharePreInt(key, defVal);
	}

	public void setInt(String key, int value){
		shareHelper.setSharePre(key, value);
	}


	/**
	 * A key that was never set reads back as defVal's time, or as 0L (epoch millisecond 0) when
	 * defVal is null.
	 */
	public Date getDate(String key, Date defVal){
		long longDate = shareHelper.getSharePreLong(key, defVal == null ? 0L : defVal.getTime());
		return new Date(longDate);
	}

	public void setDate(String key, Date date){
		// Only the millisecond value is stored, and a null date throws at getTime().
		shareHelper.setSharePre(key, date.getTime());
	}

	public void clearCache(){

	}


	public static final String IS_LOGIN = "is_login";
	public static final String CURRENT_TOKEN = "token";
	public static final String CURRENT_UUID = "uuid";
	public static final String CURRENT_PHONE = "phone";
	public static final String CURRENT_EMAIL = "email";
	/**
	 * These three keys hold the codes of the province, city and district chosen in AddressUtil's
	 * picker, not their display names.
	 */
	public static final String PROVINCE_CODE = "province_code";
	public static final String CITY_CODE = "city_code";
	public static final String DISTANCE_CODE = "distance_code";
	public static final String TIME1 = "time1";
	public static final String TIME2 = "time2";
	public static final String TIME3 = "time3 ";
	public static final String IS_FIRST = "is_first";

}
