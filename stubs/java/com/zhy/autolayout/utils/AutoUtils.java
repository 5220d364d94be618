// Stand-in for the unserved AutoLayout library (com.zhy.autolayout): only the members this app calls, written
// from its callers. Sizes written in design pixels are scaled by screen width / the manifest's "design_width"
// meta-data; without that meta-data the view is left as it is.
package com.zhy.autolayout.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class AutoUtils {
    private static int designWidth = -1;

    public static void auto(View view) {
        Context context = view.getContext();
        if (designWidth < 0) {
            designWidth = 0;
            try {
                Bundle meta = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                        PackageManager.GET_META_DATA).metaData;
                if (meta != null) {
                    designWidth = meta.getInt("design_width", 0);
                }
            } catch (PackageManager.NameNotFoundException ignored) {
            }
        }
        // Without design_width meta-data the view is left unscaled here. The real AutoLayout
        // instead throws at startup, asking for both design_width and design_height in the
        // manifest.
        if (designWidth == 0) {
            return;
        }
        float s = context.getResources().getDisplayMetrics().widthPixels / (float) designWidth;
        view.setPadding(Math.round(view.getPaddingLeft() * s), Math.round(view.getPaddingTop() * s),
                Math.round(view.getPaddingRight() * s), Math.round(view.getPaddingBottom() * s));
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp != null) {
            if (lp.width > 0) lp.width = Math.round(lp.width * s);
            // Heights are scaled by screen width over design width here. The real AutoLayout
            // scales heights by screen height over its design_height.
            if (lp.height > 0) lp.height = Math.round(lp.height * s);
            if (lp instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams m = (ViewGroup.MarginLayoutParams) lp;
                m.setMargins(Math.round(m.leftMargin * s), Math.round(m.topMargin * s),
                        Math.round(m.rightMargin * s), Math.round(m.bottomMargin * s));
            }
            view.setLayoutParams(lp);
        }
        if (view instanceof TextView) {
            TextView tv = (TextView) view;
            tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, tv.getTextSize() * s);
        }
    }
}
