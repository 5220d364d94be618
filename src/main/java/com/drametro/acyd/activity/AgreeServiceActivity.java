package com.drametro.acyd.activity;

import android.widget.TextView;

import com.drametro.acyd.R;
import com.drametro.acyd.activity.D.D17_ServiceActivity;
import com.drametro.acyd.commonUtil.internet.HttpCode;
import com.drametro.acyd.commonUtil.internet.HttpHelper;

import org.json.JSONObject;

/**
 * 服务协议, opened from the login screen before any login: the service screen with the agreement
 * page of /api/html5/item.
 */
public class AgreeServiceActivity extends D17_ServiceActivity {

    @Override
    protected void initViews() {
        ((TextView) findViewById(R.id.title_center_txt)).setText("服务协议");
        showDialog("请稍后...");
        HttpHelper.agreement(this, this);
    }

    @Override
    protected void success(JSONObject data, String type, boolean status) {
        super.success(data, HttpCode.AGREE_SERVICE.equals(type) ? HttpCode.SERVICE : type, status);
    }
}
