/*
 * Sends form posts, GET queries and multipart image uploads through OkHttpUtils and turns each
 * reply into one of two callbacks. Every request URL is HttpCode.URL plus the given path, and that
 * path comes back as the type argument so a shared handler can tell requests apart. Each reply
 * body is parsed as JSON. A status equal to HttpCode.HTTP_NORMAL goes to the success callback, and
 * any other status goes to the error callback with the server's msg. Transport or parsing failures
 * go to the error callback with a fixed message and a null object. saveFile, apart from this,
 * writes a bitmap as a JPEG to external storage.
 */
package com.drametro.acyd.commonUtil.internet;

import android.graphics.Bitmap;
import android.os.Environment;
import android.util.Log;

import com.orhanobut.logger.Logger;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 网络解析
 */
public class Internet {
    /**
     * Both callbacks are required: fail runs on transport errors, on a status other than normal
     * and on malformed JSON, and success runs on a normal status, so one of them runs for each
     * reply.
     */
    public static void post(final String url, Map<String, String> map, Map<String, String> headers, final NetWorkDataProcessingCallBack success, final NetWorkError fail) {
        OkHttpUtils.post().params(map).headers(headers).url(HttpCode.URL + url).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Logger.i(e.toString());
                fail.netWork(url, "网络连接失败", null);
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject json = new JSONObject(response);
                    Log.e("json", json.toString());
                    if (json.getInt("status") == HttpCode.HTTP_NORMAL) {
                        success.processingData(json, url, true);
                    } else {
                        // If msg is missing, getString throws, and the catch below reports the
                        // generic data-error message instead.
                        fail.netWork(url, json.getString("msg"), json);
                    }
                } catch (JSONException e) {
                    // Reached when the body is not JSON or has no integer status; obj is null
                    // here, so error handlers must not rely on it.
                    fail.netWork(url, "数据异常", null);
                    e.printStackTrace();
                }
            }
        });
    }

    public static void get(final String url, Map<String, String> map, final NetWorkDataProcessingCallBack success, final NetWorkError fail) {
        OkHttpUtils.get().params(map).url(HttpCode.URL + url).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Logger.i(e.toString());
                fail.netWork(url, "网络连接失败", null);
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject json = new JSONObject(response);
                    // Unlike post, this pretty-prints the raw body through Logger rather than
                    // through Android's Log.
                    Logger.json(response);
                    if (json.getInt("status") == HttpCode.HTTP_NORMAL) {
                        success.processingData(json, url, true);
                    } else {
                        fail.netWork(url, json.getString("msg"), json);
                    }
                } catch (JSONException e) {
                    fail.netWork(url, "数据异常", null);
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Each file becomes a form part named image[0], image[1] and so on, in list order, and each is
     * sent with the file name .png; an empty list sends a form with no file parts. Unlike post,
     * onError here does not log the exception.
     */
    public static void file(final String url, Map<String, String> headers, List<File> files, final NetWorkDataProcessingCallBack success, final NetWorkError fail) {
        PostFormBuilder builder = OkHttpUtils.post();
        for (int i=0;i<files.size();i++){
            builder.addFile("image["+i+"]",".png",files.get(i));
        }
        builder.headers(headers).url(HttpCode.URL + url).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                fail.netWork(url, "网络连接失败", null);
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    Log.e("json", response);
                    JSONObject json = new JSONObject(response);
                    if (json.getInt("status") == HttpCode.HTTP_NORMAL) {
                        success.processingData(json, url, true);
                    } else {
                        fail.netWork(url, json.getString("msg"), json);
                    }
                } catch (JSONException e) {
                    fail.netWork(url, "数据异常", null);
                    e.printStackTrace();
                }
            }
        });
    }

    public static void uploadAvatar(final String url, Map<String, String> headers, File file, final NetWorkDataProcessingCallBack success, final NetWorkError fail) {
        PostFormBuilder builder = OkHttpUtils.post();
        // Sends the single file under the part name headicon.
        builder.addFile("headicon",".png",file);
        builder.headers(headers).url(HttpCode.URL + url).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                fail.netWork(url, "网络连接失败", null);
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    Log.e("json", response);
                    JSONObject json = new JSONObject(response);
                    if (json.getInt("status") == HttpCode.HTTP_NORMAL) {
                        success.processingData(json, url, true);
                    } else {
                        fail.netWork(url, json.getString("msg"), json);
                    }
                } catch (JSONException e) {
                    fail.netWork(url, "数据异常", null);
                    e.printStackTrace();
                }
            }
        });
    }
    /**
     * Compresses the bitmap to JPEG at quality 80 into a directory under external storage,
     * creating that directory first if needed. Failures are only printed and the File is returned
     * either way, so it may be missing or incomplete.
     */
    public static File saveFile(Bitmap bm, String fileName) {
        String path = TEMP_PHOTO_FILE +"/revoeye/";
        File dirFile = new File(path);
        if (!dirFile.exists()) {
            dirFile.mkdirs();
        }
        File myCaptureFile = new File(path + fileName);
        try {
            BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(
                    myCaptureFile));
            bm.compress(Bitmap.CompressFormat.JPEG, 80, bos);
            bos.flush();
            bos.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return myCaptureFile;
    }
    /**
     * Built when the class loads, so it is ready before saveFile runs even though it is declared
     * below it; it already ends with a separator.
     */
    private static final String TEMP_PHOTO_FILE = Environment
            .getExternalStorageDirectory().getPath()
            + File.separator
            + "aicheyoudao"
            + File.separator;

}
