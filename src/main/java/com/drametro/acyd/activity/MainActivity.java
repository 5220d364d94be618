package com.drametro.acyd.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.RadioButton;

import com.drametro.acyd.R;
import com.drametro.acyd.commonUtil.base.BaseActivity;
import com.drametro.acyd.commonUtil.cache.sp.ShareUserInfoUtil;
import com.drametro.acyd.fragment.HomeFragment;
import com.drametro.acyd.fragment.MessageFragment;
import com.drametro.acyd.fragment.MyFragment;
import com.drametro.acyd.fragment.OrderFragment;

import org.json.JSONObject;

/**
 * Main screen: the four tabs 首页, 订单, 消息 and 我的. All four are added at the start and then
 * shown and hidden, so that onHiddenChanged and the show animations reach them. OrderFragment
 * keeps its tab lists in its own child manager. A fragment's own requests
 * (MyFragment's photo picks) come back to it through FragmentActivity.onActivityResult.
 */
public class MainActivity extends BaseActivity implements View.OnClickListener {
    private final int[] tabIds = {R.id.tab_home, R.id.tab_order, R.id.tab_message, R.id.tab_my};
    private final Fragment[] fragments = new Fragment[4];
    private int current = -1;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initDatas() {
        ShareUserInfoUtil.getInstance(this).setBooble(ShareUserInfoUtil.IS_LOGIN, true);
    }

    @Override
    protected void initViews() {
        fragments[0] = new HomeFragment();
        fragments[1] = new OrderFragment();
        fragments[2] = new MessageFragment();
        fragments[3] = new MyFragment();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < 4; i++) {
            transaction.add(R.id.main_content, fragments[i]).hide(fragments[i]);
            findViewById(tabIds[i]).setOnClickListener(this);
        }
        transaction.commitAllowingStateLoss();
        showTab(0);
    }

    @Override
    public void onClick(View v) {
        for (int i = 0; i < 4; i++) {
            if (tabIds[i] == v.getId()) {
                showTab(i);
            }
        }
    }

    private void showTab(int index) {
        if (index == current) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (current >= 0) {
            transaction.hide(fragments[current]);
        }
        transaction.show(fragments[index]).commitAllowingStateLoss();
        ((RadioButton) findViewById(tabIds[index])).setChecked(true);
        current = index;
    }

    @Override
    protected void success(JSONObject data, String type, boolean status) {
    }

    @Override
    protected void fail(String type, String code, JSONObject obj) {
    }
}
