/*
 * Shows the repair details of an order: they can be edited when the order status is 3 and are
 * read-only otherwise. In edit mode, the parts list, repair type and description start from the
 * shared MobileConstants.weiXiu object. Tapping the type row requests the repair types from the
 * server. success fills types from the response and posts it to the handler, which loads the
 * picker and shows it; the picker then writes the chosen label into tv_weixiu_type_name. Save
 * checks every input, writes the values back to MobileConstants.weiXiu, caches that object, and
 * returns the summed part prices to the caller as "totalWX".
 */
package com.drametro.acyd.activity.order_detail;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.drametro.acyd.R;
import com.drametro.acyd.adapter.F3_1_WeiXiuAdapter;
import com.drametro.acyd.adapter.OrderDetailWeiXiuAdapter;
import com.drametro.acyd.bean.BaoYangType;
import com.drametro.acyd.bean.OrderDetail;
import com.drametro.acyd.bean.Part;
import com.drametro.acyd.commonUtil.MobileConstans.MobileConstants;
import com.drametro.acyd.commonUtil.base.BaseActivity;
import com.drametro.acyd.commonUtil.commom.JsonUtil;
import com.drametro.acyd.commonUtil.commom.ValidationUtils;
import com.drametro.acyd.commonUtil.customview.pickerview.view.OptionsPickerView;
import com.drametro.acyd.commonUtil.customview.view.MyListView;
import com.drametro.acyd.commonUtil.internet.HttpHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 维修信息
 */
public class OrderDetailWeiXiuActivity extends BaseActivity {
    @Bind(R.id.title_center_txt)
    TextView title_center_txt;
    @Bind(R.id.title_right_txt)
    TextView title_right_txt;
    @Bind(R.id.tv_weixiu_tips)
    TextView tv_weixiu_tips;

    @Bind(R.id.ll_weixiu_type)
    LinearLayout ll_weixiu_type;
    @Bind(R.id.tv_weixiu_type)
    TextView tv_weixiu_type;

    @Bind(R.id.tv_weixiu_type_name)
    TextView tv_weixiu_type_name;
    @Bind(R.id.et_weixiu_disc)
    EditText et_weixiu_disc;

    @Bind(R.id.recycleview_f3_1_order_detail)
    MyListView recycleview_f3_1_order_detail;

    @Bind(R.id.ll_add)
    LinearLayout ll_add;
    @Bind(R.id.rl_weixiu_line)
    RelativeLayout rl_weixiu_line;

    /**
     * This list is replaced as a whole each time a type response arrives.
     */
    private List<BaoYangType> baoYangTypes = new ArrayList<>();
    /**
     * The edit-mode adapter shares this list, so adding a Part here and calling
     * notifyDataSetChanged makes a new row appear.
     */
    private List<Part> parts = new ArrayList<>();

    /**
     * initViews dereferences this without a null check, so the caller must pass the "orderDetail"
     * extra.
     */
    OrderDetail orderDetail;

    private F3_1_WeiXiuAdapter adapter;
    private OrderDetailWeiXiuAdapter orderDetailWeiXiuAdapter;
    @Override
    protected int getContentViewId() {
        return R.layout.activity_f3_1_weixiu;
    }

    @Override
    protected void initDatas() {
        orderDetail = (OrderDetail) getIntent().getSerializableExtra("orderDetail");
    }
    /**
     * Created only in the status-3 branch; the picker listener and the handler both use it.
     */
    OptionsPickerView pvOptions;
    @Override
    protected void initViews() {
        title_center_txt.setText("订单详情");

        tv_weixiu_tips.setText("订单号："+orderDetail.getOrder_num());
        // Status 3 means edit mode; any other status shows the data from the order itself,
        // read-only.
        if (orderDetail.getOrder_status() == 3) {
            title_right_txt.setText("保存");
            // Edit mode starts from the values held in the shared repair object, not from
            // orderDetail.
            parts.addAll(MobileConstants.weiXiu.getRepair_part());
            adapter = new F3_1_WeiXiuAdapter(this,parts);
            recycleview_f3_1_order_detail.setAdapter(adapter);

            tv_weixiu_type_name.setText(MobileConstants.weiXiu.getRepair_type());
            et_weixiu_disc.setText(MobileConstants.weiXiu.getRepair_descripe());

            //维修类别选择器
            pvOptions = new OptionsPickerView(this);
            pvOptions.setTitle("维修类别");
            pvOptions.setCancelable(true);
            //监听确定选择按钮
            pvOptions.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {

                // options1 indexes types, the same list the handler gave to setPicker, so the
                // index points to the label the user picked.
                @Override
                public void onOptionsSelect(int options1, int option2, int options3) {
                    //返回的分别是三个级别的选中位置
                    String tx = types.get(options1);
                    tv_weixiu_type_name.setText(tx);
                }
            });
        }else {
            // In read-only mode the rows come from the order's own parts, and the controls for
            // adding parts and choosing a type are hidden.
            orderDetailWeiXiuAdapter = new OrderDetailWeiXiuAdapter(this,orderDetail.getPart());
            recycleview_f3_1_order_detail.setAdapter(orderDetailWeiXiuAdapter);

            ll_add.setVisibility(View.GONE);
            ll_weixiu_type.setVisibility(View.GONE);

            tv_weixiu_type.setText(orderDetail.getRepair_type());

            // With focus disabled, the description cannot be edited but is still shown.
            et_weixiu_disc.setFocusable(false);
            rl_weixiu_line.setVisibility(View.GONE);
            et_weixiu_disc.setText(orderDetail.getRepair_descripe());
        }

    }

    @OnClick({R.id.title_left,R.id.ll_weixiu_type,R.id.tv_weixiu_type_name,R.id.tv_f3_0_weixiu,R.id.title_right_txt})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_left:
                finish();
                break;
            // The row and its label share one case, so tapping either starts the same type
            // request.
            case R.id.ll_weixiu_type:
            case R.id.tv_weixiu_type_name:
                showDialog("请稍后...");
                // The reply arrives in success or fail under the request path
                // "/api/repairkeep/type"; both of those dismiss the wait dialog.
                HttpHelper.repairKeepType(1,this,this);
                break;
            case R.id.tv_f3_0_weixiu:
                Part part = new Part();
                parts.add(part);
                adapter.notifyDataSetChanged();
                break;
            case R.id.title_right_txt:

                //维修类别
                if (tv_weixiu_type_name.getText().toString().contains("请选择维修类别")) {
                    showToast("请选择维修类别！");
                    return;
                }
                //维修描述
                if (ValidationUtils.isEmpty(et_weixiu_disc.getText().toString())) {
                    showToast("请输入维修描述！");
                    return;
                }

                // Type and description are stored before the parts are checked, so if a part fails
                // a check these two values are already updated.
                MobileConstants.weiXiu.setRepair_type(tv_weixiu_type_name.getText().toString());
                MobileConstants.weiXiu.setRepair_descripe(et_weixiu_disc.getText().toString());

                // Example: two parts priced 120.5 and 30 give totalWX 150.5; this only happens if
                // every part passes all three checks.
                double totalWX = 0;
                for (int i = 0; i < parts.size(); i++) {
                    Part part1 = parts.get(i);
                    //零件名
                    if (ValidationUtils.isEmpty(part1.getPart_name())) {
                        showToast("请输入零件名！");
                        return;
                    }
                    //零件价格
                    if (ValidationUtils.isEmpty(part1.getRepair_price())) {
                        showToast("请输入零件价格！");
                        return;
                    }
                    //零件描述
                    if (ValidationUtils.isEmpty(part1.getPart_descripe())) {
                        showToast("请输入零件描述！");
                        return;
                    }
                    totalWX += part1.getRepair_price();
                }
                // The list is stored only after every part has passed, which is when the shared
                // object is cached under "ACache_weiXiu".
                MobileConstants.weiXiu.setRepair_part(parts);
                aCache.put("ACache_weiXiu",MobileConstants.weiXiu);

                Intent intent = new Intent();
                // The caller reads the summed part prices from the "totalWX" extra.
                intent.putExtra("totalWX",totalWX);
                setResult(0,intent);
                finish();
                break;
        }
    }


    @Override
    protected void success(JSONObject data, String type, boolean status) {
        // type holds the request path; only the repair-type request is handled here.
        switch (type){
            case "/api/repairkeep/type":
                try {
                    String json = data.getString("data");
                    if (ValidationUtils.isEmpty(json)) {
                        break; // still dismiss() the wait dialog
                    }
                    baoYangTypes.clear();
                    // The new list replaces the old one; clearing first only empties the previous
                    // object.
                    baoYangTypes = JsonUtil.getListByJsonString(json, BaoYangType.class);


                    // types is rebuilt in the same order as baoYangTypes, so picker position i
                    // matches baoYangTypes.get(i).
                    types.clear();
                    for (int i = 0; i < baoYangTypes.size(); i++) {
                        types.add(baoYangTypes.get(i).getType_data());
                    }

                    // Picker setup goes through the handler, which was created on the activity's
                    // thread, so the picker is updated and shown on that thread.
                    Message msg = new Message();
                    msg.what = 0;
                    msg.obj = types;
                    handler.sendMessage(msg);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
        // The dialog is dismissed for every response type, including empty data and caught
        // exceptions.
        dismiss();
    }

    /**
     * Shared by success, the handler and the picker listener; it holds one display label per
     * repair type.
     */
    ArrayList<String> types = new ArrayList<>();
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    // This reassigns the same list that success sent, so the listener keeps
                    // indexing the picker's data.
                    types = (ArrayList<String>) msg.obj;
                    pvOptions.setPicker(types);
                    //不循环滚动
                    pvOptions.setCyclic(false);
                    //默认选中第一项
                    pvOptions.setSelectOptions(0);
                    tv_weixiu_type_name.setClickable(true);
                    pvOptions.show();
                    break;

                default:
                    break;
            }
        }
    };

    @Override
    protected void fail(String type, String error, JSONObject data) {
        // A failed request only closes the wait dialog; no message is shown and the picker does
        // not open.
        dismiss();
    }
}
