/*
 * Stores and reads strings by key in a SharePrefHelper opened under the name "SHARE_JSON". Each
 * instance builds its own helper over that same name.
 */
package com.drametro.acyd.commonUtil.cache.sp;

import android.content.Context;

public class ShareJsonUtil {
    private SharePrefHelper shareHelper;

    public ShareJsonUtil(Context context) {
        shareHelper = new SharePrefHelper(context, "SHARE_JSON");
    }

    public String getJsonString(String key, String defVal) {
        return shareHelper.getSharePre(key, defVal);
    }

    public void setJsonString(String key, String content) {
        shareHelper.setSharePre(key, content);
    }
}
