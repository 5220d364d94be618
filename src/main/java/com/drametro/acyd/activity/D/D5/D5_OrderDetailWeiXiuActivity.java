/*
 * Lets the user edit the shared repair record held in MobileConstants.weiXiu. initViews fills the
 * type label, the description and a parts list adapter from that record, and onClick handles back,
 * adding a blank part, fetching repair types and saving. Tapping the type row calls HttpHelper,
 * whose reply arrives in success; the parsed type names are posted through the handler, which
 * loads them into the picker and shows it. A pick writes the chosen name into the label. Saving
 * validates every field, writes the record to MobileConstants.weiXiu and the activity cache, and
 * returns the summed part prices to the caller.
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
import com.drametro.acyd.adapter.F3_1_WeiXiuAdapter;
import com.drametro.acyd.bean.BaoYangType;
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

public class D5_OrderDetailWeiXiuActivity extends BaseActivity {

    @Bind(R.id.title_center_txt)
    TextView title_center_txt;
    @Bind(R.id.title_right_txt)
    TextView title_right_txt;
    @Bind(R.id.tv_weixiu_tips)
    TextView tv_weixiu_tips;
    @Bind(R.id.tv_weixiu_type)
    TextView tv_weixiu_type;
    @Bind(R.id.ll_weixiu_type)
    LinearLayout ll_weixiu_type;
    @Bind(R.id.tv_weixiu_type_name)
    TextView tv_weixiu_type_name;
    @Bind(R.id.et_weixiu_disc)
    EditText et_weixiu_disc;
    @Bind(R.id.recycleview_f3_1_order_detail)
    MyListView recycleview_f3_1_order_detail;
    @Bind(R.id.ll_add)
    LinearLayout ll_add;

    // 选择器
    OptionsPickerView pvOptions;
    /**
     * The adapter shows and edits the parts list. After adding to or changing it, call
     * notifyDataSetChanged; save stores this same list back into the record.
     */
    private F3_1_WeiXiuAdapter adapter;
    private List<BaoYangType> baoYangTypes = new ArrayList<>();
    private List<Part> parts = new ArrayList<>();
    /**
     * Holds the picker's current names. onOptionsSelect indexes into this list, so it must match
     * what was last passed to setPicker.
     */
    ArrayList<String> types = new ArrayList<>();
    /**
     * Created on the activity's thread with no explicit Looper, so messages posted from success
     * are handled on that thread, where the picker and label can be touched.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    // msg.obj is the same list object that success just filled, so types and the
                    // picker share the same names.
                    types = (ArrayList) msg.obj;
                    pvOptions.setPicker(types);
                    pvOptions.setCyclic(false);
                    pvOptions.setSelectOptions(0);
                    tv_weixiu_type_name.setClickable(true);
                    pvOptions.show();
                    break;
            }
        }

    };

    @Override
    protected int getContentViewId() {
        return R.layout.activity_f3_1_weixiu;
    }

    @Override
    protected void initViews() {
        title_center_txt.setText("订单详情");
        title_right_txt.setText("保存");
        tv_weixiu_tips.setVisibility(View.GONE);

        // addAll copies the references to the record's Part objects into a local list, so the
        // objects themselves are shared. Adding rows leaves the record's own list unchanged until
        // save replaces it.
        parts.addAll(MobileConstants.weiXiu.getRepair_part());
        adapter = new F3_1_WeiXiuAdapter(this, parts);
        recycleview_f3_1_order_detail.setAdapter(adapter);

        tv_weixiu_type_name.setText(MobileConstants.weiXiu.getRepair_type());
        et_weixiu_disc.setText(MobileConstants.weiXiu.getRepair_descripe());

        pvOptions = new OptionsPickerView(this);
        pvOptions.setTitle("维修类别");
        pvOptions.setCancelable(true);
        pvOptions.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                // options1 is the index of the entry picked in the first column. For example,
                // picking the third name gives options1 = 2 and types.get(2).
                String tx = types.get(options1);
                tv_weixiu_type_name.setText(tx);
            }
        });
    }

    @Override
    protected void initDatas() {

    }

    @OnClick({R.id.title_left, R.id.tv_f3_0_weixiu, R.id.title_right_txt, R.id.tv_weixiu_type_name, R.id.ll_weixiu_type})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_left:
                this.finish();
                break;
            case R.id.ll_weixiu_type:
            case R.id.tv_weixiu_type_name:
                showDialog("请稍后...");
                // The wait dialog shown here is closed in success or fail, whichever the request
                // reaches.
                HttpHelper.repairKeepType(1, this, this);
                break;
            case R.id.tv_f3_0_weixiu:
                // Appends an empty Part, which save rejects until its name, price and description
                // are filled.
                Part part = new Part();
                parts.add(part);
                adapter.notifyDataSetChanged();
                break;
            case R.id.title_right_txt:
                // If the label still contains the prompt text, no type was chosen, so saving stops
                // here.
                if (tv_weixiu_type_name.getText().toString().contains("请选择维修类别")) {
                    showToast("请选择维修类别！");
                    return;
                }
                if (ValidationUtils.isEmpty(et_weixiu_disc.getText().toString())) {
                    showToast("请输入维修描述！");
                    return;
                }

                MobileConstants.weiXiu.setRepair_type(tv_weixiu_type_name.getText().toString());
                MobileConstants.weiXiu.setRepair_descripe(et_weixiu_disc.getText().toString());

                // Validation and summing happen in one pass. The first incomplete part aborts the
                // save after the type and description were already written to the record. For
                // example, two parts priced 12.5 and 30 give a total of 42.5.
                double total = 0;
                for (int i = 0; i < parts.size(); i++) {
                    Part part1 = parts.get(i);
                    if (ValidationUtils.isEmpty(part1.getPart_name())) {
                        showToast("请输入零件名！");
                        return;
                    } else if (ValidationUtils.isEmpty(part1.getRepair_price())) {
                        showToast("请输入零件价格！");
                        return;
                    } else if (ValidationUtils.isEmpty(part1.getPart_descripe())) {
                        showToast("请输入零件描述！");
                        return;
                    }
                    total += part1.getRepair_price();
                }

                // The record's part list and the ACache_weiXiu cache entry are written only after
                // every part passed validation.
                MobileConstants.weiXiu.setRepair_part(parts);
                aCache.put("ACache_weiXiu", MobileConstants.weiXiu);

                Intent intent = new Intent();
                // The caller reads the total from the extra totalWX, with result code 0.
                intent.putExtra("totalWX", total);
                setResult(0, intent);

                this.finish();

                break;
        }
    }

    @Override
    protected void success(JSONObject data, String type, boolean isSuccess) {
        switch (type) {
            case "/api/repairkeep/type":
                try {
                    // The reply's data field holds a JSON list of types. Each entry's type_data
                    // becomes one picker name, in list order.
                    String result = data.getString("data");
                    if (ValidationUtils.isEmpty(result)) {
                        break; // still dismiss() the wait dialog
                    }
                    baoYangTypes.clear();
                    baoYangTypes = JsonUtil.getListByJsonString(result, BaoYangType.class);
                    types.clear();
                    for (int i = 0; i < baoYangTypes.size(); i++) {
                        types.add(baoYangTypes.get(i).getType_data());
                    }
                    Message msg1 = new Message();
                    msg1.what = 0;
                    msg1.obj = types;
                    // Picker work is handed to the handler instead of being done here.
                    handler.sendMessage(msg1);

                } catch (Exception e) {
                    // A parse failure is only logged. The dialog still closes below, and no picker
                    // appears.
                    e.printStackTrace();
                }
                break;
        }
        dismiss();
    }

    @Override
    protected void fail(String type, String code, JSONObject data) {
        // On any failed request the wait dialog closes and nothing else changes, so the user can
        // tap the type row again.
        dismiss();
    }
}
