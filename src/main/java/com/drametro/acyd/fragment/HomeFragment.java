/*
 * Shows the home screen: a pull-to-refresh list whose only content is an inflated header. The
 * header holds a banner, two counts, an add shortcut and an inner list of Draft items. Loading
 * runs as a chain of requests, banner first, then the counts, then the news list, and each step is
 * started from the success handler of the step before it. Pull-to-refresh restarts the same chain.
 * Replies arrive in success keyed by endpoint path, and any failure ends the chain in fail, which
 * hides the dialog and stops the refresh.
 */
package com.drametro.acyd.fragment;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.bumptech.glide.Glide;
import com.stx.xhb.xbanner.XBanner;
import com.superrecycleview.superlibrary.adapter.BaseViewHolder;
import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;
import com.superrecycleview.superlibrary.recycleview.SuperRecyclerView;
import com.drametro.acyd.R;
import com.drametro.acyd.activity.B.B1_0_AddActivity;
import com.drametro.acyd.activity.E.E1_HomeSearchActivity;
import com.drametro.acyd.adapter.HomeOrderAdapter;
import com.drametro.acyd.bean.Banner;
import com.drametro.acyd.bean.Draft;
import com.drametro.acyd.commonUtil.base.BaseFragment;
import com.drametro.acyd.commonUtil.commom.JsonUtil;
import com.drametro.acyd.commonUtil.commom.ValidationUtils;
import com.drametro.acyd.commonUtil.controller.UIController;
import com.drametro.acyd.commonUtil.internet.HttpCode;
import com.drametro.acyd.commonUtil.internet.HttpHelper;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class HomeFragment extends BaseFragment {
    @Bind(R.id.title_left)
    RelativeLayout title_left;
    @Bind(R.id.superrecycleview_home)
    SuperRecyclerView superrecycleview_home;
    @Bind(R.id.title_center_txt)
    TextView title_center_txt;
    @Bind(R.id.title_right_image2)
    ImageView title_right_image2;
    /**
     * These header views are found by hand in initData rather than bound by ButterKnife, because
     * they come from the separately inflated headerView.
     */
    XBanner home_banner;
    SuperRecyclerView recycleview_home;
    LinearLayout ll_home_empty;
    LinearLayout ll_add_home;
    TextView tv_weixiu_number;
    TextView tv_baoyang_number;
    /**
     * Holds the HomeOrderAdapter for the news items; the local variable named adapter in initData
     * shadows this field and is a different adapter.
     */
    private HomeOrderAdapter adapter;
    private View headerView;
    List<Banner> banners;

    @Override
    protected int getResource() {
        return R.layout.fragment_home_1;
    }

    /**
     * Each entering transition reloads only the news list, so returning to this fragment refreshes
     * it without fetching the banner or the counts again.
     */
    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        if (enter) {
            HttpHelper.news(this, this);
        }
        return super.onCreateAnimation(transit, enter, nextAnim);
    }

    /**
     * Opens the progress dialog and starts the banner request, the first link of the chain.
     */
    @Override
    protected void initView() {
        showDialog("请稍后...");
        HttpHelper.banner(this, this);
    }

    @Override
    protected void initData() {
        title_center_txt.setText("爱车有道");
        title_right_image2.setImageResource(R.mipmap.sousuo_icon);
        title_right_image2.setOnClickListener(onClickListener);
        title_left.setVisibility(View.GONE);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        superrecycleview_home.setLayoutManager(layoutManager);
        // Pull-to-refresh is on and load-more is off; onRefresh restarts the whole chain from the
        // banner.
        superrecycleview_home.setRefreshEnabled(true);
        superrecycleview_home.setLoadMoreEnabled(false);
        superrecycleview_home.setLoadingListener(new SuperRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                showDialog("请稍后...");
                HttpHelper.banner(HomeFragment.this, HomeFragment.this);
            }

            @Override
            public void onLoadMore() {
            }
        });

        headerView = View.inflate(getActivity(), R.layout.fragment_home, null);
        home_banner = (XBanner) headerView.findViewById(R.id.home_banner);
        ll_add_home = (LinearLayout) headerView.findViewById(R.id.ll_add_home);
        ll_add_home.setOnClickListener(onClickListener);
        tv_weixiu_number = (TextView) headerView.findViewById(R.id.tv_weixiu_number);
        tv_baoyang_number = (TextView) headerView.findViewById(R.id.tv_baoyang_number);

        recycleview_home = (SuperRecyclerView) headerView.findViewById(R.id.recycleview_home);
        ll_home_empty = (LinearLayout) headerView.findViewById(R.id.ll_home_empty);
        // This adapter has no items of its own; adding headerView is what gives the outer list
        // anything to show.
        HeaderFooterAdapter adapter = new HeaderFooterAdapter(getActivity());
        adapter.addHeaderView(headerView);
        superrecycleview_home.setAdapter(adapter);

        // With nested scrolling off, the inner list takes no part in nested scrolling, so the
        // outer refreshable list handles the gestures.
        recycleview_home.setNestedScrollingEnabled(false);
        recycleview_home.setLayoutManager(new LinearLayoutManager(headerView.getContext(), LinearLayoutManager.VERTICAL, false));

    }

    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.title_right_image2:
                    UIController.toOtherActivity(getActivity(), E1_HomeSearchActivity.class);
                    break;
                case R.id.ll_add_home:
                    UIController.toOtherActivity(getActivity(), B1_0_AddActivity.class);
                    break;

            }
        }
    };

    @Override
    protected void success(JSONObject data, String type, boolean is_net) {
        // type is the endpoint path of the reply, so each case is one step of the banner, counts,
        // news chain.
        switch (type) {
            case HttpCode.BANNER:
                try {
                    // banners is kept in a field because loadBanner reads it later, by position,
                    // as XBanner shows each page.
                    banners = JsonUtil.getListByJsonString(data.getString("data"), Banner.class);
                    home_banner.setData(banners, null);
                    home_banner.setmAdapter(new XBanner.XBannerAdapter() {
                        @Override
                        public void loadBanner(XBanner banner, Object model, View view, int position) {
                            ((ImageView) view).setScaleType(ImageView.ScaleType.CENTER_CROP);
                            Glide.with(getActivity()).load(HttpCode.URL + banners.get(position).getImg_url()).into((ImageView) view);
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The counts request is sent even when banner parsing failed, so the chain keeps
                // going.
                HttpHelper.number(this, this);
                break;

            case HttpCode.NUMBER:

                try {
                    // getString returns the text of the nested data value, which is parsed again
                    // as its own object holding repaire_num and keep_num.
                    String number = data.getString("data");
                    JSONObject jsonObject = new JSONObject(number);
                    int repaire_num = jsonObject.getInt("repaire_num");
                    int keep_num = jsonObject.getInt("keep_num");
                    tv_weixiu_number.setText(String.valueOf(repaire_num));
                    tv_baoyang_number.setText(String.valueOf(keep_num));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The last link of the chain; news is requested even if the counts could not be
                // read.
                HttpHelper.news(this, this);
                break;

            case HttpCode.NEWS:
                try {
                    String newsData = data.getString("data");
                    Log.e("newsData", newsData);
                    // An empty data value shows the empty-state panel in place of the inner list.
                    if (ValidationUtils.isEmpty(newsData)) {
                        ll_home_empty.setVisibility(View.VISIBLE);
                        recycleview_home.setVisibility(View.GONE);
                    } else {
                        List<Draft> drafts = JsonUtil.getListByJsonString(newsData, Draft.class);
                        ll_home_empty.setVisibility(View.GONE);
                        recycleview_home.setVisibility(View.VISIBLE);
                        adapter = new HomeOrderAdapter(getActivity(), drafts);
                        recycleview_home.setAdapter(adapter);
                    }
                    // Runs only when the news data was read without a JSONException.
                    superrecycleview_home.completeRefresh();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }
        // Runs after every successful reply, including the banner and counts steps, so the dialog
        // closes before the chain has finished.
        dismiss();
    }

    @Override
    protected void fail(String type, String code, JSONObject obj) {
        dismiss();
        showToast(code);
        superrecycleview_home.completeRefresh();

    }

    /**
     * Adapter with no items whose only job is to hold the header view; its item layout id is 0 and
     * its bind methods are empty.
     */
    class HeaderFooterAdapter extends SuperBaseAdapter {

        public HeaderFooterAdapter(Context context) {
            super(context);
        }

        @Override
        protected int getItemViewLayoutId(int position, Object item) {
            return 0;
        }

        @Override
        protected void convert(BaseViewHolder viewHolder, Object item, int position) {

        }


        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        }
    }
}
