/*
 * Ties each screen to shared services: onCreate builds a TakePhoto helper and registers the screen
 * with AppManager, and creates the cache, time picker and progress dialog before any subclass hook
 * runs. Replies reach processingData and netWork and pass straight to the abstract success and
 * fail. Photo results go through onActivityResult into TakePhoto, which reports back through
 * takeSuccess, takeFail or takeCancel. onDestroy closes the dialog and unregisters the screen.
 */
package com.drametro.acyd.commonUtil.base;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.widget.Toast;

import com.drametro.acyd.commonUtil.cache.ACache;
import com.drametro.acyd.commonUtil.commom.AppManager;
import com.drametro.acyd.commonUtil.customview.pickerview.view.TimePickerView;
import com.drametro.acyd.commonUtil.internet.NetWorkDataProcessingCallBack;
import com.drametro.acyd.commonUtil.internet.NetWorkError;
import com.jph.takephoto.app.TakePhoto;
import com.jph.takephoto.app.TakePhotoImpl;
import com.jph.takephoto.compress.CompressConfig;
import com.jph.takephoto.model.TResult;

import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import butterknife.ButterKnife;

/**
 * Base of every screen: sets the layout, binds the views, then calls initDatas() and initViews()
 * in that order. HttpHelper replies come back as success(data, url path, true) or
 * fail(url path, message, body).
 */
public abstract class BaseActivity extends FragmentActivity implements NetWorkDataProcessingCallBack, NetWorkError,
        TakePhoto.TakeResultListener {
    protected ACache aCache;
    protected TimePickerView pvTime;
    protected TakePhoto takePhoto;
    protected ProgressDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // TakePhoto gets savedInstanceState before the layout is set, so the state it wrote in
        // onSaveInstanceState is back before subclass code can start a pick.
        takePhoto = new TakePhotoImpl(this, this);
        takePhoto.onCreate(savedInstanceState);
        setContentView(getContentViewId());
        // Binding has to follow setContentView, because ButterKnife looks the annotated views up
        // in the inflated layout; bound earlier, it would find no views.
        ButterKnife.bind(this);
        AppManager.getInstance().addActivity(this);
        aCache = ACache.get(this);
        pvTime = new TimePickerView(this);
        dialog = new ProgressDialog(this);
        // aCache, pvTime and dialog are assigned above, so initDatas and initViews may use them;
        // moving these two calls earlier would hand subclasses null fields.
        initDatas();
        initViews();
    }

    protected abstract int getContentViewId();

    protected abstract void initViews();

    protected abstract void initDatas();

    protected abstract void success(JSONObject data, String type, boolean status);

    protected abstract void fail(String type, String code, JSONObject obj);

    @Override
    public void processingData(JSONObject data, String type, boolean is_net) {
        success(data, type, is_net);
    }

    @Override
    public void netWork(String type, String code, JSONObject obj) {
        fail(type, code, obj);
    }

    public void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    public void showDialog(String msg) {
        dialog.setMessage(msg);
        // The message is always updated, but show is skipped while the dialog is already up, and
        // once the activity is finishing, since a finishing window can no longer take a dialog.
        if (!dialog.isShowing() && !isFinishing()) {
            dialog.show();
        }
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /** The pickers' time as shown in the screens, "yyyy.MM.dd HH:mm". */
    public String getTime(Date date) {
        // A new SimpleDateFormat is made on each call because the class is not thread-safe; a time
        // of 9:05 in the morning comes out ending in "09:05".
        return new SimpleDateFormat("yyyy.MM.dd HH:mm", Locale.getDefault()).format(date);
    }

    /** Turns on compression, so that each picked image also has a compressed path. */
    public void configCompress() {
        takePhoto.onEnableCompress(CompressConfig.ofDefaultConfig(), false);
    }

    @Override
    public void takeSuccess(TResult result) {
        for (int i = 0; i < result.getImages().size(); i++) {
            Log.i("takePhoto", "original " + result.getImages().get(i).getOriginalPath() + ", compressed " + result.getImages().get(i).getCompressPath());
        }
    }

    @Override
    public void takeFail(TResult result, String msg) {
        showToast(msg);
    }

    @Override
    public void takeCancel() {
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // TakePhoto's state goes into the bundle before super saves, and takePhoto.onCreate reads
        // it back on recreation.
        takePhoto.onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result goes to TakePhoto first, which acts only on its own requests, and then to
        // super, which in FragmentActivity forwards fragment-started requests to their fragments.
        takePhoto.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        // The dialog is closed before the window goes, and the screen leaves AppManager's list, so
        // killActivity and killAllActivity no longer see it.
        dismiss();
        AppManager.getInstance().removeActivity(this);
        super.onDestroy();
    }
}
