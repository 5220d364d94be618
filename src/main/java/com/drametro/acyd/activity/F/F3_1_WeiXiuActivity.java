/*
 * Lets the user fill in a repair record made of a category picked from a list supplied by the
 * server, a free description, and one or more part rows shown through F3_1_WeiXiuAdapter.
 * initDatas fills the form from the WeiXiu cached under "ACache_weiXiu", or starts blank with one
 * empty Part, and then builds the picker. Tapping the category requests type list 1. success turns
 * the reply into names and passes them to the Handler, which loads and shows the picker, and the
 * chosen name is written back into the category text. Save checks the category, the description
 * and every part before caching a new WeiXiu under the same key and closing.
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
import com.drametro.acyd.adapter.F3_1_WeiXiuAdapter;
import com.drametro.acyd.bean.BaoYangType;
import com.drametro.acyd.bean.Part;
import com.drametro.acyd.bean.WeiXiu;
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
 * 新增/修改维修保养
 */
public class F3_1_WeiXiuActivity extends BaseActivity {
    /**
     * These view fields are set by F3_1_WeiXiuActivity$$ViewBinder.bind and cleared by its unbind.
     */
    @Bind(R.id.title_center_txt)
    TextView title_center_txt;
    @Bind(R.id.title_right_txt)
    TextView title_right_txt;
    @Bind(R.id.tv_weixiu_tips)
    TextView tv_weixiu_tips;
    @Bind(R.id.tv_weixiu_type)
    TextView tv_weixiu_type;
    @Bind(R.id.tv_weixiu_type_name)
    TextView tv_weixiu_type_name;
    @Bind(R.id.et_weixiu_disc)
    EditText et_weixiu_disc;
    @Bind(R.id.recycleview_f3_1_order_detail)
    MyListView recycleview_f3_1_order_detail;
    private F3_1_WeiXiuAdapter adapter;
    /**
     * The same list object is given to the adapter and to the saved WeiXiu, so a row appended here
     * and announced with notifyDataSetChanged is shown, validated and cached.
     */
    private List<Part> parts = new ArrayList<>();
    /**
     * Replaced with a freshly parsed list on each successful type download; only the type_data of
     * each entry is used, through types.
     */
    private List<BaoYangType> baoYangTypes = new ArrayList<>();


    @Override
    protected int getContentViewId() {
        return R.layout.activity_f3_1_weixiu;
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initDatas() {
        title_center_txt.setText("新增维修保养");
        title_right_txt.setText("保存");
        tv_weixiu_tips.setVisibility(View.GONE);
        tv_weixiu_type.setVisibility(View.GONE);
        // When a WeiXiu was cached earlier under this key, the form reopens with its category,
        // description and parts. Otherwise it shows the placeholder category and one empty part
        // row.
        if (aCache.getAsObject("ACache_weiXiu") != null) {

            WeiXiu weiXiu = (WeiXiu) aCache.getAsObject("ACache_weiXiu");
            //将数据设置到界面
            //类别
            tv_weixiu_type_name.setText(weiXiu.getRepair_type());
            //描述
            et_weixiu_disc.setText(weiXiu.getRepair_descripe());
            //Part
            parts.addAll(weiXiu.getRepair_part());
        } else {
            //清空数据
            tv_weixiu_type_name.setText("请选择维修类别");
            et_weixiu_disc.setText(null);
            // On a blank form this gives save one row to check, so a new record needs at least one
            // filled-in part.
            Part part = new Part();
            parts.add(part);

        }
        //listView的建设
        adapter = new F3_1_WeiXiuAdapter(this, parts);
        // The adapter draws one row for each element of parts.
        recycleview_f3_1_order_detail.setAdapter(adapter);


        //类别选择器
        pvOptions = new OptionsPickerView(this);
        // The picker is built once here but gets its items only later, from the Handler, each time
        // a type list arrives.
        pvOptions.setTitle("维修类别");
        pvOptions.setCancelable(true);
        //监听确定选择按钮
        pvOptions.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {

            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                //返回的分别是三个级别的选中位置
                String tx = types.get(options1);
                // options1 indexes types, the list the Handler last passed to setPicker, so the
                // picked name becomes the category; option2 and options3 are ignored.
                tv_weixiu_type_name.setText(tx);

            }
        });

    }

    /**
     * Assigned in initDatas and reloaded by the Handler on every download.
     */
    OptionsPickerView pvOptions;

    /**
     * One handler serves all five clickable views, and the view id selects the action.
     */
    @OnClick({R.id.title_left, R.id.ll_weixiu_type, R.id.tv_weixiu_type_name, R.id.tv_f3_0_weixiu, R.id.title_right_txt})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_left:
                finish();
                break;
            case R.id.ll_weixiu_type:
            case R.id.tv_weixiu_type_name:
                // The wait dialog is closed in success or fail. Each tap sends a new request, so
                // the list is downloaded again every time the picker opens. This screen passes 1
                // where the BaoYang screen passes 2, and both replies come back under the same
                // path.
                showDialog("请稍后...");
                HttpHelper.repairKeepType(1, this, this);

                break;
            case R.id.tv_f3_0_weixiu:
                // Appends an empty row; the user fills its name, price and description in the
                // list.
                Part part = new Part();
                parts.add(part);
                adapter.notifyDataSetChanged();
                break;
            case R.id.title_right_txt:
                // Logs the part list before any check runs.
                Log.e("save", parts.toString());
                //对数据保存到ACache，

                //1.类别
                if (tv_weixiu_type_name.getText().toString().contains("请选择维修类别")) {
                    // The placeholder text set in initDatas stays in the field until a category is
                    // picked, so finding it means nothing was chosen.
                    showToast("请选择维修类别！");
                    return;
                }

                //2.整体描述
                if (ValidationUtils.isEmpty(et_weixiu_disc.getText().toString())) {
                    // Nothing is cached while the description is empty.
                    showToast("请输入维修描述！");
                    return;
                }
                WeiXiu weixiu = new WeiXiu();
                weixiu.setRepair_type(tv_weixiu_type_name.getText().toString());
                weixiu.setRepair_descripe(et_weixiu_disc.getText().toString());
                // Parts are checked in list order, and within each part the name, the price and
                // then the description. The first empty value stops the save with one toast, so
                // nothing is cached unless every part passes.
                for (int i = 0; i < parts.size(); i++) {
                    Part part1 = parts.get(i);
                    //3.零件名
                    if (ValidationUtils.isEmpty(part1.getPart_name())) {
                        showToast("请输入零件名！");
                        return;
                    }

                    //4.零件价格
                    if (ValidationUtils.isEmpty(part1.getRepair_price())) {
                        showToast("请输入零件价格！");
                        return;
                    }

                    //5.零件描述
                    if (ValidationUtils.isEmpty(part1.getPart_descripe())) {
                        showToast("请输入零件描述！");
                        return;
                    }

                }


                // The record is stored under the key initDatas reads, so reopening the screen
                // restores this draft.
                weixiu.setRepair_part(parts);
                aCache.put("ACache_weiXiu", weixiu);
                finish();
                break;
        }
    }

    /**
     * Names shown by the picker. success clears and refills this list and sends it in the message,
     * and the Handler assigns that same object back to this field.
     */
    ArrayList<String> types = new ArrayList<>();
    /**
     * The no-argument Handler binds to the Looper of the thread that creates the activity, so the
     * picker calls in handleMessage run on that thread whichever thread success runs on.
     */
    private Handler handler = new Handler() {

        public void handleMessage(android.os.Message msg) {

            switch (msg.what) {
                case 0:
                    types = (ArrayList<String>) msg.obj;
                    // Loads the names into the first picker level; setCyclic(false) stops the
                    // wheel from wrapping from the last name to the first.
                    pvOptions.setPicker(types);
                    pvOptions.setCyclic(false);
                    //设置默认选中项
                    pvOptions.setSelectOptions(0);
                    tv_weixiu_type_name.setClickable(true);
                    // Opens the picker with the first name selected.
                    pvOptions.show();

                    break;
                default:
                    break;

            }

        }
    };

    @Override
    protected void success(JSONObject data, String type, boolean status) {
        switch (type) {
            case "/api/repairkeep/type":
                //成功下载到保养和维修的列表
                try {
                    String json = data.getString("data");
                    if (ValidationUtils.isEmpty(json)) {
                        break; // still dismiss() the wait dialog
                    }
                    baoYangTypes.clear();
                    // An exception while reading or parsing is caught below, so the picker is not
                    // shown, while dismiss still runs.
                    baoYangTypes = JsonUtil.getListByJsonString(json, BaoYangType.class);

                    types.clear();
                    // For example, two entries whose type_data are A and B give types [A, B], and
                    // picking index 1 later writes B.
                    for (int i = 0; i < baoYangTypes.size(); i++) {
                        types.add(baoYangTypes.get(i).getType_data());
                    }

                    Message msg = new Message();
                    // what 0 matches the only case the Handler acts on.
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
        // The code string of the failed request is shown as given.
        showToast(code);
    }
}
