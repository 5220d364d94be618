package com.torvero.yst.utils;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * A loading dialog; it is created on first show (callers build this object at field init).
 */
public class DialogUtils {
	private Context context;
	private ProgressDialog dialog;

	public DialogUtils(Context context) {
		this.context = context;
	}

	public void showDailogLoading(String msg) {
		if (dialog == null) {
			dialog = new ProgressDialog(context);
			dialog.setCancelable(true);
		}
		dialog.setMessage(msg);
		if (!dialog.isShowing()) dialog.show();
	}

	public void hideDailogLoading() {
		if (dialog != null && dialog.isShowing()) dialog.dismiss();
	}
}
