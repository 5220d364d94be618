/*
 * First registration step: collects a region, a site name, a principal's name, an ID number and up
 * to five certificate photos, asks the server to verify the name and ID, then passes everything to
 * the second step. The region list comes from the "ACache_address" cache, or is fetched once and
 * cached when the selector is tapped. Photos come from the album or camera picker in the popup and
 * arrive in takeSuccess. They are added to files, a list shared with the grid's adapter. The
 * "/api/register/shenfenzheng" reply reads the region codes from shared preferences and calls
 * UIController.toA2_2_RegisterActivity with all the inputs.
 */
package com.drametro.acyd.activity.A;

import android.net.Uri;
import android.os.Environment;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.jph.takephoto.model.TResult;
import com.zhy.autolayout.utils.AutoUtils;
import com.drametro.acyd.R;
import com.drametro.acyd.adapter.PictureAdapter;
import com.drametro.acyd.bean.Province;
import com.drametro.acyd.commonUtil.base.BaseActivity;
import com.drametro.acyd.commonUtil.cache.sp.ShareUserInfoUtil;
import com.drametro.acyd.commonUtil.commom.AddressUtil;
import com.drametro.acyd.commonUtil.commom.CommonFunction;
import com.drametro.acyd.commonUtil.commom.JsonUtil;
import com.drametro.acyd.commonUtil.commom.ValidationUtils;
import com.drametro.acyd.commonUtil.controller.UIController;
import com.drametro.acyd.commonUtil.customview.view.MyGridView;
import com.drametro.acyd.commonUtil.internet.HttpHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class A2_1_RegisterActivity extends BaseActivity {


    @Bind(R.id.recyclerView_picture)
    MyGridView recyclerView_picture;

    @Bind(R.id.title_center_txt)
    TextView title_center_txt;

    @Bind(R.id.tv_address_select)
    TextView tv_address_select;

    //网点名称
    @Bind(R.id.et_statition_name)
    EditText et_statition_name;

    //负责人姓名
    @Bind(R.id.et_user_real_name)
    EditText et_user_real_name;

    //身份证号
    @Bind(R.id.et_ID_card)
    EditText et_ID_card;

    //图片
    private PictureAdapter adapter;
    /**
     * The same list is given to the adapter, so adding to it and calling notifyDataSetChanged
     * refreshes the grid; takeSuccess keeps it at five entries or fewer.
     */
    private List<File> files;

    /**
     * Kept as a field so takeSuccess can close the popup once photos arrive.
     */
    PopupWindow popupWindow;

    /**
     * Stays null until the cache or the region reply is parsed; onClick uses null to decide
     * whether to fetch.
     */
    private List<Province> provinces;



    @Override
    protected int getContentViewId() {
        return R.layout.activity_a2_register1;
    }

    @Override
    protected void initDatas() {

    }

    @Override
    protected void initViews() {
        title_center_txt.setText("注册申请");
        try {
            // If the cached text fails to parse, the exception is caught and provinces stays null,
            // so the first tap on the selector fetches the list.
            provinces = JsonUtil.getListByJsonString(aCache.getAsString("ACache_address"), Province.class);
        } catch (Exception e) {
            e.printStackTrace();
        }

        files = new ArrayList<File>();
        adapter = new PictureAdapter(this,files);
        adapter.setOrder(false);

        recyclerView_picture.setAdapter(adapter);

        recyclerView_picture.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Position 5, the sixth cell, only shows the limit toast.
                if (position == 5) {
                    showToast("最多上传5张图片！");
                } else {
                    // Only the last cell opens the picker; for example, when getCount() is 3, only
                    // position 2 does.
                    if (position == (adapter.getCount() - 1)) {
                        // Compression is configured before the popup offers the album or camera.
                        configCompress();
                        showUploadImgPopupWindow();
                    }
                }
            }
        });
    }

    @Override
    protected void success(JSONObject data, String type, boolean status) {
        switch (type) {
            case "/api/region":
                try {
                    String json = data.getString("data");
                    // The raw reply is cached so a later initViews can parse it without a request;
                    // the selector then opens at once.
                    aCache.put("ACache_address",json);
                    provinces = JsonUtil.getListByJsonString(json, Province.class);
                    AddressUtil.selectCity(this, provinces,tv_address_select);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case "/api/register/shenfenzheng":
                // The fields are read when the reply arrives, not when submit was tapped.
                String site_name = et_statition_name.getText().toString();
                String site_principal = et_user_real_name.getText().toString();
                String site_principal_idcard = et_ID_card.getText().toString();

                // Each code defaults to null when it is missing from preferences.
                String site_province = ShareUserInfoUtil.getInstance(this).getString("province_code",null);
                String site_city = ShareUserInfoUtil.getInstance(this).getString("city_code",null);
                String site_distance = ShareUserInfoUtil.getInstance(this).getString("distance_code",null);

                UIController.toA2_2_RegisterActivity(this, site_name, site_principal, site_principal_idcard, files, site_province, site_city, site_distance);
                break;
            default:
                break;
        }
        // Runs for every reply type, including a region reply whose parsing failed.
        dismiss();
    }

    @Override
    protected void fail(String type, String code, JSONObject obj) {
        dismiss();
        showToast(code);
    }


    @Override
    public void takeSuccess(TResult result) {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }

        // Adds picked images until the list holds five: with 3 already stored and 4 picked, 2 are
        // added and the loop stops.
        for (int i = 0; i < result.getImages().size(); i++) {
            String filePath = result.getImages().get(i).getOriginalPath();
            if (files.size() != 5) {
                files.add(new File(filePath));
                Log.e("files size", "1111111files size = " + files.size());
            } else {
                break;
            }
        }

        Log.e("files size", "files size = " + files.size() + "，files = " + files);
        adapter.notifyDataSetChanged();
        // The base class handling runs after the list and grid are updated.
        super.takeSuccess(result);
    }

    @OnClick({R.id.tv_address_select, R.id.btn_register1, R.id.title_left})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_left:
                finish();
                break;
            case R.id.tv_address_select:
                if (provinces == null) {
                    showDialog("请稍后...");
                    // After the region reply arrives, success caches it and opens the selector.
                    HttpHelper.getAllAddress(this,this);
                } else {
                    AddressUtil.selectCity(this,provinces,tv_address_select);
                }
                break;

            case R.id.btn_register1:
                // Text still containing "请选择" is taken to mean no region was chosen; the checks
                // stop at the first failure.
                if (tv_address_select.getText().toString().contains("请选择")) {
                    showToast("请选择所属地区！");
                } else if (ValidationUtils.isEmpty(et_statition_name.getText().toString())) {
                    showToast("请输入网点名称！");
                } else if (ValidationUtils.isEmpty(et_user_real_name.getText().toString())) {
                    showToast("请输入负责人姓名！");
                } else if (ValidationUtils.isEmpty(et_ID_card.getText().toString())) {
                    showToast("请输入身份证号！");
                } else if (files.size() == 0) {
                    showToast("请上传证书！");
                } else {
                    showDialog("请稍后...");
                    // Only the site name and ID number are sent here; the rest is gathered in
                    // success for the next step.
                    HttpHelper.register_verify(et_statition_name.getText().toString(), et_ID_card.getText().toString(), this, this);

                }
                break;
        }
    }

    private void showUploadImgPopupWindow() {
        View view = LayoutInflater.from(this).inflate(R.layout.popupwindow_upload_img, null);
        // Created with focus enabled, so the popup takes key and touch focus while it is shown.
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setTouchable(true);
        AutoUtils.auto(view);
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false lets every touch go through normal popup handling.
                return false;
            }
        });
        popupWindow.setBackgroundDrawable(ContextCompat.getDrawable(this, R.color.transparent_100));
        popupWindow.setAnimationStyle(R.style.AnimationFade);
        CommonFunction.setAlpha(this, popupWindow);
        popupWindow.showAtLocation(new View(this), Gravity.BOTTOM, 0, 0);

        TextView tv_pop_xiangce = (TextView) view.findViewById(R.id.tv_pop_xiangce);
        tv_pop_xiangce.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The album pick is limited to five images; takeSuccess still caps the total at
                // five.
                takePhoto.onPickMultiple(5);
            }
        });

        TextView tv_pop_xiangji = (TextView) view.findViewById(R.id.tv_pop_xiangji);
        tv_pop_xiangji.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each camera shot gets a file named by the current time in milliseconds; the
                // parent folders are created before the URI is passed to the capture call.
                File file = new File(Environment.getExternalStorageDirectory(), "/com.drametro.acyd/image/" + System.currentTimeMillis() + ".jpg");
                if (!file.getParentFile().exists()) file.getParentFile().mkdirs();
                Uri imageUri = Uri.fromFile(file);
                takePhoto.onPickFromCapture(imageUri);
            }
        });

        TextView tv_pop_cancel = (TextView) view.findViewById(R.id.tv_pop_cancel);
        tv_pop_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel only closes the popup; files is left unchanged.
                popupWindow.dismiss();
            }
        });


    }





}
