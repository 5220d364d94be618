/*
 * Shows two pages about a car, base information and the responsible person, in a ViewPager with a
 * tappable title tab above each page. initViews builds the two fragments, keeps them in a list in
 * page order and gives the pager an adapter that serves them. initDatas adds a page listener that
 * restyles the tabs on each selection. A tab tap only calls setCurrentItem, so the highlight
 * follows the pager's page change rather than the tap. Both network callbacks are empty.
 */
package com.drametro.acyd.activity.B;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.drametro.acyd.R;
import com.drametro.acyd.bean.Car;
import com.drametro.acyd.bean.Customer;
import com.drametro.acyd.commonUtil.base.BaseActivity;
import com.drametro.acyd.fragment.B.B4_CarInfoFragment;
import com.drametro.acyd.fragment.B.B5_CarPersonInfoFragment;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class B_CarInfoActivity extends BaseActivity {
    @Bind(R.id.tv_car_info)
    TextView tv_car_info;
    @Bind(R.id.view_car_info)
    View view_car_info;
    @Bind(R.id.tv_car_person_info)
    TextView tv_car_person_info;
    @Bind(R.id.view_car_person_info)
    View   view_car_person_info;
    @Bind(R.id.info_vp)
    ViewPager info_vp;
    private MyFrageStatePagerAdapter adapter;
    private B4_CarInfoFragment      carInfoFragment;            //车辆基础信息
    private B5_CarPersonInfoFragment carPersonInfoFragment;        //负责人信息
    /**
     * Page order is list order: index 0 is the base-info fragment and index 1 is the person
     * fragment, matching the tab switch cases and setCurrentItem indexes.
     */
    List<Fragment> mFragmentsList;
    private Car   carObj;
    private Customer customerObj;
    private String string;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_b_car_info;
    }

    @Override
    protected void initViews() {
        mFragmentsList = new ArrayList<>();
        carInfoFragment = new B4_CarInfoFragment();
        carPersonInfoFragment = new B5_CarPersonInfoFragment();
        mFragmentsList.add(carInfoFragment);
        mFragmentsList.add(carPersonInfoFragment);
        adapter = new MyFrageStatePagerAdapter(getSupportFragmentManager());
        info_vp.setAdapter(adapter);
        // There are only two pages, so a limit of 2 keeps both fragments alive while the user
        // swipes between them.
        info_vp.setOffscreenPageLimit(2);
        info_vp.setCurrentItem(0, true);      //设置初始显示自己
    }

    @Override
    protected void initDatas() {
        // Fires when the page changes, whether from a swipe or from a tab tap through
        // setCurrentItem.
        info_vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                //改变标题的状态
                resetTextView();
                switch (position) {
                    case 0:       //车辆基本状态
                        tv_car_info.setTextColor(getResources().getColor(R.color.color_49abe2));
                        // The size is the same 15sp that resetTextView sets, so the tabs differ
                        // only in colour and the visible indicator.
                        tv_car_info.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                        view_car_info.setVisibility(View.VISIBLE);
                        break;
                    case 1:     //负责人信息
                        tv_car_person_info.setTextColor(getResources().getColor(R.color.color_49abe2));
                        tv_car_person_info.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                        view_car_person_info.setVisibility(View.VISIBLE);
                        break;
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * Sets both tabs to grey at 15sp and hides both indicator views. onPageSelected then
     * highlights just one tab.
     */
    private void resetTextView() {    //还原textview状态
        tv_car_info.setTextColor(getResources().getColor(R.color.color_666666));
        tv_car_person_info.setTextColor(getResources().getColor(R.color.color_666666));
        tv_car_info.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        tv_car_person_info.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        view_car_info.setVisibility(View.GONE);
        view_car_person_info.setVisibility(View.GONE);
    }


    @OnClick({R.id.title_left, R.id.tv_car_info, R.id.tv_car_person_info})
    public void onClick(View view) {
        // One handler serves all three ids, because the view binder routes every click here; any
        // other id does nothing.
        switch (view.getId()) {
            case R.id.title_left:      //返回
                finish();
                break;
            case R.id.tv_car_info:         //车辆信息
                info_vp.setCurrentItem(0, true);
                break;
            case R.id.tv_car_person_info:          // 负责人信息
                info_vp.setCurrentItem(1, true);
                break;

        }
    }

    @Override
    protected void success(JSONObject data, String type, boolean status) {

    }

    @Override
    protected void fail(String type, String code, JSONObject obj) {

    }

    /**
     * getItem returns the fragments already built in initViews instead of new ones. Position runs
     * from 0 to getCount minus one, which is 0 or 1 here.
     */
    class MyFrageStatePagerAdapter extends FragmentStatePagerAdapter {
        FragmentManager fm;

        public MyFrageStatePagerAdapter(FragmentManager fm) {
            super(fm);
            this.fm = fm;
        }

        @Override
        public Fragment getItem(int position) {
            return mFragmentsList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentsList.size();
        }
    }
}
