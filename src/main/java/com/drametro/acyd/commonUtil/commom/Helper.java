/*
 * Returns the display size in pixels as getMetrics reports it, which can leave out system bars
 * such as the navigation bar.
 */
package com.drametro.acyd.commonUtil.commom;

import android.app.Activity;
import android.util.DisplayMetrics;

public class Helper {
    /** {width, height} of the screen in pixels. */
    public static int[] getScreen(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return new int[]{metrics.widthPixels, metrics.heightPixels};
    }
}
