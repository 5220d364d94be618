package com.torvero.yst.utils;

import android.content.Context;

/**
 * The SDK finds its resources by name, in the host application's package.
 */
public class ResUtils {
	private static int get(Context context, String name, String type) {
		return context.getResources().getIdentifier(name, type, context.getPackageName());
	}

	public static int getLayoutId(Context context, String name) {
		return get(context, name, "layout");
	}

	public static int getDrawableId(Context context, String name) {
		return get(context, name, "drawable");
	}

	public static int getStringId(Context context, String name) {
		return get(context, name, "string");
	}

	public static int getId(Context context, String name) {
		return get(context, name, "id");
	}
}
