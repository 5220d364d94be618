/*
 * Shows the registration's closing screen: initViews sets the title and makes the back button
 * close it, and since it sends no requests, both reply hooks stay empty.
 */
package com.drametro.acyd.activity.A;

import android.view.View;
import android.widget.TextView;

import com.drametro.acyd.R;
import com.drametro.acyd.commonUtil.base.BaseActivity;

import org.json.JSONObject;

/**
 * 注册申请: the last step of the registration, saying that the application was sent.
 */
public class A2_3_RegisterActivity extends BaseActivity {

    @Override
    protected int getContentViewId() {
        return R.layout.activity_a2_3_register;
    }

    @Override
    protected void initViews() {
        ((TextView) findViewById(R.id.title_center_txt)).setText("注册申请");
        // finish() only closes this screen; nothing is saved or sent on the way out.
        findViewById(R.id.title_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void initDatas() {
    }

    @Override
    protected void success(JSONObject data, String type, boolean status) {
    }

    @Override
    protected void fail(String type, String code, JSONObject obj) {
    }
}
