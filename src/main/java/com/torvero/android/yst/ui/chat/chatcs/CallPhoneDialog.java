package com.torvero.android.yst.ui.chat.chatcs;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.torvero.yst.utils.ResUtils;

/** Asks before dialling the agent's number (extra "mobile"). */
public class CallPhoneDialog extends Activity implements View.OnClickListener {
	private String mobile;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(ResUtils.getLayoutId(this, "yst_dialog_call"));
		mobile = getIntent().getStringExtra("mobile");
		((TextView) findViewById(ResUtils.getId(this, "yst_call_number"))).setText(mobile);
		findViewById(ResUtils.getId(this, "yst_call_ok")).setOnClickListener(this);
		findViewById(ResUtils.getId(this, "yst_call_cancel")).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == ResUtils.getId(this, "yst_call_ok")) {
			startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + mobile)));
		}
		finish();
	}
}
