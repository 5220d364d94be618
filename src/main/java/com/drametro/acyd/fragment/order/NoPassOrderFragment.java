/*
 * Lists the orders the server returns for filter "3", one page at a time, with pull-to-refresh and
 * load-more, and opens the detail screen for a tapped order. onStart() resets to page 1, creates a
 * new list and adapter and requests the first page, and the replies are handled by success() or
 * fail(). pageSize is shared: load-more raises it before each request, success() clears the list
 * only for page 1, and fail() lowers it so the page is retried.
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

public class NoPassOrderFragment extends BaseFragment implements OrderAdapter.IonSlidingViewClickListener {
    @Bind(R.id.ll_order_list_empty)
    LinearLayout ll_order_list_empty;
    @Bind(R.id.ll_order_list)
    LinearLayout ll_order_list;
    @Bind(R.id.tv_order_list_size)
    TextView tv_order_list_size;
    @Bind(R.id.recycleview_order)
    SuperRecyclerView recycleview_order;
    /**
     * Page number of the latest request, from 1; success() uses its value at reply time to choose
     * between clearing and appending.
     */
    private int pageSize = 1;
    /**
     * A new adapter over a new drafts list is made on each start; success() updates that list in
     * place, so the adapter has to be notified afterwards.
     */
    OrderAdapter adapter;
    List<Draft> drafts;
    @Override
    protected int getResource() {
        return R.layout.fragment_order_list;
    }

    @Override
    protected void initData() {
        ll_order_list.setVisibility(View.VISIBLE);
        ll_order_list_empty.setVisibility(View.GONE);
        //初始化recyclerView
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recycleview_order.setLayoutManager(layoutManager);
        recycleview_order.setItemAnimator(new DefaultItemAnimator());
        recycleview_order.setLayoutManager(layoutManager);
        recycleview_order.setRefreshEnabled(true);
        recycleview_order.setLoadMoreEnabled(true);
    }

    @Override
    protected void initView() {

    }

    @Override
    public void onStart() {
        // Coming back to the fragment reloads from page 1 into an empty list instead of keeping
        // the pages loaded before.
        pageSize = 1;
        drafts = new ArrayList<>();
        showDialog("请稍后...");
        // Page request with filter "3"; this fragment receives the reply in success() or fail().
        HttpHelper.orderList(pageSize,"3", this, this);
        adapter = new OrderAdapter(getActivity(), drafts);
        adapter.setmIDeleteBtnClickListener(this);
        recycleview_order.setAdapter(adapter);
        recycleview_order.setLoadingListener(new SuperRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                pageSize = 1;
                // A pull-to-refresh reruns the whole of onStart(), so the adapter and this
                // listener are also replaced.
                onStart();
            }

            @Override
            public void onLoadMore() {
                // Raised first so that success() appends; after page 2 this asks for page 3, and
                // if that fails, fail() sets pageSize back to 2.
                pageSize ++;
                HttpHelper.orderList(pageSize,"3", NoPassOrderFragment.this, NoPassOrderFragment.this);

            }
        });

        super.onStart();
    }
    @Override
    protected void success(JSONObject data, String type, boolean status) {
        switch (type) {
            case HttpCode.ORDER_LIST:
                try {
                    // "data" holds a JSON string that is parsed a second time. A JSONException
                    // skips the rest of this case for fail(), and dismiss() still runs.
                    JSONObject jsonObject = new JSONObject(data.getString("data"));
                    // The total reported by the server, independent of how many pages are loaded;
                    // a count of 30 shows 共30单.
                    int count = jsonObject.getInt("count");
                    tv_order_list_size.setText("共" + count + "单");
                    List<Draft> list = JsonUtil.getListByJsonString(jsonObject.getString("list"), Draft.class);
                    // The first page replaces the list; later pages extend it in the order they
                    // arrive.
                    if(pageSize==1){
                        drafts.clear();
                    }
                    drafts.addAll(list);
                    adapter.notifyDataSetChanged();
                    ll_order_list.setVisibility(View.VISIBLE);
                    ll_order_list_empty.setVisibility(View.GONE);
                    recycleview_order.completeRefresh();
                    recycleview_order.completeLoadMore();
                } catch (JSONException e) {
                    e.printStackTrace();
                    // A reply without its data or list fails as one that is not JSON at all.
                    fail(type, "数据异常", data);
                }
                break;
        }
        dismiss();
    }

    @Override
    protected void fail(String type, String code, JSONObject obj) {
        dismiss();
        // The empty view is shown only for a page-1 failure whose message contains this text;
        // otherwise the rows shown stay and only the toast appears.
        if (pageSize == 1&&code.contains("已加载全部数据！")) {
            ll_order_list.setVisibility(View.GONE);
            ll_order_list_empty.setVisibility(View.VISIBLE);
        }
        showToast(code);
        recycleview_order.completeRefresh();
        recycleview_order.completeLoadMore();
        // The failed page was not shown: the next load-more asks for it again.
        if (pageSize > 1) {
            pageSize--;
        }
    }


    @Override
    public void onItemClick(View view, int position) {
        // position is one-based: position 1 maps to drafts.get(0), whose order number is sent to
        // the detail screen.
        UIController.toOtherActivity(getActivity(),F3_0_OrderDetailActivity.class,drafts.get(position - 1).getOrder_num());
    }

    @Override
    public void onEditBtnCilck(View view, int position) {
        UIController.toOtherActivity(getActivity(),F3_0_OrderDetailActivity.class,drafts.get(position - 1).getOrder_num());
    }
}
