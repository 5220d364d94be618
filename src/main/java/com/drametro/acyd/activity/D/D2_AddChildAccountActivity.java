/*
 * Shows a form for a subordinate account's name, phone, password and e-mail and submits it as an
 * add or an edit request, depending on whether a ChildAccount came in the launching intent.
 * onClick validates the fields and starts the HTTP call with this activity as callback, so the
 * reply arrives at success or fail; success closes the page. The title's back item and the
 * hardware back key go through the same check. That check either finishes at once or opens a popup
 * offering exit or cancel.
 */
package com.drametro.acyd.activity.D;

import android.support.v4.content.ContextCompat;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.zhy.autolayout.utils.AutoUtils;
import com.drametro.acyd.R;
import com.drametro.acyd.bean.ChildAccount;
import com.drametro.acyd.commonUtil.base.BaseActivity;
import com.drametro.acyd.commonUtil.commom.CommonFunction;
import com.drametro.acyd.commonUtil.commom.ValidationUtils;
import com.drametro.acyd.commonUtil.internet.HttpHelper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description :   添加子账号页面
 **/
public class D2_AddChildAccountActivity extends BaseActivity {

    @Bind(R.id.title_center_txt)
    TextView title_center_txt;
    @Bind(R.id.et_add_child_account_name)
    EditText et_add_child_account_name;
    @Bind(R.id.et_add_child_account_phone)
    EditText et_add_child_account_phone;
    @Bind(R.id.et_add_child_account_password)
    EditText et_add_child_account_password;
    @Bind(R.id.checkbox_add_child_account)
    CheckBox checkbox_add_child_account;
    @Bind(R.id.et_add_child_account_mail)
    EditText et_add_child_account_mail;
    @Bind(R.id.btn_add_child_account_submit)
    Button btn_add_child_account_submit;

    /**
     * Null means add mode and non-null means edit mode. It is set once in initDatas and read again
     * on submit to pick the request and supply the uuid.
     */
    private ChildAccount childAccount;
    /**
     * Replaced on each call to showAddChildPopupWindow, so the popup's own listeners dismiss the
     * newest instance.
     */
    PopupWindow popupWindow;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_d2_add_child_account;
    }

    @Override
    protected void initViews() {
        checkbox_add_child_account.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if(isChecked) {
                    et_add_child_account_password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    et_add_child_account_password.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                // Once the mask changes, the cursor goes after the trimmed text; e.g. "abc12 "
                // puts it at 5, before the trailing space.
                et_add_child_account_password.setSelection(et_add_child_account_password.getText().toString().trim().length());
            }
        });
    }

    @Override
    protected void initDatas() {
        // getSerializableExtra returns null when no "childAccount" extra was sent, which selects
        // add mode.
        childAccount = (ChildAccount) getIntent().getSerializableExtra("childAccount");

        // Edit mode prefills name, phone and e-mail but leaves the password empty, so the user
        // must type a password again to pass validation.
        if (childAccount != null) {
            title_center_txt.setText("编辑下属子账号");
            btn_add_child_account_submit.setText("确认修改");
            et_add_child_account_name.setText(childAccount.getSite_principal());
            et_add_child_account_phone.setText(childAccount.getSite_principal_tel());
            et_add_child_account_mail.setText(childAccount.getSite_principal_emal());
        } else {
            title_center_txt.setText("添加下属子账号");
        }
    }

    @OnClick({R.id.title_left, R.id.btn_add_child_account_submit,R.id.checkbox_add_child_account})
    public void onClick(View view) {
        String name = et_add_child_account_name.getText().toString();
        String tel = et_add_child_account_phone.getText().toString();
        String pd = et_add_child_account_password.getText().toString();
        String mail = et_add_child_account_mail.getText().toString();

        switch (view.getId()) {
            case R.id.title_left:
                // Finishes at once only when all four fields are filled. Any empty field opens the
                // popup instead, so an untouched form still asks before leaving.
                if (!ValidationUtils.isEmpty(name) && !ValidationUtils.isEmpty(tel) && !ValidationUtils.isEmpty(pd) && !ValidationUtils.isEmpty(mail)) {
                    finish();
                } else {
                    showAddChildPopupWindow();
                }
                break;
            case R.id.btn_add_child_account_submit:
                // Checks run in a fixed order and only the first failure is shown: name, phone and
                // password presence, then password length, then e-mail presence, then phone and
                // e-mail format. For example, a 3-character password with a badly formed phone
                // number reports the password length.
                if (ValidationUtils.isEmpty(name)) {
                    showToast("请输入姓名！");
                } else if (ValidationUtils.isEmpty(tel)) {
                    showToast("请输入手机号！");
                } else if (ValidationUtils.isEmpty(pd)) {
                    showToast("请输入密码！");
                } else if (pd.length() < 6) {
                    showToast("请输入6-12位密码！");
                } else if (ValidationUtils.isEmpty(mail)) {
                    showToast("请输入邮箱！");
                } else if (!ValidationUtils.isMobile(tel)) {
                    showToast("请输入正确格式的手机号！");
                } else if (!ValidationUtils.isEmail(mail)) {
                    showToast("请输入正确格式的邮箱！");
                } else {
                    // Success or fail closes the progress dialog opened here.
                    showDialog("请稍后...");
                    if (childAccount == null) {
                        HttpHelper.accountAddChild(name, tel, pd, mail, this, this);
                    } else {
                        // Integer.parseInt throws NumberFormatException if the stored uuid is not
                        // a plain decimal int.
                        HttpHelper.accountEditChild(Integer.parseInt(childAccount.getUuid()), name, tel, pd, mail, this, this);
                    }
                }
                break;
        }
    }

    /**
     * Both endpoints show the server's msg, and the status flag is never read. dismiss and finish
     * run for every url, so any success reply closes the page; a reply without msg prints the
     * JSONException and still closes.
     */
    @Override
    protected void success(JSONObject object, String url, boolean status) {
        switch (url) {
            case "/api/account/addchid":
                try {
                    showToast(object.getString("msg"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case "/api/account/editchid":
                try {
                    showToast(object.getString("msg"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }
        dismiss();
        finish();
    }

    /**
     * Keeps the page open with the typed values, so the user can correct them and submit again.
     */
    @Override
    protected void fail(String url, String msg, JSONObject object) {
        dismiss();
        showToast(msg);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // getRepeatCount() == 0 reacts only to the first key-down of a held back key. Returning
        // true consumes it, so the default back handling does not also finish the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            String name = et_add_child_account_name.getText().toString();
            String tel = et_add_child_account_phone.getText().toString();
            String pd = et_add_child_account_password.getText().toString();
            String mail = et_add_child_account_mail.getText().toString();

            if (!ValidationUtils.isEmpty(name) && !ValidationUtils.isEmpty(tel) && !ValidationUtils.isEmpty(pd) && !ValidationUtils.isEmpty(mail)) {
                finish();
            } else {
                showAddChildPopupWindow();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void showAddChildPopupWindow() {
        final View view = LayoutInflater.from(this).inflate(R.layout.popupwindow_add_child, null);
        // The final true makes the popup focusable, so it takes key and touch focus while shown.
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setTouchable(true);
        AutoUtils.auto(view);

        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        popupWindow.setBackgroundDrawable(ContextCompat.getDrawable(this, R.color.transparent_100));

        popupWindow.setAnimationStyle(R.style.AnimationFade);
        CommonFunction.setAlpha(this, popupWindow);
        popupWindow.showAtLocation(new View(this), Gravity.BOTTOM, 0, 0);

        TextView tv_pop_exit = (TextView) view.findViewById(R.id.tv_pop_exit);
        // Exit discards the form: it dismisses the popup and finishes the activity without sending
        // anything.
        tv_pop_exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
                finish();
            }
        });
        TextView tv_pop_cancel = (TextView) view.findViewById(R.id.tv_pop_cancel);
        // Cancel only closes the popup and leaves the form and its values in place.
        tv_pop_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
    }

}
