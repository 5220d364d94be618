/*
 * Shows a screen with a title bar, a row of five tabs and a frame that holds one child fragment at
 * a time. initView sets up the title and selects the ALL tab; after that, each tab click goes
 * through onClick to changeColor, which first swaps the visible child through initFragment and
 * then restyles the tabs. Children are created on first selection, added to order_fragment and
 * from then on only hidden or shown, so each keeps its state while another tab is up. lastChecked
 * records the shown tab so that reselecting it leaves the fragments untouched.
 */
package com.drametro.acyd.fragment;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.drametro.acyd.R;
import com.drametro.acyd.activity.E.E1_HomeSearchActivity;
import com.drametro.acyd.commonUtil.base.BaseFragment;
import com.drametro.acyd.commonUtil.controller.UIController;
import com.drametro.acyd.fragment.order.AllOrderFragment;
import com.drametro.acyd.fragment.order.ChangeOrderFragment;
import com.drametro.acyd.fragment.order.NoPassOrderFragment;
import com.drametro.acyd.fragment.order.PassOrderFragment;
import com.drametro.acyd.fragment.order.ShenheOrderFragment;

import org.json.JSONObject;

public class OrderFragment extends BaseFragment {

    /**
     * The five tab labels: changeColor highlights the selected one in color_4aace4 at 16sp, and
     * resetTextView returns all of them to color_666666 at 14sp.
     */
    @Bind(R.id.quanbu)
    TextView quanbu;
    /**
     * view1 to view5 are the indicators paired with the tabs in the same order; only the selected
     * tab's indicator is VISIBLE, the rest are GONE.
     */
    @Bind(R.id.view1)
    View  view1;
    @Bind(R.id.shenhe)
    TextView  shenhe;
    @Bind(R.id.view2)
    View  view2;
    @Bind(R.id.no_pass)
    TextView  no_pass;
    @Bind(R.id.view3)
    View  view3;
    @Bind(R.id.xiugai)
    TextView xiugai;
    @Bind(R.id.view4)
    View view4;
    @Bind(R.id.view5)
    View view5;
    @Bind(R.id.pass)
    TextView pass;
    /**
     * Container that every child fragment is added to; the children stay stacked here and are
     * switched by hide and show.
     */
    @Bind(R.id.order_fragment)
    FrameLayout order_fragment;

    /**
     * 标题相关
     */
    @Bind(R.id.title_left)
    RelativeLayout   title_left;
    @Bind(R.id.title_center_txt)
    TextView title_center_txt;
    @Bind(R.id.title_right_image2)
    ImageView title_right_image2;
    @Bind(R.id.title_right)
    LinearLayout title_right;


    /**
     * Tab indices passed to changeColor and initFragment and stored in lastChecked. Any other
     * value matches no case, so the fragments and the highlight stay unchanged, though
     * resetTextView still clears every tab.
     */
    private static final int ALL = 0;
    private static final int SHENHE = 1;
    private static final int NO_PASS = 2;
    private static final int CHANGE = 3;
    private static final int PASS = 4;


    private FragmentManager fragmentManager;
    private FragmentTransaction fragmentTransaction;
    /**
     * Each child is null until its tab is first chosen; hideFragments relies on null meaning not
     * yet added.
     */
    private AllOrderFragment allOrderFragment;
    private ShenheOrderFragment shenheOrderFragment;
    private NoPassOrderFragment noPassOrderFragment;
    private ChangeOrderFragment changeOrderFragment;
    private PassOrderFragment passOrderFragment;
    /**
     * -1 matches no tab, so the first changeColor(ALL) passes the lastChecked check and adds
     * AllOrderFragment.
     */
    private int lastChecked = -1;




    @Override
    protected int getResource() {
        return R.layout.fragment_order;
    }

    /**
     * 界面初始化
     */
    protected void initView() {
        // Runs with the bound fields already set, since each line here dereferences one.
        title_center_txt.setText("订单");
        title_right_image2.setImageResource(R.mipmap.sousuo_icon);
        title_left.setVisibility(View.GONE);
        // This must be assigned before changeColor(ALL) below, because initFragment opens its
        // transaction on this manager. The tab lists live in this fragment's own view, so they
        // belong to its child manager.
        fragmentManager = getChildFragmentManager();
        // Opens on the ALL tab, so AllOrderFragment is the first child created.
        changeColor(ALL);
    }

    /**
     * 数据初始化
     */
    protected void initData() {

    }

    /***
     * 请求数据成功最终逻辑处理
     */
    @Override
    protected void success(JSONObject json, String requestCode, boolean cache) {

    }

    /**
     * 请求数据失败最终逻辑处理
     */
    @Override
    protected void fail(String requestCode, String error, JSONObject json) {

    }

    /**
     * A tap on the search image or on its title_right container opens E1_HomeSearchActivity. An id
     * without a case in this switch is ignored.
     */
    @OnClick({R.id.ll_order_all, R.id.ll_order_shenhe, R.id.ll_order_no_pass, R.id.ll_order_xiugai, R.id.ll_order_pass,R.id.title_right,R.id.title_right_image2})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_order_all:
                changeColor(ALL);
                break;
            case R.id.ll_order_shenhe:
                changeColor(SHENHE);
                break;
            case R.id.ll_order_no_pass:
                changeColor(NO_PASS);
                break;
            case R.id.ll_order_xiugai:
                changeColor(CHANGE);
                break;
            case R.id.ll_order_pass:
                changeColor(PASS);
                break;
            // Both title ids fall through to the one branch.
            case R.id.title_right_image2:
            case R.id.title_right:
                UIController.toOtherActivity(getActivity(),E1_HomeSearchActivity.class);
                break;
        }
    }

    /**
     * 重置所有文本的颜色和字体大小
     */
    private void resetTextView(){
        // Restores every tab to the unselected style so changeColor only has to style the new one;
        // sizes are in sp, so they follow the user's font scale.
        quanbu.setTextColor(getResources().getColor(R.color.color_666666));
        shenhe.setTextColor(getResources().getColor(R.color.color_666666));
        no_pass.setTextColor(getResources().getColor(R.color.color_666666));
        xiugai.setTextColor(getResources().getColor(R.color.color_666666));
        pass.setTextColor(getResources().getColor(R.color.color_666666));
        quanbu.setTextSize(TypedValue.COMPLEX_UNIT_SP,14);
        shenhe.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        no_pass.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        xiugai.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        pass.setTextSize(TypedValue.COMPLEX_UNIT_SP,14);

        // GONE rather than INVISIBLE, so a hidden indicator takes no layout space.
        view1.setVisibility(View.GONE);
        view2.setVisibility(View.GONE);
        view3.setVisibility(View.GONE);
        view4.setVisibility(View.GONE);
        view5.setVisibility(View.GONE);
    }

    private void initFragment(int index) {
        fragmentTransaction=fragmentManager.beginTransaction();
        switch (index) {
            case ALL:
                // Reselecting the shown tab skips the whole branch, so nothing is added, hidden or
                // shown again.
                if (lastChecked != ALL) {
                    lastChecked = ALL;
                    // A child is added only on first use; later selections reuse the same instance
                    // and keep its state.
                    if (allOrderFragment == null) {
                        allOrderFragment = new AllOrderFragment();
                        fragmentTransaction.add(R.id.order_fragment, allOrderFragment);
                    }
                    // hideFragments also hides the fragment just added, but the show call after it
                    // is applied later in the same transaction, so that fragment ends up visible.
                    // For example, the first switch from ALL to SHENHE adds SHENHE, hides both ALL
                    // and SHENHE, then shows SHENHE.
                    hideFragments(fragmentTransaction);
                    fragmentTransaction.show(allOrderFragment);
                    // commitAllowingStateLoss lets the switch go through even after the host's
                    // state has been saved, at the cost that the change may be lost when that
                    // state is restored.
                    fragmentTransaction.commitAllowingStateLoss();
                }
                break;
            case SHENHE:
                if (lastChecked != SHENHE) {
                    lastChecked = SHENHE;
                    if (shenheOrderFragment == null) {
                        shenheOrderFragment = new ShenheOrderFragment();
                        fragmentTransaction.add(R.id.order_fragment, shenheOrderFragment);
                    }
                    hideFragments(fragmentTransaction);
                    fragmentTransaction.show(shenheOrderFragment);
                    fragmentTransaction.commitAllowingStateLoss();

                }
                break;
            case NO_PASS:
                if (lastChecked != NO_PASS) {
                    lastChecked = NO_PASS;
                    if (noPassOrderFragment == null) {
                        noPassOrderFragment = new NoPassOrderFragment();
                        fragmentTransaction.add(R.id.order_fragment, noPassOrderFragment);
                    }
                    hideFragments(fragmentTransaction);
                    fragmentTransaction.show(noPassOrderFragment);
                    fragmentTransaction.commitAllowingStateLoss();
                }
                break;
            case CHANGE:
                if (lastChecked != CHANGE) {
                    lastChecked = CHANGE;
                    if (changeOrderFragment == null) {
                        changeOrderFragment = new ChangeOrderFragment();
                        fragmentTransaction.add(R.id.order_fragment, changeOrderFragment);
                    }
                    hideFragments(fragmentTransaction);
                    fragmentTransaction.show(changeOrderFragment);
                    fragmentTransaction.commitAllowingStateLoss();
                }
                break;
            case PASS:
                if (lastChecked != PASS) {
                    lastChecked = PASS;
                    if (passOrderFragment == null) {
                        passOrderFragment = new PassOrderFragment();
                        fragmentTransaction.add(R.id.order_fragment, passOrderFragment);
                    }
                    hideFragments(fragmentTransaction);
                    fragmentTransaction.show(passOrderFragment);
                    fragmentTransaction.commitAllowingStateLoss();
                }
                break;
        }

    }

    /**
     * Hides every child created so far and skips the null ones, since they were never added; the
     * caller shows the chosen child afterwards in the same transaction.
     */
    private void hideFragments(FragmentTransaction transaction) {
        if (allOrderFragment != null) {
            transaction.hide(allOrderFragment);
        }
        if (shenheOrderFragment != null) {
            transaction.hide(shenheOrderFragment);
        }
        if (noPassOrderFragment != null) {
            transaction.hide(noPassOrderFragment);
        }

        if (changeOrderFragment != null) {
            transaction.hide(changeOrderFragment);
        }
        if (passOrderFragment != null) {
            transaction.hide(passOrderFragment);
        }

    }

    /**
     * 更改文本颜色和大小
     * @param type
     */
    private void changeColor(int type){
        //设置当前选中的fragment
        initFragment(type);
        //重置所有文本的颜色和字体大小
        resetTextView();
        //把当前点击的文本颜色和大小改变
        switch (type){
            // Each case pairs a tab label with its indicator: quanbu with view1, shenhe with
            // view2, no_pass with view3, xiugai with view4 and pass with view5. For example,
            // changeColor(NO_PASS) leaves no_pass at 16sp in color_4aace4 with view3 visible, and
            // the other four at 14sp in color_666666 with their indicators GONE.
            case ALL:
                quanbu.setTextColor(getResources().getColor(R.color.color_4aace4));
                quanbu.setTextSize(TypedValue.COMPLEX_UNIT_SP,16);
                view1.setVisibility(View.VISIBLE);
                break;
            case SHENHE:
                shenhe.setTextColor(getResources().getColor(R.color.color_4aace4));
                shenhe.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                view2.setVisibility(View.VISIBLE);
                break;
            case NO_PASS:
                no_pass.setTextColor(getResources().getColor(R.color.color_4aace4));
                no_pass.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                view3.setVisibility(View.VISIBLE);
                break;
            case CHANGE:
                xiugai.setTextColor(getResources().getColor(R.color.color_4aace4));
                xiugai.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                view4.setVisibility(View.VISIBLE);
                break;
            // Unlike initFragment, the restyling runs even when a tab is reselected, which gives
            // the same look again.
            case PASS:
                pass.setTextColor(getResources().getColor(R.color.color_4aace4));
                pass.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                view5.setVisibility(View.VISIBLE);
                break;
        }

    }


}
