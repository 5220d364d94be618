/*
 * Lets the user enter a maintenance record with one category, a description and a price, or shows
 * the same screen titled as order details, depending on the intent extra "string". In add mode
 * initDatas fills the form from the BaoYang cached under "ACache_baoYang", and in both modes it
 * builds the category picker. Tapping the category requests type list 2, then success and the
 * Handler load and show the picker the same way as on the repair screen. Save checks each field
 * and requires a price that parses as a number, then caches a new BaoYang under the same key and
 * closes.
 */
package com.drametro.acyd.activity.F;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.drametro.acyd.R;
import com.drametro.acyd.bean.BaoYang;
import com.drametro.acyd.bean.BaoYangType;
import com.drametro.acyd.commonUtil.base.BaseActivity;
import com.drametro.acyd.commonUtil.commom.JsonUtil;
import com.drametro.acyd.commonUtil.commom.ValidationUtils;
import com.drametro.acyd.commonUtil.customview.pickerview.view.OptionsPickerView;
import com.drametro.acyd.commonUtil.internet.HttpHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 新增保养 / 订单详情
 */
public class F3_2_BaoYangActivity extends BaseActivity {
    @Bind(R.id.title_center_txt)
    TextView title_center_txt;
    @Bind(R.id.title_right_txt)
    TextView title_right_txt;
    @Bind(R.id.tv_baoyang_tips)
    TextView tv_baoyang_tips;
    @Bind(R.id.tv_baoyang_type)
    TextView tv_baoyang_type;
    @Bind(R.id.tv_baoyang_type_name)
    TextView tv_baoyang_type_name;
    @Bind(R.id.et_baoyang_disc)
    EditText et_baoyang_disc;
    @Bind(R.id.et_baoyang_price)
    EditText et_baoyang_price;
    /**
     * Holds the intent extra "string". Only "intent_add" selects add mode; any other value shows
     * the order details title.
     */
    private String mode;//判断是否为新增


    @Override
    protected int getContentViewId() {
        return R.layout.activity_f3_2_baoyang;
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initDatas() {
        mode = getIntent().getStringExtra("string");
        Log.e("SSS", mode);
        // Only add mode sets the save text, hides the two hint views and reads the cache. The
        // other branch changes just the title.
        if (mode.equals("intent_add")) {

            title_center_txt.setText("新增维修保养");
            title_right_txt.setText("保存");
            tv_baoyang_tips.setVisibility(View.GONE);
            tv_baoyang_type.setVisibility(View.GONE);
            if (aCache.getAsObject("ACache_baoYang") != null) {

                // When nothing is cached, the fields keep whatever text the layout gives them.
                BaoYang baoYang = (BaoYang) aCache.getAsObject("ACache_baoYang");
                //将数据设置到界面
                //类别
                tv_baoyang_type_name.setText(baoYang.getKeep_type());
                //描述
                et_baoyang_disc.setText(baoYang.getKeep_discripe());
                //金额
                et_baoyang_price.setText(String.format("%.2f", Double.parseDouble(baoYang.getKeep_price())));
            }
        } else {
            title_center_txt.setText("订单详情");
        }


        //类别选择器
        pvOptions = new OptionsPickerView(this);
        // Items arrive later from the Handler, once per download.
        pvOptions.setTitle("保养类别");
        pvOptions.setCancelable(true);
        //监听确定选择按钮
        pvOptions.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {

            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                //返回的分别是三个级别的选中位置
                String tx = types.get(options1);
                // options1 indexes types as last loaded by the Handler; the other two levels are
                // ignored.
                tv_baoyang_type_name.setText(tx);

            }
        });
    }

    OptionsPickerView pvOptions;
    /**
     * Replaced with each parsed reply; only the type_data names are copied into types.
     */
    private List<BaoYangType> baoYangTypes = new ArrayList<>();

    @OnClick({R.id.title_left, R.id.ll_baoyang_type, R.id.tv_baoyang_type_name, R.id.title_right_txt})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_left:
                finish();
                break;
            case R.id.ll_baoyang_type:
            case R.id.tv_baoyang_type_name:
                showDialog("请稍后...");
                // The dialog is closed in success or fail, and each tap downloads the list again.
                HttpHelper.repairKeepType(2, this, this);

                break;
            case R.id.title_right_txt:

                //1.类别
                String typeName = tv_baoyang_type_name.getText().toString();
                //2.整体描述
                String disc = et_baoyang_disc.getText().toString();

                //3.整体金额
                String price = et_baoyang_price.getText().toString();


                //1.类别
                if (typeName.contains("请选择保养类别")) {
                    // The placeholder marks a category that was never picked; the check uses the
                    // text read before any validation runs.
                    showToast("请选择保养类别");
                    return;
                }

                //2.整体描述
                if (ValidationUtils.isEmpty(disc)) {
                    showToast("请输入保养描述！");
                    return;
                }

                //3.整体金额
                if (ValidationUtils.isEmpty(price)) {
                    showToast("请输入保养价格！");
                    return;
                }
                // B1_0 adds it to the total, so a price that is no number (".") is not saved.
                try {
                    // Accepts text such as "12", "12.5" or "1e3", while "." or "12,5" throws and
                    // shows the toast below.
                    Double.parseDouble(price);
                } catch (NumberFormatException e) {
                    showToast("请输入正确的保养价格！");
                    return;
                }
                //对数据保存到ACache，

                BaoYang baoYang = new BaoYang(typeName, disc, price);
                // Stored under the key initDatas reads in add mode, so reopening restores the
                // draft. The price is passed as entered, not in its two-decimal form.
                aCache.put("ACache_baoYang", baoYang);
                finish();

                break;

        }
    }

    ArrayList<String> types = new ArrayList<>();
    /**
     * The no-argument Handler runs handleMessage on the thread that created the activity, so the
     * picker is touched there. A what other than 0 falls through the switch and does nothing.
     */
    private Handler handler = new Handler() {

        public void handleMessage(android.os.Message msg) {

            switch (msg.what) {
                case 0:
                    // This is the same list object that success cleared and refilled.
                    types = (ArrayList<String>) msg.obj;
                    pvOptions.setPicker(types);
                    pvOptions.setCyclic(false);
                    //设置默认选中项
                    pvOptions.setSelectOptions(0);
                    tv_baoyang_type_name.setClickable(true);
                    // Opens the picker with the first name selected and the wheel not wrapping.
                    pvOptions.show();


                    break;

            }

        }
    };

    @Override
    protected void success(JSONObject data, String type, boolean status) {
        // type is the request path. Only the category list path is handled, and dismiss still runs
        // for any other path.
        switch (type) {
            case "/api/repairkeep/type":
                //成功下载到保养和维修的列表
                try {
                    String json = data.getString("data");
                    if (ValidationUtils.isEmpty(json)) {
                        break; // still dismiss() the wait dialog
                    }
                    baoYangTypes.clear();
                    // A parsing exception is caught below, so no message is sent and the picker
                    // stays closed.
                    baoYangTypes = JsonUtil.getListByJsonString(json, BaoYangType.class);

                    types.clear();
                    for (int i = 0; i < baoYangTypes.size(); i++) {
                        types.add(baoYangTypes.get(i).getType_data());
                    }

                    // what 0 is the only value the Handler acts on.
                    Message msg = new Message();
                    msg.what = 0;
                    msg.obj = types;
                    handler.sendMessage(msg);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
        }
        dismiss();
    }

    @Override
    protected void fail(String type, String code, JSONObject obj) {
        dismiss();
        // Shows the failure code string as the toast text.
        showToast(code);

    }
}
