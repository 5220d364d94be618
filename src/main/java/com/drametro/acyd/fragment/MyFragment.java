/*
 * Drives the profile tab: on each start it shows the local cache size and requests the account,
 * then fills in name, phone, site and avatar from the reply and caches the login. Rows open
 * sub-screens. The avatar opens a photo chooser whose cropped result is uploaded, and the cache
 * and version rows open a confirm popup that clears the cache or asks the server for a newer
 * build. Replies return through success and fail keyed by request type, and the single popupWindow
 * field holds whichever popup was opened last so that handlers can close it.
 */
package com.drametro.acyd.fragment;

import android.Manifest;
import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.jph.takephoto.model.TResult;
import com.zhy.autolayout.utils.AutoUtils;
import com.drametro.acyd.R;
import com.drametro.acyd.activity.D.D16_AboutActivity;
import com.drametro.acyd.activity.D.D17_ServiceActivity;
import com.drametro.acyd.activity.D.D2_ChildAccountActivity;
import com.drametro.acyd.activity.D.D5.D5_OrderActivity;
import com.drametro.acyd.activity.D.D8_SetActivity;
import com.drametro.acyd.bean.Login;
import com.drametro.acyd.bean.Version;
import com.drametro.acyd.commonUtil.base.BaseFragment;
import com.drametro.acyd.commonUtil.cache.sp.ShareUserInfoUtil;
import com.drametro.acyd.commonUtil.commom.CommonFunction;
import com.drametro.acyd.commonUtil.commom.DownLoadUtils;
import com.drametro.acyd.commonUtil.commom.JsonUtil;
import com.drametro.acyd.commonUtil.controller.UIController;
import com.drametro.acyd.commonUtil.customview.circle.CircleImageView;
import com.drametro.acyd.commonUtil.internet.HttpCode;
import com.drametro.acyd.commonUtil.internet.HttpHelper;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的Fragment
 */
public class MyFragment extends BaseFragment {

    @Bind(R.id.header_avatar)
    CircleImageView header_avatar;
    @Bind(R.id.tv_my_account)
    TextView tv_my_account;
    @Bind(R.id.ll_my_child_account)
    LinearLayout ll_my_child_account;

    @Bind(R.id.view_my_child_account_empty)
    View view_my_child_account_empty;

    @Bind(R.id.tv_my_phone)
    TextView tv_my_phone;
    @Bind(R.id.tv_my_web_id)
    TextView tv_my_web_id;

    @Bind(R.id.tv_my_web_name)
    TextView tv_my_web_name;

    @Bind(R.id.tv_huancun)
    TextView tv_huancun;
    @Bind(R.id.tv_version)
    TextView tv_version;

    /**
     * Shared by both popup builders; each call replaces it, so the HEAD_ICON reply and the button
     * handlers close whichever popup was opened last.
     */
    PopupWindow popupWindow;

    /**
     * Request code passed with both storage-permission requests made before an update download.
     */
    private static final int PERMISSIONS_REQUEST_FILE = 2;

    /**
     * Tags passed to showPopupWindow; the same tag picks both the prompt text and what the confirm
     * button does.
     */
    private static final String CACHE="Cache";
    private static final String VERSION="Version";
    /**
     * Installed version code read in initView. It stays 0 if the package lookup fails, and then
     * any server vnum above 0 counts as newer.
     */
    int versioncode=0;
    @Override
    protected int getResource() {
        return R.layout.fragment_my;
    }

    @Override
    protected void initView() {
        // Reads the app's own package info for the version label and code. Example: a versionCode
        // of 12 is later sent to the server and compared with the reply's vnum.
        PackageManager pm = getActivity().getPackageManager();
        PackageInfo pi = null;
        try {
            pi = pm.getPackageInfo(getActivity().getPackageName(), 0);
            String versionName = pi.versionName;
            tv_version.setText(versionName);
            versioncode = pi.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onStart() {
        // Cache size and account are refreshed on every start, so changes made in sub-screens
        // appear when the tab comes back.
        tv_huancun.setText(CommonFunction.getAcacheSize(getActivity()));
        HttpHelper.account(this,this);
        super.onStart();
    }

    @Override
    public void takeSuccess(TResult result) {
        super.takeSuccess(result);
        showDialog("请稍后...");
        HttpHelper.uploadAvatar(new File(result.getImage().getOriginalPath()),this,this);
    }

    @OnClick({R.id.header_avatar, R.id.ll_my_child_account, R.id.ll_my_order, R.id.ll_my_set, R.id.ll_my_about,
            R.id.ll_my_service, R.id.ll_huancun, R.id.ll_version})
    public void onClick(View view) {
        int id = view.getId();
        switch (id) {
            case R.id.header_avatar:
                // Each tap gets a fresh file named by the current millisecond time under the
                // external storage directory, and its parent directories are created so the
                // cropped image has a place to be written.
                File file = new File(Environment.getExternalStorageDirectory(), "/com.drametro.acyd/image/" + System.currentTimeMillis() + ".jpg");
                if (!file.getParentFile().exists()) file.getParentFile().mkdirs();
                Uri imageUri = Uri.fromFile(file);
                // Compression and take-photo options are configured before the chooser opens,
                // because its buttons start the pick directly.
                configCompress();
                configTakePhotoOption();
                showUploadImgPopupWindow(imageUri);
                break;
            case R.id.ll_my_child_account:
                UIController.toOtherActivity(getActivity(), D2_ChildAccountActivity.class);
                break;
            case R.id.ll_my_order:
                UIController.toOtherActivity(getActivity(), D5_OrderActivity.class);
                break;
            case R.id.ll_my_set:
                UIController.toOtherActivity(getActivity(), D8_SetActivity.class);
                break;
            case R.id.ll_my_about:
                UIController.toOtherActivity(getActivity(), D16_AboutActivity.class);
                break;
            case R.id.ll_my_service:
                UIController.toOtherActivity(getActivity(), D17_ServiceActivity.class);
                break;
            case R.id.ll_huancun:
                showPopupWindow(CACHE);
                break;
            case R.id.ll_version:
                showPopupWindow(VERSION);
                break;
        }
    }

    @Override
    protected void success(JSONObject data, String type, boolean status) {
        switch (type) {
            case HttpCode.ACCOUNT:
                try {
                    // A missing data key or a failed parse lands in the catch and leaves the
                    // remaining views unchanged. The avatar path from the reply is appended to the
                    // server's base address.
                    Login login = (Login) JsonUtil.getEntityByJsonString(data.getString("data"), Login.class);
                    Glide.with(getActivity()).load("http://www.backend.example" + login.getHead_icon()).into(header_avatar);
                    // A pid of 1 marks a main account, which shows the child-account row and hides
                    // its placeholder. Any other pid does the reverse, so exactly one of the two
                    // is visible.
                    if (login.getPid() == 1) {
                        tv_my_account.setText("主账号：" + login.getNickname());
                        ll_my_child_account.setVisibility(View.VISIBLE);
                        view_my_child_account_empty.setVisibility(View.GONE);
                    } else {
                        tv_my_account.setText("子账号：" + login.getNickname());
                        ll_my_child_account.setVisibility(View.GONE);
                        view_my_child_account_empty.setVisibility(View.VISIBLE);
                    }
                    tv_my_phone.setText("手机：" + login.getSite_principal_tel());
                    tv_my_web_id.setText("网点ID：" + login.getUuid());
                    tv_my_web_name.setText("网点名称：" + login.getSite_name());
                    // The login object goes into aCache under ACache_login, and its email is
                    // stored through ShareUserInfoUtil under the key email.
                    aCache.put("ACache_login", login);
                    ShareUserInfoUtil.getInstance(getActivity()).setString("email",login.getSite_principal_emal());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case HttpCode.HEAD_ICON:
                // Dismissed first, so the progress dialog closes even if parsing the reply throws.
                dismiss();
                try {
                    showToast(data.getString("msg"));
                    // The data field holds a JSON string, so it is parsed a second time to read
                    // head_icon.
                    JSONObject object = new JSONObject(data.getString("data"));
                    String head_icon = object.getString("head_icon");
                    Glide.with(getActivity()).load("http://www.backend.example" + head_icon).into(header_avatar);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Closes the photo chooser popup, which otherwise stays open after the pick.
                if (popupWindow != null && popupWindow.isShowing())
                    popupWindow.dismiss();
                break;
            case HttpCode.VERSION:
                try {
                    Version version=(Version) JsonUtil.getEntityByJsonString(data.getString("data"),Version.class);
                    // Example: with an installed code of 12, a vnum of 13 leads to an update and a
                    // vnum of 12 shows the up-to-date toast.
                    if(version.getVnum()>versioncode){//升级
                        // Without write permission the download is not started here; the rationale
                        // dialog or the system permission prompt appears instead.
                        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                            if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                                showFilePerDialog();
                            } else {
                                ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSIONS_REQUEST_FILE);
                            }
                        } else {
                            DownLoadUtils.downLoadApk(getActivity(), version.getDown_url());
                        }
                    }else{
                        showToast("已是最新版本！");
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
                // Sits after the try, so the progress dialog from the version request closes
                // whether or not parsing succeeded.
                dismiss();
                break;
        }
    }


    @Override
    protected void fail(String type, String code, JSONObject obj) {
        Log.e("type", type);
        dismiss();
        showToast(code);
    }


    /**
     * 展开popwindow
     */
    private void showPopupWindow(final String code) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.popupwindow_add_child, null);
        // The true flag makes the popup focusable; it spans the full width and is shown at the
        // bottom of the screen.
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setTouchable(true);
        AutoUtils.auto(view);
        // Returning false lets every touch continue to the popup's normal handling.
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        popupWindow.setBackgroundDrawable(ContextCompat.getDrawable(getActivity(), R.color.transparent_100));
        //设置popwindow出现和消失动画
        popupWindow.setAnimationStyle(R.style.AnimationFade);
        CommonFunction.setAlpha(getActivity(), popupWindow);
        popupWindow.showAtLocation(new View(getActivity()), Gravity.BOTTOM, 0, 0);
        final TextView tv_pop_message = (TextView) view.findViewById(R.id.tv_pop_message);//提示信息
        TextView tv_pop_exit = (TextView) view.findViewById(R.id.tv_pop_exit);//确定
        // Any tag other than the two constants leaves the layout's default message, and confirm
        // then only closes the popup.
        if(code.equals(CACHE)){
            tv_pop_message.setText("是否清除缓存？");
        }else if(code.equals(VERSION)){
            tv_pop_message.setText("是否更新？");
        }
        tv_pop_exit.setText("确定");
        tv_pop_exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // CACHE clears the cache, refreshes the size label and sets the is_login flag to
                // false through ShareUserInfoUtil. VERSION shows a progress dialog and sends the
                // installed code, and the reply is handled in the VERSION branch of success.
                if(code.equals(CACHE)){
                    CommonFunction.clearAcache(getActivity());
                    showToast("缓存已清空！");
                    tv_huancun.setText(CommonFunction.getAcacheSize(getActivity()));
                    ShareUserInfoUtil.getInstance(getActivity()).setBooble("is_login",false);
                }else if(code.equals(VERSION)){
                    showDialog("请稍后...");
                    HttpHelper.getVersion(String.valueOf(versioncode),MyFragment.this,MyFragment.this);
                }
                popupWindow.dismiss();//关闭弹窗
            }
        });
        TextView tv_pop_cancel = (TextView) view.findViewById(R.id.tv_pop_cancel);//取消
        tv_pop_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });
    }

    /**
     * 上传图片弹出来form bottom to top
     */
    private void showUploadImgPopupWindow(final Uri imageUri) {

        // Same popup setup as showPopupWindow, but the layout offers album, camera and cancel
        // buttons.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.popupwindow_upload_img, null);
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setTouchable(true);
        AutoUtils.auto(view);
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        popupWindow.setBackgroundDrawable(ContextCompat.getDrawable(getActivity(), R.color.transparent_100));
        //设置popwindow出现和消失动画
        popupWindow.setAnimationStyle(R.style.AnimationFade);
        CommonFunction.setAlpha(getActivity(), popupWindow);
        popupWindow.showAtLocation(new View(getActivity()), Gravity.BOTTOM, 0, 0);
        TextView tv_pop_xiangce = (TextView) view.findViewById(R.id.tv_pop_xiangce);
        tv_pop_xiangce.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both picks write the cropped image to imageUri and report through takeSuccess.
                // This popup stays open until the HEAD_ICON reply or cancel closes it.
                takePhoto.onPickFromDocumentsWithCrop(imageUri, getCropOptions());
            }
        });
        TextView tv_pop_xiangji = (TextView) view.findViewById(R.id.tv_pop_xiangji);
        tv_pop_xiangji.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                takePhoto.onPickFromCaptureWithCrop(imageUri, getCropOptions());
            }
        });
        TextView tv_pop_cancel = (TextView) view.findViewById(R.id.tv_pop_cancel);
        tv_pop_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });
    }


    private void showFilePerDialog() {
        // Shown only when the platform says a rationale is due. Confirming makes the same
        // permission request as the direct path, and since the dialog has no cancel button,
        // closing it any other way makes no request.
        AlertDialog builder = new AlertDialog.Builder(getActivity())
                .setTitle("提示").setMessage("爱车有道需要获取存储文件权限，以确保可以正常保存文件。")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        ActivityCompat.requestPermissions(getActivity(),
                                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSIONS_REQUEST_FILE);
                    }
                }).create();
        builder.show();
    }
}
