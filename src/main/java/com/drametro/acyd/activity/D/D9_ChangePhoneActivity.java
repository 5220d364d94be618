/*
 * Lets the user replace the phone number saved for the account. The send button checks the typed
 * number, requests a verification code and starts an 80-second countdown on a background thread.
 * That thread reports each second to the main-thread handler, which redraws the button. Submit
 * checks the number and the code, then shows a confirmation popup whose confirm button sends the
 * change request. Server replies arrive in success or fail, keyed by request path, and a
 * successful change stores the new number under "phone" and closes the screen.
 */
package com.drametro.acyd.activity.D;

import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.zhy.autolayout.utils.AutoUtils;
import com.drametro.acyd.R;
import com.drametro.acyd.commonUtil.base.BaseActivity;
import com.drametro.acyd.commonUtil.cache.sp.ShareUserInfoUtil;
import com.drametro.acyd.commonUtil.commom.CommonFunction;
import com.drametro.acyd.commonUtil.commom.ValidationUtils;
import com.drametro.acyd.commonUtil.internet.HttpHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class D9_ChangePhoneActivity extends BaseActivity {
    /**
     * Message what value that marks countdown ticks, so handleMessage can tell them apart from
     * other messages.
     */
    public static final int FLAG_TIMER = 103;
    /**
     * Set by showSurePhonePopupWindow and checked for null in success and fail, which close it
     * once the change request gets an answer.
     */
    PopupWindow popupWindow;
    @Bind(R.id.title_center_txt)
    TextView title_center_txt;
    @Bind(R.id.tv_edit_phone)
    TextView tv_edit_phone;
    @Bind(R.id.et_edit_phone_new)
    EditText et_edit_phone_new;
    @Bind(R.id.iv_edit_phone_clear)
    ImageView iv_edit_phone_clear;
    @Bind(R.id.et_edit_phone_code)
    EditText et_edit_phone_code;
    @Bind(R.id.btn_edit_phone_send)
    Button btn_edit_phone_send;

    /**
     * Created with the no-argument constructor while the activity is built, so it handles messages
     * on the main thread, where changing the button is allowed.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case FLAG_TIMER:
                    // An arg1 of 0 is the last message the countdown thread sends, and only that
                    // message makes the button clickable again.
                    if (msg.arg1 == 0) {
                        btn_edit_phone_send.setClickable(true); // 设置可以点击
                        btn_edit_phone_send.setText("重新获取"); // 设置提示信息
                    } else {
                        StringBuffer sb = new StringBuffer();
                        // Single digits are padded to two characters, so 9 shows as "09s" while 80
                        // shows as "80s".
                        if (msg.arg1 < 10 && msg.arg1 > 0) {
                            sb.append('0');
                        }
                        sb.append(msg.arg1);
                        sb.append("s");
                        btn_edit_phone_send.setText(sb); // 显示计时
                    }
                    break;
            }
        }
    };

    @Override
    protected int getContentViewId() {
        return R.layout.activity_d9_change_phone;
    }

    @Override
    protected void initViews() {
        title_center_txt.setText("更换手机号码");
        // The current number comes from shared preferences under "phone"; if none is stored, the
        // label ends with the text null.
        tv_edit_phone.setText("当前手机号为：" + ShareUserInfoUtil.getInstance(this).getString("phone", null));
        et_edit_phone_new.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The clear icon shows only while the new-number field holds text, and it hides
                // again once the field is emptied by typing or by the icon itself.
                if (editable.length() > 0) {
                    iv_edit_phone_clear.setVisibility(View.VISIBLE);
                } else {
                    iv_edit_phone_clear.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    protected void initDatas() {

    }

    @OnClick({R.id.title_left, R.id.btn_edit_phone_submit, R.id.iv_edit_phone_clear, R.id.btn_edit_phone_send})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_left:
                finish();
                break;
            case R.id.iv_edit_phone_clear:
                et_edit_phone_new.setText(null);
                break;
            case R.id.btn_edit_phone_send:
                // Both the send and submit branches check for an empty field first and the mobile
                // format second, so each failure gets its own message.
                if (ValidationUtils.isEmpty(et_edit_phone_new.getText().toString())) {
                    showToast("请输入手机号！");
                } else if (!ValidationUtils.isMobile(et_edit_phone_new.getText().toString())) {
                    showToast("请输入正确格式的手机号！");
                } else {
                    // The button is made unclickable before the request and stays that way until
                    // the countdown's final message, so taps during the countdown do nothing here.
                    if (btn_edit_phone_send.isClickable()) {
                        btn_edit_phone_send.setClickable(false);
                        timeAlter();
                        showDialog("请稍后...");
                        // The code is requested for the number currently stored under "phone", and
                        // the reply comes back through success with type "/api/code".
                        HttpHelper.getCode(ShareUserInfoUtil.getInstance(this).getString("phone", null), this, this);
                    }
                }
                break;
            case R.id.btn_edit_phone_submit:
                if (ValidationUtils.isEmpty(et_edit_phone_new.getText().toString())) {
                    showToast("请输入手机号！");
                } else if (!ValidationUtils.isMobile(et_edit_phone_new.getText().toString())) {
                    showToast("请输入正确格式的手机号！");
                } else if (ValidationUtils.isEmpty(et_edit_phone_code.getText().toString())) {
                    showToast("请输入验证码！");
                } else {
                    // Nothing is sent yet; the request is made only from the popup's confirm
                    // button.
                    showSurePhonePopupWindow();
                }
                break;
        }
    }

    @Override
    protected void success(JSONObject data, String type, boolean status) {
        // type is the request path, which lets one callback serve both requests this screen makes.
        switch (type) {
            case "/api/code":
                try {
                    showToast(data.getString("msg"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The loading dialog closes even when the reply has no "msg" field.
                dismiss();
                break;
            case "/api/account/edittel":
                try {
                    showToast(data.getString("msg"));
                    // Storing the new number keeps the "phone" preference in step with the server,
                    // so the next visit shows it as the current number.
                    ShareUserInfoUtil.getInstance(this).setString("phone", et_edit_phone_new.getText().toString());
                    if (popupWindow != null) {
                        popupWindow.dismiss();
                    }
                    dismiss();
                    finish();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    protected void fail(String type, String code, JSONObject obj) {
        // Any failed request closes the loading dialog and, if one was shown, the confirm popup,
        // then shows the returned code as the toast text.
        dismiss();
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
        showToast(code);
    }

    /**
     * Background countdown that posts 80, 79, … 1 about one second apart, then 0 to re-enable the
     * button, or stops counting once the screen is finishing. An interrupted sleep only skips that
     * wait, because time was already decremented.
     */
    private void timeAlter() {
        new Thread() {
            int time = 80;

            @Override
            public void run() {
                // The isFinishing check lets the loop stop early when the screen is closing, but
                // the final 0 message below is still sent.
                while (time > 0 && !isFinishing()) {
                    try {
                        Message msg = handler.obtainMessage();
                        msg.what = FLAG_TIMER;
                        msg.arg1 = time;
                        msg.sendToTarget();
                        time--;
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                // Sent once the loop ends, so the button goes back to its clickable retry state.
                Message msg = handler.obtainMessage();
                msg.what = FLAG_TIMER;
                msg.arg1 = 0;
                msg.sendToTarget();
                super.run();
            }
        }.start();
    }

    private void showSurePhonePopupWindow() {
        //自定义布局
        View popupView = LayoutInflater.from(this).inflate(R.layout.popupwindow_sure_phone, null);
        popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setTouchable(true);
        AutoUtils.auto(popupView);
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        //设置popwindow的背景
        popupWindow.setBackgroundDrawable(ContextCompat.getDrawable(this, R.color.transparent_100));
        popupWindow.setAnimationStyle(R.style.AnimationFade);
        CommonFunction.setAlpha(this, popupWindow);
        popupWindow.showAtLocation(new View(this), Gravity.BOTTOM, 0, 0);
        TextView tv_sure_phone = (TextView) popupView.findViewById(R.id.tv_sure_phone);
        // The number is shown with a +86 prefix for confirmation, while the request below sends it
        // without the prefix.
        tv_sure_phone.setText("+86" + et_edit_phone_new.getText().toString());
        TextView tv_sure_phone_ok = (TextView) popupView.findViewById(R.id.tv_sure_phone_ok);
        tv_sure_phone_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDialog("请稍后...");
                // The popup stays open while the request runs, and success or fail dismisses it.
                HttpHelper.editTel(et_edit_phone_new.getText().toString(), et_edit_phone_code.getText().toString(), D9_ChangePhoneActivity.this, D9_ChangePhoneActivity.this);
            }
        });
        TextView tv_sure_phone_cancel = (TextView) popupView.findViewById(R.id.tv_sure_phone_cancel);
        tv_sure_phone_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancel closes only the popup; the typed number and code stay, so the user can
                // edit them and submit again.
                popupWindow.dismiss();
            }
        });
    }
}
