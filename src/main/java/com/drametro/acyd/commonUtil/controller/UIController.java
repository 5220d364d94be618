/*
 * Opens app screens. Each public method builds an explicit Intent for a target Activity class and
 * attaches at most one extra, under a fixed key ("string", "orderDetail", "message", "register" or
 * "childAccount"). It then passes the Intent to start(), which adds the new-task flag when the
 * caller is not an Activity.
 */
package com.drametro.acyd.commonUtil.controller;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.drametro.acyd.activity.A.A2_2_RegisterActivity;
import com.drametro.acyd.activity.D.D2_AddChildAccountActivity;
import com.drametro.acyd.bean.ChildAccount;
import com.drametro.acyd.bean.Message;
import com.drametro.acyd.bean.OrderDetail;
import com.drametro.acyd.bean.Register;

import java.io.File;
import java.util.List;

/**
 * 页面跳转: opens a screen, with its extra under the key the target reads.
 */
public final class UIController {

    /**
     * Private constructor: the class holds only static helpers and is never instantiated.
     */
    private UIController() {
    }

    private static void start(Context context, Intent intent) {
        // Android refuses startActivity from a non-Activity Context, such as an Application or
        // Service context, unless FLAG_ACTIVITY_NEW_TASK is set, so only that case gets the flag.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void toOtherActivity(Context context, Class<?> cls) {
        start(context, new Intent(context, cls));
    }

    public static void toOtherActivity(Context context, Class<?> cls, String string) {
        start(context, new Intent(context, cls).putExtra("string", string));
    }

    public static void toOtherActivity(Context context, Class<?> cls, OrderDetail orderDetail) {
        start(context, new Intent(context, cls).putExtra("orderDetail", orderDetail));
    }

    public static void toOtherActivity(Context context, Class<?> cls, Message message) {
        start(context, new Intent(context, cls).putExtra("message", message));
    }

    public static void toA2_2_RegisterActivity(Context context, String siteName, String principal, String idcard, List<File> files,
                                               String province, String city, String distance) {
        // Packs the seven registration fields into one Register, so the next screen receives them
        // as a single extra.
        Register register = new Register(siteName, principal, idcard, files, province, city, distance);
        start(context, new Intent(context, A2_2_RegisterActivity.class).putExtra("register", register));
    }

    public static void toD2_AddChildAccountActivity(Context context, ChildAccount childAccount) {
        start(context, new Intent(context, D2_AddChildAccountActivity.class).putExtra("childAccount", childAccount));
    }
}
