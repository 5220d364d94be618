/*
 * Resets the account password using a phone code. The stored phone number is shown, and the send
 * button requests a code and starts a countdown on that button. Submit sends the phone, the code
 * and the new password after local checks. A background thread from timeAlter posts one FLAG_TIMER
 * message per second to handler, which updates the button on the main thread. Replies come back
 * through success and fail by url, and each closes the waiting dialog; only the password reply
 * closes the screen.
 */
package com.drametro.acyd.activity.D;

import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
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

public class D11_ChangePasswordActivity extends BaseActivity {

    /**
     * Message code shared by the countdown thread and handleMessage; messages with any other what
     * are ignored.
     */
    public static final int FLAG_TIMER = 103;
    @Bind(R.id.title_center_txt)
    TextView title_center_txt;
    @Bind(R.id.tv_edit_pwd_phone)
    TextView tv_edit_pwd_phone;
    @Bind(R.id.btn_edit_pwd_send)
    Button btn_edit_pwd_send;
    @Bind(R.id.et_edit_pwd_code)
    EditText et_edit_pwd_code;
    @Bind(R.id.et_edit_pwd_new)
    EditText et_edit_pwd_new;
    @Bind(R.id.iv_edit_pwd_clear)
    ImageView iv_edit_pwd_clear;
    /**
     * Built with no looper argument while the activity is constructed, so it handles messages on
     * the main thread, where views may be changed.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case FLAG_TIMER:
                    // Zero ends the countdown. The button takes taps again, and onClick tests that
                    // before starting another code request.
                    if (msg.arg1 == 0) {
                        btn_edit_pwd_send.setClickable(true);
                        btn_edit_pwd_send.setText("重新获取");
                        return;
                    } else {
                        StringBuffer countTime = new StringBuffer();
                        // Pads one-digit counts, so 80 shows "80s" and 7 shows "07s".
                        if (msg.arg1 < 10 && msg.arg1 > 0)
                            countTime.append('0');
                        countTime.append(msg.arg1);
                        countTime.append("s");
                        btn_edit_pwd_send.setText(countTime);
                    }
                    break;
            }
        }

    };

    @Override
    protected int getContentViewId() {
        return R.layout.activity_d11_change_password;
    }

    @Override
    protected void initViews() {
        title_center_txt.setText("修改密码");
        // The shown phone number is what both the code request and the password request send, read
        // back from this view rather than from storage.
        tv_edit_pwd_phone.setText(ShareUserInfoUtil.getInstance(this).getString("phone", null));
        et_edit_pwd_new.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 0) {
                    iv_edit_pwd_clear.setVisibility(View.VISIBLE);
                } else {
                    iv_edit_pwd_clear.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    protected void initDatas() {

    }

    @OnClick({R.id.title_left, R.id.btn_edit_pwd_send, R.id.iv_edit_pwd_clear, R.id.btn_edit_pwd_submit})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_left:
                finish();
                break;
            case R.id.btn_edit_pwd_send:
                // isClickable guards against a second request while the count runs. It is cleared
                // before the thread starts and set back only when a 0 arrives.
                if (btn_edit_pwd_send.isClickable()) {
                    btn_edit_pwd_send.setClickable(false);
                    // The countdown starts before the request and is not stopped by fail, so a
                    // failed send still waits out the count.
                    timeAlter();
                    showDialog("请稍后...");
                    HttpHelper.getCode(tv_edit_pwd_phone.getText().toString(), this, this);
                }
                break;
            case R.id.iv_edit_pwd_clear:
                et_edit_pwd_new.setText(null);
                break;
            case R.id.btn_edit_pwd_submit:
                String code = et_edit_pwd_code.getText().toString();
                String new_pwd = et_edit_pwd_new.getText().toString();
                // The checks run in order and the first failure returns with a toast. Length
                // counts chars, so 6 and 12 pass while 5 and 13 are refused.
                if (ValidationUtils.isEmpty(code)) {
                    showToast("请输入验证码！");
                    return;
                } else if (ValidationUtils.isEmpty(new_pwd)) {
                    showToast("请输入密码！");
                    return;
                } else if (new_pwd.length() < 6 || new_pwd.length() > 12) {
                    showToast("请输入6-12位数字、密码或字符！");
                    return;
                }
                showDialog("请稍后...");
                HttpHelper.editPassword(tv_edit_pwd_phone.getText().toString(),
                        code, new_pwd, this, this);
                break;
        }
    }

    @Override
    protected void success(JSONObject data, String url, boolean status) {
        switch (url) {
            case "/api/code":
                try {
                    showToast(data.getString("msg"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case "/api/account/editpwd":
                try {
                    showToast(data.getString("msg"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Only the password reply closes the screen; a code reply leaves it open so the
                // code can be entered.
                finish();
                break;
        }
        // Runs after both cases and for any unmatched url, so every success reply closes the
        // dialog.
        dismiss();
    }

    @Override
    protected void fail(String url, String errmsg, JSONObject errdata) {
        // The screen stays open for a retry, and a running countdown carries on.
        dismiss();
        showToast(errmsg);
    }

    /**
     * Counts the send button down once per second, then makes it clickable again.
     */
    private void timeAlter() {
        // A separate thread keeps the one-second sleeps off the main thread. It changes no views
        // itself and only posts messages to handler.
        new Thread() {
            // 80 ticks of one second each, sent as 80 down to 1 and followed by a final 0, which
            // is about 80 seconds in all; fewer once the screen is finishing.
            int countdown = 80;

            @Override
            public void run() {
                // isFinishing is checked once per tick, so leaving the screen stops the messages
                // within about a second. An interrupt is caught below, and the loop simply
                // continues.
                while (countdown > 0 && !isFinishing()) {
                    try {
                        Message msg = handler.obtainMessage();
                        msg.what = FLAG_TIMER;
                        msg.arg1 = countdown--;
                        msg.sendToTarget();
                        Thread.sleep(1000);
                    } catch (InterruptedException ex) {
                        ex.printStackTrace();
                    }
                }
                // The reset message is posted whether the loop ran out or stopped because the
                // screen was finishing.
                Message msg = handler.obtainMessage();
                msg.what = FLAG_TIMER;
                msg.arg1 = 0;
                msg.sendToTarget();
                super.run();
            }

        }.start();
    }
}
