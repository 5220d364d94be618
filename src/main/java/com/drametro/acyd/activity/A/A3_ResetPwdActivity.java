/*
 * Lets the user set a new password for the account named by the launching intent's "string" extra.
 * A checkbox switches the password box between plain and masked text. Submit checks the input,
 * shows a wait dialog and calls HttpHelper.forgetPwd with this activity. The reply comes back
 * through success or fail, and both close the dialog. On a "/api/login/forget" success the
 * server's message is shown, and the forget-password screen and this one are both closed.
 */
package com.drametro.acyd.activity.A;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.drametro.acyd.R;
import com.drametro.acyd.commonUtil.base.BaseActivity;
import com.drametro.acyd.commonUtil.commom.AppManager;
import com.drametro.acyd.commonUtil.commom.ValidationUtils;
import com.drametro.acyd.commonUtil.internet.HttpHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class A3_ResetPwdActivity extends BaseActivity {

    public static final int FLAG_TIMER = 103;

    @Bind(R.id.et_forget_new_password)
    EditText et_forget_new_password;
    @Bind(R.id.checkbox_forget_new_password)
    CheckBox checkbox_forget_new_password;
    @Bind(R.id.btn_forget_pwd_submit)
    Button btn_forget_pwd_submit;
    @Bind(R.id.ll_forget_pwd_new_pwd)
    LinearLayout ll_forget_pwd_new_pwd;
    @Bind(R.id.title_center_txt)
    TextView title_center_txt;

    /**
     * Filled from the intent only at submit time, on each accepted tap, not when the screen opens.
     */
    private String account;


    @Override
    protected int getContentViewId() {
        return R.layout.activity_a3_reset_pwd;
    }

    @Override
    protected void initViews() {
        title_center_txt.setText("重置密码");

        checkbox_forget_new_password.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    //显示为普通文本
                    et_forget_new_password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    //显示为密码
                    et_forget_new_password.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                //设置输入框选中位置
                et_forget_new_password.setSelection(et_forget_new_password.getText().toString().trim().length());

            }
        });
    }

    @Override
    protected void initDatas() {

    }


    @OnClick({R.id.btn_forget_pwd_submit, R.id.title_left})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_forget_pwd_submit:
                // The text is not trimmed, so spaces count toward the length.
                String pwd = et_forget_new_password.getText().toString();
                if (ValidationUtils.isEmpty(pwd)) {
                    showToast("请输入密码！");
                } else {
                    // Only a length below 6 is rejected here. Five characters shows the toast,
                    // while six goes on to the request.
                    if (pwd.length() < 6) {
                        showToast("请输入6-12位密码！");
                    } else {
                        // The dialog stays up until success or fail calls dismiss.
                        showDialog("请稍后...");
                        account = getIntent().getStringExtra("string");
                        HttpHelper.forgetPwd(account, pwd, this, this);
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
        // Only "/api/login/forget" is acted on; any other URL just closes the dialog. The status
        // flag is not read.
        switch (reqUrl) {
            case "/api/login/forget":
                try {
                    showToast(result.getString("msg"));
                    // Closes A3_ForgetPwdActivity through AppManager and then this screen. If
                    // "msg" is missing, the JSONException is printed, neither screen closes, and
                    // dismiss still runs.
                    AppManager.getInstance().killActivity(A3_ForgetPwdActivity.class);
                    finish();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }
        dismiss();
    }

    @Override
    protected void fail(String reqUrl, String error, JSONObject result) {
        // Closes the dialog first, then shows the error text passed in.
        dismiss();
        showToast(error);
    }


}
