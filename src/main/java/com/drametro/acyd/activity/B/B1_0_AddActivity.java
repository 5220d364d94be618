/*
 * Screen for entering a new record by frame number. The user types the number and a check result,
 * can attach WeiXiu and/or BaoYang objects read back from aCache, and picks three times in order.
 * onResume reloads those objects on every resume, highlights their buttons and recomputes the
 * total. Either title action first calls HttpHelper.getPerson; its success runs save, which
 * validates the form and sends add1. When add1 succeeds, isNext decides between opening
 * F4_OderDetailActivity with a CacheOne snapshot and showing the server message.
 */
package com.drametro.acyd.activity.B;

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
import com.drametro.acyd.activity.F.F3_1_WeiXiuActivity;
import com.drametro.acyd.activity.F.F3_2_BaoYangActivity;
import com.drametro.acyd.activity.F.F4_OderDetailActivity;
import com.drametro.acyd.bean.BaoYang;
import com.drametro.acyd.bean.CacheOne;
import com.drametro.acyd.bean.WeiXiu;
import com.drametro.acyd.commonUtil.base.BaseActivity;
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
 * Uses aCache, pvTime, showToast, showDialog and dismiss from BaseActivity. It overrides the
 * success and fail hooks, which receive HttpHelper results keyed by request path.
 */
public class B1_0_AddActivity extends BaseActivity {

    /**
     * Both stay null until onResume finds an entry under their cache key. save and the CacheOne
     * snapshot read these fields, not the cache.
     */
    WeiXiu weiXiu;
    BaoYang baoYang;
    @Bind(R.id.tv_finish_time_select)
    TextView tv_finish_time_select;
    @Bind(R.id.tv_weixiu_time_select)
    TextView tv_weixiu_time_select;
    @Bind(R.id.tv_songxiu_time_select)
    TextView tv_songxiu_time_select;
    @Bind(R.id.tv_finish_time)
    TextView tv_finish_time;
    @Bind(R.id.tv_weixiu_time)
    TextView tv_weixiu_time;
    @Bind(R.id.tv_songxiu_time)
    TextView tv_songxiu_time;
    @Bind(R.id.et_total_price)
    TextView et_total_price;
    @Bind(R.id.et_jiance_result)
    EditText et_jiance_result;
    @Bind(R.id.et_chejiahao)
    EditText et_chejiahao;
    @Bind(R.id.tv_order_status)
    TextView tv_order_status;
    @Bind(R.id.tv_order_No)
    TextView tv_order_No;
    @Bind(R.id.ll_advice)
    LinearLayout ll_advice;
    @Bind(R.id.iv_f3_0_advice)
    ImageView iv_f3_0_advice;
    @Bind(R.id.title_right_txt2)
    TextView title_right_txt2;
    @Bind(R.id.title_right_txt1)
    TextView title_right_txt1;
    @Bind(R.id.title_center_txt)
    TextView title_center_txt;
    @Bind(R.id.title_left)
    RelativeLayout title_left;
    @Bind(R.id.btn_f3_0_weixiu)
    Button btn_f3_0_weixiu;
    @Bind(R.id.btn_f3_0_baoyang)
    Button btn_f3_0_baoyang;
    /**
     * Set by the tapped title action before getPerson, and read only after add1 succeeds: true
     * opens the detail screen, false just shows the server message.
     */
    private boolean isNext = false;
    /**
     * Parses the earlier chosen time back out of its TextView for the ordering checks. A picked
     * time is only compared when its text matches the yyyy.MM.dd HH:mm form.
     */
    SimpleDateFormat df = new SimpleDateFormat("yyyy.MM.dd HH:mm");
    /**
     * Scratch calendars shared by both ordering checks: c1 holds the earlier field's time and c2
     * the newly picked date.
     */
    Calendar c1 = Calendar.getInstance();
    Calendar c2 = Calendar.getInstance();

    /**
     * The same layout the view binder searches, so every id bound there must be present in it.
     */
    @Override
    protected int getContentViewId() {
        return R.layout.activity_f3_0_order_detail;
    }

    @Override
    protected void initViews() {
        // Puts null under the two keys that onResume reads back, before any other screen is opened
        // from here.
        aCache.put("ACache_weiXiu", (WeiXiu) null);
        aCache.put("ACache_baoYang", (BaoYang) null);
        title_center_txt.setText("新增维修保养");
        title_right_txt1.setText("保存");
        title_right_txt2.setText("下一步");

        // Hides the advice row, the status and the three time labels. On this screen only the
        // *_select views show times, and the order-number view is reused for a prompt.
        iv_f3_0_advice.setVisibility(View.GONE);
        ll_advice.setVisibility(View.GONE);
        tv_order_No.setText("为了更好的为你服务，请输入车架号");
        tv_order_status.setVisibility(View.GONE);
        et_chejiahao.setHint("请输入要维修的车架号~");
        et_jiance_result.setHint("请输入故障检测结果");

        tv_songxiu_time.setVisibility(View.GONE);
        tv_weixiu_time.setVisibility(View.GONE);
        tv_finish_time.setVisibility(View.GONE);
    }

    @Override
    protected void initDatas() {
    }

    @Override
    protected void onResume() {
        // Runs on every resume, including when returning from the screens opened by the two
        // buttons. The button highlight and the total therefore follow whatever is then stored
        // under the two cache keys.
        baoYang = (BaoYang) aCache.getAsObject("ACache_baoYang");
        weiXiu = (WeiXiu) aCache.getAsObject("ACache_weiXiu");
        double total = 0;
        if (weiXiu != null) {
            btn_f3_0_weixiu.setBackgroundResource(R.drawable.shape_blue_button);
            btn_f3_0_weixiu.setTextColor(getResources().getColor(R.color.white));
            // Repair prices are added as doubles. Double.parseDouble below throws
            // NumberFormatException if the keep price text is not numeric.
            for (int i = 0; i < weiXiu.getRepair_part().size(); i++) {
                total += weiXiu.getRepair_part().get(i).getRepair_price();
            }
        }
        if (baoYang != null) {
            btn_f3_0_baoyang.setBackgroundResource(R.drawable.shape_blue_button);
            btn_f3_0_baoyang.setTextColor(getResources().getColor(R.color.white));
            total += Double.parseDouble(baoYang.getKeep_price());
        }
        // Example: parts at 120.0 and 35.5 plus keep price "40" give 195.5, which is shown as
        // "195.50". save and CacheOne later read this text back.
        et_total_price.setText(String.format("%.2f", total));
        super.onResume();
    }

    /**
     * All nine ids share this handler, and the switch on the view id picks the action.
     */
    @OnClick({R.id.title_left, R.id.iv_car_info, R.id.btn_f3_0_weixiu, R.id.btn_f3_0_baoyang,
            R.id.ll_songxiu_time, R.id.ll_weixiu_time, R.id.ll_finish_time, R.id.title_right_txt1, R.id.title_right_txt2})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_left:
                finish();
                break;
            case R.id.iv_car_info:
                // A frame number is required before B_CarInfoActivity opens; UIController passes
                // the number along to it.
                String chejiahao = et_chejiahao.getText().toString();
                if (ValidationUtils.isEmpty(chejiahao)) {
                    showToast("请输入车架号！");
                } else {
                    UIController.toOtherActivity(this, B_CarInfoActivity.class, chejiahao);
                }
                break;
            case R.id.btn_f3_0_weixiu:
                UIController.toOtherActivity(this, F3_1_WeiXiuActivity.class);
                break;
            case R.id.btn_f3_0_baoyang:
                // Only the BaoYang screen receives the "intent_add" argument; the WeiXiu screen is
                // opened without one.
                UIController.toOtherActivity(this, F3_2_BaoYangActivity.class, "intent_add");
                break;
            case R.id.ll_songxiu_time:
                // pvTime is one shared picker, so each row sets its own listener just before show.
                // The row tapped last decides which field receives the chosen date.
                pvTime.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date) {
                        tv_songxiu_time_select.setText(getTime(date));
                    }
                });
                pvTime.show();
                break;
            case R.id.ll_weixiu_time:
                // The repair time must not be earlier than the send time. Since c1 <= c2 is
                // accepted, equal times pass; an earlier repair time only shows a toast and leaves
                // the field unchanged.
                pvTime.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date) {
                        try {
                            // If the send-time text does not parse with df, the ParseException is
                            // caught and printed, and no repair time is set.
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
                // The same rule one step later: the finish time must be at or after the repair
                // time. The three times therefore have to be picked in the order send, repair,
                // finish.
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
            // Both title actions check only the frame number here, differ only in isNext, and then
            // call getPerson. The full form check happens in save once that request succeeds.
            case R.id.title_right_txt1:
                isNext = false;
                if (ValidationUtils.isEmpty(et_chejiahao.getText().toString())) {
                    showToast("请输入车架号！");
                } else {
                    HttpHelper.getPerson(et_chejiahao.getText().toString(), this, this);
                }
                break;
            case R.id.title_right_txt2:
                isNext = true;
                if (ValidationUtils.isEmpty(et_chejiahao.getText().toString())) {
                    showToast("请输入车架号！");
                } else {
                    HttpHelper.getPerson(et_chejiahao.getText().toString(), this, this);
                }
                break;
        }
    }

    /**
     * Called after each successful HttpHelper request, with type set to the request path, which
     * selects the next step. dismiss at the end closes the progress dialog whichever path matched.
     */
    @Override
    protected void success(JSONObject data, String type, boolean status) {
        switch (type) {
            // A successful getPerson is what allows save to run; its response body is not read.
            case "/api/repairkeep/getperson":
                save();
                break;
            case "/api/temporder/add1":
                try {
                    // The "data" field holds JSON as a string, so it is parsed a second time to
                    // reach add_id. A missing key throws JSONException, which is printed, and both
                    // the navigation and the toast are skipped.
                    String add_id = new JSONObject(data.getString("data")).getString("add_id");
                    if (isNext) {
                        Intent intent = new Intent(this, F4_OderDetailActivity.class);
                        intent.putExtra("string", "intent_add");
                        // Snapshots the form as it is now, including the displayed total and the
                        // three picked time strings. putExtra with an object requires CacheOne to
                        // be Serializable or Parcelable.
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
                        startActivity(intent);
                    } else {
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
        dismiss();
        showToast(code);
    }

    /**
     * Builds the add1 request from the form. Checks run in order and the first failure shows its
     * own toast and sends nothing; only when all pass does one of the three branches send.
     */
    private void save() {
        String frame_num = et_chejiahao.getText().toString();
        String clap_result = et_jiance_result.getText().toString();
        // service_content is "1" when only weiXiu is set, "2" when only baoYang is set, and "1,2"
        // when both are. With neither it stays null, but the check below stops that case before it
        // is logged or sent.
        String service_content = null;  // (1维修  2保养  1,2维修和保养)
        if (baoYang != null && weiXiu != null) service_content = "1,2";
        if (baoYang != null && weiXiu == null) service_content = "2";
        if (baoYang == null && weiXiu != null) service_content = "1";
        String send_repair_time = tv_songxiu_time_select.getText().toString();
        String repair_start_time = tv_weixiu_time_select.getText().toString();
        String over_time = tv_finish_time_select.getText().toString();
        String total_prices = et_total_price.getText().toString();

        // Each repair part becomes a JSON object string. repair_part.toString() later joins them
        // as [{...}, {...}] with ", " between entries, and a part whose put throws is left out.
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
        Log.e("repair_part", repair_part.toString());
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
            Log.e("baoyang", service_content);
            showDialog("请稍后...");
            // The dialog shown before each send is closed by dismiss in success or fail.
            HttpHelper.add1(frame_num, clap_result, service_content, send_repair_time, repair_start_time, over_time, total_prices,
                    "", "", "", baoYang.getKeep_type(), baoYang.getKeep_discripe(), baoYang.getKeep_price(), this, this);
        } else if (weiXiu != null && baoYang == null) {
            Log.e("weixiu", service_content);
            showDialog("请稍后...");
            HttpHelper.add1(frame_num, clap_result, service_content, send_repair_time, repair_start_time, over_time, total_prices,
                    weiXiu.getRepair_type(), weiXiu.getRepair_descripe(), repair_part.toString(), "", "", "0.00", this, this);
        } else if (baoYang != null && weiXiu != null) {
            Log.e("weixiu baoyang", service_content);
            showDialog("请稍后...");
            HttpHelper.add1(frame_num, clap_result, service_content, send_repair_time, repair_start_time, over_time, total_prices,
                    weiXiu.getRepair_type(), weiXiu.getRepair_descripe(), repair_part.toString(), baoYang.getKeep_type(), baoYang.getKeep_discripe(), baoYang.getKeep_price(), this, this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
