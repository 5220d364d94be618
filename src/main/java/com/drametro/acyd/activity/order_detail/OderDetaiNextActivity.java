/*
 * Shows one order passed in by intent. When the order's status is 3, it lets the user edit who
 * sends the car, the send-person fields and the photo set, and then save or submit the order.
 * initViews fills the screen from orderDetail. The photo grid is backed by uploadImages, which
 * mixes server paths (isFile false) with newly picked local images (isFile true), and files
 * mirrors the local ones. Save and Submit either send the kept server paths at once or first
 * upload the local files. The upload reply arrives in success, which merges the paths and, guided
 * by the isSave flag set on click, calls add2 or updateOrder.
 */
package com.drametro.acyd.activity.order_detail;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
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
import com.drametro.acyd.activity.B.B_CarInfoActivity;
import com.drametro.acyd.activity.MainActivity;
import com.drametro.acyd.adapter.Picture2Adapter;
import com.drametro.acyd.bean.BaoYang;
import com.drametro.acyd.bean.CacheOne;
import com.drametro.acyd.bean.Image;
import com.drametro.acyd.bean.OrderDetail;
import com.drametro.acyd.bean.Province;
import com.drametro.acyd.bean.UploadImage;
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

public class OderDetaiNextActivity extends BaseActivity {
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
    @Bind(R.id.ll_quyu)
    LinearLayout ll_quyu;
    @Bind(R.id.tv_quyu_select)
    TextView tv_quyu_select;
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
    @Bind(R.id.recyclerView_picture)
    MyGridView recyclerView_picture;
    private Picture2Adapter adapter2;
    /**
     * Kept in a field so that takeSuccess can close the picker once a photo result arrives. It is
     * replaced each time the picker opens.
     */
    PopupWindow popupWindow;
    OrderDetail orderDetail;
    @Bind(R.id.view_empty_pic)
    View view_empty_pic;
    /**
     * Null until the cached region JSON parses or /api/region answers. onClick tests for null to
     * decide whether to fetch the list.
     */
    List<Province> provinces;
    /**
     * Holds the values that updateOrder and add2 read: getBaoYang, getWeiXiu, the times, the price
     * and getAdd_id. Save and submit dereference it without a check.
     */
    CacheOne cacheOne;
    /**
     * Created in initViews, so takeSuccess, onClick and rebuildFiles all assume initViews has
     * already run.
     */
    List<UploadImage> uploadImages;
    /**
     * Rebuilt from uploadImages by rebuildFiles. It holds only the entries flagged as local files.
     */
    List<File> files = new ArrayList<>();
    /**
     * Set by the Save and Submit clicks and read later in success when the upload reply returns,
     * so this flag decides which request follows an upload.
     */
    private boolean isSave = false;//true表示是保存，false表示提交
    /**
     * Becomes true on the first photo result and is never reset in this class. From then on, Save
     * and Submit always take the upload path.
     */
    private boolean isChange = false;//是否改变上传的图片

    @Override
    protected int getContentViewId() {
        return R.layout.activity_f4_order_detail;
    }

    @Override
    protected void initDatas() {
        // Both extras are cast from Serializable. initViews reads orderDetail without a null
        // check, so the caller must supply it.
        orderDetail = (OrderDetail) getIntent().getSerializableExtra("orderDetail");
        cacheOne = (CacheOne) getIntent().getSerializableExtra("cacheOne");
    }

    /**
     * Adds each compressed image as a local UploadImage and stops once the list holds 9. For
     * example, with 7 photos shown and 4 picked, only the first 2 are added. It then rebuilds
     * files so that the next upload includes the new entries, and redraws the grid.
     */
    @Override
    public void takeSuccess(TResult result) {
        super.takeSuccess(result);
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        isChange = true;
        for (int i = 0; i < result.getImages().size(); i++) {
            String path = result.getImages().get(i).getCompressPath();//压缩后的路径
            UploadImage uploadImage = new UploadImage(path, true);//压缩后的图片才上传吧
            // Checked before each add, so the cap of 9 holds even when the list fills partway
            // through the loop.
            if (uploadImages.size() == 9) {
                break;
            }
            uploadImages.add(uploadImage);
        }
        rebuildFiles();
        Log.e("uploadImages size", "uploadImages size = " + uploadImages.size() + "，uploadImages = "+uploadImages.toString());
        adapter2.notifyDataSetChanged();//通知UI线程更新
    }

    /**
     * 把新添加的转成文件: cleared and refilled on every result and before every upload, so photos from
     * earlier picks are still uploaded together with new ones, and one removed with the grid's ✕ is not.
     */
    private void rebuildFiles() {
        files.clear();
        for (int i = 0; i < uploadImages.size(); i++) {
            if (uploadImages.get(i).isFile()) {
                files.add(new File(uploadImages.get(i).getImage()));
            }
        }
    }

    @Override
    protected void initViews() {
        // Cached region JSON may be missing or unparsable. The error is swallowed and provinces
        // stays null, which makes a later region tap fetch the list.
        try {
            String json = aCache.getAsString("ACache_address");
            provinces = JsonUtil.getListByJsonString(json, Province.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        title_center_txt.setText("订单详情");
        title_right_txt1.setVisibility(View.GONE);
        title_right_txt2.setVisibility(View.GONE);
        tv_tips.setText("订单号：" + orderDetail.getOrder_num());
        String orderState = null;
        int color = 0;
        // Status codes map to a label and a colour: 1 passed, 2 pending review, 3 not passed, 4
        // modified. Only 3 reveals the Save and Submit buttons. Any other value leaves the label
        // null and the colour 0.
        int order_status = orderDetail.getOrder_status();
        if (order_status == 1) {
            orderState = "已通过";
            color = getResources().getColor(R.color.color_4aace4);
        } else if (order_status == 2) {
            orderState = "待审核";
            color = getResources().getColor(R.color.color_e5aa65);
        } else if (order_status == 3) {
            orderState = "未通过";
            color = getResources().getColor(R.color.color_register_red);
            title_right_txt1.setVisibility(View.VISIBLE);
            title_right_txt2.setVisibility(View.VISIBLE);
            title_right_txt1.setText("保存");
            title_right_txt2.setText("提交");
        } else if (order_status == 4) {
            orderState = "已修改";
            color = getResources().getColor(R.color.color_4aace4);
        }
        tv_status.setText(orderState);
        tv_status.setTextColor(color);
        tv_chejiahao.setText(orderDetail.getCar_frame_num());
        // The labels set below tie is_self "1" to "本人" (self) and "2" to "他人" (others). Editing
        // controls appear only when the order status is 3. Any other is_self value leaves these
        // views as inflated.
        String is_self = orderDetail.getIs_self();
        if ("1".equals(is_self)) {
            if (order_status == 3) {
                rbtn_myself.setVisibility(View.VISIBLE);
                rbtn_other.setVisibility(View.VISIBLE);
                rbtn_myself.setChecked(true);

            } else {
                tv_guanxi.setText("本人");
                rbtn_myself.setVisibility(View.GONE);
                rbtn_other.setVisibility(View.GONE);
            }
            ll.setVisibility(View.GONE);
            view_empty_pic.setVisibility(View.VISIBLE);
        } else if ("2".equals(is_self)) {
            ll.setVisibility(View.VISIBLE);
            view_empty_pic.setVisibility(View.GONE);
            et_song.setText(orderDetail.getSend_person());
            et_phone.setText(orderDetail.getSend_person_tel());
            et_id_card.setText(orderDetail.getSend_person_idcard());
            et_address.setText(orderDetail.getSend_person_detail());
            et_get_person.setText(orderDetail.getGet_person());
            if (order_status == 3) {
                rbtn_myself.setVisibility(View.VISIBLE);
                rbtn_other.setVisibility(View.VISIBLE);
                rbtn_other.setChecked(true);
                et_song.setFocusable(true);
                et_phone.setFocusable(true);
                et_id_card.setFocusable(true);
                et_get_person.setFocusable(true);
                ll_quyu.setVisibility(View.VISIBLE);
                tv_quyu_select.setText(orderDetail.getProvince() + orderDetail.getCity() + orderDetail.getDistance());
                // Seeds the stored region codes from the order. A save or submit that never
                // touches the region then still sends the order's original codes.
                ShareUserInfoUtil.getInstance(this).setString("province_code", orderDetail.getSend_person_province());
                ShareUserInfoUtil.getInstance(this).setString("city_code", orderDetail.getSend_person_city());
                ShareUserInfoUtil.getInstance(this).setString("distance_code", orderDetail.getSend_person_distance());
            } else {
                tv_guanxi.setText("他人");
                rbtn_myself.setVisibility(View.GONE);
                rbtn_other.setVisibility(View.GONE);
                et_song.setFocusable(false);
                et_phone.setFocusable(false);
                et_id_card.setFocusable(false);
                et_address.setFocusable(false);
                et_get_person.setFocusable(false);
                ll_quyu.setVisibility(View.GONE);
                tv_quyu.setText(orderDetail.getProvince() + orderDetail.getCity() + orderDetail.getDistance());
            }
        }
        // Server images start as non-file entries. They are reported back by path and are never
        // added to files for upload.
        uploadImages = new ArrayList<>();
        if (null != orderDetail.getOrder_img()) {
            for (int i = 0; i < orderDetail.getOrder_img().size(); i++) {
                UploadImage uploadImage = new UploadImage(orderDetail.getOrder_img().get(i), false);
                uploadImages.add(uploadImage);
            }
        }
        adapter2 = new Picture2Adapter(OderDetaiNextActivity.this, uploadImages);
        recyclerView_picture.setAdapter(adapter2);
        if (order_status == 3) {
            // setPass(false) is used only for status 3, which is also the only status the grid
            // click handler below reacts to.
            adapter2.setPass(false);
        } else {
            adapter2.setPass(true);
        }
        recyclerView_picture.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Reads the status from orderDetail, so only a status-3 order responds to grid
                // taps. Position 9 is tested first: if the grid has ten cells, a tap on the last
                // one shows the limit toast instead of opening the picker.
                if (orderDetail.getOrder_status() == 3) {
                    if (position == 9) {
                        showToast("最多上传9张图片！");
                    } else if (position == adapter2.getCount() - 1) {
                        configCompress();
                        showUploadImgPopupWindow();
                    }
                }
            }
        });
    }

    @Override
    protected void success(JSONObject data, String type, boolean success) {
        switch (type) {
            case "/api/region":
                try {
                    String json = data.getString("data");
                    // The region JSON is cached before parsing, so later visits can load it in
                    // initViews without a request.
                    aCache.put("ACache_address", json);
                    provinces = JsonUtil.getListByJsonString(json, Province.class);
                    AddressUtil.selectCity(this, provinces, tv_quyu_select);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                dismiss();
                break;
            case "/api/uploadimg":
                try {
                    String json = data.getString("data");
                    // Builds the final image list: uploaded paths from the reply first, then the
                    // kept server paths in grid order. For example, 2 kept and 3 new photos give
                    // an array of 5 with the 3 new paths first.
                    List<Image> images = JsonUtil.getListByJsonString(json, Image.class);
                    List<String> imgs = new ArrayList<String>();
                    for (int i = 0; i < images.size(); i++) {
                        imgs.add(images.get(i).getImg());
                    }

                    if (uploadImages.size() != 0) {
                        for (int i = 0; i < uploadImages.size(); i++) {
                            if (!uploadImages.get(i).isFile()) {
                                imgs.add(uploadImages.get(i).getImage());
                            }
                        }
                    }

                    JSONArray jsonArray = new JSONArray();
                    for (int i = 0; i < imgs.size(); i++) {
                        jsonArray.put(imgs.get(i));
                    }
                    Log.e("aaa", jsonArray.toString());
                    ///api/repairkeep/update维修保养的订单修改接口
                    if (isSave) {
                        if (rbtn_myself.isChecked()) {
                            showDialog("请稍后...");
                            HttpHelper.add2(cacheOne.getAdd_id(), 1, "", "", "", "", "", "", "", "", jsonArray.toString(), this, this);
                        } else if (rbtn_other.isChecked()) {
                            // etEmpty returns true when every field is valid, so this break is
                            // taken only on invalid input.
                            if (!etEmpty()) {
                                break;
                            }
                            String province = ShareUserInfoUtil.getInstance(this).getString("province_code", null);
                            String city = ShareUserInfoUtil.getInstance(this).getString("city_code", null);
                            String distance = ShareUserInfoUtil.getInstance(this).getString("distance_code", null);
                            showDialog("请稍后...");
                            HttpHelper.add2(cacheOne.getAdd_id(), 2, et_song.getText().toString(), et_phone.getText().toString(), et_id_card.getText().toString(), province, city, distance, et_address.getText().toString(), et_get_person.getText().toString(), jsonArray.toString(), this, this);
                        }
                    } else {
                        showDialog("请稍后...");
                        updateOrder(jsonArray.toString());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                dismiss();
                break;
            // Save reply: only the server message is shown, and the screen stays open.
            case "/api/temporder/add2":
                try {
                    showToast(data.getString("msg"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                dismiss();
                break;
            // Submit reply: opens MainActivity, finishes this screen and also closes
            // F3_0_OrderDetailActivity, so neither order screen is left on the back stack.
            case "/api/repairkeep/update":
                try {
                    showToast(data.getString("msg"));
                    Intent intent = new Intent(OderDetaiNextActivity.this, MainActivity.class);
                    startActivity(intent);
                    finish();
                    AppManager.getInstance().killActivity(F3_0_OrderDetailActivity.class);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                dismiss();
                break;
        }
    }

    @Override
    protected void fail(String type, String code, JSONObject object) {
        dismiss();
        showToast(code);
    }

    @Override
    protected void onDestroy() {
        files.clear();
        super.onDestroy();
    }

    /**
     * Handles every bound click by view id. Save and Submit follow one pattern for the checked
     * radio button. First the other-person fields are validated (only when rbtn_other is checked).
     * Then the local files are uploaded if photos changed, or the kept server paths are sent
     * directly if they did not.
     */
    @OnClick({R.id.title_left, R.id.title_right_txt1, R.id.title_right_txt2, R.id.rbtn_myself, R.id.rbtn_other, R.id.ll_quyu, R.id.tv_quyu_select, R.id.iv_carinfo})
    public void onClick(View view) {
        rebuildFiles(); // before any upload
        switch (view.getId()) {
            case R.id.title_left:
                finish();
                break;
            case R.id.iv_carinfo:
                // The car info screen is opened with the frame number, so there is nothing to pass
                // without an order.
                if (orderDetail == null) {
                    return;
                }
                UIController.toOtherActivity(OderDetaiNextActivity.this, B_CarInfoActivity.class, orderDetail.getCar_frame_num());
                break;
            case R.id.rbtn_myself:
                // The radio buttons only toggle which block is visible. Their checked state is
                // read later, at save or submit time.
                ll.setVisibility(View.GONE);
                view_empty_pic.setVisibility(View.VISIBLE);
                break;
            case R.id.rbtn_other:
                ll.setVisibility(View.VISIBLE);
                view_empty_pic.setVisibility(View.GONE);
                break;
            case R.id.ll_quyu:
            case R.id.tv_quyu_select:
                // With no region list yet, the list is fetched, and success opens the selector
                // when the reply arrives.
                if (provinces == null) {
                    showDialog("请稍后...");
                    HttpHelper.getAllAddress(this, this);
                } else {
                    AddressUtil.selectCity(this, provinces, tv_quyu_select);
                }
                break;
            case R.id.title_right_txt1://保存
                // Set before any request, so an upload reply in success knows to follow with add2.
                isSave = true;
                if (rbtn_myself.isChecked()) {
                    if (isChange) {
                        // files holds only local entries. If new photos were picked and then all
                        // removed, isChange stays true but files is empty, so the user is asked
                        // for images.
                        if (files.size() == 0) {
                            showToast("请上传图片！");
                            return;
                        }
                        showDialog("请稍后...");
                        HttpHelper.upload_img(files, this, this);//上传图片
                    } else {
                        if (uploadImages.size() == 0) {
                            showToast("请上传图片！");
                            return;
                        }
                        // Without new photos, the image array is built from the server-path
                        // entries alone, so no upload is needed.
                        JSONArray jsonArray = new JSONArray();
                        for (int i = 0; i < uploadImages.size(); i++) {
                            if (!uploadImages.get(i).isFile()) {
                                jsonArray.put(uploadImages.get(i).getImage());
                            }
                        }
                        showDialog("请稍后...");
                        HttpHelper.add2(cacheOne.getAdd_id(), 1, "", "", "", "", "", "", "", "", jsonArray.toString(), this, this);
                    }

                } else if (rbtn_other.isChecked()) {
                    // etEmpty shows its own toast for the first invalid field, so nothing more is
                    // reported here when it fails.
                    if (etEmpty()) {
                        if (isChange) {
                            if (files.size() == 0) {
                                showToast("请上传图片！");
                                return;
                            }
                            showDialog("请稍后...");
                            HttpHelper.upload_img(files, this, this);//上传图片
                        } else {
                            if (uploadImages.size() == 0) {
                                showToast("请上传图片！");
                                return;
                            }
                            JSONArray jsonArray = new JSONArray();
                            for (int i = 0; i < uploadImages.size(); i++) {
                                if (!uploadImages.get(i).isFile()) {
                                    jsonArray.put(uploadImages.get(i).getImage());
                                }
                            }
                            String province = ShareUserInfoUtil.getInstance(OderDetaiNextActivity.this).getString("province_code", null);
                            String city = ShareUserInfoUtil.getInstance(OderDetaiNextActivity.this).getString("city_code", null);
                            String distance = ShareUserInfoUtil.getInstance(OderDetaiNextActivity.this).getString("distance_code", null);
                            showDialog("请稍后...");
                            HttpHelper.add2(cacheOne.getAdd_id(), 2, et_song.getText().toString(), et_phone.getText().toString(), et_id_card.getText().toString(), province, city, distance, et_address.getText().toString(), et_get_person.getText().toString(), jsonArray.toString(), this, this);
                        }
                    }
                }
                break;
            case R.id.title_right_txt2://提交
                // Cleared so that the upload reply follows with updateOrder. Submit reaches
                // updateOrder either directly or after that reply.
                isSave = false;
                if (rbtn_myself.isChecked()) {
                    if (isChange) {
                        if (files.size() == 0) {
                            showToast("请上传图片！");
                            return;
                        }
                        showDialog("请稍后...");
                        HttpHelper.upload_img(files, this, this);//上传图片
                    } else {
                        if (uploadImages.size() == 0) {
                            showToast("请上传图片！");
                            return;
                        }
                        JSONArray jsonArray = new JSONArray();
                        for (int i = 0; i < uploadImages.size(); i++) {
                            if (!uploadImages.get(i).isFile()) {
                                jsonArray.put(uploadImages.get(i).getImage());
                            }
                        }
                        showDialog("请稍后...");
                        updateOrder(jsonArray.toString());
                    }
                } else if (rbtn_other.isChecked()) {
                    if (etEmpty()) {
                        if (isChange) {
                            if (files.size() == 0) {
                                showToast("请上传图片！");
                                return;
                            }
                            showDialog("请稍后...");
                            HttpHelper.upload_img(files, this, this);//上传图片
                        } else {
                            if (uploadImages.size() == 0) {
                                showToast("请上传图片！");
                                return;
                            }
                            JSONArray jsonArray = new JSONArray();
                            for (int i = 0; i < uploadImages.size(); i++) {
                                if (!uploadImages.get(i).isFile()) {
                                    jsonArray.put(uploadImages.get(i).getImage());
                                }
                            }
                            showDialog("请稍后...");
                            updateOrder(jsonArray.toString());
                        }
                    }
                }
                break;
        }
    }

    /**
     * Returns true only when all send-person fields pass. It checks them in on-screen order and
     * stops at the first failure with a toast. The phone and ID checks first test for empty and
     * then for format.
     */
    private boolean etEmpty() {
        if (ValidationUtils.isEmpty(et_song.getText().toString())) {
            showToast("请输入送修人！");
            return false;
        }
        if (ValidationUtils.isEmpty(et_phone.getText().toString())) {
            showToast("请输入手机号！");
            return false;
        } else if (!ValidationUtils.isMobile(et_phone.getText().toString())) {
            showToast("请输入正确格式的手机号！");
            return false;
        }
        if (ValidationUtils.isEmpty(et_id_card.getText().toString())) {
            showToast("请输入身份证！");
            return false;
        } else if (!ValidationUtils.isIDCard(et_id_card.getText().toString())) {
            showToast("请输入正确格式的身份证！");
            return false;
        }
        // Detects the placeholder text that is still shown when no region has been chosen.
        if (tv_quyu_select.getText().toString().contains("请选择区域")) {
            showToast("请选择区域");
            return false;
        }
        if (ValidationUtils.isEmpty(et_address.getText().toString())) {
            showToast("请输入地址！");
            return false;
        }
        if (ValidationUtils.isEmpty(et_get_person.getText().toString())) {
            showToast("请输入取车人！");
            return false;
        }
        return true;
    }

    /**
     * Builds is_repair_keep from the parts cacheOne holds: WeiXiu only gives "1", BaoYang only
     * gives "2", and both give "1,2". It then sends the order through HttpHelper.updateOrder. With
     * rbtn_myself checked it passes "1" and empty send-person fields; with rbtn_other checked it
     * passes "2" with the entered fields and the stored region codes.
     */
    private void updateOrder(String img) {
        BaoYang baoYang = cacheOne.getBaoYang();
        WeiXiu weiXiu = cacheOne.getWeiXiu();
        String is_repair_keep = null;
        // When both parts are null, is_repair_keep stays null. None of the branches below matches
        // then, so nothing is sent.
        if (baoYang != null && weiXiu != null) {
            is_repair_keep = "1,2";
        }
        if (baoYang != null && weiXiu == null) {
            is_repair_keep = "2";
        }
        if (baoYang == null && weiXiu != null) {
            is_repair_keep = "1";
        }
        // Each repair part becomes one JSON object string. repair_part.toString() later joins them
        // as "[{...}, {...}]", and "" is sent instead when only BaoYang is present.
        List<String> repair_part = new ArrayList<>();
        if (weiXiu != null) {
            for (int i = 0; i < weiXiu.getRepair_part().size(); i++) {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("part_name", weiXiu.getRepair_part().get(i).getPart_name());
                    jsonObject.put("repair_price", weiXiu.getRepair_part().get(i).getRepair_price());
                    jsonObject.put("part_descripe", weiXiu.getRepair_part().get(i).getPart_descripe());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                repair_part.add(jsonObject.toString());
            }
        }
        // The three branches differ only in which part fields they fill. Fields of an absent part
        // are sent as empty strings.
        if (rbtn_myself.isChecked()) {
            if (weiXiu != null
                    && baoYang == null) {
                //维修
                HttpHelper.updateOrder(orderDetail.getOrder_num(), cacheOne.getChejiahao(), cacheOne.getJianceResult(), is_repair_keep, cacheOne.getSend_time(), cacheOne.getStart_time(), cacheOne.getOver_time(), cacheOne.getPrice(), "1", img, "", "", "", "", "", "", "", "", weiXiu.getRepair_type(), weiXiu.getRepair_descripe(), "", "", repair_part.toString(), this, this);
            } else if (weiXiu == null
                    && baoYang != null) {
                //保养
                HttpHelper.updateOrder(orderDetail.getOrder_num(), cacheOne.getChejiahao(), cacheOne.getJianceResult(), is_repair_keep, cacheOne.getSend_time(), cacheOne.getStart_time(), cacheOne.getOver_time(), cacheOne.getPrice(), "1", img, "", "", "", "", "", "", "", "", "", "", baoYang.getKeep_type(), baoYang.getKeep_discripe(), "", this, this);
            } else if (weiXiu != null
                    && baoYang != null) {
                //维修+保养
                HttpHelper.updateOrder(orderDetail.getOrder_num(), cacheOne.getChejiahao(), cacheOne.getJianceResult(), is_repair_keep, cacheOne.getSend_time(), cacheOne.getStart_time(), cacheOne.getOver_time(), cacheOne.getPrice(), "1", img, "", "", "", "", "", "", "", "", weiXiu.getRepair_type(), weiXiu.getRepair_descripe(), baoYang.getKeep_type(), baoYang.getKeep_discripe(), repair_part.toString(), this, this);
            }

        } else if (rbtn_other.isChecked()) {
            // The same stored codes that initViews seeds from the order for a status-3,
            // other-person order.
            String province = ShareUserInfoUtil.getInstance(OderDetaiNextActivity.this).getString("province_code", null);
            String city = ShareUserInfoUtil.getInstance(OderDetaiNextActivity.this).getString("city_code", null);
            String distance = ShareUserInfoUtil.getInstance(OderDetaiNextActivity.this).getString("distance_code", null);
            if (weiXiu != null
                    && baoYang == null) {
                //维修
                HttpHelper.updateOrder(orderDetail.getOrder_num(), cacheOne.getChejiahao(), cacheOne.getJianceResult(), is_repair_keep, cacheOne.getSend_time(), cacheOne.getStart_time(), cacheOne.getOver_time(), cacheOne.getPrice(), "2", img, et_song.getText().toString(), et_phone.getText().toString(), et_id_card.getText().toString(), province, city, distance, et_address.getText().toString(), et_get_person.getText().toString(), weiXiu.getRepair_type(), weiXiu.getRepair_descripe(), "", "", repair_part.toString(), this, this);
            } else if (weiXiu == null
                    && baoYang != null) {
                //保养
                HttpHelper.updateOrder(orderDetail.getOrder_num(), cacheOne.getChejiahao(), cacheOne.getJianceResult(), is_repair_keep, cacheOne.getSend_time(), cacheOne.getStart_time(), cacheOne.getOver_time(), cacheOne.getPrice(), "2", img, et_song.getText().toString(), et_phone.getText().toString(), et_id_card.getText().toString(), province, city, distance, et_address.getText().toString(), et_get_person.getText().toString(), "", "", baoYang.getKeep_type(), baoYang.getKeep_discripe(), "", this, this);
            } else if (weiXiu != null
                    && baoYang != null) {
                //维修+保养
                HttpHelper.updateOrder(orderDetail.getOrder_num(), cacheOne.getChejiahao(), cacheOne.getJianceResult(), is_repair_keep, cacheOne.getSend_time(), cacheOne.getStart_time(), cacheOne.getOver_time(), cacheOne.getPrice(), "2", img, et_song.getText().toString(), et_phone.getText().toString(), et_id_card.getText().toString(), province, city, distance, et_address.getText().toString(), et_get_person.getText().toString(), weiXiu.getRepair_type(), weiXiu.getRepair_descripe(), baoYang.getKeep_type(), baoYang.getKeep_discripe(), repair_part.toString(), this, this);
            }
        }
    }

    /**
     * 上传图片的选择拍照和相册的popupwindow
     */
    private void showUploadImgPopupWindow() {
        // 利用layoutInflater获得View
        LayoutInflater inflater = LayoutInflater.from(this);
        View view = inflater.inflate(R.layout.popupwindow_upload_img, null);
        // The fourth argument makes the popup focusable, so it takes touches and the back key
        // while shown.
        popupWindow = new PopupWindow(view,
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setTouchable(true);
        AutoUtils.auto(view);
        // 设置PopupView的触摸监听
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        popupWindow.setBackgroundDrawable(ContextCompat.getDrawable(this, R.color.transparent_100));
        popupWindow.setAnimationStyle(R.style.AnimationFade);
        CommonFunction.setAlpha(this, popupWindow);
        // 在底部显示
        popupWindow.showAtLocation(new View(this), Gravity.BOTTOM, 0, 0);

        TextView tv_pop_xiangce = (TextView) view
                .findViewById(R.id.tv_pop_xiangce);
        tv_pop_xiangce.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The album allows up to 9 picks, but takeSuccess still caps the whole grid at 9,
                // so picks beyond the free slots are dropped.
                takePhoto.onPickMultiple(9);
            }
        });

        TextView tv_pop_xiangji = (TextView) view
                .findViewById(R.id.tv_pop_xiangji);
        tv_pop_xiangji.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 用户要自己准备路径
                // A timestamp name gives each capture its own file. The folder is created first
                // because the camera cannot write into a missing directory.
                File file = new File(Environment.getExternalStorageDirectory(),"/com.drametro.acyd/image/" + System.currentTimeMillis() + ".jpg");
                if (!file.getParentFile().exists()) {
                    file.getParentFile().mkdirs();
                }
                // The capture is written to this file Uri, and the result comes back through
                // takeSuccess.
                Uri imageUri = Uri.fromFile(file);
                takePhoto.onPickFromCapture(imageUri);
            }
        });

        TextView tv_pop_cancel = (TextView) view
                .findViewById(R.id.tv_pop_cancel);
        tv_pop_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel only closes the popup. Nothing is picked and the grid stays unchanged.
                popupWindow.dismiss();
            }
        });
    }

}
