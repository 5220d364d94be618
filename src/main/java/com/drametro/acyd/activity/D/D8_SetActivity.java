/*
 * Settings screen that links to the change-phone, change-email, change-password and edit-data
 * screens and handles logout. initViews sets the title and hides the edit-data row based on the
 * cached login, and every tap then reaches onClick, which branches on the view id. Logout goes
 * through a confirmation popup. Its confirm button clears the logged-in flag, opens the login
 * screen, asks MainActivity to close and ends this screen. The success and fail network callbacks
 * are left empty, since this screen sends no requests.
 */
package com.drametro.acyd.activity.D;

import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.zhy.autolayout.utils.AutoUtils;
import com.drametro.acyd.R;
import com.drametro.acyd.activity.A.A1_LoginActivity;
import com.drametro.acyd.activity.MainActivity;
import com.drametro.acyd.bean.Login;
import com.drametro.acyd.commonUtil.base.BaseActivity;
import com.drametro.acyd.commonUtil.cache.sp.ShareUserInfoUtil;
import com.drametro.acyd.commonUtil.commom.AppManager;
import com.drametro.acyd.commonUtil.commom.CommonFunction;
import com.drametro.acyd.commonUtil.controller.UIController;

import org.json.JSONObject;

public class D8_SetActivity extends BaseActivity {
    /**
     * Holds the most recent logout popup so its confirm and cancel listeners can dismiss it; each
     * tap on logout replaces it with a new window.
     */
    PopupWindow popupWindow;
    @Bind(R.id.title_center_txt)
    TextView title_center_txt;
    @Bind(R.id.ll_set_edit_data)
    LinearLayout ll_set_edit_data;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_d8_set;
    }

    @Override
    protected void initViews() {
        title_center_txt.setText("设置");
        // The login object is read from the base class cache under the key "ACache_login"; a
        // missing entry gives null, which the check below handles.
        Login login = (Login) aCache.getAsObject("ACache_login");
        // Only accounts whose pid is 1 see the edit-data row. For every other pid it is removed
        // from the layout with GONE, as it is when no login is cached (the cache was cleared).
        if(login == null || login.getPid() != 1){
            ll_set_edit_data.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initDatas() {

    }

    /**
     * One handler serves all six bound ids; taps on the edit-data row only arrive while that row
     * is visible.
     */
    @OnClick({R.id.title_left, R.id.ll_set_change_phone, R.id.ll_set_change_email, R.id.ll_set_change_password, R.id.ll_set_edit_data, R.id.btn_logout})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_left:
                // The back arrow just closes this screen and returns to whichever activity
                // launched it.
                finish();
                break;
            case R.id.ll_set_change_phone:
                UIController.toOtherActivity(this, D9_ChangePhoneActivity.class);
                break;
            case R.id.ll_set_change_email:
                UIController.toOtherActivity(this, D10_ChangeEmailActivity.class);
                break;
            case R.id.ll_set_change_password:
                UIController.toOtherActivity(this, D11_ChangePasswordActivity.class);
                break;
            case R.id.ll_set_edit_data:
                UIController.toOtherActivity(this, D12_EditDataActivity.class);
                break;
            case R.id.btn_logout:
                showLogoutPopupWindow();
                break;
        }
    }

    @Override
    protected void success(JSONObject data, String type, boolean status) {

    }

    @Override
    protected void fail(String type, String code, JSONObject obj) {

    }

    private void showLogoutPopupWindow() {
        //自定义布局
        View popupView = LayoutInflater.from(this).inflate(R.layout.popupwindow_add_child, null);
        // The last argument makes the popup focusable, so it receives key events such as back
        // while it is shown.
        popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setTouchable(true);
        AutoUtils.auto(popupView);
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false lets each touch go on to the popup's normal handling instead of
                // being consumed here.
                return false;
            }
        });
        //设置popwindow的背景
        popupWindow.setBackgroundDrawable(ContextCompat.getDrawable(this, R.color.transparent_100));
        popupWindow.setAnimationStyle(R.style.AnimationFade);
        CommonFunction.setAlpha(this, popupWindow);
        // The popup is pinned to the bottom edge of the window with zero offsets.
        popupWindow.showAtLocation(new View(this), Gravity.BOTTOM, 0, 0);
        TextView tv_pop_message = (TextView) popupView.findViewById(R.id.tv_pop_message);
        tv_pop_message.setText("确定要退出登录吗？");
        TextView tv_pop_exit = (TextView) popupView.findViewById(R.id.tv_pop_exit);
        tv_pop_exit.setText("确定");
        tv_pop_exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The logged-in flag is cleared first, so the stored state already says logged out
                // when the login screen opens.
                ShareUserInfoUtil.getInstance(D8_SetActivity.this).setBooble(ShareUserInfoUtil.IS_LOGIN, false);
                UIController.toOtherActivity(D8_SetActivity.this, A1_LoginActivity.class);
                // MainActivity is asked to close through AppManager, and this screen finishes
                // below, so both logged-in screens end after logout.
                AppManager.getInstance().killActivity(MainActivity.class);
                // The popup is dismissed before finish so its window is not left attached to an
                // activity that is being destroyed.
                popupWindow.dismiss();
                finish();
            }
        });
        TextView tv_pop_cancel = (TextView) popupView.findViewById(R.id.tv_pop_cancel);
        tv_pop_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancel only closes the popup and leaves the login state untouched.
                popupWindow.dismiss();
            }
        });
    }
}
