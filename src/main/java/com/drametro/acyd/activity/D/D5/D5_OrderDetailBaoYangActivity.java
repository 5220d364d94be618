/*
 * Edits one maintenance entry held in the shared MobileConstants.baoYang. initViews() copies its
 * type, description and price into the form and builds a one-column type picker. Tapping the type
 * row or name sends repairKeepType(2, ...); success() turns the reply into type names and posts
 * them to the handler, which loads them into the picker and shows it. Save checks the three
 * fields, writes them back to baoYang, caches it and returns the price to the caller. The types
 * list is shared by the handler, success() and the picker's select listener.
 */
package com.drametro.acyd.activity.D.D5;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.drametro.acyd.R;
import com.drametro.acyd.bean.BaoYangType;
import com.drametro.acyd.commonUtil.MobileConstans.MobileConstants;
import com.drametro.acyd.commonUtil.base.BaseActivity;
import com.drametro.acyd.commonUtil.commom.JsonUtil;
import com.drametro.acyd.commonUtil.commom.ValidationUtils;
import com.drametro.acyd.commonUtil.customview.pickerview.view.OptionsPickerView;
import com.drametro.acyd.commonUtil.internet.HttpHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 *  D5  保养界面
 */
public class D5_OrderDetailBaoYangActivity extends BaseActivity{
    @Bind(R.id.title_center_txt)
    TextView title_center_txt;
    @Bind(R.id.title_right_txt)
    TextView title_right_txt;
    @Bind(R.id.tv_baoyang_tips)
    TextView tv_baoyang_tips;
    @Bind(R.id.tv_baoyang_type)
    TextView tv_baoyang_type;
    @Bind(R.id.ll_baoyang_type)
    LinearLayout ll_baoyang_type;
    /**
     * 保养描述
     */
    @Bind(R.id.et_baoyang_disc)
    EditText et_baoyang_disc;
    @Bind(R.id.tv_baoyang_type_name)
    TextView tv_baoyang_type_name;

    @Bind(R.id.et_baoyang_price)
    EditText et_baoyang_price;

    OptionsPickerView pvOptions;
    /**
     * 保养类型集合
     */
    private List<BaoYangType> baoYangTypes = new ArrayList<>();
    /**
     * Names shown in the picker, in the same order as baoYangTypes; the select listener maps the
     * picked index back to a name through this list.
     */
    ArrayList<String> types = new ArrayList<>();
    /**
     * Created without a Looper argument, this handler runs handleMessage() on the thread that
     * created the activity, so the picker is filled and shown there.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    // msg.obj is the list success() just filled, so types keeps the same names the
                    // picker is given.
                    types = (ArrayList<String>) msg.obj;
                    //加载保养类型
                    pvOptions.setPicker(types);
                    //设置循环
                    pvOptions.setCyclic(false);
                    // 设置默认选中的项目
                    pvOptions.setSelectOptions(0);
                    tv_baoyang_type_name.setClickable(true);
                    pvOptions.show();
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected int getContentViewId() {
        return R.layout.activity_f3_2_baoyang;
    }

    @Override
    protected void initDatas() {

    }

    @Override
    protected void initViews() {
        title_center_txt.setText("订单详情");
        tv_baoyang_tips.setVisibility(View.GONE);
        title_right_txt.setText("保存");

        /**
         * 如果类型为空，显示选择提示
         */
        if (ValidationUtils.isEmpty(MobileConstants.baoYang.getKeep_type())) {
            // Save checks for this placeholder text to tell that no type was chosen.
            tv_baoyang_type_name.setText("请选择保养类别");
        }else {
            tv_baoyang_type_name.setText(MobileConstants.baoYang.getKeep_type());
        }
        et_baoyang_disc.setFocusable(true);
        et_baoyang_disc.setText(MobileConstants.baoYang.getKeep_discripe());
        // The stored price must parse as a number. It is shown with two decimals, so a stored 88
        // appears as 88.00.
        et_baoyang_price.setText(String.format("%.2f",Double.parseDouble(MobileConstants.baoYang.getKeep_price())));


        /**
         * 保养类别选择器
         */
        pvOptions = new OptionsPickerView(this);
        pvOptions.setTitle("保养类别");
        //设置是否可取消
        pvOptions.setCancelable(true);
        pvOptions.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                // Only options1 is used, since the picker was given a single list; it is an index
                // into types.
                String tx = types.get(options1);
                tv_baoyang_type_name.setText(tx);
            }
        });

    }

    @OnClick({R.id.title_left,R.id.ll_baoyang_type,R.id.tv_baoyang_type_name,R.id.title_right_txt})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_left:
                finish();
                break;
            case R.id.ll_baoyang_type:
            case R.id.tv_baoyang_type_name:
                showDialog("请稍后...");
                HttpHelper.repairKeepType(2,this,this);
                break;
            case R.id.title_right_txt:

                String typeName = tv_baoyang_type_name.getText().toString();
                String disc = et_baoyang_disc.getText().toString();
                String price = et_baoyang_price.getText().toString();
                // A type field still showing the placeholder from initViews() counts as not
                // chosen.
                if (typeName.contains("请选择保养类别")) {
                    showToast("请选择保养类别");
                    return;
                } else if (ValidationUtils.isEmpty(disc)) {
                    showToast("请输入保养描述！");
                    return;
                }else if (ValidationUtils.isEmpty(price)) {
                    showToast("请输入保养价格！");
                    return;
                }
                double totalBY;
                try {
                    // Parsing only checks the text. baoYang keeps the price as typed, so 88.5 is
                    // stored as "88.5" and returned as 88.5.
                    totalBY = Double.parseDouble(price);
                } catch (NumberFormatException e) {
                    showToast("请输入正确的保养价格！");
                    return;
                }
                MobileConstants.baoYang.setKeep_type(typeName);
                MobileConstants.baoYang.setKeep_discripe(disc);
                MobileConstants.baoYang.setKeep_price(price);
                // The edited entry is saved to the cache under the ACache_baoYang key as well as
                // kept in MobileConstants.baoYang.
                aCache.put("ACache_baoYang",MobileConstants.baoYang);

                Intent intent = new Intent();
                // The caller receives the price as "totalBY" with result code 1.
                intent.putExtra("totalBY",totalBY);
                setResult(1,intent);
                finish();
                break;
        }
    }

    @Override
    protected void success(JSONObject data, String action, boolean flag) {
        String bodyStr = "";
        switch (action) {
            case "/api/repairkeep/type":
                try {
                    bodyStr = data.getString("data");
                    // A non-empty body replaces the parsed type list; an empty one leaves the list
                    // and picker unchanged.
                    if (!ValidationUtils.isEmpty(bodyStr)) {
                        baoYangTypes.clear();
                        baoYangTypes = JsonUtil.getListByJsonString(bodyStr,BaoYangType.class);
                    } else {
                        break; // still dismiss() the wait dialog
                    }
                    types.clear();
                    // Each type's type_data becomes one picker row, in reply order.
                    for (int i = 0; i < baoYangTypes.size(); i++) {
                        types.add(baoYangTypes.get(i).getType_data());
                    }
                    Message msg = new Message();
                    msg.what = 0;
                    msg.obj = types;
                    handler.sendMessage(msg);
                } catch (Exception e) {
                    // A reply that fails to parse is only logged. No picker appears, and the
                    // dialog is still closed below.
                    e.printStackTrace();
                }
                break;

        }
        // Runs for every action, so the wait dialog shown on click closes after any successful
        // reply.
        dismiss();
    }

    @Override
    protected void fail(String action, String message, JSONObject data) {
        // A failed type request only closes the wait dialog; the form keeps its values and no
        // message is shown.
        dismiss();
    }
}
