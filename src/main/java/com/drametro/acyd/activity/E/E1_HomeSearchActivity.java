/*
 * Runs a search screen: it first requests the search history and shows it in a grid, then runs a
 * paged search when a query is typed, a past query is tapped, or the list is pulled down or
 * scrolled to its end. Replies come back through success and fail, told apart by type, so both
 * read state set before each request: search_content, the page number pageSize and the drafts
 * list. Each new search clears drafts, sets pageSize to 1 and attaches a new HomeOrderAdapter over
 * that same list, which success later fills and refreshes.
 */
package com.drametro.acyd.activity.E;

import android.content.Context;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.superrecycleview.superlibrary.recycleview.SuperRecyclerView;
import com.drametro.acyd.R;
import com.drametro.acyd.adapter.E1_SearchHistoryAdapter;
import com.drametro.acyd.adapter.HomeOrderAdapter;
import com.drametro.acyd.bean.Draft;
import com.drametro.acyd.bean.SearchHistory;
import com.drametro.acyd.commonUtil.base.BaseActivity;
import com.drametro.acyd.commonUtil.commom.JsonUtil;
import com.drametro.acyd.commonUtil.commom.ValidationUtils;
import com.drametro.acyd.commonUtil.customview.view.MyGridView;
import com.drametro.acyd.commonUtil.internet.HttpCode;
import com.drametro.acyd.commonUtil.internet.HttpHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class E1_HomeSearchActivity extends BaseActivity {


    @Bind(R.id.ll_search_history)
    LinearLayout ll_search_history;
    @Bind(R.id.recycleview_search_history)
    MyGridView recycleview_search_history;
    @Bind(R.id.btn_clear_history)
    TextView btn_clear_history;
    @Bind(R.id.et_search_content)
    EditText et_search_content;
    @Bind(R.id.iv_edit_search_clear)
    ImageView iv_edit_search_clear;
    @Bind(R.id.recycleview_search)
    SuperRecyclerView recycleview_search;
    /**
     * Replaced as a whole by each history or clear reply; onItemClick indexes it by grid position,
     * so it must match what historyAdapter shows.
     */
    List<SearchHistory> searchHistories;
    /**
     * Shared with every HomeOrderAdapter made here and changed in place, never replaced, so
     * notifyDataSetChanged sees each change.
     */
    List<Draft> drafts = new ArrayList<>();

    HomeOrderAdapter adapter;
    E1_SearchHistoryAdapter historyAdapter;

    String search_content;
    /**
     * Holds the page number sent with the search, not a size: 1 for a new search or refresh,
     * raised by load-more and lowered again in fail.
     */
    int pageSize = 1;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_e1_search;
    }

    @Override
    protected void initDatas() {
        // A vertical list with pull-to-refresh and load-more enabled; those gestures drive the
        // LoadingListener set in initViews.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, OrientationHelper.VERTICAL, false);
        recycleview_search.setLayoutManager(layoutManager);
        recycleview_search.setItemAnimator(new DefaultItemAnimator());
        recycleview_search.setLayoutManager(layoutManager);
        recycleview_search.setRefreshEnabled(true);
        recycleview_search.setLoadMoreEnabled(true);
    }

    @Override
    protected void initViews() {
        // 初始化
        searchHistories = new ArrayList<>();
        // 一开始去请求 历史的数据
        HttpHelper.searchHistory(6, this, this);

        // 历史点击的监听
        recycleview_search_history.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // 模拟 点击了 搜索文字内容
                showDialog("请稍后...");
                drafts.clear();
                pageSize = 1;
                // A tap reruns the stored query at that grid position as if it were typed: page 1,
                // an empty list and a fresh adapter.
                search_content = searchHistories.get(position).getSearch_content();
                HttpHelper.search(search_content, 1, E1_HomeSearchActivity.this, E1_HomeSearchActivity.this);
                adapter = new HomeOrderAdapter(E1_HomeSearchActivity.this, drafts);
                recycleview_search.setAdapter(adapter);
            }
        });


        et_search_content.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent keyEvent) {
                // Only the keyboard's search action starts a search; returning false leaves other
                // actions to their default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm.isActive()) {
                        imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                    }

                    // Input that ValidationUtils counts as empty shows a toast and consumes the
                    // action without touching the current results or page.
                    if (ValidationUtils.isEmpty(et_search_content.getText().toString())) {
                        showToast("请输入搜索内容！");
                        return true;
                    }
                    showDialog("请稍后...");
                    drafts.clear();
                    pageSize = 1;
                    search_content = et_search_content.getText().toString();
                    HttpHelper.search(search_content, 1, E1_HomeSearchActivity.this, E1_HomeSearchActivity.this);
                    adapter = new HomeOrderAdapter(E1_HomeSearchActivity.this, drafts);
                    recycleview_search.setAdapter(adapter);
                    return true;
                }
                return false;
            }
        });
        et_search_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

                // The clear icon shows only while the box holds text; tapping it empties the box,
                // which hides the icon again through this watcher.
                if (editable.length() > 0) {
                    iv_edit_search_clear.setVisibility(View.VISIBLE);
                } else {
                    iv_edit_search_clear.setVisibility(View.GONE);
                }
            }
        });

        recycleview_search.setLoadingListener(new SuperRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // A pull-down restarts at page 1 with the last query, clearing the shown results
                // before the reply arrives.
                pageSize = 1;
                drafts.clear();
                HttpHelper.search(search_content, pageSize, E1_HomeSearchActivity.this, E1_HomeSearchActivity.this);
                adapter = new HomeOrderAdapter(E1_HomeSearchActivity.this, drafts);
                recycleview_search.setAdapter(adapter);
            }

            @Override
            public void onLoadMore() {
                // Load-more raises the page before sending it; success appends the results and
                // fail lowers the page back. After pages 1 and 2 have loaded, this sends 3.
                pageSize++;
                HttpHelper.search(search_content, pageSize, E1_HomeSearchActivity.this, E1_HomeSearchActivity.this);
            }
        });


    }

    @Override
    protected void success(JSONObject data, String type, boolean status) {
        switch (type) {
            case HttpCode.SEARCH_HISTORY:
                try {
                    // A history reply replaces the list and gets a new adapter, and the history
                    // panel is made visible.
                    searchHistories = JsonUtil.getListByJsonString(data.getString("data"), SearchHistory.class);
                    ll_search_history.setVisibility(View.VISIBLE);
                    historyAdapter = new E1_SearchHistoryAdapter(this, searchHistories);
                    recycleview_search_history.setAdapter(historyAdapter);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case HttpCode.SEARCH:
                try {
                    List<Draft> list = JsonUtil.getListByJsonString(data.getString("data"), Draft.class);
                    // A page-1 reply replaces the list and later pages append to it: with 10 rows
                    // shown and pageSize 2, a 10-item reply leaves 20.
                    if (pageSize == 1) {
                        drafts.clear();
                    }
                    drafts.addAll(list);
                    adapter.notifyDataSetChanged();
                    // Both completion calls run because the reply may answer either a refresh or a
                    // load-more; the results then hide the history panel.
                    recycleview_search.completeRefresh();
                    recycleview_search.completeLoadMore();
                    ll_search_history.setVisibility(View.GONE);
                } catch (JSONException e) {
                    e.printStackTrace();
                    // A reply without its data fails as one that is not JSON at all.
                    fail(type, "数据异常", data);
                }
                // The dialog closes after either outcome; on a JSON error, fail has already closed
                // it once.
                dismiss();
                break;
            case HttpCode.CLEAR:
                try {
                    // The clear reply's message is shown, and its data rebuilds the history grid,
                    // so the grid reflects what the server returns after clearing.
                    showToast(data.getString("msg"));
                    searchHistories = JsonUtil.getListByJsonString(data.getString("data"), SearchHistory.class);
                    ll_search_history.setVisibility(View.VISIBLE);
                    historyAdapter = new E1_SearchHistoryAdapter(this, searchHistories);
                    recycleview_search_history.setAdapter(historyAdapter);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    protected void fail(String type, String code, JSONObject obj) {
        // A failure whose message contains the no-history text hides the history panel instead of
        // leaving it empty.
        if (code.contains("无搜索历史记录！")) {
            ll_search_history.setVisibility(View.GONE);
        }

        // Any failure while pageSize is above 1 is reported as the end of the data, whatever
        // request failed; on page 1 the server's message is shown as is.
        if (pageSize != 1) {
            showToast("已加载全部数据！");
        } else {
            showToast(code);
        }
        dismiss();
        recycleview_search.completeRefresh();
        recycleview_search.completeLoadMore();
        // The failed page was not shown: the next load-more asks for it again.
        if (type.equals(HttpCode.SEARCH) && pageSize > 1) {
            // Load-more sends page 3 and it fails: pageSize drops to 2, so the next load-more
            // sends 3 again.
            pageSize--;
        }
    }

    @OnClick({R.id.btn_clear_history, R.id.iv_edit_search_clear, R.id.tv_search_cancel})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_clear_history:
                // 清除历史记录的
                searchHistories.clear();
                HttpHelper.clearSearch(this, this);
                break;
            case R.id.iv_edit_search_clear:
                et_search_content.setText(null);
                break;
            case R.id.tv_search_cancel:
                // With results listed, cancel clears them and returns to the history panel; only
                // when none are listed does it close the screen.
                if (drafts.size() > 0) {
                    drafts.clear();
                    adapter.notifyDataSetChanged();
                    ll_search_history.setVisibility(View.VISIBLE);
                }
                else {
                    finish();
                }
                break;
        }
    }

}
