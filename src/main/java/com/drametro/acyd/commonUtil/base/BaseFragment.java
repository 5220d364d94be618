/*
 * Gives tab and list fragments the same services as BaseActivity, but split by lifetime: TakePhoto
 * is made once in onCreate, while the cache and a fresh progress dialog are made each time
 * onCreateView builds the view. Replies pass from processingData and netWork to the abstract
 * success and fail. showToast and showDialog check that the fragment is still attached, since
 * replies can arrive after it leaves, and onDestroyView closes the dialog with the view.
 */
package com.drametro.acyd.commonUtil.base;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.drametro.acyd.commonUtil.cache.ACache;
import com.drametro.acyd.commonUtil.internet.NetWorkDataProcessingCallBack;
import com.drametro.acyd.commonUtil.internet.NetWorkError;
import com.jph.takephoto.app.TakePhoto;
import com.jph.takephoto.app.TakePhotoImpl;
import com.jph.takephoto.compress.CompressConfig;
import com.jph.takephoto.model.CropOptions;
import com.jph.takephoto.model.TResult;
import com.jph.takephoto.model.TakePhotoOptions;

import org.json.JSONObject;

import butterknife.ButterKnife;

/**
 * Base of the tab and list fragments: inflates getResource(), binds the views, then calls
 * initView() and initData(). HttpHelper replies come back as success/fail, as in BaseActivity.
 */
public abstract class BaseFragment extends Fragment implements NetWorkDataProcessingCallBack, NetWorkError,
        TakePhoto.TakeResultListener {
    protected ACache aCache;
    protected TakePhoto takePhoto;
    protected ProgressDialog dialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Made in onCreate rather than onCreateView, so the helper and its restored state survive
        // the view being torn down and rebuilt.
        takePhoto = new TakePhotoImpl(this, this);
        takePhoto.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself; passing true would add it a second time.
        View view = inflater.inflate(getResource(), container, false);
        ButterKnife.bind(this, view);
        // aCache and dialog exist only from here on, so showDialog must not be called before
        // onCreateView, while dialog is still null.
        aCache = ACache.get(getActivity());
        dialog = new ProgressDialog(getActivity());
        // initView runs before initData, the reverse of BaseActivity's order, so data code can
        // count on the views being set up.
        initView();
        initData();
        return view;
    }

    protected abstract int getResource();

    protected abstract void initView();

    protected abstract void initData();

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
        // getActivity() is null once the fragment is detached, as when a reply arrives after the
        // user left; the toast is then dropped instead of throwing.
        if (getActivity() != null) {
            Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
        }
    }

    public void showDialog(String msg) {
        dialog.setMessage(msg);
        // isAdded covers the same late-reply case: a detached fragment shows nothing, although the
        // message is still set.
        if (!dialog.isShowing() && isAdded()) {
            dialog.show();
        }
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /** Turns on compression, so that each picked image also has a compressed path. */
    public void configCompress() {
        takePhoto.onEnableCompress(CompressConfig.ofDefaultConfig(), false);
    }

    /** Picked and taken photos are turned upright by their EXIF orientation. */
    public void configTakePhotoOption() {
        TakePhotoOptions options = new TakePhotoOptions();
        options.setCorrectImage(true);
        takePhoto.setTakePhotoOptions(options);
    }

    /** A square crop for the avatar. */
    public CropOptions getCropOptions() {
        return new CropOptions(400, 400);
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
    public void onSaveInstanceState(Bundle outState) {
        takePhoto.onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // TakePhoto sees the result first; a fragment only receives results for requests it
        // started itself, which the host FragmentActivity routes back by request code.
        takePhoto.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroyView() {
        // The dialog is closed when the view is torn down, so a replaced fragment leaves no dialog
        // over the next screen; the next onCreateView makes a new one.
        dismiss();
        super.onDestroyView();
    }
}
