/*
 * Login screen: it checks the typed phone and password, sends them through HttpHelper.login, and
 * on the "/api/login" reply saves the returned uuid, token and phone before moving to
 * MainActivity. The base class's hooks supply the layout, the view setup and the data load. The
 * stored IS_LOGIN flag skips the screen entirely. success and fail receive the replies, and both
 * close the progress dialog opened before the request.
 */
package com.drametro.acyd.activity.A;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.drametro.acyd.R;
import com.drametro.acyd.activity.AgreeServiceActivity;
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

public class A1_LoginActivity extends BaseActivity {

    private static final String TAG = "JPush";

    @Bind(R.id.et_login_phone)
    EditText et_login_phone;

    @Bind(R.id.et_login_pwd)
    EditText et_login_pwd;

    @Bind(R.id.checkbox_login)
    CheckBox checkbox_login;

    @Bind(R.id.btn_login)
    Button btn_login;

    @Bind(R.id.tv_forget_pwd)
    TextView tv_forget_pwd;

    @Bind(R.id.tv_sms)
    TextView tv_sms;

    @Bind(R.id.tv_register)
    TextView tv_register;




    @Override
    protected int getContentViewId() {
        return R.layout.activity_a1_login;
    }

    @Override
    protected void initViews() {

        // Toggles password visibility by swapping the transformation method on the password field.
        checkbox_login.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    et_login_pwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance()); //密码可见
                } else {
                    et_login_pwd.setTransformationMethod(PasswordTransformationMethod.getInstance());   //密码不可见
                }
                // Swapping the transformation method moves the caret, so it is put back at the end
                // of the trimmed text; for "abc " the caret goes to 3.
                et_login_pwd.setSelection(et_login_pwd.getText().toString().trim().length());
            }
        });
    }

    @Override
    protected void initDatas() {
        // Prefills the phone saved by the last login; with nothing saved the default is null and
        // the field shows empty.
        et_login_phone.setText(ShareUserInfoUtil.getInstance(this).getString("phone",null));
        // Logged in before (MainActivity sets is_login; logout and cache clearing reset it).
        if (ShareUserInfoUtil.getInstance(this).getBooble(ShareUserInfoUtil.IS_LOGIN, false)) {
            UIController.toOtherActivity(this, MainActivity.class);
            // Finishing here removes the login screen, so going back from MainActivity does not
            // return to it.
            finish();
        }
    }



    @OnClick({R.id.btn_login, R.id.tv_forget_pwd, R.id.tv_sms, R.id.tv_register,R.id.tv_login_agree})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_login:
                // The checks run in order (empty phone, phone format, empty password), and only
                // the first failure is shown as a toast.
                if (ValidationUtils.isEmpty(et_login_phone.getText().toString())) {
                    showToast("请输入手机号！");
                } else if (!ValidationUtils.isMobile(et_login_phone.getText().toString())) {
                    showToast("请输入正确格式的手机号！");
                } else if (ValidationUtils.isEmpty(et_login_pwd.getText().toString())) {
                    showToast("请输入密码！");
                } else {
                    // The dialog stays up until success or fail calls dismiss.
                    showDialog("登录中...");
                    // The activity is passed as both arguments; the reply is handled in success
                    // under the "/api/login" type.
                    HttpHelper.login(et_login_phone.getText().toString(), et_login_pwd.getText().toString(), this, this);
                }
                break;

            case R.id.tv_forget_pwd:
                UIController.toOtherActivity(this, A3_ForgetPwdActivity.class);

                break;
            case R.id.tv_sms:
                UIController.toOtherActivity(this, A4_SMSLoginActivity.class);
                break;
            case R.id.tv_register:
                UIController.toOtherActivity(this, A2_1_RegisterActivity.class);
                break;

            case R.id.tv_login_agree:
                UIController.toOtherActivity(this, AgreeServiceActivity.class);
                break;
        }
    }

    @Override
    protected void success(JSONObject data, String type, boolean status) {
        // Only "/api/login" is handled; any other type falls through with no action.
        switch (type) {
            case "/api/login":

                try {
                    // A parse error is shown as a failed login: the push alias, navigation and
                    // stack clearing below run only once the login is saved.
                    Login login = (Login) JsonUtil.getEntityByJsonString(data.getString("data"), Login.class);
                    ShareUserInfoUtil.getInstance(this).setString("uuid", login.getUuid());
                    ShareUserInfoUtil.getInstance(this).setString("token", login.getToken());
                    // The phone saved is the server's value, not the typed one; initDatas prefills
                    // from it next time.
                    ShareUserInfoUtil.getInstance(this).setString("phone",login.getSite_principal_tel());

                    // The whole Login object is also kept in aCache under "ACache_login".
                    aCache.put("ACache_login", login);
                } catch (JSONException e) {
                    e.printStackTrace();
                    fail(type, "数据异常", data);
                    break;
                } catch (Exception e) {
                    e.printStackTrace();
                    fail(type, "数据异常", data);
                    break;
                }
                //设置别名
                JPushUtil.getJPushUtil().setAlias(et_login_phone.getText().toString());
                UIController.toOtherActivity(this, MainActivity.class);
                dismiss();
                // MainActivity is requested and the dialog dismissed before the activities tracked
                // by AppManager are closed.
                AppManager.getInstance().killAllActivity();
                break;
        }
    }

    @Override
    protected void fail(String type, String code, JSONObject obj) {
        // The code string is shown as the toast text, so parse errors in success appear as "数据异常".
        dismiss();
        showToast(code);
    }


}
