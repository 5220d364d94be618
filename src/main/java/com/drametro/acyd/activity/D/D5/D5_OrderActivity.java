/*
 * Shows the user's cached repair and maintenance orders as a paged list with pull-to-refresh and
 * load-more. onStart() resets to page 1, requests that page through HttpHelper and attaches an
 * adapter over the drafts list that success() later fills, so notifyDataSetChanged() shows what
 * was parsed. The pageSize field is shared by the loading listener, success() and fail(). It
 * decides whether a reply replaces or extends the list, and whether an empty-result message
 * switches to the empty layout. Tapping a row opens D5_OrderDetailActivity with that order's
 * order_num.
 */
package com.drametro.acyd.activity.D.D5;

import android.content.Intent;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.superrecycleview.superlibrary.recycleview.SuperRecyclerView;
import com.drametro.acyd.R;
import com.drametro.acyd.adapter.D5_OrderAdapter;
import com.drametro.acyd.bean.Draft;
import com.drametro.acyd.commonUtil.base.BaseActivity;
import com.drametro.acyd.commonUtil.commom.JsonUtil;
import com.drametro.acyd.commonUtil.commom.RecyclerOnItemClick;
import com.drametro.acyd.commonUtil.internet.HttpHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *  我的缓存
 */
public class D5_OrderActivity extends BaseActivity{

    @Bind(R.id.title_center_txt)
    TextView title_center_txt;
    @Bind(R.id.recycleview_order)
    SuperRecyclerView recycleview_order;
    @Bind(R.id.ll_draft_empty)
    LinearLayout ll_draft_empty;

    /**
     * Backing list handed to the adapter; onStart() replaces it with a new list before building a
     * new adapter around it.
     */
    List<Draft> drafts;
    private D5_OrderAdapter adapter;
    //当前页码，1为下拉刷新，>1为上拉加载
    private int pageSize = 1;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_d5_order;
    }

    @Override
    protected void initDatas() {
        title_center_txt.setText("维修保养缓存");
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false);
        recycleview_order.setLayoutManager(linearLayoutManager);
        recycleview_order.setItemAnimator(new DefaultItemAnimator());
        recycleview_order.setLayoutManager(linearLayoutManager);
        recycleview_order.setRefreshEnabled(true);
        recycleview_order.setLoadMoreEnabled(true);
    }

    @Override
    protected void initViews() {

    }

    @OnClick(R.id.title_left)
    public void onClick() {
        finish();
    }

    @Override
    protected void onStart() {
        drafts = new ArrayList<Draft>();
        pageSize = 1;
        showDialog("请稍后...");
        HttpHelper.draft(1,this,this);
        adapter = new D5_OrderAdapter(this,drafts);
        adapter.setOnItemClick(new RecyclerOnItemClick() {
            @Override
            public void setOnItemClick(View v, int position) {
                Intent intent = new Intent(D5_OrderActivity.this,D5_OrderDetailActivity.class);
                // position indexes drafts, the same list the adapter draws, so each row maps to
                // its own order.
                intent.putExtra("order_num",drafts.get(position).getOrder_num());
                startActivity(intent);
            }
        });
        recycleview_order.setAdapter(adapter);

        recycleview_order.setLoadingListener(new SuperRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                pageSize = 1;
                // A refresh reruns the whole start sequence: a new list, a page 1 request, and a
                // new adapter and listener.
                D5_OrderActivity.this.onStart();
            }

            @Override
            public void onLoadMore() {
                // Advanced before the request is sent, so success() sees a value above 1 and
                // appends. After two load-mores it is 3; fail() steps it back.
                pageSize ++;
                HttpHelper.draft(pageSize,D5_OrderActivity.this,D5_OrderActivity.this);
            }
        });
        super.onStart();
    }

    @Override
    protected void success(JSONObject data, String action, boolean flag) {
        dismiss();
        switch (action) {
            case "/api/temporder/draft":
                List<Draft> drafts_bean = null;
                try {
                    JSONObject obj = new JSONObject(data.getString("data"));
                    obj.getInt("count");
                    drafts_bean = JsonUtil.getListByJsonString(obj.getString("list"),Draft.class);
                } catch (JSONException e) {
                    e.printStackTrace();
                    // A reply without its data or list fails as one that is not JSON at all.
                    fail(action, "数据异常", data);
                    break;
                }
                // Page 1 replaces the shown rows and later pages append. After a refresh pageSize
                // is 1 and the old rows are cleared; after two load-mores it is 3 and the new rows
                // go after the existing ones.
                if (pageSize == 1) {
                    drafts.clear();
                }
                drafts.addAll(drafts_bean);
                adapter.notifyDataSetChanged();

                recycleview_order.setVisibility(View.VISIBLE);
                ll_draft_empty.setVisibility(View.GONE);
                // Both spinners are stopped, since this handler does not track which gesture sent
                // the request.
                recycleview_order.completeRefresh();
                recycleview_order.completeLoadMore();

                break;
        }
    }

    @Override
    protected void fail(String action, String message, JSONObject data) {
        dismiss();
        showToast(message);
        // The empty layout replaces the list only for a first-page reply carrying that message;
        // the same message on a load-more leaves the rows already shown.
        if (pageSize == 1 && message.contains("暂无缓存订单")) {
            ll_draft_empty.setVisibility(View.VISIBLE);
            recycleview_order.setVisibility(View.GONE);
        }
        recycleview_order.completeRefresh();
        recycleview_order.completeLoadMore();
        // The failed page was not shown: the next load-more asks for it again.
        if (pageSize > 1) {
            pageSize--;
        }
    }
}
