/*
 * Logs a user in by phone and SMS code. Tapping send checks the phone, clears the send button's
 * clickable flag, starts an 80-second countdown and asks the server for a code. A worker thread
 * posts one message per second to a main-thread Handler, which writes the remaining seconds onto
 * the button and makes it clickable again on the last message. Tapping login checks both fields
 * and calls HttpHelper.SMS_login. On a "/api/login/msg" success the result is parsed and stored, a
 * push alias is set, MainActivity is opened and AppManager kills all activities.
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
import com.drametro.acyd.activity.MainActivity;
import com.drametro.acyd.bean.Login;
import com.drametro.acyd.commonUtil.base.BaseActivity;
import com.drametro.acyd.commonUtil.cache.sp.ShareUserInfoUtil;
import com.drametro.acyd.commonUtil.commom.AppManager;
import com.drametro.acyd.commonUtil.commom.JPushUtil;
import com.drametro.acyd.commonUtil.commom.JsonUtil;
import com.drametro.acyd.commonUtil.commom.ValidationUtils;
import com.drametro.acyd.commonUtil.controller.UIController;
import com.drametro.acyd.commonUtil.internet.HttpHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class A4_SMSLoginActivity extends BaseActivity {


    @Bind(R.id.et_sms_phone)
    EditText et_sms_phone;
    @Bind(R.id.et_sms_code)
    EditText et_sms_code;
    @Bind(R.id.btn_sms_send)
    Button btn_sms_send;
    @Bind(R.id.btn_sms_login_submit)
    Button btn_sms_login_submit;
    @Bind(R.id.title_center_txt)
    TextView title_center_txt;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_a4_sms_login;
    }

    @Override
    protected void initViews() {
        title_center_txt.setText("短信登录");
    }

    @Override
    protected void initDatas() {

    }

    @OnClick({R.id.title_left, R.id.btn_sms_send, R.id.btn_sms_login_submit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_sms_send:
                if (ValidationUtils.isEmpty(et_sms_phone.getText().toString())) {
                    showToast("请输入手机号码！");
                } else {
                    // The phone is read from the box again on each check, so empty is tested
                    // before format.
                    if (!ValidationUtils.isMobile(et_sms_phone.getText().toString())) {
                        showToast("请输入正确的手机号码！");
                    } else if (btn_sms_send.isClickable()) {
                        btn_sms_send.setClickable(false);
                        // The countdown starts before the request is sent and whatever its result.
                        // A failed code request still leaves the button locked until the count
                        // ends.
                        timeAlter();
                        showDialog("请稍后...");
                        HttpHelper.getCode(et_sms_phone.getText().toString(), this,this);
                    }


                }
                break;

            case R.id.btn_sms_login_submit:
                // Checks run in this order: phone empty, code empty, then phone format. The code
                // is only required to be non-empty.
                if (ValidationUtils.isEmpty(et_sms_phone.getText().toString())) {
                    showToast("请输入手机号！");
                } else {
                    if (ValidationUtils.isEmpty(et_sms_code.getText().toString())) {
                        showToast("请输入验证码！");
                    } else {
                        if (!ValidationUtils.isMobile(et_sms_phone.getText().toString())) {
                            showToast("请输入正确格式的手机号！");
                        } else {
                            showDialog("登录中...");
                            HttpHelper.SMS_login(et_sms_phone.getText().toString(), et_sms_code.getText()
                                    .toString(), this,this);
                        }
                    }
                }
                break;

            case R.id.title_left:
                finish();
                break;
        }
    }

    @Override
    protected void success(JSONObject result, String reqUrl, boolean status) {
        switch (reqUrl) {
            // Only the server message is shown; the running countdown is not affected.
            case "/api/code":
                try {
                    showToast(result.getString("msg"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;

            case "/api/login/msg":
                try {
                    // uuid, token and phone go into shared prefs, and the parsed Login goes
                    // into aCache. A parse error is shown as a failed login and goes no further.
                    Login login = (Login) JsonUtil.getEntityByJsonString(result.getString("data"), Login.class);
                    // Each call fetches the preferences helper with this activity as context.
                    ShareUserInfoUtil.getInstance(this).setString("uuid", login.getUuid());
                    ShareUserInfoUtil.getInstance(this).setString("token", login.getToken());
                    ShareUserInfoUtil.getInstance(this).setString("phone", login.getSite_principal_tel());
                    aCache.put("ACache_login", login);
                } catch (JSONException e) {
                    e.printStackTrace();
                    // fail closes the dialog and shows the text. break then skips the alias and
                    // navigation, and the dismiss below runs a second time.
                    fail(reqUrl, "数据异常", result);
                    break;
                } catch (Exception e) {
                    e.printStackTrace();
                    fail(reqUrl, "数据异常", result);
                    break;
                }
                // The alias is the typed phone, not the stored site_principal_tel.
                JPushUtil.getJPushUtil().setAlias(et_sms_phone.getText().toString());

                // MainActivity is started before AppManager kills all activities.
                UIController.toOtherActivity(this, MainActivity.class);
                AppManager.getInstance().killAllActivity();
                break;
        }
        dismiss();
    }

    @Override
    protected void fail(String reqUrl, String error, JSONObject result) {
        dismiss();
        showToast(error);
    }

    private void timeAlter() {
        // Sends arg1 = 80, 79 … 1, one per second, then a final 0. That is 81 messages over about
        // 80 seconds; once the screen is finishing the count stops early and the 0 is sent.
        new Thread() {
            // A field of this anonymous thread, so each timeAlter call gets its own counter
            // starting at 80.
            int countdown = 80;

            @Override
            public void run() {

                // isFinishing is read from the worker thread before each tick, so leaving the
                // screen stops the count at the next loop.
                while (countdown > 0 && !isFinishing()) {
                    try {
                        Message msg = handler.obtainMessage();
                        msg.what = FLAG_TIMER;
                        msg.arg1 = countdown;
                        msg.sendToTarget();
                        countdown--;
                        // Sleeps after sending. An interrupt is printed and the loop carries on,
                        // so it only cuts one wait short.
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }

                // Always sent after the loop, whether it counted down or stopped early, so the
                // button is re-enabled in both cases.
                Message msg = handler.obtainMessage();

                msg.what = FLAG_TIMER;
                msg.arg1 = 0;
                msg.sendToTarget();
                // The thread was created without a Runnable, so Thread.run does nothing here.
                super.run();
            }
        }.start();

    }

    /**
     * Shared by the worker thread and the handler; it has the same value as A3_ResetPwdActivity's
     * constant but is a separate field.
     */
    public static final int FLAG_TIMER = 103;

    /**
     * A Handler built without a Looper uses the current thread's. Since this field is set while
     * the activity is constructed on the main thread, handleMessage runs on the main thread and
     * may touch the button.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case FLAG_TIMER:
                    // arg1 = 0 is the end signal. It re-enables the button and sets the retry
                    // label.
                    if (msg.arg1 == 0) {
                        btn_sms_send.setClickable(true);
                        btn_sms_send.setText("重新获取");
                    } else {
                        StringBuffer countTime = new StringBuffer();
                        // Pads single digits to two places: 7 becomes "07s" and 80 stays "80s".
                        if (10 > msg.arg1 && msg.arg1 > 0) {
                            countTime.append('0');
                        }
                        countTime.append(msg.arg1);
                        countTime.append("s");
                        btn_sms_send.setText(countTime);
                    }
                    break;
            }
        }
    };


}
