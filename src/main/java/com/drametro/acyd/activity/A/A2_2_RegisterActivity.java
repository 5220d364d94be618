/*
 * Collects a phone number, password and SMS code, requests a code, and posts a registration that
 * also carries the Register object received in the intent. Tapping the code button disables it and
 * starts a thread that counts down from 80, sending one message per second to handler. handler
 * runs on the main thread, relabels the button each tick and re-enables it at zero. Code requests
 * go through HttpHelper and return through success or fail, keyed by request path. The register
 * post uses xUtils directly with its own callback. initDatas must have set register before the
 * register button is tapped.
 */
package com.drametro.acyd.activity.A;

import android.os.Handler;
import android.os.Message;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.drametro.acyd.R;
import com.drametro.acyd.bean.Register;
import com.drametro.acyd.commonUtil.base.BaseActivity;
import com.drametro.acyd.commonUtil.commom.AppManager;
import com.drametro.acyd.commonUtil.commom.ValidationUtils;
import com.drametro.acyd.commonUtil.controller.UIController;
import com.drametro.acyd.commonUtil.internet.HttpCode;
import com.drametro.acyd.commonUtil.internet.HttpHelper;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class A2_2_RegisterActivity extends BaseActivity {
    @Bind(R.id.title_center_txt)
    TextView title_center_txt;
    @Bind(R.id.et_register_phone)
    EditText et_register_phone;

    @Bind(R.id.et_register_password)
    EditText et_register_password;
    @Bind(R.id.checkbox_register_password)
    CheckBox checkbox_register_password;
    @Bind(R.id.et_register_code)
    EditText et_register_code;
    @Bind(R.id.btn_register_code)
    Button btn_register_code;
    @Bind(R.id.btn_register2)
    Button btn_register2;
    /**
     * Read from the "register" intent extra in initDatas; supplies the site name, principal, ID
     * card, file list, province, city and distance for the post. It is null until initDatas runs.
     */
    private Register register;
    /**
     * The message code shared by the timeAlter thread and handler to mark countdown ticks.
     */
    public static final int FLAG_TIMER = 103;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_a2_register2;
    }

    @OnClick({R.id.title_left, R.id.btn_register2, R.id.btn_register_code})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_left:
                finish();
                break;
            case R.id.btn_register_code:
                if (ValidationUtils.isEmpty(et_register_phone.getText().toString())) {
                    showToast("请输入手机号码！");
                } else if (!ValidationUtils.isMobile(et_register_phone.getText().toString())) {
                    showToast("请输入正确的手机号码！");
                } else {
                    // Clickability is the lock for the countdown: it stays false until handler
                    // receives the final zero tick, so taps during that time send no new request.
                    if (btn_register_code.isClickable()) {
                        btn_register_code.setClickable(false);
                        timeAlter();
                        showDialog("请稍后...");
                        // success handles the "/api/code" reply by showing its msg, and fail shows
                        // the code string.
                        HttpHelper.getCode(et_register_phone.getText().toString(),this,this);
                    }
                }

                break;
            case R.id.btn_register2:
                // The checks run in order and stop at the first failure, so only one toast
                // appears. The phone must also match the mobile format, while the password and
                // code need only be non-empty.
                if (ValidationUtils.isEmpty(et_register_phone.getText().toString())) {
                    showToast("请输入手机号码！");
                } else if (!ValidationUtils.isMobile(et_register_phone.getText().toString())) {
                    showToast("请输入正确的手机号码！");
                } else if (ValidationUtils.isEmpty(et_register_password.getText().toString())) {
                    showToast("请输入密码！");
                } else if (ValidationUtils.isEmpty(et_register_code.getText().toString())) {
                    showToast("请输入验证码！");
                } else {
                    RequestParams params = new RequestParams("https://www.app-server.example/api/register");
                    params.addBodyParameter("site_principal_tel",et_register_phone.getText().toString());
                    params.addBodyParameter("site_password",et_register_password.getText().toString());
                    params.addBodyParameter("verify_code",et_register_code.getText().toString());
                    params.addBodyParameter("site_name",register.getName());
                    params.addBodyParameter("site_principal",register.getReal_name());
                    params.addBodyParameter("site_principal_idcard",register.getId_card());
                    // Each file becomes an indexed field: three files give site_zlzm[0],
                    // site_zlzm[1] and site_zlzm[2]. An empty list adds none.
                    for (int i=0;i<register.getFiles().size();i++){
                        params.addBodyParameter("site_zlzm["+i+"]",register.getFiles().get(i));
                    }
                    params.addBodyParameter("site_province",register.getProvince());
                    params.addBodyParameter("site_city",register.getCity());
                    params.addBodyParameter("site_distance",register.getDistance());
                    x.http().post(params, new Callback.ProgressCallback<String>() {
                        @Override
                        public void onWaiting() {
                            Log.e("xUtil", "onWaiting");
                            // Only onWaiting shows the dialog. onSuccess, onError, onCancelled and
                            // onFinished each dismiss it.
                            showDialog("请稍后...");
                        }

                        @Override
                        public void onStarted() {
                            Log.e("xUtil", "onStarted");

                        }

                        @Override
                        public void onLoading(long total, long current, boolean isUploading) {
                            Log.e("xUtil", "onLoading");

                        }

                        @Override
                        public void onSuccess(String result) {
                            dismiss();
                            try {
                                JSONObject jsonObject = new JSONObject(result);
                                // msg is read before status, so a reply without msg ends in the
                                // JSONException branch even when its status is normal.
                                String msg = jsonObject.getString("msg");
                                // Only a status equal to HttpCode.HTTP_NORMAL opens
                                // A2_3_RegisterActivity and closes A2_1 and this activity through
                                // AppManager; the server's msg is shown in either case.
                                if (jsonObject.getInt("status") == HttpCode.HTTP_NORMAL) {
                                    UIController.toOtherActivity(A2_2_RegisterActivity.this, A2_3_RegisterActivity.class);
                                    AppManager.getInstance().killActivity(A2_1_RegisterActivity.class);
                                    AppManager.getInstance().killActivity(A2_2_RegisterActivity.class);
                                }
                                showToast(msg);
                            } catch (JSONException e) {
                                e.printStackTrace();
                                // Reached when the body is not JSON or lacks msg or status.
                                showToast("数据异常");
                            }
                        }

                        @Override
                        public void onError(Throwable throwable, boolean isOnCallback) {
                            dismiss();
                            showToast("网络连接失败");
                        }

                        @Override
                        public void onCancelled(Callback.CancelledException e) {
                            dismiss();
                        }

                        @Override
                        public void onFinished() {
                            dismiss();
                        }
                    });
                }
                break;
        }
    }

    @Override
    protected void initViews() {
        title_center_txt.setText("注册申请");
    }

    @Override
    protected void initDatas() {
            // The extra must be present with a non-null file list, because the next line calls
            // getFiles().toString().
            register = (Register) getIntent().getSerializableExtra("register");
        Log.e("files",register.getFiles().toString());
        // Checked shows the password as plain text, unchecked masks it. The cursor is then placed
        // at the trimmed length, so "abc  " puts it at 3.
        checkbox_register_password.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    et_register_password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    et_register_password.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                et_register_password.setSelection(et_register_password.getText().toString().trim().length());
            }
        });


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
            // Same navigation as the status-normal branch of the xUtils onSuccess callback.
            case "/api/register":
                    UIController.toOtherActivity(this, A2_3_RegisterActivity.class);
                    AppManager.getInstance().killActivity(A2_1_RegisterActivity.class);
                    AppManager.getInstance().killActivity(A2_2_RegisterActivity.class);

                break;
        }
        dismiss();

    }

    @Override
    protected void fail(String type, String code, JSONObject obj) {
        dialog.dismiss();
        showToast(code);

    }

    /**
     * A no-argument Handler binds to the looper of the thread creating the activity, the main
     * thread, so handleMessage can update the button.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case FLAG_TIMER:
                    // arg1 0 is the final message from timeAlter. Other values are padded to two
                    // digits: 80 shows "80s" and 9 shows "09s".
                    if (msg.arg1 == 0) {
                        btn_register_code.setClickable(true);
                        btn_register_code.setText("重新获取");
                    } else {
                        StringBuffer countTime = new StringBuffer();
                        if (msg.arg1 < 10 && msg.arg1 > 0) {
                            countTime.append('0');
                        }
                        countTime.append(msg.arg1);
                        countTime.append("s");
                        btn_register_code.setText(countTime);
                    }
                    break;

            }
        }
    };

    /**
     * 验证码倒计时
     */
    private void timeAlter() {
        // Sends arg1 values 80, 79, …, 1 about one second apart, then 0. When the activity starts
        // finishing the loop exits early, but the 0 is still sent. An interrupted sleep is caught
        // and the loop continues; countdown was already decremented, so the count still ends.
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
                // A Thread subclass created without a Runnable does nothing in super.run().
                super.run();
            }
        }.start();
    }

}
