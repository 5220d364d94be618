/*
 * Shows the maintenance part of one order and, when the order status is 3, lets the user edit the
 * maintenance type, description and price and return them to the caller. initDatas reads the
 * OrderDetail extra, and initViews then uses it to choose editable or read-only mode. In editable
 * mode, tapping the type row starts a request; success turns the reply into the label list and
 * passes it through the Handler to the options picker, whose selection fills the type label.
 * Saving checks the three inputs, stores them in MobileConstants.baoYang and the cache, and
 * finishes with the price as the result.
 */
package com.drametro.acyd.activity.order_detail;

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
import com.drametro.acyd.bean.OrderDetail;
import com.drametro.acyd.commonUtil.MobileConstans.MobileConstants;
import com.drametro.acyd.commonUtil.base.BaseActivity;
import com.drametro.acyd.commonUtil.commom.JsonUtil;
import com.drametro.acyd.commonUtil.commom.ValidationUtils;
import com.drametro.acyd.commonUtil.customview.pickerview.view.OptionsPickerView;
import com.drametro.acyd.commonUtil.internet.HttpHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class OrderDetailBaoYangActivity extends BaseActivity {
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
    @Bind(R.id.et_baoyang_disc)
    EditText et_baoyang_disc;
    @Bind(R.id.tv_baoyang_type_name)
    TextView tv_baoyang_type_name;
    @Bind(R.id.et_baoyang_price)
    EditText et_baoyang_price;
    /**
     * baoYangTypes holds the parsed reply, and types holds only its labels in the same order, so a
     * picker index points at the same entry in both.
     */
    private List<BaoYangType> baoYangTypes = new ArrayList<>();
    private String text;
    OrderDetail orderDetail;
    OptionsPickerView pvOptions;
    ArrayList<String> types = new ArrayList<>();

    /**
     * Only what 0 is handled; its obj is the label list. The handler relies on pvOptions, which
     * initViews creates only when the order status is 3.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    types = (ArrayList<String>) msg.obj;
                    pvOptions.setPicker(types);
                    pvOptions.setCyclic(false);
                    // Each time the list arrives, the first entry is preselected and the picker
                    // opens again.
                    pvOptions.setSelectOptions(0);
                    tv_baoyang_type_name.setClickable(true);
                    pvOptions.show();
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
        // The order must arrive as a Serializable extra under "orderDetail", because initViews
        // reads it right away.
        orderDetail = (OrderDetail) getIntent().getSerializableExtra("orderDetail");

    }

    @Override
    protected void initViews() {
        title_center_txt.setText("订单详情");
        tv_baoyang_tips.setText("订单号：" + orderDetail.getOrder_num());
        // Status 3 is the only editable case. The fields are prefilled from
        // MobileConstants.baoYang, the shared draft that save writes back, and orderDetail only
        // decides whether a type is already set. Any other status shows orderDetail's own values
        // read-only and hides the type row.
        if (orderDetail.getOrder_status() == 3) {
            title_right_txt.setText("保存");
            if (ValidationUtils.isEmpty(orderDetail.getKeep_type())) {
                tv_baoyang_type_name.setText("请选择保养类别");
            } else {
                tv_baoyang_type_name.setText(MobileConstants.baoYang.getKeep_type());
            }
            et_baoyang_disc.setFocusable(true);
            et_baoyang_disc.setText(MobileConstants.baoYang.getKeep_discripe());
            // The stored price is shown with two decimals, so "80" becomes "80.00".
            et_baoyang_price.setText(String.format("%.2f", Double.parseDouble(MobileConstants.baoYang.getKeep_price())));

            pvOptions = new OptionsPickerView<>(this);
            pvOptions.setTitle("保养类别");
            pvOptions.setCancelable(true);
            pvOptions.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {

                @Override
                public void onOptionsSelect(int options1, int option2, int options3) {
                    // options1 is the picked row in types; the other two indexes go unused because
                    // setPicker got a single list.
                    String tx = types.get(options1);
                    tv_baoyang_type_name.setText(tx);
                }
            });
        } else {
            tv_baoyang_type.setText(orderDetail.getKeep_type());
            ll_baoyang_type.setVisibility(View.GONE);
            et_baoyang_disc.setFocusable(false);
            et_baoyang_price.setFocusable(false);
            et_baoyang_disc.setText(orderDetail.getKeep_descripe());
            et_baoyang_price.setText(String.format("%.2f", Double.parseDouble(orderDetail.getKeep_price())));
        }
    }

    @OnClick({R.id.title_left, R.id.title_right_txt, R.id.ll_baoyang_type, R.id.tv_baoyang_type_name})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_left:
                finish();
                break;
            // Both type views take the same path: each tap shows the wait dialog and requests the
            // types again, so the picker is rebuilt from the newest reply.
            case R.id.ll_baoyang_type:
            case R.id.tv_baoyang_type_name:
                showDialog("请稍后...");
                HttpHelper.repairKeepType(2, OrderDetailBaoYangActivity.this, OrderDetailBaoYangActivity.this);
                break;
            case R.id.title_right_txt:
                String typeName = tv_baoyang_type_name.getText().toString();
                String disc = et_baoyang_disc.getText().toString();
                String price = et_baoyang_price.getText().toString();
                // Checks run in the order type, description, price and stop at the first failure.
                // The placeholder text marks an unchosen type, so a label that contains it counts
                // as empty.
                if (typeName.contains("请选择保养类别")) {
                    showToast("请选择保养类别");
                    return;
                }
                if (ValidationUtils.isEmpty(disc)) {
                    showToast("请输入保养描述！");
                    return;
                }
                if (ValidationUtils.isEmpty(price)) {
                    showToast("请输入保养价格！");
                    return;
                } else {
                    // The values are written to the shared MobileConstants.baoYang and persisted
                    // in aCache under "ACache_baoYang". The caller gets the price as a double in
                    // "totalBY" with result code 1, so a price that is no number (".") stops here.
                    double totalBY;
                    try {
                        totalBY = Double.parseDouble(price);
                    } catch (NumberFormatException e) {
                        showToast("请输入正确的保养价格！");
                        return;
                    }
                    // These writes happen only after the price parses, so a bad price leaves the
                    // shared draft and the cache unchanged. For example, "150" returns totalBY
                    // 150.0 with result code 1.
                    MobileConstants.baoYang.setKeep_type(typeName);
                    MobileConstants.baoYang.setKeep_discripe(disc);
                    MobileConstants.baoYang.setKeep_price(price);
                    aCache.put("ACache_baoYang", MobileConstants.baoYang);
                    Intent intent = new Intent();
                    intent.putExtra("totalBY", totalBY);
                    setResult(1, intent);
                    finish();
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void success(JSONObject data, String type, boolean status) {
        // Replies are told apart by request path. Only the type list is handled here; any other
        // path falls straight through to dismiss(), which closes the dialog that onClick opened.
        switch (type) {
            case "/api/repairkeep/type":
                try {
                    String json = data.getString("data");
                    // If "data" is empty, no picker opens; like parse errors, which are printed,
                    // it still reaches dismiss().
                    if (!ValidationUtils.isEmpty(json)) {
                        baoYangTypes.clear();
                        baoYangTypes = JsonUtil.getListByJsonString(json, BaoYangType.class);
                        // types is cleared and refilled in place, so the picker's select listener
                        // keeps reading the same list object that the Handler assigns back.
                        types.clear();
                        for (int i = 0; i < baoYangTypes.size(); i++) {
                            types.add(baoYangTypes.get(i).getType_data());
                        }
                        // The message carries the list to the Handler, which sets it on the picker
                        // and shows it.
                        Message msg = new Message();
                        msg.what = 0;
                        msg.obj = types;
                        handler.sendMessage(msg);
                    } else {
                        break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
        dismiss();
    }

    @Override
    protected void fail(String type, String code, JSONObject obj) {
        // A failed request only closes the wait dialog; the picker and the fields stay as they
        // were.
        dismiss();
    }
}
