/*
 * Lists the user's subordinate accounts and lets the add icon open the add page while fewer than
 * five are loaded. A long press followed by a confirmation popup deletes an entry. onStart
 * rebuilds the list and adapter and sends the list request each time the activity becomes visible,
 * so returning from the add page reloads it, and pull-to-refresh calls onStart too. Replies arrive
 * at success or fail, keyed on the request url, and both share the childAccounts list, the adapter
 * and the index of a pending delete.
 */
package com.drametro.acyd.activity.D;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.superrecycleview.superlibrary.recycleview.SuperRecyclerView;
import com.zhy.autolayout.utils.AutoUtils;
import com.drametro.acyd.R;
import com.drametro.acyd.adapter.D2_ChildAccountAdapter;
import com.drametro.acyd.bean.ChildAccount;
import com.drametro.acyd.commonUtil.base.BaseActivity;
import com.drametro.acyd.commonUtil.commom.CommonFunction;
import com.drametro.acyd.commonUtil.commom.JsonUtil;
import com.drametro.acyd.commonUtil.controller.UIController;
import com.drametro.acyd.commonUtil.internet.HttpHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description :   下属子账户页面
 **/
public class D2_ChildAccountActivity extends BaseActivity implements D2_ChildAccountAdapter.ChildAccountOnItemLongClick {

    @Bind(R.id.title_center_txt)
    TextView title_center_txt;
    @Bind(R.id.title_right_image2)
    ImageView title_right_image2;
    @Bind(R.id.recycleview_child_account)
    SuperRecyclerView recycleview_child_account;
    @Bind(R.id.ll_child_account_empty)
    LinearLayout ll_child_account_empty;
    /**
     * Page number sent with the list request. Refresh resets it to 1 and nothing here raises it,
     * since load-more is disabled and onLoadMore is empty.
     */
    private int pageSize = 1;

    List<ChildAccount> childAccounts;
    D2_ChildAccountAdapter adapter;
    /**
     * Position saved when the delete button is pressed; it is removed from childAccounts when the
     * delete reply succeeds.
     */
    int index;
    PopupWindow popupWindow;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_d2_child_account;
    }

    @Override
    protected void initViews() {
        recycleview_child_account.setLoadingListener(new SuperRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                pageSize = 1;
                // Calls the lifecycle method directly to reuse its reload, which builds a fresh
                // list and adapter and requests page 1 again.
                onStart();
            }

            @Override
            public void onLoadMore() {
            }
        });
    }

    @Override
    protected void initDatas() {
        title_center_txt.setText("下属子账号");
        title_right_image2.setImageResource(R.mipmap.tianjia);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recycleview_child_account.setLayoutManager(layoutManager);
        recycleview_child_account.setItemAnimator(new DefaultItemAnimator());//item动画
        recycleview_child_account.setLayoutManager(layoutManager);
        recycleview_child_account.setRefreshEnabled(true);
        recycleview_child_account.setLoadMoreEnabled(false);
    }

    @Override
    protected void onStart() {
        // A new list and adapter on each call drop entries from the previous load. The reply later
        // fills childAccounts, the list handed to the adapter below.
        childAccounts = new ArrayList<>();
        showDialog("请稍后...");
        HttpHelper.accountChild(pageSize, this, this);
        adapter = new D2_ChildAccountAdapter(this, childAccounts);
        adapter.setOnItemLongClick(this);
        recycleview_child_account.setAdapter(adapter);

        super.onStart();
    }

    @OnClick({R.id.title_left, R.id.title_right_image2})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_left:
                finish();
                break;
            case R.id.title_right_image2:
                // The limit counts only what is loaded right now; e.g. five rows block adding,
                // four allow it.
                if(childAccounts.size()>=5){
                    showToast("子账户个数已满");
                } else {
                    UIController.toOtherActivity(this, D2_AddChildAccountActivity.class);
                }
                break;
        }
    }

    @Override
    protected void success(JSONObject object, String url, boolean status) {
        switch (url) {
            case "/api/account/chid":
                List<ChildAccount> myChildAccounts = null;// 请求到的指定页的数据
                // Page 1 replaces the list contents; a later page would append to them.
                if (pageSize == 1) {
                    childAccounts.clear();
                }
                try {
                    myChildAccounts = JsonUtil.getListByJsonString(object.getString("data"), ChildAccount.class);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // No list in the reply (data missing or null) is reported as a failed request.
                if (myChildAccounts == null) {
                    // fail closes the dialog and stops the refresh indicator, and break skips the
                    // dismiss below.
                    fail(url, "数据异常", object);
                    break;
                }
                // A non-empty page hides the placeholder, appends the rows and ends both refresh
                // and load-more states. An empty page 1 shows the placeholder instead.
                if (myChildAccounts.size() > 0) {
                    ll_child_account_empty.setVisibility(View.GONE);
                    childAccounts.addAll(myChildAccounts);
                    adapter.notifyDataSetChanged();
                    recycleview_child_account.completeRefresh();
                    recycleview_child_account.completeLoadMore();
                } else {
                    recycleview_child_account.completeRefresh();
                    if (pageSize > 1) {// 如果当前获取的页数大于1 并且为空 则显示没有更多了
                        recycleview_child_account.setNoMore(true);
                    } else {
                        ll_child_account_empty.setVisibility(View.VISIBLE);
                    }
                }
                break;
            case "/api/account/delchid":
                try {
                    showToast(object.getString("msg"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Removes the entry at the saved index. For example, deleting position 1 of three
                // rows leaves two and keeps the placeholder hidden, while deleting the only row
                // shows it.
                childAccounts.remove(index);
                adapter.notifyDataSetChanged();

                if (childAccounts.size() > 0) {
                    ll_child_account_empty.setVisibility(View.GONE);
                } else {
                    ll_child_account_empty.setVisibility(View.VISIBLE);
                }

                // The confirmation popup stays open during the request and is closed here once the
                // delete succeeds.
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
                break;
        }
        dismiss();
    }

    /**
     * Serves both the list and delete requests, so it ends every pending indicator and closes any
     * open delete popup.
     */
    @Override
    protected void fail(String url, String msg, JSONObject object) {
        dismiss();
        recycleview_child_account.completeRefresh();
        recycleview_child_account.completeLoadMore();
        showToast(msg);
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }


    /**
     * Adapter callback for a long press; position is passed on unchanged as the row to delete.
     */
    @Override
    public void setOnItemLongClick(View v, int position) {
        showDeleteChildPopupWindow(position);
    }

    private void showDeleteChildPopupWindow(final int position) {
        // Reuses the add page's popup layout and overrides its message and exit button text for
        // deletion.
        final View view = LayoutInflater.from(this).inflate(R.layout.popupwindow_add_child, null);
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setTouchable(true);
        AutoUtils.auto(view);

        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        popupWindow.setBackgroundDrawable(ContextCompat.getDrawable(this, R.color.transparent_100));

        popupWindow.setAnimationStyle(R.style.AnimationFade);
        CommonFunction.setAlpha(this, popupWindow);
        popupWindow.showAtLocation(new View(this), Gravity.BOTTOM, 0, 0);

        TextView tv_pop_message = (TextView) view.findViewById(R.id.tv_pop_message);
        tv_pop_message.setText("确定删除此子账号吗？");
        TextView tv_pop_exit = (TextView) view.findViewById(R.id.tv_pop_exit);
        tv_pop_exit.setText("删除");
        // Delete does not dismiss the popup itself; success or fail closes it when the reply
        // arrives. Integer.parseInt throws NumberFormatException if the uuid is not a plain
        // decimal int.
        tv_pop_exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                index = position;
                showDialog("请稍后...");
                HttpHelper.accountDelChild(Integer.parseInt(childAccounts.get(position).getUuid()), D2_ChildAccountActivity.this, D2_ChildAccountActivity.this);
            }
        });
        TextView tv_pop_cancel = (TextView) view.findViewById(R.id.tv_pop_cancel);
        // Cancel closes the popup without sending any request and leaves index unchanged.
        tv_pop_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
    }
}
