/*
 * Lets the user replace the stored email. The form is prefilled from the shared user info, and a
 * clear icon follows whether the field has text. Submit checks the input, shows a waiting dialog
 * and sends it through HttpHelper. Replies reach success and fail by url. On the email reply the
 * field's text is written back to the same "email" key, and the screen closes after any success
 * reply.
 */
package com.drametro.acyd.activity.D;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.drametro.acyd.R;
import com.drametro.acyd.commonUtil.base.BaseActivity;
import com.drametro.acyd.commonUtil.cache.sp.ShareUserInfoUtil;
import com.drametro.acyd.commonUtil.commom.ValidationUtils;
import com.drametro.acyd.commonUtil.internet.HttpHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class D10_ChangeEmailActivity extends BaseActivity {

    @Bind(R.id.title_center_txt)
    TextView title_center_txt;
    @Bind(R.id.et_edit_mail)
    EditText et_edit_mail;
    @Bind(R.id.iv_edit_mail_clear)
    ImageView iv_edit_mail_clear;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_d10_change_email;
    }

    @Override
    protected void initViews() {
        title_center_txt.setText("更换邮箱");
        // A missing key yields null, and setText(null) leaves the field empty.
        et_edit_mail.setText(ShareUserInfoUtil.getInstance(this).getString("email", null));
        et_edit_mail.setSelection(et_edit_mail.getText().toString().trim().length());
        // The watcher is added after the prefill, so it does not run for the stored address, and
        // the icon starts in whatever state the layout gives it.
        et_edit_mail.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 0) {
                    iv_edit_mail_clear.setVisibility(View.VISIBLE);
                } else {
                    iv_edit_mail_clear.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    protected void initDatas() {

    }

    @OnClick({R.id.title_left, R.id.iv_edit_mail_clear, R.id.btn_edit_mail_submit})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_left:
                finish();
                break;
            case R.id.iv_edit_mail_clear:
                // Emptying the field fires the watcher, which then hides this icon.
                et_edit_mail.setText(null);
                break;
            case R.id.btn_edit_mail_submit:
                // The checks run in order, and the first failure returns with a toast, so bad
                // input never opens the dialog or sends a request.
                String mail = et_edit_mail.getText().toString();
                if (ValidationUtils.isEmpty(mail)) {
                    showToast("请输入邮箱！");
                    return;
                } else if (!ValidationUtils.isEmail(mail)) {
                    showToast("请输入正确格式的邮箱！");
                    return;
                }
                showDialog("请稍后...");
                HttpHelper.editMail(mail, this, this);
                break;
        }
    }

    @Override
    protected void success(JSONObject data, String url, boolean status) {
        switch (url) {
            case "/api/account/editemail":
                try {
                    showToast(data.getString("msg"));
                    // Reads the field again at reply time. If "msg" is missing, getString throws
                    // first and the email is not saved.
                    ShareUserInfoUtil.getInstance(this).setString("email", et_edit_mail.getText().toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }
        // Runs for every url, even when the save above was skipped, so the dialog closes and the
        // screen ends after any success reply.
        dismiss();
        finish();
    }

    @Override
    protected void fail(String url, String errmsg, JSONObject errdata) {
        // The screen stays open so the user can correct the address and submit again.
        dismiss();
        showToast(errmsg);
    }
}
