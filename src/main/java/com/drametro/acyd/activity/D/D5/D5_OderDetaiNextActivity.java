/*
 * Lets the user complete an order's detail form, attach up to nine pictures, and save or submit
 * the order. initViews fills the form from the intent's OrderDetail, picks the self or
 * other-person layout from is_self, and loads the order's image URLs into uploadImages behind the
 * grid. Pictures picked through the popup arrive in takeSuccess as local files and set isChange.
 * Save and submit upload any new files first; success for /api/uploadimg then merges the returned
 * URLs with the existing ones and sends add2 or temp_order_add_order according to isSave. Without
 * new files the request goes out directly.
 */
package com.drametro.acyd.activity.D.D5;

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
import com.drametro.acyd.adapter.Picture2Adapter;
import com.drametro.acyd.bean.CacheOne;
import com.drametro.acyd.bean.Image;
import com.drametro.acyd.bean.OrderDetail;
import com.drametro.acyd.bean.Province;
import com.drametro.acyd.bean.UploadImage;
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

public class D5_OderDetaiNextActivity extends BaseActivity {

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
    @Bind(R.id.view_empty_pic)
    View view_empty_pic;
    /**
     * Read in initDatas and dereferenced without a null check in initViews and in the request
     * calls, so the launching intent must carry an orderDetail extra.
     */
    OrderDetail orderDetail;
    CacheOne cacheOne;

    /**
     * Local files picked in this session; takeSuccess and onClick rebuild it from the uploadImages entries
     * whose isFile() is true.
     */
    List<File> files = new ArrayList<>();
    /**
     * Backed by the same uploadImages list, so takeSuccess adds to that list and then calls
     * notifyDataSetChanged to redraw the grid.
     */
    private Picture2Adapter adapter2;
    /**
     * Kept in a field so that takeSuccess can close the picker popup when the photos come back. A
     * new popup replaces it each time the grid's last cell is tapped.
     */
    PopupWindow popupWindow;
    /**
     * Holds both kinds of picture. Entries with isFile false are URLs already on the order, and
     * entries with isFile true are local paths picked in this session. The list is created in
     * initViews, so takeSuccess and the click handlers depend on initViews having run first.
     */
    List<UploadImage> uploadImages;

    /**
     * Region list passed to AddressUtil.selectCity. It stays null until the cache read in
     * initViews or the /api/region response supplies it.
     */
    List<Province> provinces;

    /**
     * Records which button started the request. When an upload finishes, success sends add2 if
     * this is true (save) and temp_order_add_order if it is false (submit).
     */
    private boolean isSave = false;
    /**
     * Becomes true once any picture is picked. While it is false, save and submit skip the upload
     * and send only the URLs already on the order.
     */
    private boolean isChange = false;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_f4_order_detail;
    }

    @Override
    protected void initDatas() {
        // Both extras are Serializable, and a missing extra leaves its field null.
        orderDetail = (OrderDetail) getIntent().getSerializableExtra("orderDetail");
        cacheOne = (CacheOne) getIntent().getSerializableExtra("cacheOne");
    }


    /**
     * Called with the result of a gallery or camera pick. The popup is closed first if it is still
     * showing.
     */
    @Override
    public void takeSuccess(TResult result) {
        super.takeSuccess(result);
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        isChange = true;
        // Adds compressed paths as local entries until the list holds nine. For example, with 7
        // images and 4 picked, two are added (sizes 8 and 9), and the loop breaks at the third
        // pick.
        for (int i = 0; i < result.getImages().size(); i++) {
            String path = result.getImages().get(i).getCompressPath();
            UploadImage uploadImage = new UploadImage(path, true);
            if (uploadImages.size() == 9) {
                break;
            } else {
                uploadImages.add(uploadImage);
            }
        }
        // Refreshes files so that it includes the new paths before any upload reads it.
        rebuildFiles();
        Log.e("uploadImages size", "uploadImages size = " + uploadImages.size() + "，uploadImages = " + uploadImages.toString());
        adapter2.notifyDataSetChanged();
    }

    /** files mirrors the local images in uploadImages (the grid's ✕ removes from uploadImages only). */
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
        // The cached address JSON may be absent or unparsable. Any exception only leaves provinces
        // null, and a later region tap then fetches the list from the server.
        try {
            provinces = JsonUtil.getListByJsonString(aCache.getAsString("ACache_address"), Province.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        title_center_txt.setText("订单详情");
        title_right_txt1.setVisibility(View.VISIBLE);
        title_right_txt2.setVisibility(View.VISIBLE);
        title_right_txt1.setText("保存");
        title_right_txt2.setText("提交");
        tv_tips.setText("为更好的为您服务，请输入详细信息~");
        tv_status.setVisibility(View.GONE);
        tv_chejiahao.setText(orderDetail.getCar_frame_num());
        // is_self "1" and any other value except "2" both show the self layout with ll hidden.
        // Only "2" switches to the other-person layout and fills its fields from the order.
        String isself = orderDetail.getIs_self();
        if ("1".equals(isself)) {
            rbtn_myself.setVisibility(View.VISIBLE);
            rbtn_other.setVisibility(View.VISIBLE);
            rbtn_myself.setChecked(true);
            ll.setVisibility(View.GONE);
            view_empty_pic.setVisibility(View.VISIBLE);
        } else if ("2".equals(isself)) {
            ll.setVisibility(View.VISIBLE);
            view_empty_pic.setVisibility(View.GONE);
            et_song.setText(orderDetail.getSend_person());
            et_phone.setText(orderDetail.getSend_person_tel());
            et_id_card.setText(orderDetail.getSend_person_idcard());
            et_address.setText(orderDetail.getSend_person_detail());
            et_get_person.setText(orderDetail.getGet_person());
            rbtn_myself.setVisibility(View.VISIBLE);
            rbtn_other.setVisibility(View.VISIBLE);
            rbtn_other.setChecked(true);

            ll_quyu.setVisibility(View.VISIBLE);
            tv_quyu_select.setText(orderDetail.getProvince() + orderDetail.getCity() + orderDetail.getDistance());

            // Seeds the stored region codes with the order's own codes, so a save or submit
            // without picking a new region still sends them. success and onClick read these keys
            // back.
            ShareUserInfoUtil.getInstance(this).setString("province_code", orderDetail.getSend_person_province());
            ShareUserInfoUtil.getInstance(this).setString("city_code", orderDetail.getSend_person_city());
            ShareUserInfoUtil.getInstance(this).setString("distance_code", orderDetail.getSend_person_distance());
        } else {
            rbtn_myself.setVisibility(View.VISIBLE);
            rbtn_other.setVisibility(View.VISIBLE);
            rbtn_myself.setChecked(true);
            ll.setVisibility(View.GONE);
            view_empty_pic.setVisibility(View.VISIBLE);
        }
        // Server images go in with isFile false, so they are never uploaded again; they are only
        // resent as URLs.
        uploadImages = new ArrayList<UploadImage>();
        // The adapter and the item listener are created whether or not the order carries an image
        // list, so that pictures can be added to an order without one.
        if (orderDetail.getOrder_img() != null) {
            for (int i = 0; i < orderDetail.getOrder_img().size(); i++) {
                UploadImage uploadImage = new UploadImage(orderDetail.getOrder_img().get(i), false);
                uploadImages.add(uploadImage);
            }
        }
        adapter2 = new Picture2Adapter(this, uploadImages);
        recyclerView_picture.setAdapter(adapter2);
        adapter2.setPass(false);
        recyclerView_picture.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // A tap at position 9 only shows the nine-picture limit. Otherwise a tap on the
                // adapter's last position sets up compression and opens the picker popup, and
                // other positions do nothing here.
                if (position == 9) {
                    showToast("最多上传9张图片！");
                } else if (position == adapter2.getCount() - 1) {
                    configCompress();
                    showUploadImgPopupWindow();
                }
            }
        });
    }

    /**
     * Handles each successful response by its interface path. The dismiss call at the end runs for
     * every path and closes the progress dialog opened before the request.
     */
    @Override
    protected void success(JSONObject data, String interfacetype, boolean success) {
        switch (interfacetype) {
            case "/api/temporder/add2": {
                try {
                    // Saving only shows the server's message and keeps this screen open for
                    // further edits.
                    showToast(data.getString("msg"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            break;
            case "/api/temporder/addorder": {
                try {
                    showToast(data.getString("msg"));
                    // Submitting closes this screen and also the D5_OrderDetailActivity behind it.
                    finish();
                    AppManager.getInstance().killActivity(D5_OrderDetailActivity.class);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            break;
            case "/api/region":
                try {
                    // Caching the raw region JSON lets a later initViews load provinces without a
                    // request. The selector opens right away, because this response only follows a
                    // tap on the region row.
                    aCache.put("ACache_address", data.getString("data"));
                    provinces = JsonUtil.getListByJsonString(data.getString("data"), Province.class);
                    AddressUtil.selectCity(this, provinces, tv_quyu_select);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case "/api/uploadimg": {
                try {
                    // The uploaded URLs come first, followed by the existing URLs (isFile false)
                    // in list order. For example, two new uploads and one old image give the array
                    // [new1, new2, old1].
                    String json = data.getString("data");
                    List<Image> images = JsonUtil.getListByJsonString(json, Image.class);
                    List<String> strings = new ArrayList<String>();
                    for (int i = 0; i < images.size(); i++) {
                        strings.add(images.get(i).getImg());
                    }
                    if (uploadImages.size() != 0) {
                        for (int i = 0; i < uploadImages.size(); i++) {
                            if (!uploadImages.get(i).isFile()) {
                                strings.add(uploadImages.get(i).getImage());
                            }
                        }
                    }

                    final JSONArray jsonArray = new JSONArray();
                    for (int i = 0; i < strings.size(); i++) {
                        jsonArray.put(strings.get(i));
                    }
                    Log.e("aaa", jsonArray.toString());
                    // These codes are null if they were never stored. They are sent only in the
                    // other-person branch below.
                    String province = ShareUserInfoUtil.getInstance(this).getString("province_code", null);
                    String city = ShareUserInfoUtil.getInstance(this).getString("city_code", null);
                    String distance = ShareUserInfoUtil.getInstance(this).getString("distance_code", null);

                    // Type 1 (self) sends empty strings for every person and address field. Type 2
                    // sends the form values together with the stored region codes.
                    if (rbtn_myself.isChecked()) {
                        if (isSave) {
                            HttpHelper.add2(orderDetail.getUuid(), 1, "", "", "", "", "", "", "", "", jsonArray.toString(), this, this);
                        } else {
                            HttpHelper.temp_order_add_order(orderDetail.getUuid(), 1, "", "", "", "", "", "", "", "", jsonArray.toString(), this, this);
                        }
                    } else if (rbtn_other.isChecked()) {
                        if (isSave) {
                            HttpHelper.add2(orderDetail.getUuid(), 2,
                                    et_song.getText().toString(), et_phone.getText().toString(), et_id_card.getText().toString(),
                                    province, city, distance, et_address.getText().toString(),
                                    et_get_person.getText().toString(), jsonArray.toString(), this, this);
                        } else {
                            HttpHelper.temp_order_add_order(orderDetail.getUuid(), 2,
                                    et_song.getText().toString(), et_phone.getText().toString(), et_id_card.getText().toString(),
                                    province, city, distance, et_address.getText().toString(),
                                    et_get_person.getText().toString(), jsonArray.toString(), this, this);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            break;
        }
        dismiss();
    }

    @Override
    protected void fail(String interfacetype, String msg, JSONObject responseJSON) {
        dismiss();
        showToast(msg);
    }

    @OnClick({R.id.title_left, R.id.iv_carinfo, R.id.rbtn_myself, R.id.rbtn_other, R.id.ll_quyu, R.id.tv_quyu_select, R.id.title_right_txt1, R.id.title_right_txt2})
    public void onClick(View view) {
        rebuildFiles(); // before any upload
        switch (view.getId()) {
            case R.id.title_left:
                finish();
                break;
            case R.id.iv_carinfo:
                if (orderDetail != null)
                    UIController.toOtherActivity(this, B_CarInfoActivity.class, orderDetail.getCar_frame_num());
                break;
            case R.id.rbtn_myself:
                ll.setVisibility(View.GONE);
                view_empty_pic.setVisibility(View.VISIBLE);
                break;
            case R.id.rbtn_other:
                ll.setVisibility(View.VISIBLE);
                view_empty_pic.setVisibility(View.GONE);
                break;
            // Both region views share this branch. Without a region list, the dialog stays up
            // until /api/region returns, and success then opens the selector.
            case R.id.ll_quyu:
            case R.id.tv_quyu_select:
                if (provinces == null) {
                    showDialog("请稍后...");
                    HttpHelper.getAllAddress(this, this);
                } else {
                    AddressUtil.selectCity(this, provinces, tv_quyu_select);
                }
                break;
            case R.id.title_right_txt1: {
                // isSave must be set before upload_img, because the upload's success handler reads
                // it to choose add2.
                isSave = true;
                if (rbtn_myself.isChecked()) {

                    // With new pictures, only the local files are uploaded here; success joins the
                    // existing URLs after the upload completes.
                    if (isChange) {
                        if (files.size() == 0) {
                            showToast("请上传图片！");
                        } else {
                            showDialog("请稍后...");
                            HttpHelper.upload_img(files, this, this);
                        }
                    } else {
                        if (uploadImages.size() == 0) {
                            showToast("请上传图片！");
                        } else {
                            // Without new pictures, only the existing URLs are sent, as a JSON
                            // array string.
                            final JSONArray jsonArray = new JSONArray();
                            for (int i = 0; i < uploadImages.size(); i++) {
                                if (!uploadImages.get(i).isFile()) {
                                    jsonArray.put(uploadImages.get(i).getImage());
                                }
                            }
                            showDialog("请稍后...");
                            HttpHelper.add2(orderDetail.getUuid(), 1, "", "", "", "", "", "", "", "", jsonArray.toString(), this, this);

                        }
                    }
                } else if (rbtn_other.isChecked()) {
                    // etEmpty returns true only when every field passes, so an invalid form stops
                    // here after showing its toast.
                    if (etEmpty()) {
                        if (isChange) {
                            if (files.size() != 0) {
                                showDialog("请稍后...");
                                HttpHelper.upload_img(files, this, this);
                            } else {
                                showToast("请上传图片！");
                            }

                        } else {
                            if (uploadImages.size() != 0) {
                                final JSONArray jsonArray = new JSONArray();
                                for (int i = 0; i < uploadImages.size(); i++) {
                                    if (!uploadImages.get(i).isFile()) {
                                        jsonArray.put(uploadImages.get(i).getImage());
                                    }
                                }


                                // Same stored region codes that success reads after an upload, so
                                // both routes send identical region data.
                                String province = ShareUserInfoUtil.getInstance(this).getString("province_code", null);
                                String city = ShareUserInfoUtil.getInstance(this).getString("city_code", null);
                                String distance = ShareUserInfoUtil.getInstance(this).getString("distance_code", null);

                                showDialog("请稍后...");
                                HttpHelper.add2(orderDetail.getUuid(), 2, et_song.getText().toString(), et_phone.getText().toString(), et_id_card.getText().toString(), province, city, distance, et_address.getText().toString(), et_get_person.getText().toString(), jsonArray.toString(), this, this);

                            } else {
                                showToast("请上传图片！");
                            }
                        }
                    }
                }
            }
            break;
            case R.id.title_right_txt2: {
                // Submit follows the same steps as save but clears isSave, so the upload callback
                // sends temp_order_add_order instead of add2.
                isSave = false;
                if (rbtn_myself.isChecked()) {

                    if (isChange) {
                        if (files.size() == 0) {
                            showToast("请上传图片！");
                        } else {
                            showDialog("请稍后...");
                            HttpHelper.upload_img(files, this, this);
                        }
                    } else {
                        if (uploadImages.size() == 0) {
                            showToast("请上传图片！");
                        } else {
                            final JSONArray jsonArray = new JSONArray();
                            for (int i = 0; i < uploadImages.size(); i++) {
                                if (!uploadImages.get(i).isFile()) {
                                    jsonArray.put(uploadImages.get(i).getImage());
                                }
                            }
                            showDialog("请稍后...");
                            HttpHelper.temp_order_add_order(orderDetail.getUuid(), 1, "", "", "", "", "", "", "", "", jsonArray.toString(), this, this);

                        }
                    }
                } else if (rbtn_other.isChecked()) {
                    if (etEmpty()) {
                        if (isChange) {
                            if (files.size() != 0) {
                                showDialog("请稍后...");
                                HttpHelper.upload_img(files, this, this);
                            } else {
                                showToast("请上传图片！");
                            }

                        } else {
                            if (uploadImages.size() != 0) {
                                final JSONArray jsonArray = new JSONArray();
                                for (int i = 0; i < uploadImages.size(); i++) {
                                    if (!uploadImages.get(i).isFile()) {
                                        jsonArray.put(uploadImages.get(i).getImage());
                                    }
                                }


                                String province = ShareUserInfoUtil.getInstance(this).getString("province_code", null);
                                String city = ShareUserInfoUtil.getInstance(this).getString("city_code", null);
                                String distance = ShareUserInfoUtil.getInstance(this).getString("distance_code", null);

                                showDialog("请稍后...");
                                // A successful response here finishes this screen and
                                // D5_OrderDetailActivity in success.
                                HttpHelper.temp_order_add_order(orderDetail.getUuid(), 2, et_song.getText().toString(), et_phone.getText().toString(), et_id_card.getText().toString(), province, city, distance, et_address.getText().toString(), et_get_person.getText().toString(), jsonArray.toString(), this, this);

                            } else {
                                showToast("请上传图片！");
                            }
                        }
                    }
                }
            }
            break;
        }
    }

    /**
     * Checks the fields top to bottom and stops at the first failure with that field's toast. For
     * example, a filled sender with an empty phone reports the phone and never reaches the ID card
     * check. The region check fails while tv_quyu_select still contains the same prompt text that
     * its toast shows.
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
     * 上传照片
     **/
    private void showUploadImgPopupWindow() {
        View view = LayoutInflater.from(this).inflate(R.layout.popupwindow_upload_img, null);
        // Full-width popup sized to its content, made focusable by the last argument. Each tap on
        // the grid's last cell builds a new one and stores it in popupWindow.
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setTouchable(true);
        AutoUtils.auto(view);
        // Returning false means the interceptor consumes no touches, so they reach the popup as
        // usual.
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        popupWindow.setBackgroundDrawable(ContextCompat.getDrawable(this, R.color.transparent_100));   // 设置背景
        popupWindow.setAnimationStyle(R.style.AnimationFade);
        CommonFunction.setAlpha(this, popupWindow);
        popupWindow.showAtLocation(new View(this), Gravity.BOTTOM, 0, 0);

        TextView tv_pop_xiangce = (TextView) view.findViewById(R.id.tv_pop_xiangce);   // 相册
        tv_pop_xiangce.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Gallery picks are capped at nine per call, and takeSuccess still limits the list
                // to nine in total.
                takePhoto.onPickMultiple(9);
            }
        });
        TextView tv_pop_xiangji = (TextView) view.findViewById(R.id.tv_pop_xiangji);  // 相机
        tv_pop_xiangji.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Camera output goes to a JPEG under external storage named by the current time in
                // milliseconds. The parent folder is created first so that the capture has a place
                // to write.
                File file = new File(Environment.getExternalStorageDirectory(), "/com.drametro.acyd/image/" + System.currentTimeMillis() + ".jpg");
                if (!file.getParentFile().exists()) file.getParentFile().mkdirs();
                Uri imageUri = Uri.fromFile(file);
                takePhoto.onPickFromCapture(imageUri);
            }
        });
        TextView tv_pop_cancel = (TextView) view.findViewById(R.id.tv_pop_cancel);  // 取消
        tv_pop_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancel only closes the popup. No pictures are added and isChange stays as it
                // was.
                popupWindow.dismiss();
            }
        });
    }

}
