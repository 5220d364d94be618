/*
 * Fills a profile screen from the launching intent's extras, putting the name in both the title
 * bar and the name field, then the number, phone and photo. The phone line becomes a button only
 * when isServiceUsers is "1". That button opens CallPhoneDialog with the number passed as
 * "mobile". The back button closes the screen.
 */
package com.torvero.android.yst.ui.users;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.torvero.android.yst.ui.chat.chatcs.CallPhoneDialog;
import com.torvero.yst.utils.ResUtils;

/**
 * The chat partner's card: photo, name, number (tap to call, agents only).
 * Extras: no, mToMD5UID, name, userPhoto, tell, isServiceUsers ("1" agent).
 */
public class ActivityUserInfo extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(ResUtils.getLayoutId(this, "yst_activity_user_info"));
		final Intent it = getIntent();
		((TextView) findViewById(ResUtils.getId(this, "yst_comm_title"))).setText(it.getStringExtra("name"));
		((TextView) findViewById(ResUtils.getId(this, "yst_user_name"))).setText(it.getStringExtra("name"));
		((TextView) findViewById(ResUtils.getId(this, "yst_user_no"))).setText(it.getStringExtra("no"));
		TextView tell = (TextView) findViewById(ResUtils.getId(this, "yst_user_tell"));
		tell.setText(it.getStringExtra("tell"));
		String photo = it.getStringExtra("userPhoto");
		// A missing photo, or one not starting with "http", leaves the layout's default image, and
		// Glide loads the URL asynchronously.
		if (photo != null && photo.startsWith("http")) {
			Glide.with(this).load(photo).into((ImageView) findViewById(ResUtils.getId(this, "yst_user_photo")));
		}
		// For any other isServiceUsers value, or with no tell extra, the number is shown but
		// tapping it does nothing.
		if ("1".equals(it.getStringExtra("isServiceUsers")) && it.getStringExtra("tell") != null) {
			tell.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					startActivity(new Intent(ActivityUserInfo.this, CallPhoneDialog.class).putExtra("mobile", it.getStringExtra("tell")));
				}
			});
		}
		findViewById(ResUtils.getId(this, "yst_btn_back")).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
