/*
 * Shows the about page. initViews sets the title, opens a loading dialog and requests the page,
 * and success loads the HTML string from the reply's data field into the web view. Both success
 * and fail close the dialog, and fail also shows the error code.
 */
package com.drametro.acyd.activity.D;

import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.drametro.acyd.R;
import com.drametro.acyd.commonUtil.base.BaseActivity;
import com.drametro.acyd.commonUtil.internet.HttpHelper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 关于我们
 */

public class D16_AboutActivity extends BaseActivity {


    @Bind(R.id.title_center_txt)
    TextView title_center_txt;//标题
    @Bind(R.id.web_about)
    WebView web_about;


    @Override
    protected int getContentViewId() {
        return R.layout.activity_d16_about;
    }

    @Override
    protected void initViews() {
        title_center_txt.setText("关于我们");

        showDialog("请稍后...");

        HttpHelper.getAbout(this,this);

    }

    @Override
    protected void initDatas() {

    }

    @OnClick(R.id.title_left)
    public void onClick() {
        finish();
    }




    @Override
    protected void success(JSONObject data, String type, boolean status) {
        switch (type) {
            case "/api/html5/about":
                try {
                    String html = data.getString("data");
                    // With a null base URL the page loads as about:blank, so relative links in the
                    // HTML do not resolve.
                    web_about.loadDataWithBaseURL(null,html, "text/html", "utf-8",null);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }
        // Runs even for an unknown type or a missing data field, so the loading dialog closes
        // after every reply.
        dismiss();
    }

    @Override
    protected void fail(String type, String code, JSONObject obj) {
        dismiss();
        showToast(code);
    }
}
