package com.torvero.yst.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class KeyBoaardUtils {
	private static InputMethodManager imm(Activity a) {
		return (InputMethodManager) a.getSystemService(Context.INPUT_METHOD_SERVICE);
	}

	public static boolean isShowKeyBoard(Activity activity) {
		View v = activity.getCurrentFocus();
		return v != null && imm(activity).isActive(v) && imm(activity).isAcceptingText();
	}

	public static void hideKeyBoard(Activity activity) {
		View v = activity.getCurrentFocus();
		if (v != null) imm(activity).hideSoftInputFromWindow(v.getWindowToken(), 0);
	}

	public static void showKeyBoard(Activity activity) {
		View v = activity.getCurrentFocus();
		if (v != null) imm(activity).showSoftInput(v, InputMethodManager.SHOW_IMPLICIT);
	}
}
