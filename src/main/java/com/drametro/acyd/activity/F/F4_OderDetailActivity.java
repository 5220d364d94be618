/*
 * Shows a repair and maintenance order, either as a new one built from a CacheOne draft or as an
 * existing order shown read-only. In add mode the user picks who brings the car in, adds up to
 * nine photos through a popup backed by takePhoto, and taps Save or Submit. Both buttons first
 * upload the photos with HttpHelper.upload_img. When the upload response arrives in success, the
 * isSave flag set by the button decides between a save through add2 and a new order through
 * addOrder. Every server reply comes back through success or fail, keyed by its request path. The
 * region list for the picker comes from aCache when present, otherwise from the region endpoint,
 * which also refills the cache.
 */
package com.drametro.acyd.activity.F;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.jph.takephoto.model.TResult;
import com.zhy.autolayout.utils.AutoUtils;
import com.drametro.acyd.R;
import com.drametro.acyd.activity.B.B1_0_AddActivity;
import com.drametro.acyd.activity.B.B_CarInfoActivity;
import com.drametro.acyd.activity.MainActivity;
import com.drametro.acyd.adapter.PictureAdapter;
import com.drametro.acyd.bean.BaoYang;
import com.drametro.acyd.bean.CacheOne;
import com.drametro.acyd.bean.Image;
import com.drametro.acyd.bean.Province;
import com.drametro.acyd.bean.WeiXiu;
import com.drametro.acyd.commonUtil.base.BaseActivity;
import com.drametro.acyd.commonUtil.cache.sp.ShareUserInfoUtil;
import com.drametro.acyd.commonUtil.commom.AddressUtil;
import com.drametro.acyd.commonUtil.commom.AppManager;
import com.drametro.acyd.commonUtil.commom.CommonFunction;
import com.drametro.acyd.commonUtil.commom.JsonUtil;
import com.drametro.acyd.commonUtil.commom.ValidationUtils;
import com.drametro.acyd.commonUtil.controller.UIController;
import com.drametro.acyd.commonUtil.customview.view.MyGridView;
import com.drametro.acyd.commonUtil.internet.HttpHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description 订单详情
 */


public class F4_OderDetailActivity extends BaseActivity {
    @Bind(R.id.title_left)
    RelativeLayout title_left;
    @Bind(R.id.title_center_txt)
    TextView title_center_txt;
    @Bind(R.id.title_right_txt1)
    TextView title_right_txt1;
    @Bind(R.id.title_right_txt2)
    TextView title_right_txt2;
    @Bind(R.id.tv_tips)
    TextView tv_tips;
    @Bind(R.id.tv_status)
    TextView tv_status;
    @Bind(R.id.tv_guanxi)
    TextView tv_guanxi;
    @Bind(R.id.tv_quyu)
    TextView tv_quyu;
    @Bind(R.id.et_address)
    EditText et_address;
    @Bind(R.id.tv_chejiahao)
    TextView tv_chejiahao;
    @Bind(R.id.rbtn_myself)
    RadioButton rbtn_myself;
    @Bind(R.id.rbtn_other)
    RadioButton rbtn_other;
    @Bind(R.id.ll)
    LinearLayout ll;
    @Bind(R.id.et_song)
    EditText et_song;
    @Bind(R.id.et_phone)
    EditText et_phone;
    @Bind(R.id.et_id_card)
    EditText et_id_card;
    @Bind(R.id.et_get_person)
    EditText et_get_person;
    @Bind(R.id.tv_quyu_select)
    TextView tv_quyu_select;
    @Bind(R.id.recyclerView_picture)
    MyGridView recyclerView_picture;
    @Bind(R.id.view_empty_pic)
    View view_empty_pic;
    /**
     * Kept so that takeSuccess and the cancel button can dismiss the popup that is currently
     * shown; it is replaced on each call to showUploadImgPopupWindow.
     */
    PopupWindow popupWindow;//上传图片
    private PictureAdapter adapter;
    /**
     * Written by the title buttons before the upload starts and read only in the upload response,
     * because the real save or submit request can be sent only once the image URLs are known.
     */
    private boolean isSave = false;//点击了按钮【保存】
    /**
     * The same list instance is handed to PictureAdapter, so entries appended in takeSuccess
     * appear after notifyDataSetChanged; takeSuccess caps it at nine.
     */
    private List<File> files = new ArrayList<>();
    /**
     * Taken from the "string" intent extra; "intent_add" selects add mode, and any other non-empty
     * value selects the read-only detail mode.
     */
    private String mode;
    /**
     * Set only in add mode; add2 and addOrder both read it, so they rely on the screen having been
     * opened in that mode.
     */
    private CacheOne cacheOne;
    /**
     * Stays null until it is parsed from the cache or loaded from the server; onClick uses null to
     * decide whether a fetch is needed.
     */
    List<Province> provinces;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_f4_order_detail;
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initDatas() {
        title_right_txt1.setText("保存");
        title_right_txt2.setText("提交");
        try {
            // If reading or parsing the cached region JSON throws, the exception is only logged
            // and provinces stays null, so the first region tap fetches the list instead.
            provinces = JsonUtil.getListByJsonString(aCache.getAsString("ACache_address"), Province.class);

        } catch (Exception e) {
            e.printStackTrace();
        }
        mode = getIntent().getStringExtra("string");
        // With no mode, setup stops here, before the photo adapter and grid listener are created.
        if (ValidationUtils.isEmpty(mode)) {
            return;
        }
        if (mode.equals("intent_add")) {//新增
            cacheOne = (CacheOne) getIntent().getSerializableExtra("cacheOne");
            tv_chejiahao.setText(cacheOne.getChejiahao());
            title_center_txt.setText("新增维修保养");
            tv_tips.setText("为了更好的为你服务，请输入详细信息");
            tv_status.setVisibility(View.GONE);
            tv_guanxi.setVisibility(View.GONE);
            tv_quyu.setVisibility(View.GONE);
            // Starting with the self option checked matches what a tap on rbtn_myself does: the
            // extra person fields in ll are hidden and the view_empty_pic spacer is shown.
            rbtn_myself.setChecked(true);
            ll.setVisibility(View.GONE);
            view_empty_pic.setVisibility(View.VISIBLE);
        } else {//列表--订单详情
            title_center_txt.setText("订单详情");
            // No cacheOne here, so there is no record for save or submit to write to.
            title_right_txt1.setVisibility(View.GONE);
            title_right_txt2.setVisibility(View.GONE);

        }
        // The adapter receives files itself and not a copy, which is what lets takeSuccess update
        // the grid just by appending and notifying.
        adapter = new PictureAdapter(this, files);
        adapter.setOrder(true);
        recyclerView_picture.setAdapter(adapter);
        recyclerView_picture.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // This check runs before the last-cell check, so a tap at index 9 shows the limit
                // toast even when that cell is the last one and would otherwise open the picker.
                if (position == 9) {
                    showToast("最多上传9张图片！");
                    return;
                }
                //点击最后一项时选择图片
                if (position == adapter.getCount() - 1) {
                    // Compression is set up before the picker opens; takeSuccess later reads each
                    // image's compressed path and not the original.
                    configCompress();
                    showUploadImgPopupWindow();
                }
            }
        });


    }


    /**
     * The reply is dispatched on the request path that produced it. The loading dialog is
     * dismissed first, so it closes even for paths not listed here.
     */
    @Override
    protected void success(JSONObject data, String requestType, boolean isList) {
        dismiss();

        switch (requestType) {
            // A save only shows the server message; the screen stays open so the user can still
            // submit.
            case "/api/temporder/add2"://懒修
                try {
                    showToast(data.getString("msg"));

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            // The raw region JSON is cached under the same key initDatas reads, and the picker
            // opens right away, which completes the tap that started the fetch.
            case "/api/region"://行政区域
                try {
                    String json = data.getString("data");
                    aCache.put("ACache_address", json);
                    provinces = JsonUtil.getListByJsonString(json, Province.class);
                    AddressUtil.selectCity(this, provinces, tv_quyu_select);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case "/api/uploadimg"://文件上传
                try {
                    String data_str = data.getString("data");
                    List<Image> images = JsonUtil.getListByJsonString(data_str, Image.class);

                    // Only the image URL of each uploaded Image is kept; two uploaded images
                    // become a two-element JSON array, sent as its string form.
                    JSONArray img_array = new JSONArray();
                    for (int i = 0; i < images.size(); i++) {
                        img_array.put(images.get(i).getImg());
                    }
                    Log.e("aaaaaaaaa", img_array.toString());

                    if (isSave) {//保存  懒修
                        if (rbtn_myself.isChecked()) {//自己填写,不用验证
                            // Send type 1 (self) passes empty strings for the eight person, region
                            // and address fields, because those inputs are hidden and were not
                            // validated.
                            HttpHelper.add2(cacheOne.getAdd_id(), 1, "", "",
                                    "", "", "", "", "", "", img_array.toString(), this, this);
                        } else if (rbtn_other.isChecked()) {//他人验证
                            // Region codes are read from stored user info, with null as the
                            // default, and not parsed from the region label on screen.
                            String province = ShareUserInfoUtil.getInstance(this).getString("province_code", null);
                            String city = ShareUserInfoUtil.getInstance(this).getString("city_code", null);
                            String distance = ShareUserInfoUtil.getInstance(this).getString("distance_code", null);
                            HttpHelper.add2(cacheOne.getAdd_id(), 2, et_song.getText().toString(),
                                    et_phone.getText().toString(), et_id_card.getText().toString(), province, city, distance,
                                    et_address.getText().toString(), et_get_person.getText().toString(), img_array.toString(), this, this);
                        }

                    } else {//提交订单
                        // Submitting creates the order with the uploaded image list; its reply
                        // arrives under the repairkeep path below.
                        addOrder(img_array.toString());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                break;
            // After the order is created the user goes to MainActivity, this screen finishes, and
            // B1_0_AddActivity is closed through AppManager so the add flow is not left on the
            // back stack.
            case "/api/repairkeep/add"://生成订单
                try {
                    showToast(data.getString("msg"));
                    Intent intent = new Intent(this, MainActivity.class);
                    startActivity(intent);
                    finish();
                    AppManager.getInstance().killActivity(B1_0_AddActivity.class);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }
        dismiss();
    }

    /**
     * Every failure is handled the same way: the dialog closes and the raw code string is shown as
     * a toast.
     */
    @Override
    protected void fail(String requestType, String code, JSONObject data) {
        dismiss();
        showToast(code);
    }

    /**
     * One handler serves all eight clickable ids; the binder routes each of them here.
     */
    @OnClick({R.id.title_left,
            R.id.iv_carinfo,
            R.id.rbtn_myself,
            R.id.rbtn_other,
            R.id.ll_quyu,
            R.id.tv_quyu_select,
            R.id.title_right_txt1,
            R.id.title_right_txt2
    })
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_left:
                finish();
                break;
            case R.id.iv_carinfo:
                // The current tv_chejiahao text is passed to B_CarInfoActivity as its string
                // argument.
                UIController.toOtherActivity(this, B_CarInfoActivity.class, tv_chejiahao.getText().toString());
                break;
            case R.id.rbtn_myself:
                ll.setVisibility(View.GONE);
                view_empty_pic.setVisibility(View.VISIBLE);
                break;
            case R.id.rbtn_other:
                ll.setVisibility(View.VISIBLE);
                view_empty_pic.setVisibility(View.GONE);
                break;
            case R.id.tv_quyu_select:
            case R.id.ll_quyu:
                // A tap before the region list is available starts a fetch; the picker then opens
                // from the region case in success, not from here.
                if (provinces == null) {
                    showDialog("请稍后...");
                    HttpHelper.getAllAddress(this, this);
                } else {
                    AddressUtil.selectCity(this, provinces, tv_quyu_select);
                }

                break;
            case R.id.title_right_txt1://保存
                // The flag is set before validation, and a failed check leaves it set; only the
                // next button tap changes it, so it always matches the button that started the
                // upload.
                isSave = true;
                // Person and address fields are checked only for the other-person option; the self
                // option skips straight to the photo check.
                if (rbtn_other.isChecked()) {//他人
                    if (!etEmpty()) {
                        return;
                    }
                }
                // At least one photo is required; an empty list stops here without showing the
                // dialog or sending anything.
                if (files.size() == 0) {
                    showToast("请上传图片！");
                    return;
                }
                showDialog("请稍后...");
                // Only the upload is sent now; the save request follows from success once the
                // upload path replies.
                HttpHelper.upload_img(files, this, this);

                break;
            case R.id.title_right_txt2://提交
                isSave = false;
                if (rbtn_other.isChecked()) {//他人
                    if (!etEmpty()) {
                        return;
                    }
                }
                if (files.size() == 0) {
                    showToast("请上传图片！");
                    return;
                }
                showDialog("请稍后...");
                // The same upload as Save; isSave being false makes the upload reply call
                // addOrder.
                HttpHelper.upload_img(files, this, this);
                break;
        }
    }

    /**
     * Photos are appended in the order takePhoto returns them until files holds nine; for example,
     * with 7 already present and 4 picked, the first 2 are added and the other 2 are dropped.
     */
    @Override
    public void takeSuccess(TResult result) {
        super.takeSuccess(result);
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        //加载图片数据
        for (int i = 0; i < result.getImages().size(); i++) {
            //取压缩后的图片路径
            String path = result.getImages().get(i).getCompressPath();
            if (files.size() == 9) {
                break;
            }
            files.add(new File(path));
        }
        Log.e("files size", "files size = " + files.size() + "，files = " + files);
        adapter.notifyDataSetChanged();
    }

    /**
     * Returns true only when every check passes. The checks run in a fixed order, and the first
     * one that fails shows its toast and returns false. The region check fails while
     * tv_quyu_select's text still contains the prompt shown in its toast, meaning no region has
     * been picked.
     */
    private boolean etEmpty() {
        if (ValidationUtils.isEmpty(et_song.getText().toString())) {
            showToast("请输入送修人！");
            return false;
        } else if (ValidationUtils.isEmpty(et_phone.getText().toString())) {
            showToast("请输入手机号！");
            return false;
        } else if (!ValidationUtils.isMobile(et_phone.getText().toString())) {
            showToast("请输入正确格式的手机号！");
            return false;
        } else if (ValidationUtils.isEmpty(et_id_card.getText().toString())) {
            showToast("请输入身份证！");
            return false;
        } else if (!ValidationUtils.isIDCard(et_id_card.getText().toString())) {
            showToast("请输入正确格式的身份证！");
            return false;
        } else if (tv_quyu_select.getText().toString().contains("请选择区域")) {
            showToast("请选择区域");
            return false;
        } else if (ValidationUtils.isEmpty(et_address.getText().toString())) {
            showToast("请输入地址！");
            return false;
        } else if (ValidationUtils.isEmpty(et_get_person.getText().toString())) {
            showToast("请输入取车人！");
            return false;
        }
        return true;
    }


    /**
     * Builds the order request from the draft. service_content becomes "1,2" when both parts are
     * present, "2" for baoYang alone and "1" for weiXiu alone; with neither, it stays null and no
     * branch below sends a request. The fields of the part missing from the draft are sent as
     * empty strings, and its price as "0.00".
     */
    private void addOrder(String img_str) {
        BaoYang baoYang = cacheOne.getBaoYang();
        WeiXiu weiXiu = cacheOne.getWeiXiu();

        //交车服务 1=维修,2=保养
        String service_content = null;
        if (baoYang != null && weiXiu != null) {
            service_content = "1,2";
        }
        if (baoYang != null && weiXiu == null) {
            service_content = "2";
        }
        if (baoYang == null && weiXiu != null) {
            service_content = "1";
        }

        // Each repair part is stored as JSON text. List.toString then wraps them in brackets
        // joined by ", ", so two parts give text of the form [{...}, {...}], which is readable as
        // a JSON array.
        List<String> repair_part = new ArrayList<>();
        //维修配件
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
        // Send type "1" (self) pairs with eight empty person and address fields; send type "2"
        // (other) fills them from the inputs and from the stored region codes.
        if (rbtn_myself.isChecked()) {

            if (weiXiu != null && baoYang == null) {
                HttpHelper.addOrder(cacheOne.getChejiahao(), cacheOne.getAdd_id(), cacheOne.getJianceResult(), service_content, cacheOne.getSend_time(),
                        cacheOne.getStart_time(), cacheOne.getOver_time(), cacheOne.getPrice(),
                        "1", img_str, "", "", "", "", "", "", "", "",
                        weiXiu.getRepair_type(), weiXiu.getRepair_descripe(), "", "", "0.00",
                        repair_part.toString(), this, this);
            } else if (weiXiu == null && baoYang != null) {
                // With no weiXiu, the repair type, description and part list all go as empty
                // strings.
                HttpHelper.addOrder(cacheOne.getChejiahao(), cacheOne.getAdd_id(), cacheOne.getJianceResult(), service_content, cacheOne.getSend_time(),
                        cacheOne.getStart_time(), cacheOne.getOver_time(), cacheOne.getPrice(),
                        "1", img_str, "", "", "", "", "", "", "", "",
                        "", "", baoYang.getKeep_type(), baoYang.getKeep_discripe(), baoYang.getKeep_price(),
                        "", this, this);
            } else if (weiXiu != null && baoYang != null) {
                HttpHelper.addOrder(cacheOne.getChejiahao(), cacheOne.getAdd_id(), cacheOne.getJianceResult(), service_content, cacheOne.getSend_time(),
                        cacheOne.getStart_time(), cacheOne.getOver_time(), cacheOne.getPrice(),
                        "1", img_str, "", "", "", "", "", "", "", "",
                        weiXiu.getRepair_type(), weiXiu.getRepair_descripe(), baoYang.getKeep_type(), baoYang.getKeep_discripe(), baoYang.getKeep_price(),
                        repair_part.toString(), this, this);
            }

        } else if (rbtn_other.isChecked()) {
            // The region codes are read the same way as in the save path, with null as the default
            // when a key is missing.
            String province = ShareUserInfoUtil.getInstance(this).getString("province_code", null);
            String city = ShareUserInfoUtil.getInstance(this).getString("city_code", null);
            String distance = ShareUserInfoUtil.getInstance(this).getString("distance_code", null);
            if (weiXiu != null && baoYang == null) {
                HttpHelper.addOrder(cacheOne.getChejiahao(), cacheOne.getAdd_id(), cacheOne.getJianceResult(), service_content, cacheOne.getSend_time(),
                        cacheOne.getStart_time(), cacheOne.getOver_time(), cacheOne.getPrice(),
                        "2", img_str, et_song.getText().toString(),
                        et_phone.getText().toString(), et_id_card.getText().toString(),
                        province, city, distance,
                        et_address.getText().toString(), et_get_person.getText().toString(),
                        weiXiu.getRepair_type(), weiXiu.getRepair_descripe(), "", "", "0.00",
                        repair_part.toString(), this, this);
            } else if (weiXiu == null && baoYang != null) {
                HttpHelper.addOrder(cacheOne.getChejiahao(), cacheOne.getAdd_id(), cacheOne.getJianceResult(), service_content, cacheOne.getSend_time(),
                        cacheOne.getStart_time(), cacheOne.getOver_time(), cacheOne.getPrice(),
                        "2", img_str, et_song.getText().toString(),
                        et_phone.getText().toString(), et_id_card.getText().toString(),
                        province, city, distance,
                        et_address.getText().toString(), et_get_person.getText().toString(),
                        "", "",
                        baoYang.getKeep_type(), baoYang.getKeep_discripe(), baoYang.getKeep_price(),
                        "", this, this);
            } else if (weiXiu != null && baoYang != null) {
                HttpHelper.addOrder(cacheOne.getChejiahao(), cacheOne.getAdd_id(), cacheOne.getJianceResult(), service_content, cacheOne.getSend_time(),
                        cacheOne.getStart_time(), cacheOne.getOver_time(), cacheOne.getPrice(),
                        "2", img_str, et_song.getText().toString(),
                        et_phone.getText().toString(), et_id_card.getText().toString(),
                        province, city, distance,
                        et_address.getText().toString(), et_get_person.getText().toString(),
                        weiXiu.getRepair_type(), weiXiu.getRepair_descripe(), baoYang.getKeep_type(), baoYang.getKeep_discripe(), baoYang.getKeep_price(),
                        repair_part.toString(), this, this);
            }
        }
    }

    /**
     * A new focusable popup spanning the screen width is built on every call. The touch
     * interceptor returns false, so touches are handled normally. The transparent background
     * drawable lets a tap outside the popup dismiss it.
     */
    private void showUploadImgPopupWindow() {
        View v = LayoutInflater.from(this).inflate(R.layout.popupwindow_upload_img, null);
        popupWindow = new PopupWindow(v, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setTouchable(true);
        //对弹窗布局做屏幕适配
        AutoUtils.auto(v);
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });

        popupWindow.setBackgroundDrawable(ContextCompat.getDrawable(this, R.color.transparent_100));
        popupWindow.setAnimationStyle(R.style.AnimationFade);

        CommonFunction.setAlpha(this, popupWindow);
        // The popup is anchored to the bottom of the window; the new View passed in only supplies
        // the context for the call.
        popupWindow.showAtLocation(new View(this), Gravity.BOTTOM, 0, 0);
        TextView tv_pop_xiangce = (TextView) v.findViewById(R.id.tv_pop_xiangce);
        tv_pop_xiangce.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // One pick allows up to nine images, and takeSuccess still enforces the total of
                // nine across repeated picks.
                takePhoto.onPickMultiple(9);
            }
        });
        TextView tv_pop_xiangji = (TextView) v.findViewById(R.id.tv_pop_xiangji);
        tv_pop_xiangji.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each capture gets a new file named from the current time in milliseconds, under
                // a folder on external storage. The parent folders are created first, because the
                // camera result is written to this path.
                File file = new File(Environment.getExternalStorageDirectory(), "/com.drametro.acyd/image/" + System.currentTimeMillis() + ".jpg");
                if (!file.getParentFile().exists()) {
                    file.getParentFile().mkdirs();
                }
                Uri imageUri = Uri.fromFile(file);
                takePhoto.onPickFromCapture(imageUri);
            }
        });
        TextView tv_pop_cancel = (TextView) v.findViewById(R.id.tv_pop_cancel);
        tv_pop_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel only closes the popup; files and the grid stay unchanged.
                popupWindow.dismiss();
            }
        });
    }
}
