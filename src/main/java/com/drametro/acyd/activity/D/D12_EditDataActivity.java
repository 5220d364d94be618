/*
 * Lets the user replace three images on the account and submit them. initViews fills each slot
 * from the cached login. Tapping a slot stores its number in TYPE and opens a gallery or camera
 * popup. takeSuccess previews the chosen picture and uploads its compressed copy, and success
 * stores the server's returned image list for the slot that TYPE names. The right title button
 * sends the first entry of each list in the edit-data request, and both requests report back
 * through success or fail, which close the loading dialog.
 */
package com.drametro.acyd.activity.D;

import android.app.ActionBar;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.jph.takephoto.model.TResult;
import com.zhy.autolayout.utils.AutoUtils;
import com.drametro.acyd.R;
import com.drametro.acyd.bean.Image;
import com.drametro.acyd.bean.Login;
import com.drametro.acyd.commonUtil.base.BaseActivity;
import com.drametro.acyd.commonUtil.commom.CommonFunction;
import com.drametro.acyd.commonUtil.commom.JsonUtil;
import com.drametro.acyd.commonUtil.commom.ValidationUtils;
import com.drametro.acyd.commonUtil.internet.HttpHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 编辑资料
 */

public class D12_EditDataActivity extends BaseActivity {


    @Bind(R.id.title_center_txt)
    TextView title_center_txt;//标题
    @Bind(R.id.title_right_txt)
    TextView title_right_txt;//确定
    @Bind(R.id.iv_edit_data_license)
    ImageView iv_edit_data_license;//营业执照正面照
    @Bind(R.id.iv_edit_data_cardup)
    ImageView iv_edit_data_cardup;//法人身份证正面照
    @Bind(R.id.iv_edit_data_carddown)
    ImageView iv_edit_data_carddown;//法人身份证反面照


    PopupWindow popupWindow;
    /**
     * Number of the slot being picked: 1 license, 2 card front, 3 card back, 0 none. Because it is
     * static, one value is shared by every instance of this activity. onClick sets it, takeSuccess
     * and the upload reply read it, and a parsed upload resets it to 0.
     */
    private static int TYPE = 0;

    /**
     * Each list holds the server-relative path of its slot's image, and only element 0 is sent on
     * submit. An empty list means the slot has no image yet.
     */
    private List<Image> licenseUrl = new ArrayList<>();//营业执照正面照
    private List<Image> cardupUrl = new ArrayList<>();//法人身份证正面照
    private List<Image> carddownUrl = new ArrayList<>();//法人身份证反面照


    @Override
    protected int getContentViewId() {
        return R.layout.activity_d12_edit_data;
    }

    @Override
    protected void initViews() {
        title_center_txt.setText("编辑资料");
        title_right_txt.setText("确定");

        // The cached login carries the current server-relative paths of the three images. An empty
        // path shows the add icon centred, while a filled one seeds the slot's list and loads the
        // full picture by prefixing the server host.
        Login login = (Login) aCache.getAsObject("ACache_login");
        if (ValidationUtils.isEmpty(login.getSite_license())){
            iv_edit_data_license.setScaleType(ImageView.ScaleType.CENTER);
            Glide.with(this).load(R.mipmap.tianjia).into(iv_edit_data_license);
        }else {
            Image image = new Image();
            image.setImg(login.getSite_license());
            // Seeding the list lets a slot that already has a server image pass the submit check
            // without a new upload.
            licenseUrl.add(image);
            iv_edit_data_license.setScaleType(ImageView.ScaleType.CENTER_CROP);//铺满
            Glide.with(this).load("http://www.host.example" + login.getSite_license()).into(iv_edit_data_license);
        }
        if (ValidationUtils.isEmpty(login.getSite_principal_cardup())){
            iv_edit_data_cardup.setScaleType(ImageView.ScaleType.CENTER);
            Glide.with(this).load(R.mipmap.tianjia).into(iv_edit_data_cardup);
        }else {
            Image image = new Image();
            image.setImg(login.getSite_principal_cardup());
            cardupUrl.add(image);
            iv_edit_data_cardup.setScaleType(ImageView.ScaleType.CENTER_CROP);//铺满
            Glide.with(this).load("http://www.host.example" + login.getSite_principal_cardup()).into(iv_edit_data_cardup);
        }
        if (ValidationUtils.isEmpty(login.getSite_principal_carddown())){
            iv_edit_data_carddown.setScaleType(ImageView.ScaleType.CENTER);
            Glide.with(this).load(R.mipmap.tianjia).into(iv_edit_data_carddown);
        }else {
            Image image = new Image();
            image.setImg(login.getSite_principal_carddown());
            carddownUrl.add(image);
            iv_edit_data_carddown.setScaleType(ImageView.ScaleType.CENTER_CROP);//铺满
            Glide.with(this).load("http://www.host.example" + login.getSite_principal_carddown()).into(iv_edit_data_carddown);
        }

    }

    @Override
    protected void initDatas() {

    }

    @OnClick({R.id.title_left, R.id.iv_edit_data_license, R.id.iv_edit_data_cardup, R.id.iv_edit_data_carddown, R.id.title_right})
    public void onClick(View v) {
        // The three image cases differ only in the slot number stored before the popup opens.
        switch (v.getId()) {
            case R.id.title_left:
                finish();
                break;
            case R.id.iv_edit_data_license:
                TYPE = 1;
                showUploadImgPopupWindow();
                break;
            case R.id.iv_edit_data_cardup:
                TYPE = 2;
                showUploadImgPopupWindow();
                break;
            case R.id.iv_edit_data_carddown:
                TYPE = 3;
                showUploadImgPopupWindow();
                break;
            case R.id.title_right://确定
                // get(0) is read from all three lists, so a slot without an image stops here.
                if (licenseUrl.isEmpty() || cardupUrl.isEmpty() || carddownUrl.isEmpty()) {
                    showToast("请上传资料图片！");
                    break;
                }
                showDialog("请稍后...");
                HttpHelper.editData(licenseUrl.get(0).getImg(),cardupUrl.get(0).getImg(),carddownUrl.get(0).getImg(),this,this);
                break;
        }
    }



    @Override
    public void takeSuccess(TResult result) {
        super.takeSuccess(result);
        // The popup is closed here because its gallery and camera buttons leave it open while the
        // picker runs.
        if (null != popupWindow && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        // The compressed file is uploaded while the original file is shown in the slot at once.
        // The slot's list changes only when the upload reply arrives, so until then submit still
        // sends the previous path. With TYPE 0 nothing is uploaded or shown.
        if (TYPE == 1) {
            uploadImage(result.getImage().getCompressPath());
            Glide.with(this).load(new File(result.getImage().getOriginalPath())).into(iv_edit_data_license);
        } else if (TYPE == 2) {
            uploadImage(result.getImage().getCompressPath());
            Glide.with(this).load(new File(result.getImage().getOriginalPath())).into(iv_edit_data_cardup);
        } else if (TYPE == 3) {
            uploadImage(result.getImage().getCompressPath());
            Glide.with(this).load(new File(result.getImage().getOriginalPath())).into(iv_edit_data_carddown);
        }
    }


    /**
     * 上传图片
     */
    private void uploadImage(String path) {
        // Wraps the single file in a list for the upload call and passes the activity in, so the
        // reply is handled in success under the upload path.
        List<File> imgs = new ArrayList<>();
        imgs.add(new File(path));
        showDialog("请稍后...");
        HttpHelper.upload_img(imgs, this, this);
    }


    @Override
    protected void success(JSONObject data, String type, boolean status) {
        // type is the request path, so one callback serves both the upload and the submit request.
        switch (type) {
            case "/api/uploadimg":
                try {
                    // The reply's data array replaces the list of the slot that TYPE names. The
                    // old list is cleared first, so if reading data throws, the slot stays empty
                    // and submit is refused. For example, a license upload reply without data
                    // leaves licenseUrl empty.
                    switch (TYPE) {
                        case 1:
                            licenseUrl.clear();
                            licenseUrl = JsonUtil.getListByJsonString(data.getString("data"), Image.class);
                            Log.e("licenseUrl",licenseUrl.toString());
                            break;
                        case 2:
                            cardupUrl.clear();
                            cardupUrl = JsonUtil.getListByJsonString(data.getString("data"), Image.class);
                            Log.e("cardupUrl",cardupUrl.toString());
                            break;
                        case 3:
                            carddownUrl.clear();
                            carddownUrl = JsonUtil.getListByJsonString(data.getString("data"), Image.class);
                            Log.e("carddownUrl",carddownUrl.toString());
                            break;
                    }
                    // Reached only after a parse without error. After an error, TYPE keeps its
                    // slot number.
                    TYPE = 0;
                } catch (Exception e) {
                    e.printStackTrace();
                    showToast("数据异常");
                }
                break;
            case"/api/account/editdata":
                try {
                    showToast(data.getString("msg"));

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }
        // Runs for every type, closing the loading dialog opened by uploadImage or by the submit.
        dismiss();
    }

    @Override
    protected void fail(String type, String code, JSONObject obj) {
        // After a failed upload, the slot's list and TYPE stay as they were, while the slot keeps
        // showing the local preview. The toast shows the error code.
        dismiss();
        showToast(code);
    }


    /**
     * 上传图片弹窗
     */
    private void showUploadImgPopupWindow() {
        // configCompress is called before the popup's buttons can reach takePhoto.
        configCompress();
        View popView = LayoutInflater.from(this).inflate(R.layout.popupwindow_upload_img, null);
        // A new popup is built on each call and replaces the field. The last argument makes it
        // focusable, so it takes focus while shown.
        popupWindow = new PopupWindow(popView,
                ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setTouchable(true);
        AutoUtils.auto(popView);
        // Returning false leaves touches to the popup's normal handling instead of consuming them
        // here.
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // 这里如果返回true的话，touch事件将被拦截
                // 也就是说你的操作只能是范围之内有用，返回false的话，则可以超出此弹窗范围外有用
                return false;
            }
        });
        popupWindow.setBackgroundDrawable(ContextCompat.getDrawable(this, R.color.transparent_100));
        popupWindow.setAnimationStyle(R.style.AnimationFade);
        CommonFunction.setAlpha(this, popupWindow);
        // Gravity.BOTTOM with zero offsets places the popup flush with the bottom of the screen,
        // at the full width set above.
        popupWindow.showAtLocation(new View(this), Gravity.BOTTOM, 0, 0);

        TextView tv_pop_xiangce = (TextView) popView.findViewById(R.id.tv_pop_xiangce);
        tv_pop_xiangce.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                takePhoto.onPickFromGallery();
            }
        });

        TextView tv_pop_xiangji = (TextView) popView.findViewById(R.id.tv_pop_xiangji);
        tv_pop_xiangji.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A camera shot goes to a new file under an app folder on external storage, named
                // by the current time in milliseconds. Missing parent folders are created first,
                // and the file's Uri tells the camera where to write.
                File file = new File(Environment.getExternalStorageDirectory(), "/com.drametro.acyd/image/" + System.currentTimeMillis() + ".jpg");
                if (!file.getParentFile().exists()) file.getParentFile().mkdirs();
                Uri imageUri = Uri.fromFile(file);
                takePhoto.onPickFromCapture(imageUri);
            }
        });

        TextView tv_pop_cancel = (TextView) popView.findViewById(R.id.tv_pop_cancel);
        tv_pop_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel only closes the popup. TYPE keeps the slot number set by the tap until
                // the next tap overwrites it.
                popupWindow.dismiss();
            }
        });
    }

}
