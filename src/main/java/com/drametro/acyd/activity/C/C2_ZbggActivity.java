/*
 * Lists announcements page by page in a list with pull-to-refresh and load-more. initViews makes a
 * new list and adapter, shows a wait dialog and asks for page 1. Refresh sets page 1 and runs
 * initViews again. Load-more advances pageSize and asks for that page. success parses the "data"
 * array, replaces the list on page 1 or appends otherwise, and ends both spinners. fail ends them
 * too and steps pageSize back. A reply is matched to pageSize as it stands when the reply arrives.
 */
package com.drametro.acyd.activity.C;

import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.superrecycleview.superlibrary.recycleview.SuperRecyclerView;
import com.drametro.acyd.R;
import com.drametro.acyd.adapter.C2_ZbggAdapter;
import com.drametro.acyd.bean.Message;
import com.drametro.acyd.commonUtil.base.BaseActivity;
import com.drametro.acyd.commonUtil.commom.JsonUtil;
import com.drametro.acyd.commonUtil.internet.HttpCode;
import com.drametro.acyd.commonUtil.internet.HttpHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class C2_ZbggActivity extends BaseActivity {
    @Bind(R.id.title_center_txt)
    TextView        title_center_txt;
    @Bind(R.id.recycleview_zbgg)
    SuperRecyclerView recycleview_zbgg;
    List<Message> messageList;
    /**
     * Holds the page number last asked for, starting at 1, not a size. While it is 1, a reply
     * replaces the list instead of adding to it.
     */
    int pageSize = 1;
    private C2_ZbggAdapter adapter;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_c2_zbgg;
    }

    @Override
    protected void initDatas() {
        title_center_txt.setText("总部公告");
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recycleview_zbgg.setLayoutManager(layoutManager);
        recycleview_zbgg.setItemAnimator(new DefaultItemAnimator());
        recycleview_zbgg.setLayoutManager(layoutManager);
        recycleview_zbgg.setRefreshEnabled(true);
        recycleview_zbgg.setLoadMoreEnabled(true);
    }

    @Override
    protected void initViews() {
        // A refresh also runs this method, so each refresh builds a new list and adapter and sets
        // a new loading listener.
        messageList = new ArrayList<Message>();
        showDialog("请稍后...");
        HttpHelper.messageList(1, this, this);
        adapter = new C2_ZbggAdapter(this, messageList);
        recycleview_zbgg.setAdapter(adapter);
        recycleview_zbgg.setLoadingListener(new SuperRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // After pages 1 to 3 are shown, pageSize is 3. A pull sets it to 1 so the reply
                // clears the old rows.
                pageSize = 1;
                initViews();
            }

            @Override
            public void onLoadMore() {
                // pageSize is advanced before any response arrives, and fail changes it back.
                pageSize++;
                // From pageSize 2 this asks for page 3. If that fails, fail sets pageSize back to
                // 2, and the next load-more asks for 3 again.
                HttpHelper.messageList(pageSize, C2_ZbggActivity.this, C2_ZbggActivity.this);
            }
        });
    }



    @OnClick(R.id.title_left)
    public void onClick() {
        finish();
    }

    @Override
    protected void success(JSONObject data, String type, boolean status) {
        switch (type){
            case HttpCode.MESSAGE_LIST:     //公告列表
                try {
                    List<Message> list=  JsonUtil.getListByJsonString(data.getString("data"),Message.class);
                    // With pageSize 1 the rows are replaced, and with 2 or more the new rows go
                    // after the existing ones. An empty page appends nothing.
                    if(pageSize==1){
                        messageList.clear();
                    }
                    messageList.addAll(list);
                    adapter.notifyDataSetChanged();
                    // Both are ended whichever gesture started the request, since one reply path
                    // serves refresh and load-more alike.
                    recycleview_zbgg.completeRefresh();
                    recycleview_zbgg.completeLoadMore();
                } catch (JSONException e) {
                    e.printStackTrace();
                    // A reply without its data fails as one that is not JSON at all.
                    fail(type, "数据异常", data);
                }
                break;
        }
        // Runs for every reply type, including after the parse-error path where fail has already
        // dismissed the dialog.
        dismiss();
    }

    @Override
    protected void fail(String type, String code, JSONObject obj) {
        dismiss();
        showToast(code);
        recycleview_zbgg.completeRefresh();
        recycleview_zbgg.completeLoadMore();
        // The failed page was not shown: the next load-more asks for it again.
        if (pageSize > 1) {
            pageSize--;
        }
    }
}
