/*
 * Checks a phone number and SMS code, then moves on to the reset screen with the phone number once
 * the server accepts them. The code button locks itself and starts an 80-second background
 * countdown whose ticks handler shows on the button. Requests go through HttpHelper and return
 * through success or fail, where type holds the request path.
 */
package com.drametro.acyd.activity.A;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.drametro.acyd.R;
import com.drametro.acyd.commonUtil.base.BaseActivity;
import com.drametro.acyd.commonUtil.commom.ValidationUtils;
import com.drametro.acyd.commonUtil.controller.UIController;
import com.drametro.acyd.commonUtil.internet.HttpHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class A3_ForgetPwdActivity extends BaseActivity {
    @Bind(R.id.title_center_txt)
    TextView title_center_txt;
    @Bind(R.id.et_forget_phone)
    EditText et_forget_phone;
    @Bind(R.id.et_forget_code)
    EditText et_forget_code;
    @Bind(R.id.btn_forget_code)
    Button btn_forget_code;
    @Bind(R.id.btn_forget_pwd_next)
    Button btn_forget_pwd_next;

    public static final int FLAG_TIMER = 103;


    @Override
    protected int getContentViewId() {
        return R.layout.activity_a3_forget_pwd;
    }

    @OnClick({R.id.title_left, R.id.btn_forget_pwd_next, R.id.btn_forget_code})
    public void onClick(View view) {
        // Both fields are read on every click, including the title_left tap, which uses neither.
        String phone = et_forget_phone.getText().toString();
        String code = et_forget_code.getText().toString();
        switch (view.getId()) {
            case R.id.title_left:
                finish();
                break;
            // Stops at the first failed check: empty phone, then bad phone format, then empty
            // code.
            case R.id.btn_forget_pwd_next:
                if (ValidationUtils.isEmpty(phone)) {
                    showToast("请输入手机号！");
                } else if (!ValidationUtils.isMobile(phone)) {
                    showToast("请输入正确的手机号码！");
                } else if (ValidationUtils.isEmpty(code)) {
                    showToast("请输入验证码！");
                } else {
                    showDialog("请稍后...");
                    HttpHelper.checkPhone(phone, code, this, this);
                }
                break;
            case R.id.btn_forget_code:

                if (ValidationUtils.isEmpty(phone)) {
                    showToast("请输入手机号！");
                } else if (!ValidationUtils.isMobile(phone)) {
                    showToast("请输入正确的手机号码！");
                } else {

                    // The button stays unclickable until the countdown's zero tick, so repeat taps
                    // send nothing.
                    if (btn_forget_code.isClickable()) {
                        btn_forget_code.setClickable(false);
                        timeAlter();
                        showDialog("请稍后...");
                        HttpHelper.getCode(phone, this, this);
                    }
                }


                break;
        }
    }

    @Override
    protected void initViews() {
        title_center_txt.setText("忘记密码");

    }

    @Override
    protected void initDatas() {

    }


    @Override
    protected void success(JSONObject data, String type, boolean status) {
        switch (type) {
            case "/api/code":
                try {
                    showToast(data.getString("msg"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            // On a successful "/api/login/verifytel" request, the entered phone number is passed
            // to A3_ResetPwdActivity.
            case "/api/login/verifytel":
                UIController.toOtherActivity(this, A3_ResetPwdActivity.class, et_forget_phone.getText().toString());
                break;
        }

        // Runs after every type, including unmatched ones.
        dismiss();
    }

    @Override
    protected void fail(String type, String code, JSONObject obj) {
        // Dismisses the dialog and shows code directly as the toast text.
        dismiss();
        showToast(code);
    }

    /**
     * Bound to the main looper, so the timer thread's messages update the button on the main
     * thread. 0 re-enables the button; 1–9 are zero-padded, so 5 shows "05s".
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case FLAG_TIMER:
                    if (msg.arg1 == 0) {
                        btn_forget_code.setClickable(true);
                        btn_forget_code.setText("重新获取");
                    } else {
                        StringBuffer countTime = new StringBuffer();
                        if (msg.arg1 < 10 && msg.arg1 > 0) {
                            countTime.append('0');
                        }
                        countTime.append(msg.arg1);
                        countTime.append("s");
                        btn_forget_code.setText(countTime);
                    }
                    break;

            }
        }
    };

    /**
     * 验证码倒计时
     */
    private void timeAlter() {
        // Ticks from 80 down to 1 about once a second, stopping early if the activity is
        // finishing, then always sends a final 0. An interrupted sleep is caught and the loop goes
        // on.
        new Thread() {
            int countdown = 80;

            @Override
            public void run() {
                while (countdown > 0 && !isFinishing()) {
                    try {
                        Message msg = handler.obtainMessage();
                        msg.what = FLAG_TIMER;
                        msg.arg1 = countdown;
                        msg.sendToTarget();
                        countdown--;
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                Message msg = handler.obtainMessage();
                msg.what = FLAG_TIMER;
                msg.arg1 = 0;
                msg.sendToTarget();
                super.run();
            }
        }.start();
    }

}
