/*
 * Shows the messages tab: it titles the page, hides the title's left area, and on every start
 * requests the latest notice and renders it into the notice text. Two rows open the chat screen or
 * the notice list. Replies come back through the base class's success and fail callbacks, keyed by
 * request type, and both callbacks end by dismissing any progress dialog.
 */
package com.drametro.acyd.fragment;

import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.torvero.android.yst.ui.utils.GoodsUtils;
import com.drametro.acyd.R;
import com.drametro.acyd.activity.C.C2_ZbggActivity;
import com.drametro.acyd.bean.Message;
import com.drametro.acyd.commonUtil.base.BaseFragment;
import com.drametro.acyd.commonUtil.commom.JsonUtil;
import com.drametro.acyd.commonUtil.controller.UIController;
import com.drametro.acyd.commonUtil.internet.HttpCode;
import com.drametro.acyd.commonUtil.internet.HttpHelper;

import org.json.JSONObject;

/**
 * 消息Fragment
 */
public class MessageFragment extends BaseFragment {

    @Bind(R.id.title_left)
    RelativeLayout title_left;
    @Bind(R.id.title_center_txt)
    TextView title_center_txt;

    @Bind(R.id.tv_zbgg_msg)
    TextView tv_zbgg_msg;

    @Override
    protected int getResource() {
        return R.layout.fragment_message;
    }

    @Override
    protected void initView() {
        title_center_txt.setText("消息");
        title_left.setVisibility(View.GONE);

    }

    @Override
    protected void initData() {

    }

    @Override
    public void onStart() {
        // Requesting before super.onStart makes the notice refresh each time the fragment starts
        // through the lifecycle.
        HttpHelper.newMessage(this,this);
        super.onStart();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        Log.e("hidden",""+hidden);
        // A fragment switched by hide/show gets no onStart, so un-hiding re-runs onStart to
        // request the notice again.
        if(!hidden){
            this.onStart();
        }
        super.onHiddenChanged(hidden);
    }

    @OnClick({R.id.ll_message_zongbu,R.id.ll_message_zongbu_gonggao})
    public void onClick(View view) {
        // Both ids are wired to this method by the view binder; any other id matches no case and
        // does nothing.
        int id=view.getId();
        switch (id) {
            case R.id.ll_message_zongbu://联系总部
                GoodsUtils.showChatActivity(getActivity(),null);
                break;
            case R.id.ll_message_zongbu_gonggao://总部公告
                UIController.toOtherActivity(getActivity(), C2_ZbggActivity.class);
                break;
        }
    }

    @Override
    protected void success(JSONObject data, String type, boolean status) {
        switch (type) {
            case HttpCode.NEW_MESSAGE:
                try {
                    String json=data.getString("data");
                    Message message= (Message) JsonUtil.getEntityByJsonString(json,Message.class);
                    // A null entity from the parser shows the no-notice text; otherwise the notice
                    // body is rendered as HTML.
                    if(message==null){
                        tv_zbgg_msg.setText("暂无公告");
                    }else{
                        tv_zbgg_msg.setText(Html.fromHtml(message.getNotice_text()));
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
                break;
        }
        // Runs for every reply type, including ones the switch ignores.
        dismiss();
    }

    @Override
    protected void fail(String type, String code, JSONObject obj) {
        dismiss();
        showToast(code);
    }
}
