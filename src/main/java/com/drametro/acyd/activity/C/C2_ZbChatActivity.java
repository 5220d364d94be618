/*
 * Screen that only shows a fixed title, set in initViews on the bound title view. Data setup and
 * both network callbacks are empty, so it sends no request and handles no reply.
 */
package com.drametro.acyd.activity.C;

import android.widget.TextView;

import butterknife.Bind;

import com.drametro.acyd.R;
import com.drametro.acyd.commonUtil.base.BaseActivity;

import org.json.JSONObject;

public class C2_ZbChatActivity extends BaseActivity {


    @Bind(R.id.title_center_txt)
    TextView title_center_txt;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_c2_zb_chat;
    }

    @Override
    protected void initViews() {
        title_center_txt.setText("总部");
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
