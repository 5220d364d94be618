package com.torvero.android.yst.ui.help_work;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.torvero.yst.dao.Faq_work_YNCntDao;
import com.torvero.yst.dao.Faq_work_addDao;
import com.torvero.yst.dao.Yst_BaseDao;
import com.torvero.yst.utils.ResUtils;
import com.torvero.yst.utils.ToastUtils;
import com.torvero.yst.utils.XmlUtils;

/**
 * Leave a message (a work order) when no agent can chat: title, content and how to answer, with the
 * count of unread replies to the earlier ones.
 */
public class ActivityAddWork extends Activity implements View.OnClickListener {
	private EditText title, content, phone, email;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(ResUtils.getLayoutId(this, "yst_activity_add_work"));
		title = (EditText) findViewById(ResUtils.getId(this, "yst_work_title"));
		content = (EditText) findViewById(ResUtils.getId(this, "yst_work_content"));
		phone = (EditText) findViewById(ResUtils.getId(this, "yst_work_phone"));
		email = (EditText) findViewById(ResUtils.getId(this, "yst_work_email"));
		phone.setText(XmlUtils.getFromXml(this, "user_callNumber", ""));
		email.setText(XmlUtils.getFromXml(this, "user_email", ""));
		findViewById(ResUtils.getId(this, "yst_btn_back")).setOnClickListener(this);
		findViewById(ResUtils.getId(this, "yst_work_submit")).setOnClickListener(this);
		final TextView unread = (TextView) findViewById(ResUtils.getId(this, "yst_work_unread"));
		final Faq_work_YNCntDao counts = Faq_work_YNCntDao.getInstance(this);
		counts.postData(new Yst_BaseDao.IDaoCallback() {
			@Override
			public void exec(boolean result, Object data) {
				unread.setText(getString(ResUtils.getStringId(ActivityAddWork.this, "yst_work_unread"), counts.getNoCnt()));
			}
		});
	}

	private String text(EditText e) {
		return e.getText().toString().trim();
	}

	@Override
	public void onClick(View v) {
		if (v.getId() != ResUtils.getId(this, "yst_work_submit")) {
			finish();
			return;
		}
		if (text(title).length() == 0 || text(content).length() == 0) {
			ToastUtils.show(this, getString(ResUtils.getStringId(this, "yst_work_need_text")));
			return;
		}
		if (text(phone).length() == 0 && text(email).length() == 0) {
			ToastUtils.show(this, getString(ResUtils.getStringId(this, "yst_work_need_contact")));
			return;
		}
		v.setEnabled(false);
		final View btn = v;
		Faq_work_addDao.getInstance(this).postData(text(title), text(content), "", text(phone), text(email), new Yst_BaseDao.IDaoCallback() {
			@Override
			public void exec(boolean result, Object data) {
				btn.setEnabled(true);
				ToastUtils.show(ActivityAddWork.this, getString(ResUtils.getStringId(ActivityAddWork.this, result ? "yst_work_sent" : "yst_work_failed")));
				if (result) finish();
			}
		});
	}
}
