/*
 * Shows one temporary order and lets the user complete it before it is submitted. On start,
 * initViews requests the order detail for the order number passed in the intent. success then
 * fills the form and seeds the repair and maintenance objects that are cached in aCache under
 * "ACache_weiXiu" and "ACache_baoYang". The repair and maintenance buttons open sub-screens for a
 * result, and onActivityResult recalculates the total price from that cache and the returned
 * extras. save validates the form and posts it to the back_add endpoint, and the isNext flag, set
 * before save, decides whether the response opens the next screen or only shows a message.
 */
package com.drametro.acyd.activity.D.D5;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.drametro.acyd.R;
import com.drametro.acyd.activity.B.B_CarInfoActivity;
import com.drametro.acyd.bean.BaoYang;
import com.drametro.acyd.bean.CacheOne;
import com.drametro.acyd.bean.OrderDetail;
import com.drametro.acyd.bean.WeiXiu;
import com.drametro.acyd.commonUtil.MobileConstans.MobileConstants;
import com.drametro.acyd.commonUtil.base.BaseActivity;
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

/**
 * 订单详情
 */

public class D5_OrderDetailActivity extends BaseActivity {

    //顶部
    @Bind(R.id.title_left)
    RelativeLayout title_left;
    @Bind(R.id.title_center_txt)
    TextView title_center_txt;
    @Bind(R.id.title_right_txt1)
    TextView title_right_txt1;
    @Bind(R.id.title_right_txt2)
    TextView title_right_txt2;

    //说明
    @Bind(R.id.ll_advice)
    LinearLayout ll_advice;
    @Bind(R.id.iv_f3_0_advice)
    ImageView iv_f3_0_advice;

    //订单信息
    @Bind(R.id.tv_order_No)
    TextView tv_order_No;//提示信息
    @Bind(R.id.tv_order_status)
    TextView tv_order_status;//订单状态
    @Bind(R.id.et_chejiahao)
    EditText et_chejiahao;//车架
    @Bind(R.id.et_jiance_result)
    EditText et_jiance_result;//检测结果
    @Bind(R.id.et_total_price)
    TextView et_total_price;//总报价


    @Bind(R.id.tv_songxiu_time)
    TextView tv_songxiu_time;//送修时间标题
    @Bind(R.id.ll_songxiu_time)
    LinearLayout ll_songxiu_time;
    @Bind(R.id.tv_songxiu_time_select)
    TextView tv_songxiu_time_select;
    @Bind(R.id.tv_weixiu_time)
    TextView tv_weixiu_time;//维修时间标题
    @Bind(R.id.ll_weixiu_time)
    LinearLayout ll_weixiu_time;
    @Bind(R.id.tv_weixiu_time_select)
    TextView tv_weixiu_time_select;
    @Bind(R.id.tv_finish_time)
    TextView tv_finish_time;//完成时间标题
    @Bind(R.id.ll_finish_time)
    LinearLayout ll_finish_time;
    @Bind(R.id.tv_finish_time_select)
    TextView tv_finish_time_select;

    @Bind(R.id.tv_nopass_reason)
    TextView tv_nopass_reason;//驳回原因

    @Bind(R.id.btn_f3_0_weixiu)
    Button btn_f3_0_weixiu;//维修
    @Bind(R.id.btn_f3_0_baoyang)
    Button btn_f3_0_baoyang;//保养

    /**
     * isNext must be set before save() runs, because it is read only later when the back_add
     * response arrives in success.
     */
    private boolean isNext = false;//false,点击保存，保存信息；true，点击下一步，跳转
    private boolean isTemp = false;

    //时间比较用
    SimpleDateFormat df = new SimpleDateFormat("yyyy.MM.dd HH:mm");
    Calendar c1 = Calendar.getInstance();
    Calendar c2 = Calendar.getInstance();

    /**
     * Read from the "order_num" intent extra in initDatas and sent as the key of the detail
     * request.
     */
    private String order_num;
    /**
     * Stays null until the detail response is parsed, which is why the car-info and service clicks
     * check it first.
     */
    OrderDetail orderDetail;//订单详情 的javabean
    /**
     * Filled from the cache only in save(), and read later when building the CacheOne in the
     * back_add response.
     */
    WeiXiu weiXiu;
    BaoYang baoYang;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_f3_0_order_detail;
    }

    @Override
    protected void initDatas() {
        // An intent without the extra leaves order_num null, and that null is what the detail
        // request receives.
        order_num = getIntent().getStringExtra("order_num");

    }

    @Override
    protected void initViews() {
        title_center_txt.setText("订单详情");
        tv_order_No.setText("为更好的为您服务，请输入详细信息~");
        iv_f3_0_advice.setVisibility(View.GONE);
        title_right_txt2.setText("下一步");
        // The waiting dialog is shown before the request. Both success and fail call dismiss(), so
        // it closes on either outcome.
        showDialog("请稍后...");
        //根据订单号得到订单详情数据
        HttpHelper.temp_OrderDetail(order_num, this, this);
    }

    @OnClick({R.id.title_left, R.id.iv_car_info, R.id.btn_f3_0_weixiu, R.id.btn_f3_0_baoyang,
            R.id.ll_songxiu_time, R.id.ll_weixiu_time, R.id.ll_finish_time,
            R.id.iv_f3_0_advice, R.id.iv_advice, R.id.title_right_txt1, R.id.title_right_txt2})
    public void onClick(View view) {
        // Every bound click arrives here and is dispatched by view id, so each new clickable view
        // needs both a binding and a case.
        switch (view.getId()) {
            case R.id.title_left:
                finish();
                break;
            case R.id.iv_car_info://获取车辆信息
                if (orderDetail != null) {
                    UIController.toOtherActivity(this, B_CarInfoActivity.class, orderDetail.getCar_frame_num());
                }
                break;
            // Request code 0 marks the repair screen and 1 the maintenance screen.
            // onActivityResult uses the code to decide which total it replaces with the returned
            // extra.
            case R.id.btn_f3_0_weixiu:
                if (orderDetail != null) {
                    Intent intentWX = new Intent(this, D5_OrderDetailWeiXiuActivity.class);
                    startActivityForResult(intentWX, 0);
                }
                break;
            case R.id.btn_f3_0_baoyang:
                if (orderDetail != null) {
                    Intent intentBY = new Intent(this, D5_OrderDetailBaoYangActivity.class);
                    startActivityForResult(intentBY, 1);
                }
                break;
            case R.id.ll_songxiu_time:
                // The shared picker's listener is replaced on each row tap, so the row tapped last
                // decides which text receives the chosen date.
                pvTime.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date) {
                        tv_songxiu_time_select.setText(getTime(date));
                    }
                });
                pvTime.show();
                break;
            case R.id.ll_weixiu_time:
                // A repair time is accepted only if it is not before the send time. For example,
                // with a send time of 09:30 and a pick of 09:00 on the same day, c1 is later than
                // c2, compareTo is positive, and the toast appears. While the send row still shows
                // text that df cannot parse, ParseException is caught and printed and nothing is
                // set.
                pvTime.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date) {
                        try {
                            c1.setTime(df.parse(tv_songxiu_time_select.getText().toString()));
                            c2.setTime(date);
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
                // Same rule one step later: the finish time must not be before the repair time,
                // and it is only checked against the repair row's current text.
                pvTime.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date) {
                        try {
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
            // These two taps show and hide the advice panel, which initViews starts with its
            // opening icon hidden.
            case R.id.iv_f3_0_advice:
                ll_advice.setVisibility(View.VISIBLE);
                break;
            case R.id.iv_advice:
                ll_advice.setVisibility(View.GONE);
                break;
            case R.id.title_right_txt1://保存
                // Save and next share save(). Only isNext differs, and success reads it when the
                // reply returns.
                isNext = false;
                save();
                break;
            case R.id.title_right_txt2://下一步
                isNext = true;
                save();
                break;
        }
    }


    @Override
    protected void success(JSONObject data, String type, boolean status) {
        // Responses are told apart by their request path. A path with no case only reaches the
        // dismiss() at the end.
        switch (type) {
            case "/api/temporder/detail":

                try {
                    orderDetail = (OrderDetail) JsonUtil.getEntityByJsonString(data.getString("data"), OrderDetail.class);

                    // Without tv_order_status, the save button appears and the result and price
                    // fields become focusable, while the frame number is shown but set
                    // unfocusable.
                    tv_order_status.setVisibility(View.GONE);
                    title_right_txt1.setVisibility(View.VISIBLE);
                    title_right_txt1.setText("保存");

                    et_jiance_result.setFocusable(true);
                    et_total_price.setFocusable(true);
                    tv_songxiu_time_select.setText(orderDetail.getSend_repair_at());
                    tv_weixiu_time_select.setText(orderDetail.getRepair_start_at());
                    tv_finish_time_select.setText(orderDetail.getOver_at());

                    et_chejiahao.setFocusable(false);
                    et_chejiahao.setText(orderDetail.getCar_frame_num());
                    et_jiance_result.setText(orderDetail.getClap_result());
                    // total_prices must be numeric text. For example, "12.5" is shown as "12.50".
                    // A null or non-numeric value throws, and the outer catch then leaves every
                    // field after this point unfilled. The format uses the device's default
                    // locale, so the decimal separator can vary.
                    double total = Double.parseDouble(orderDetail.getTotal_prices());
                    et_total_price.setText(String.format("%.2f", total));//报价保留两位小数
                    tv_nopass_reason.setText(orderDetail.getNopass_reason());

                    // A value of 1 seeds the repair cache so the repair screen and save() see the
                    // server's data. A value of 2 hides the repair entry and empties that cache. Any
                    // other value does neither.
                    int is_repair = Integer.parseInt(orderDetail.getIs_repair());
                    if (is_repair == 1) {
                        MobileConstants.weiXiu.setRepair_type(orderDetail.getRepair_type());
                        MobileConstants.weiXiu.setRepair_descripe(orderDetail.getRepair_descripe());
                        MobileConstants.weiXiu.setRepair_part(orderDetail.getPart());
                        aCache.put("ACache_weiXiu", MobileConstants.weiXiu);
                    } else if (is_repair == 2) {//此种类型不要显示维修
                        btn_f3_0_weixiu.setVisibility(View.GONE);
                        aCache.put("ACache_weiXiu", (WeiXiu) null);
                    }

                    // Maintenance follows the same 1 and 2 rule as repair. An empty keep price is
                    // stored as "0" so that parseDouble in onActivityResult always gets a number.
                    int is_keep = Integer.parseInt(orderDetail.getIs_keep());
                    if (is_keep == 1) {
                        MobileConstants.baoYang.setKeep_type(orderDetail.getKeep_type());
                        MobileConstants.baoYang.setKeep_discripe(orderDetail.getKeep_descripe());
                        String keep_price;
                        if (ValidationUtils.isEmpty(orderDetail.getKeep_price())) {
                            keep_price = "0";
                        } else {
                            keep_price = orderDetail.getKeep_price();
                        }
                        MobileConstants.baoYang.setKeep_price(keep_price);
                        aCache.put("ACache_baoYang", MobileConstants.baoYang);
                    } else if (is_keep == 2) {//此种类型不要显示保养
                        btn_f3_0_baoyang.setVisibility(View.GONE);
                        aCache.put("ACache_baoYang", (BaoYang) null);
                    }
                    Log.e("UUID", orderDetail.getUuid());

                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case "/api/temporder/back_add":
                try {
                    // On next, the form values are read from the screen when the reply arrives,
                    // not when the request was sent, and they are handed on with the order UUID.
                    if (isNext) {
                        Intent intent = new Intent(this, D5_OderDetaiNextActivity.class);
                        CacheOne cacheOne = new CacheOne();
                        cacheOne.setAdd_id(orderDetail.getUuid());
                        cacheOne.setChejiahao(et_chejiahao.getText().toString());
                        cacheOne.setJianceResult(et_jiance_result.getText().toString());

                        // The branches copy only the non-null service objects. Both being null
                        // cannot reach here, because save() then stops with a toast and sends
                        // nothing.
                        if (weiXiu != null&&baoYang==null) {
                            cacheOne.setWeiXiu(weiXiu);
                        }
                        else if(baoYang != null&&weiXiu==null){
                            cacheOne.setBaoYang(baoYang);
                        }
                        else if(baoYang != null&&weiXiu!=null){
                            cacheOne.setWeiXiu(weiXiu);
                            cacheOne.setBaoYang(baoYang);
                        }

                        cacheOne.setPrice(et_total_price.getText().toString());
                        cacheOne.setSend_time(tv_songxiu_time_select.getText().toString());
                        cacheOne.setStart_time(tv_weixiu_time_select.getText().toString());
                        cacheOne.setOver_time(tv_finish_time_select.getText().toString());
                        intent.putExtra("cacheOne", cacheOne);
                        intent.putExtra("orderDetail", orderDetail);
                        startActivity(intent);
                    } else {
                        // On a plain save, the server's msg text is shown, and a missing msg is
                        // caught as a JSONException and printed.
                        showToast(data.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;

        }
        dismiss();
    }

    @Override
    protected void fail(String type, String code, JSONObject obj) {
        // The error code string itself is shown to the user as the toast text.
        dismiss();
        showToast(code);
    }

    /**
     * 保存
     */
    private void save() {
        // Reading the cache rather than the fields picks up whatever the sub-screens or the detail
        // response stored last.
        baoYang = (BaoYang) aCache.getAsObject("ACache_baoYang");
        weiXiu = (WeiXiu) aCache.getAsObject("ACache_weiXiu");

        String frame_num = et_chejiahao.getText().toString();
        String clap_result = et_jiance_result.getText().toString();
        String service_content = null;
        // service_content is "1" for repair, "2" for maintenance and "1,2" for both. It stays null
        // only when both are null, and validation blocks that case.
        if (baoYang != null && weiXiu != null) {
            service_content = "1,2";
        }
        if (baoYang != null && weiXiu == null) {
            service_content = "2";
        }
        if (baoYang == null && weiXiu != null) {
            service_content = "1";
        }
        String send_repair_time = tv_songxiu_time_select.getText().toString();
        String repair_start_time = tv_weixiu_time_select.getText().toString();
        String over_time = tv_finish_time_select.getText().toString();
        String total_prices = et_total_price.getText().toString();

        // Each repair part becomes one JSON object string, and repair_part.toString() later joins
        // them as "[{...}, {...}]", which is sent as the part list. A part whose JSONObject.put
        // fails is skipped and printed.
        List<String> repair_part = new ArrayList<>();
        JSONObject jsonObject;
        if (weiXiu != null) {
            for (int i = 0; i < weiXiu.getRepair_part().size(); i++) {
                jsonObject = new JSONObject();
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
        // Checks run in order, and the first failure shows its toast and sends nothing. A time row
        // still showing the placeholder counts as unset.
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
        }
        //service_content中，1是维修，2是保养；维修写到维修服务里；保养写到保养服务里
        else if (baoYang != null && weiXiu == null) {
            // Maintenance only: the repair type, description and parts go as empty strings.
            showDialog("请稍后...");

            //先对此订单进行暂存操作
            HttpHelper.temp_order_back_add(orderDetail.getUuid(), frame_num, clap_result, service_content, send_repair_time, repair_start_time,
                    over_time, total_prices, "", "",
                    "", baoYang.getKeep_type(), baoYang.getKeep_discripe(), baoYang.getKeep_price(), this, this);
        } else if (weiXiu != null && baoYang == null) {
            // Repair only: the keep type and description go empty, and the keep price goes as
            // "0.00".
            showDialog("请稍后...");
            //先对此订单进行暂存操作
            HttpHelper.temp_order_back_add(orderDetail.getUuid(), frame_num, clap_result, service_content, send_repair_time, repair_start_time,
                    over_time, total_prices, weiXiu.getRepair_type(), weiXiu.getRepair_descripe(),
                    repair_part.toString(), "", "", "0.00", this, this);
        } else if (baoYang != null && weiXiu != null) {
            showDialog("请稍后...");
            //先对此订单进行暂存操作
            HttpHelper.temp_order_back_add(orderDetail.getUuid(), frame_num, clap_result, service_content, send_repair_time, repair_start_time,
                    over_time, total_prices, weiXiu.getRepair_type(), weiXiu.getRepair_descripe(),
                    repair_part.toString(), baoYang.getKeep_type(), baoYang.getKeep_discripe(), baoYang.getKeep_price(), this, this);
        }

    }


    /**
     * 根据requestCode来区分是维修还是保养的总计，然后进行加法运算
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Both totals start at zero. When no data is returned, for example when a sub-screen is
        // closed without a result, the price is left as it was.
        double totalWX = 0.00;
        double totalBY = 0.00;
        if (data != null) {
            //对价格从总情况进行计算
            WeiXiu weiXiu = (WeiXiu) aCache.getAsObject("ACache_weiXiu");
            BaoYang baoYang = (BaoYang) aCache.getAsObject("ACache_baoYang");

            // orderDetail is non-null here because the service buttons open their screens only
            // after the detail has loaded.
            int is_repair = Integer.parseInt(orderDetail.getIs_repair());
            int is_keep = Integer.parseInt(orderDetail.getIs_keep());

            // The cached values give the starting totals: repair is the sum of its part prices and
            // maintenance is its keep price, each only for the flags that equal 1.
            if (is_repair == 1 && is_keep == 1) {
                if (weiXiu != null) {
                    for (int i = 0; i < weiXiu.getRepair_part().size(); i++) {
                        totalWX += weiXiu.getRepair_part().get(i).getRepair_price();
                    }
                }
                if (baoYang != null) {
                    totalBY = Double.parseDouble(baoYang.getKeep_price());
                }
            } else if (is_repair == 1 && is_keep == 2) {
                if (weiXiu != null) {
                    for (int i = 0; i < weiXiu.getRepair_part().size(); i++) {
                        totalWX += weiXiu.getRepair_part().get(i).getRepair_price();
                    }
                }
            } else if (is_repair == 2 && is_keep == 1) {
                if (baoYang != null) {
                    totalBY = Double.parseDouble(baoYang.getKeep_price());
                }
            }


            // The returned screen's own total then replaces its cached one. For example, parts of
            // 100 and 50 give totalWX 150 and a keep price "80" gives totalBY 80. Returning from
            // maintenance with totalBY 120 gives 150 + 120 = 270, shown as "270.00". An absent
            // extra counts as 0.00.
            switch (requestCode) {
                case 0:
                    totalWX = data.getDoubleExtra("totalWX", 0.00);
                    break;
                case 1:
                    totalBY = data.getDoubleExtra("totalBY", 0.00);
                    break;
            }
            double total = totalWX + totalBY;

            et_total_price.setText(String.format("%.2f", total));//报价保留两位小数
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
}
