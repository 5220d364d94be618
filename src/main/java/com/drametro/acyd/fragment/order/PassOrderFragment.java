/*
 * Shows a paged list of orders, requested through HttpHelper.orderList with the argument "1",
 * together with a total count and an empty-state panel. onStart resets to page 1, builds a new
 * list and adapter, sends the request and installs a refresh and load-more listener. Replies come
 * back through success or fail, which share pageSize, drafts and adapter with onStart. Page 1
 * replaces the list and later pages append to it; a failure on a later page lowers pageSize so
 * that the same page is asked for again. Tapping a row or its edit button opens the order detail
 * screen for that row's order number.
 */
package com.drametro.acyd.fragment.order;

import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.superrecycleview.superlibrary.recycleview.SuperRecyclerView;
import com.drametro.acyd.R;
import com.drametro.acyd.activity.order_detail.F3_0_OrderDetailActivity;
import com.drametro.acyd.adapter.OrderAdapter;
import com.drametro.acyd.bean.Draft;
import com.drametro.acyd.commonUtil.base.BaseFragment;
import com.drametro.acyd.commonUtil.commom.JsonUtil;
import com.drametro.acyd.commonUtil.controller.UIController;
import com.drametro.acyd.commonUtil.internet.HttpCode;
import com.drametro.acyd.commonUtil.internet.HttpHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 通过的
 */
public class PassOrderFragment extends BaseFragment implements OrderAdapter.IonSlidingViewClickListener {

    @Bind(R.id.ll_order_list)
    LinearLayout ll_order_list;
    @Bind(R.id.tv_order_list_size)
    TextView tv_order_list_size;
    @Bind(R.id.recycleview_order)
    SuperRecyclerView recycleview_order;
    @Bind(R.id.ll_order_list_empty)
    LinearLayout ll_order_list_empty;

    /**
     * Rows behind the adapter: onStart swaps in a new list each time, success fills it and
     * onItemClick reads it.
     */
    List<Draft> drafts;
    /**
     * Rebuilt around the current drafts in each onStart; success calls notifyDataSetChanged on it
     * after changing drafts.
     */
    OrderAdapter adapter;

    /**
     * Starts at 1, onLoadMore raises it before sending and fail lowers it only while above 1, so
     * it never drops below 1.
     */
    private int pageSize = 1;    //当前请求的页码

    @Override
    protected int getResource() {
        return R.layout.fragment_order_list;
    }

    @Override
    protected void initData() {
        // The list starts visible and the empty panel hidden; fail swaps them only when the first
        // page reports no data.
        ll_order_list.setVisibility(View.VISIBLE);
        ll_order_list_empty.setVisibility(View.GONE);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recycleview_order.setLayoutManager(linearLayoutManager);
        recycleview_order.setItemAnimator(new DefaultItemAnimator());
        recycleview_order.setLayoutManager(linearLayoutManager);
        // Both are switched on so that both LoadingListener callbacks set in onStart can fire.
        recycleview_order.setRefreshEnabled(true);
        recycleview_order.setLoadMoreEnabled(true);

    }

    @Override
    protected void initView() {
    }

    /**
     * Runs on every start and again on pull-to-refresh. Each run builds a fresh list and adapter,
     * requests the first page and registers the paging listener again.
     */
    @Override
    public void onStart() {
        pageSize = 1;
        drafts = new ArrayList<>();
        showDialog("请稍后...");
        HttpHelper.orderList(pageSize, "1", this, this);
        adapter = new OrderAdapter(getActivity(), drafts);
        adapter.setmIDeleteBtnClickListener(this);
        recycleview_order.setAdapter(adapter);

        recycleview_order.setLoadingListener(new SuperRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                pageSize = 1;
                // Refresh runs the whole start path again, which also replaces drafts and the
                // adapter and calls super.onStart once more.
                onStart();
            }

            @Override
            public void onLoadMore() {
                // The page number advances before the request, and a failed load-more steps it
                // back.
                pageSize++;
                HttpHelper.orderList(pageSize, "1", PassOrderFragment.this, PassOrderFragment.this);
            }
        });
        super.onStart();
    }

    @Override
    protected void success(JSONObject data, String type, boolean status) {
        switch (type) {
            case HttpCode.ORDER_LIST:
                try {
                    // The reply carries "data" as a string holding a JSON object with the keys
                    // "count" and "list".
                    JSONObject jsonObject = new JSONObject(data.getString("data"));
                    int count = jsonObject.getInt("count");
                    // The count comes from the reply, not from drafts.size(): with count 25 and
                    // one page of 10 rows loaded, the label reads 共25单.
                    tv_order_list_size.setText("共" + count + "单");
                    List<Draft> list = JsonUtil.getListByJsonString(jsonObject.getString("list"), Draft.class);
                    // A first-page reply replaces what is shown and later pages append, so 10 rows
                    // on page 1 and 10 on page 2 leave 20 rows.
                    if (pageSize == 1) {
                        drafts.clear();
                    }
                    drafts.addAll(list);
                    adapter.notifyDataSetChanged();
                    ll_order_list.setVisibility(View.VISIBLE);
                    ll_order_list_empty.setVisibility(View.GONE);
                    // Both spinners are closed because the reply may answer either a refresh or a
                    // load-more.
                    recycleview_order.completeRefresh();
                    recycleview_order.completeLoadMore();
                } catch (JSONException e) {
                    e.printStackTrace();
                    // A reply without its data or list fails as one that is not JSON at all.
                    fail(type, "数据异常", data);
                }
                break;
            default:
                break;
        }
        // Closes the wait dialog after every reply type; on the catch path fail has already closed
        // it once.
        dismiss();
    }

    @Override
    protected void fail(String type, String code, JSONObject obj) {
        dismiss();
        // The empty panel appears only when page 1 fails with a message containing that text; the
        // same message on a later page keeps the loaded rows visible and is only shown as a toast.
        if (pageSize == 1 && code.contains("已加载全部数据！")) {
            ll_order_list.setVisibility(View.GONE);
            ll_order_list_empty.setVisibility(View.VISIBLE);
        }
        showToast(code);
        recycleview_order.completeRefresh();
        recycleview_order.completeLoadMore();
        // The failed page was not shown: the next load-more asks for it again.
        if (pageSize > 1) {
            // For example, a failed request for page 3 leaves pageSize at 2, and the next
            // onLoadMore asks for page 3 again.
            pageSize--;
        }
    }


    @Override
    public void onItemClick(View view, int position) {
        // Positions here count from 1, so position 1 opens drafts.get(0), and the detail screen
        // receives that row's order number.
        UIController.toOtherActivity(getActivity(), F3_0_OrderDetailActivity.class, drafts.get(position - 1).getOrder_num());
    }

    @Override
    public void onEditBtnCilck(View view, int position) {
        // The edit button leads to the same detail screen as a tap on the row.
        UIController.toOtherActivity(getActivity(), F3_0_OrderDetailActivity.class, drafts.get(position - 1).getOrder_num());
    }
}
