package com.drametro.acyd.commonUtil.commom;

import android.util.Log;

/**
 * Stand-in wrapper for push: the JPush Android SDK is not served here, so this only keeps the
 * alias the app sets at login (the phone number) for whoever needs it.
 */
public class JPushUtil {
    private static final JPushUtil instance = new JPushUtil();
    private String alias;

    public static JPushUtil getJPushUtil() {
        return instance;
    }

    public void setAlias(String alias) {
        this.alias = alias;
        Log.i("JPushUtil", "alias " + alias);
    }

    public String getAlias() {
        return alias;
    }
}
