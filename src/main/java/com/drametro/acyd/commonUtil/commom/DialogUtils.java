/*
 * Declares only three private static fields: two PopupWindow slots and a content string that
 * starts empty.
 */
package com.drametro.acyd.commonUtil.commom;

import android.widget.PopupWindow;

public class DialogUtils {
    private static PopupWindow mPullPopupWindow;
    private static PopupWindow mPopupWindow;
    private static String content="";
}
