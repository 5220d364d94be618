package com.torvero.yst.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

/**
 * A small round spinner with an optional message. typeTag 1 is the "connecting to an agent"
 * spinner, which shows a default text when the message is empty.
 */
public class RoundProgressDialog extends Dialog {
	private TextView txt;
	private int typeTag;

	private RoundProgressDialog(Context context) {
		super(context);
	}

	public static RoundProgressDialog getInstance(Context context, String msg, boolean cancelable,
			DialogInterface.OnCancelListener cancelListener, int typeTag) {
		RoundProgressDialog d = new RoundProgressDialog(context);
		d.requestWindowFeature(Window.FEATURE_NO_TITLE);
		d.setContentView(ResUtils.getLayoutId(context, "yst_dialog_round_progress"));
		d.txt = (TextView) d.findViewById(ResUtils.getId(context, "yst_progress_msg"));
		d.typeTag = typeTag;
		d.setCancelable(cancelable);
		d.setOnCancelListener(cancelListener);
		d.setMessage(msg);
		return d;
	}

	public void setMessage(String msg) {
		if (StringUtils.isEmpty(msg) && typeTag == 1) {
			msg = getContext().getString(ResUtils.getStringId(getContext(), "yst_connecting_service"));
		}
		txt.setText(msg);
		txt.setVisibility(StringUtils.isEmpty(msg) ? View.GONE : View.VISIBLE);
	}
}
