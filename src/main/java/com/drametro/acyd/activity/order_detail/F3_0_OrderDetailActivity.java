/*
 * Shows one repair/maintenance order, fetched by an id passed in the Intent, and lets the user
 * edit and resubmit it when its status is 3. initViews() clears two cache entries and requests the
 * detail. success() parses the response into orderDetail and sets up either a read-only or an
 * editable layout; for the parts the order has, it stores weiXiu/baoYang objects in aCache. The
 * edit screens return totals through onActivityResult. save() reads the cached objects back,
 * validates the form and posts it; its response is handled again in success(), where isNext
 * decides whether to open the next page or just show a toast.
 */
package com.drametro.acyd.activity.order_detail;

import android.app.ActionBar;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.zhy.autolayout.utils.AutoUtils;
import com.drametro.acyd.R;
import com.drametro.acyd.activity.B.B_CarInfoActivity;
import com.drametro.acyd.bean.BaoYang;
import com.drametro.acyd.bean.CacheOne;
import com.drametro.acyd.bean.OrderDetail;
import com.drametro.acyd.bean.WeiXiu;
import com.drametro.acyd.commonUtil.MobileConstans.MobileConstants;
import com.drametro.acyd.commonUtil.base.BaseActivity;
import com.drametro.acyd.commonUtil.commom.CommonFunction;
import com.drametro.acyd.commonUtil.commom.JsonUtil;
import com.drametro.acyd.commonUtil.commom.ValidationUtils;
import com.drametro.acyd.commonUtil.controller.UIController;
import com.drametro.acyd.commonUtil.customview.pickerview.view.TimePickerView;
import com.drametro.acyd.commonUtil.internet.HttpHelper;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class F3_0_OrderDetailActivity extends BaseActivity {


    @Bind(R.id.title_left)
    RelativeLayout title_left;
    @Bind(R.id.title_center_txt)
    TextView title_center_txt;
    @Bind(R.id.title_right_txt1)
    TextView title_right_txt1;
    @Bind(R.id.title_right_txt2)
    TextView title_right_txt2;
    @Bind(R.id.ll_advice)
    LinearLayout ll_advice;
    @Bind(R.id.iv_f3_0_advice)
    ImageView iv_f3_0_advice;
    @Bind(R.id.tv_order_No)
    TextView tv_order_No;
    @Bind(R.id.tv_order_status)
    TextView tv_order_status;
    @Bind(R.id.et_chejiahao)
    EditText et_chejiahao;
    @Bind(R.id.et_jiance_result)
    EditText et_jiance_result;
    @Bind(R.id.et_total_price)
    TextView et_total_price;
    @Bind(R.id.tv_songxiu_time)
    TextView tv_songxiu_time;
    @Bind(R.id.ll_songxiu_time)
    LinearLayout ll_songxiu_time;
    @Bind(R.id.tv_songxiu_time_select)
    TextView tv_songxiu_time_select;
    @Bind(R.id.tv_weixiu_time)
    TextView tv_weixiu_time;
    @Bind(R.id.ll_weixiu_time)
    LinearLayout ll_weixiu_time;
    @Bind(R.id.tv_weixiu_time_select)
    TextView tv_weixiu_time_select;
    @Bind(R.id.tv_finish_time)
    TextView tv_finish_time;
    @Bind(R.id.ll_finish_time)
    LinearLayout ll_finish_time;
    @Bind(R.id.tv_finish_time_select)
    TextView tv_finish_time_select;
    @Bind(R.id.tv_nopass_reason)
    TextView tv_nopass_reason;
    @Bind(R.id.btn_f3_0_weixiu)
    Button btn_f3_0_weixiu;
    @Bind(R.id.btn_f3_0_baoyang)
    Button btn_f3_0_baoyang;

    /**
     * 是否是下一步操作
     */
    private boolean isNext = false;
    /**
     * Every date string read back from the *_select text views is parsed with this pattern, so
     * text placed there must use the same "yyyy.MM.dd HH:mm" layout or the order checks in onClick
     * fail to parse.
     */
    SimpleDateFormat df = new SimpleDateFormat("yyyy.MM.dd HH:mm");
    /**
     * c1 and c2 are shared scratch calendars reused by the picker callbacks; each callback sets
     * both before comparing, so their previous contents never matter.
     */
    Calendar c1 = Calendar.getInstance();
    Calendar c2 = Calendar.getInstance();//年、月、日、时、分

    @Override
    protected int getContentViewId() {
        // Layout inflated by BaseActivity; it must contain every id bound above, or binding fails.
        return R.layout.activity_f3_0_order_detail;
    }

    private String string;
    private String order_num;

    @Override
    protected void initDatas() {
        order_num = getIntent().getStringExtra("order_num");
        // The "string" extra, not order_num, is what initViews() sends to the detail request.
        string = getIntent().getStringExtra("string");
    }

    @Override
    protected void initViews() {
        title_center_txt.setText("订单详情");
        // Both cache keys are reset before loading. success() refills them only for the parts this
        // order has, so save() and onActivityResult see null for a part the order lacks.
        aCache.put("ACache_weiXiu", (WeiXiu) null);
        aCache.put("ACache_baoYang", (BaoYang) null);
        // The progress dialog shown here is closed by dismiss() in success() or fail(), whichever
        // the request ends in.
        showDialog("请稍后...");
        HttpHelper.orderDetail(string, this, this);
    }

    /**
     * Stays null until the detail response parses; the click cases that need it check for null
     * first, so taps before the load finishes do nothing.
     */
    OrderDetail orderDetail;

    @OnClick({R.id.title_left, R.id.iv_car_info, R.id.btn_f3_0_weixiu, R.id.btn_f3_0_baoyang, R.id.ll_songxiu_time
            , R.id.ll_weixiu_time, R.id.ll_finish_time, R.id.iv_f3_0_advice, R.id.iv_advice
            , R.id.title_right_txt1, R.id.title_right_txt2})
    public void onClick(View view) {
        // One handler for all eleven ids registered by the binder; ids not listed in the switch
        // are ignored.
        switch (view.getId()) {
            case R.id.title_left:
                finish();
                break;
            case R.id.iv_car_info:
                if (orderDetail != null) {
                    UIController.toOtherActivity(this,
                            B_CarInfoActivity.class,
                            orderDetail.getCar_frame_num());
                }
                break;
            case R.id.btn_f3_0_weixiu:
                if (orderDetail != null) {
                    //当此条订单不处于 未通过状态时 不可编辑
                    //跳转到查看页面
                    if (orderDetail.getOrder_status() != 3) {
                        // is_repair arrives as a string and is parsed here: 1 opens the read-only
                        // repair view, 2 shows a toast, and any other number does nothing.
                        int is_repair = Integer.parseInt(orderDetail.getIs_repair());
                        if (is_repair == 1) {
                            UIController.toOtherActivity(this,
                                    OrderDetailWeiXiuActivity.class,
                                    orderDetail);
                        } else {
                            if (is_repair == 2) {
                                if (orderDetail.getOrder_status() != 3) {
                                    showToast("此条订单没有维修记录！");
                                }
                            }
                        }
                    } else {
                        // Only status 3 (not passed) opens the repair screen for editing, with
                        // request code 0; the total it returns is merged in onActivityResult.
                        Intent intentWX = new Intent(this, OrderDetailWeiXiuActivity.class);
                        intentWX.putExtra("orderDetail", orderDetail);
                        startActivityForResult(intentWX, 0);
                    }
                }
                break;
            case R.id.btn_f3_0_baoyang:
                if (orderDetail != null) {
                    //当此条订单不处于 未通过状态时 不可编辑
                    //跳转到查看页面
                    if (orderDetail.getOrder_status() != 3) {
                        // Same pattern as the repair button, with is_keep: 1 opens the read-only
                        // maintenance view, 2 shows a toast.
                        int is_keep = Integer.parseInt(orderDetail.getIs_keep());
                        if (is_keep == 1) {
                            UIController.toOtherActivity(this,
                                    OrderDetailBaoYangActivity.class,
                                    orderDetail);
                        } else {
                            if (is_keep == 2) {
                                showToast("此条订单没有保养记录！");
                            }
                        }
                    } else {
                        // Request code 1 marks a maintenance result, so onActivityResult replaces
                        // totalBY instead of totalWX.
                        Intent intentBY = new Intent(this, OrderDetailBaoYangActivity.class);
                        intentBY.putExtra("orderDetail", orderDetail);
                        startActivityForResult(intentBY, 1);
                    }
                }
                break;
            case R.id.ll_songxiu_time:
                // pvTime is one picker shared by the three time rows; its listener is replaced
                // before each show() so the chosen date goes to the row that was tapped.
                pvTime.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date) {
                        tv_songxiu_time_select.setText(getTime(date));
                    }
                });
                pvTime.show();
                break;
            case R.id.ll_weixiu_time:
                pvTime.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date) {

                        try {
                            // The repair start must not be earlier than the send time. If the send
                            // time text does not parse with df, the ParseException is caught and
                            // the chosen date is dropped without any message.
                            c1.setTime(df.parse(tv_songxiu_time_select.getText().toString()));
                            c2.setTime(date);

                            // compareTo gives a value of 0 or less when c1 is at or before c2, so
                            // equal times are accepted: a send time and start time of the same
                            // minute pass, one minute earlier for the start shows the error toast.
                            int result = c1.compareTo(c2);
                            if (result <= 0) {
                                System.out.println("c1相等c2");
                                System.out.println("c1小于c2");
                                tv_weixiu_time_select.setText(getTime(date));
                            } else {
                                showToast("维修时间有误");
                            }
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }


                    }
                });
                pvTime.show();
                break;
            case R.id.ll_finish_time:
                pvTime.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date) {

                        try {
                            // Same rule one step later: the finish time is compared against the
                            // repair start text, giving the chain send ≤ start ≤ finish at the
                            // moment each time is picked.
                            c1.setTime(df.parse(tv_weixiu_time_select.getText().toString()));
                            c2.setTime(date);

                            int result = c1.compareTo(c2);
                            if (result <= 0) {
                                System.out.println("c1相等c2");
                                System.out.println("c1小于c2");
                                tv_finish_time_select.setText(getTime(date));
                            } else {
                                showToast("完工时间有误");
                            }

                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    }
                });
                pvTime.show();
                break;
            case R.id.iv_f3_0_advice:
                // iv_f3_0_advice shows the ll_advice panel and iv_advice hides it. success() also
                // shows the panel directly for orders in status 3.
                ll_advice.setVisibility(View.VISIBLE);
                break;
            case R.id.iv_advice:
                ll_advice.setVisibility(View.GONE);
                break;
            case R.id.title_right_txt1:
                // isNext decides what success() does after add1 returns: false means save only and
                // show the server message.
                isNext = false;
                save();
                break;
            case R.id.title_right_txt2:
                if (orderDetail != null) {
                    // For status 3 the form is first saved and the next page opens from success()
                    // with the new add_id. For other statuses there is nothing to save, so the
                    // page opens at once with the loaded orderDetail.
                    if (orderDetail.getOrder_status() == 3) {
                        isNext = true;
                        save();
                    } else {
                        UIController.toOtherActivity(this,
                                OderDetaiNextActivity.class,
                                orderDetail);
                    }
                }
                break;
        }
    }

    BaoYang baoYang;
    WeiXiu weiXiu;

    /**
     * 保存，isNext 为 true 时保存成功后跳转到下一页
     */
    private void save() {
        // These are whatever is in the cache now: the objects success() stored, or, if the edit
        // screens ran, what they left under the same keys.
        weiXiu = (WeiXiu) aCache.getAsObject("ACache_weiXiu");
        baoYang = (BaoYang) aCache.getAsObject("ACache_baoYang");

        String frame_num = et_chejiahao.getText().toString();
        String clap_result = et_jiance_result.getText().toString();

        String service_content = null;
        /*
        维修内容(1维修，2保养)，如 "1,2"
		 */
        if (baoYang != null && weiXiu != null) {
            //两个都要
            service_content = "1,2";
        }
        if (baoYang != null && weiXiu == null) {
            //只要保养
            service_content = "2";
        }
        if (baoYang == null && weiXiu != null) {
            //只要维修
            service_content = "1";
        }

        String send_repair_time = tv_songxiu_time_select.getText().toString();
        String repair_start_time = tv_weixiu_time_select.getText().toString();
        String over_time = tv_finish_time_select.getText().toString();
        String total_prices = et_total_price.getText().toString();

        // Each repair part becomes one JSON object string. The list's toString, sent later, joins
        // them as "[{...}, {...}]"; with no weiXiu the list stays empty.
        List<String> repair_part = new ArrayList<>();
        if (weiXiu != null) {
            for (int i = 0; i < weiXiu.getRepair_part().size(); i++) {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("part_name", weiXiu.getRepair_part().get(i).getPart_name());
                    jsonObject.put("repair_price", weiXiu.getRepair_part().get(i).getRepair_price());
                    jsonObject.put("part_descripe", weiXiu.getRepair_part().get(i).getPart_descripe());
                    repair_part.add(jsonObject.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        // Checks run in this order and only the first failure is reported. "时间选择" is the
        // placeholder text of an unpicked time row, so an equals check against it detects a
        // missing time.
        if (ValidationUtils.isEmpty(frame_num)) {
            showToast("请输入车架号！");
        } else if (ValidationUtils.isEmpty(clap_result)) {
            showToast("请输入故障检测结果！");
        } else if (weiXiu == null && baoYang == null) {
            showToast("请填写维修或保养信息！");
        } else if (ValidationUtils.isEmpty(total_prices)) {
            showToast("请输入总价！");
        } else if (send_repair_time.equals("时间选择")) {
            showToast("请选择送修时间！");
        } else if (repair_start_time.equals("时间选择")) {
            showToast("请选择维修时间！");
        } else if (over_time.equals("时间选择")) {
            showToast("请选择完工时间！");
        } else if (baoYang != null && weiXiu == null) {
            //保养一个
            showDialog("请稍后...");
            // Maintenance only: the three repair arguments are sent as empty strings.
            HttpHelper.add1(
                    frame_num,
                    clap_result,
                    service_content,
                    send_repair_time,
                    repair_start_time,
                    over_time,
                    total_prices,
                    "",
                    "",
                    "",
                    baoYang.getKeep_type(),
                    baoYang.getKeep_discripe(),
                    baoYang.getKeep_price(),
                    this,
                    this);
        } else if (weiXiu != null && baoYang == null) {
            //维修一个
            showDialog("请稍后...");
            // Repair only: keep type and description are empty and keep price is sent as "0.00".
            HttpHelper.add1(
                    frame_num,
                    clap_result,
                    service_content,
                    send_repair_time,
                    repair_start_time,
                    over_time,
                    total_prices,
                    weiXiu.getRepair_type(),
                    weiXiu.getRepair_descripe(),
                    repair_part.toString(),
                    "",
                    "",
                    "0.00",
                    this,
                    this);
        } else if (baoYang != null && weiXiu != null) {
            //都有
            showDialog("请稍后...");
            // Both parts present: all repair and keep fields are filled from the two cached
            // objects.
            HttpHelper.add1(
                    frame_num,
                    clap_result,
                    service_content,
                    send_repair_time,
                    repair_start_time,
                    over_time,
                    total_prices,
                    weiXiu.getRepair_type(),
                    weiXiu.getRepair_descripe(),
                    repair_part.toString(),
                    baoYang.getKeep_type(),
                    baoYang.getKeep_discripe(),
                    baoYang.getKeep_price(),
                    this,
                    this);
        }
    }

    @Override
    protected void success(JSONObject data, String type, boolean status) {
        // type is the API path of the finished request, so one callback serves both the detail
        // load and the add1 save.
        switch (type) {
            case "/api/repairkeep/detail":
                try {
                    // The "data" field holds the order as a JSON string that JsonUtil maps onto
                    // OrderDetail. If parsing fails, the catch below skips the rest of this setup.
                    orderDetail = (OrderDetail) JsonUtil.getEntityByJsonString(
                            data.getString("data"), OrderDetail.class);
                    //订单号
                    tv_order_No.setText("订单号：" + orderDetail.getOrder_num());
                    String statusName = null;
                    int statusColor = 0;

                    //订单状态：1已通过；2待审核；3未通过；4已修改
                    int order_status = orderDetail.getOrder_status();

                    // Maps status to a label and color. For a status outside 1 to 4, statusName
                    // stays null, so the view shows no text, and the color is 0, which is fully
                    // transparent.
                    if (order_status == 1) {
                        statusName = "已通过";
                        statusColor = getResources().getColor(R.color.color_4aace4);
                    } else if (order_status == 2) {
                        statusName = "待审核";
                        statusColor = getResources().getColor(R.color.color_e5aa65);
                    } else if (order_status == 3) {
                        statusName = "未通过";
                        statusColor = getResources().getColor(R.color.color_register_red);
                    } else if (order_status == 4) {
                        statusName = "已修改";
                        statusColor = getResources().getColor(R.color.color_4aace4);
                    }
                    tv_order_status.setText(statusName);
                    tv_order_status.setTextColor(statusColor);

                    //当此条订单不处于 未通过状态时 不可编辑
                    if (order_status == 1 || order_status == 2 || order_status == 4) {
                        title_right_txt2.setText("下一页");
                        title_right_txt1.setVisibility(View.GONE);
                        et_jiance_result.setFocusable(false);
                        et_total_price.setFocusable(false);

                        tv_songxiu_time.setText(orderDetail.getSend_repair_at());
                        ll_songxiu_time.setVisibility(View.GONE);
                        tv_weixiu_time.setText(orderDetail.getRepair_start_at());
                        ll_weixiu_time.setVisibility(View.GONE);
                        tv_finish_time.setText(orderDetail.getOver_at());
                        ll_finish_time.setVisibility(View.GONE);

                        iv_f3_0_advice.setVisibility(View.GONE);

                    } else {
                        title_right_txt2.setText("下一步");
                        title_right_txt1.setVisibility(View.VISIBLE);
                        title_right_txt1.setText("保存");
                        et_jiance_result.setFocusable(true);
                        et_total_price.setFocusable(true);

                        tv_songxiu_time_select.setText(orderDetail.getSend_repair_at());
                        tv_weixiu_time_select.setText(orderDetail.getRepair_start_at());
                        tv_finish_time_select.setText(orderDetail.getOver_at());
                        iv_f3_0_advice.setVisibility(View.VISIBLE);
                        ll_advice.setVisibility(View.VISIBLE);
                    }

                    // The frame number is never editable, whatever the status.
                    et_chejiahao.setFocusable(false);
                    et_chejiahao.setText(orderDetail.getCar_frame_num());

                    et_jiance_result.setText(orderDetail.getClap_result());
                    // The total is parsed and reformatted to two decimals, for example "150"
                    // becomes "150.00". A non-numeric value throws and is caught below, leaving
                    // the remaining fields unset.
                    double total = Double.parseDouble(orderDetail.getTotal_prices());
                    et_total_price.setText(String.format("%.2f", total));

                    tv_nopass_reason.setText(orderDetail.getNopass_reason());

                    // For an order with repairs, the shared MobileConstants.weiXiu is filled from
                    // the order and cached, so save() and the edit screen start from the server
                    // values; is_repair 2 hides the repair button.
                    int is_repair = Integer.parseInt(orderDetail.getIs_repair());

                    if (is_repair == 1) {
                        //维修单
                        MobileConstants.weiXiu.setRepair_type(orderDetail.getRepair_type());
                        MobileConstants.weiXiu.setRepair_descripe(orderDetail.getRepair_descripe());
                        MobileConstants.weiXiu.setRepair_part(orderDetail.getPart());
                        aCache.put("ACache_weiXiu", MobileConstants.weiXiu);
                    } else if (is_repair == 2) {
                        btn_f3_0_weixiu.setVisibility(View.GONE);
                    }

                    int is_keep = Integer.parseInt(orderDetail.getIs_keep());

                    if (is_keep == 1) {
                        //保养单
                        MobileConstants.baoYang.setKeep_type(orderDetail.getKeep_type());
                        MobileConstants.baoYang.setKeep_discripe(orderDetail.getKeep_descripe());
                        String keep_price;
                        // An empty keep price is stored as "0" so that later Double.parseDouble
                        // calls on it, in onActivityResult, get a number.
                        if (ValidationUtils.isEmpty(orderDetail.getKeep_price())) {
                            keep_price = "0";
                        } else {
                            keep_price = orderDetail.getKeep_price();
                        }
                        MobileConstants.baoYang.setKeep_price(keep_price);
                        aCache.put("ACache_baoYang", MobileConstants.baoYang);
                    } else if (is_keep == 2) {
                        btn_f3_0_baoyang.setVisibility(View.GONE);
                    }

                } catch (Exception e) {
                    e.printStackTrace();

                }
                break;
            case "/api/temporder/add1":
                try {
                    // The add1 response carries another JSON string in "data"; add_id from it
                    // identifies the saved record for the next page.
                    JSONObject jsonObject = new JSONObject(data.getString("data"));
                    String add_id = jsonObject.getString("add_id");

                    if (isNext) {
                        //下一步
                        Intent intent = new Intent(this, OderDetaiNextActivity.class);
                        // CacheOne snapshots the current form values together with the cached
                        // weiXiu/baoYang so the next page receives what was just saved.
                        CacheOne cacheOne = new CacheOne();

                        cacheOne.setAdd_id(add_id);
                        cacheOne.setChejiahao(et_chejiahao.getText().toString());
                        cacheOne.setJianceResult(et_jiance_result.getText().toString());

                        cacheOne.setWeiXiu(weiXiu);
                        cacheOne.setBaoYang(baoYang);

                        cacheOne.setPrice(et_total_price.getText().toString());
                        cacheOne.setSend_time(tv_songxiu_time_select.getText().toString());
                        cacheOne.setStart_time(tv_weixiu_time_select.getText().toString());
                        cacheOne.setOver_time(tv_finish_time_select.getText().toString());

                        intent.putExtra("cacheOne", cacheOne);
                        intent.putExtra("orderDetail", orderDetail);

                        startActivity(intent);
                    } else {
                        //保存
                        showToast(data.getString("msg"));
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }
        // Runs after every response type, including ones not matched above, so the dialog opened
        // before a request is always closed on success.
        dismiss();
    }

    @Override
    protected void fail(String type, String code, JSONObject obj) {
        // Errors only close the dialog and show the returned code as a toast; no fields are
        // changed.
        dismiss();
        showToast(code);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results that come back without an Intent are ignored entirely, including the super call
        // at the end.
        if (data != null) {
            double totalWX = 0;
            double totalBY = 0;
            // For an editable order, both part totals start from the cache: the repair total is
            // the sum of the parts' repair prices, the maintenance total is the parsed keep price.
            // Which parts are included depends on the is_repair/is_keep flags.
            if (orderDetail.getOrder_status() == 3) {
                WeiXiu weiXiu = (WeiXiu) aCache.getAsObject("ACache_weiXiu");
                BaoYang baoYang = (BaoYang) aCache.getAsObject("ACache_baoYang");
                int is_repair = Integer.parseInt(orderDetail.getIs_repair());
                int is_keep = Integer.parseInt(orderDetail.getIs_keep());

                if (is_repair == 1 && is_keep == 1) {
                    if (weiXiu != null) {
                        for (int i = 0; i < weiXiu.getRepair_part().size(); i++) {
                            totalWX += weiXiu.getRepair_part().get(i).getRepair_price();
                        }
                    }
                    if (baoYang != null) {
                        totalBY = Double.parseDouble(baoYang.getKeep_price());
                    }
                }
                if (is_repair == 1 && is_keep == 2) {
                    if (weiXiu != null) {
                        for (int i = 0; i < weiXiu.getRepair_part().size(); i++) {
                            totalWX += weiXiu.getRepair_part().get(i).getRepair_price();
                        }
                    }
                }
                if (is_repair == 2 && is_keep == 1) {
                    if (baoYang != null) {
                        totalBY = Double.parseDouble(baoYang.getKeep_price());
                    }
                }
            }

            // The side that was just edited is then replaced by the total the screen returned. For
            // example, request code 0 with totalWX 120.5 and a cached keep price of "80" gives
            // 200.5, shown as "200.50".
            switch (requestCode) {
                case 0:
                    //维修
                    totalWX = data.getDoubleExtra("totalWX", 0);
                    break;
                case 1:
                    //保养
                    totalBY = data.getDoubleExtra("totalBY", 0);
                    break;
            }
            double total = totalWX + totalBY;
            et_total_price.setText(String.format("%.2f", total));
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Builds a full-width bottom popup from popupwindow_advice, fades the screen through
     * CommonFunction.setAlpha, and closes the popup when its iv_advice icon is tapped.
     */
    private void showAdvicePopupWindow() {

        View view = LayoutInflater.from(this).inflate(R.layout.popupwindow_advice,
                null);

        final PopupWindow popupWindow = new PopupWindow(view,
                ActionBar.LayoutParams.MATCH_PARENT,
                ActionBar.LayoutParams.WRAP_CONTENT, true);

        // Passing true as the last constructor argument makes the popup focusable.
        popupWindow.setTouchable(true);

        AutoUtils.auto(view);

        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });

        // 设置背景和动画效果
        popupWindow.setBackgroundDrawable(ContextCompat.getDrawable(this, R.color.transparent_100));
        popupWindow.setAnimationStyle(R.style.AnimationFade);
        // 设置弹框时，屏幕变暗

        CommonFunction.setAlpha(this, popupWindow);
        View rootview = new View(this);
        // 设置VIEW显示的位置
        popupWindow.showAtLocation(rootview, Gravity.BOTTOM, 0, 0);


        // This iv_advice lives in the popup's own layout, separate from the activity's bound
        // iv_advice, so its listener only dismisses the popup.
        ImageView iv_advice = (ImageView) view.findViewById(R.id.iv_advice);

        iv_advice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });
    }
}
