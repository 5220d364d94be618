/*
 * Shows one announcement passed in the intent extra "message". initDatas sets the screen title and
 * reads the Message, and initViews writes its title and text into the two views. Because initViews
 * reads the field that initDatas fills, initDatas must run first or message is null.
 */
package com.drametro.acyd.activity.C;

import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.drametro.acyd.R;
import com.drametro.acyd.bean.Message;
import com.drametro.acyd.commonUtil.base.BaseActivity;

import org.json.JSONObject;

public class C4_GgDetailActivity extends BaseActivity {
    @Bind(R.id.title_center_txt)
    TextView title_center_txt;
    @Bind(R.id.tv_gg_title)
    TextView tv_gg_title;
    @Bind(R.id.web_gg_detail)
    TextView web_gg_detail;
    Message message;
    @Override
    protected int getContentViewId() {
        return R.layout.activity_c4_gg_detail;
    }

    @Override
    protected void initViews() {
            // Needs message to be non-null, which holds only if initDatas has already read the
            // extra.
            tv_gg_title.setText(message.getNotice_title());
            web_gg_detail.setText(message.getNotice_text());
    }

    @Override
    protected void initDatas() {
        title_center_txt.setText("公告详情");
        // The value is null if the extra is absent, and the cast throws if the extra is not a
        // Message.
        message= (Message) getIntent().getSerializableExtra("message");
    }

    @OnClick(R.id.title_left)
    public void onClick() {
        finish();
    }

    @Override
    protected void success(JSONObject data, String type, boolean status) {

    }

    @Override
    protected void fail(String type, String code, JSONObject obj) {

    }
}
