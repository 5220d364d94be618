/*
 * Draws the activity's decor view into an ARGB_8888 bitmap and writes it as PNG to a
 * timestamp-named file in the app cache. It then frees the bitmap, and any exception is logged and
 * yields null.
 */
package com.torvero.android.yst.ui.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.torvero.yst.utils.Lg;

import java.io.File;
import java.io.FileOutputStream;

/** Saves a picture of the activity's window to the cache folder; returns the file, or null. */
public class ShotScreenUtil {
	public static File shotScreenToBmp(Activity activity) {
		try {
			View v = activity.getWindow().getDecorView();
			// Before layout the view has no size and createBitmap would fail, so null is returned
			// instead.
			if (v.getWidth() == 0 || v.getHeight() == 0) return null;
			Bitmap bmp = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
			v.draw(new Canvas(bmp));
			File f = new File(activity.getCacheDir(), "yst_shot_" + System.currentTimeMillis() + ".png");
			FileOutputStream out = new FileOutputStream(f);
			bmp.compress(Bitmap.CompressFormat.PNG, 90, out);
			out.close();
			bmp.recycle();
			return f;
		} catch (Exception e) {
			Lg.error(e);
			return null;
		}
	}
}
