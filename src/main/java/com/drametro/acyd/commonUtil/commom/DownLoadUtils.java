/*
 * Queues an update APK download with the system DownloadManager, limited to Wi-Fi and saved under
 * the public Downloads directory, then keeps the returned id in ShareUserInfoUtil under
 * "downLoadId". Each call overwrites the two static fields.
 */
package com.drametro.acyd.commonUtil.commom;

import android.annotation.SuppressLint;
import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.widget.Toast;

import com.drametro.acyd.commonUtil.cache.sp.ShareUserInfoUtil;

public class DownLoadUtils {
    private static DownloadManager manager;
    private static DownloadManager.Request requestApk;
    @SuppressLint("NewApi")
    public static void downLoadApk(Context mContext, String url){
       try {
           Uri uri = Uri.parse(url);
           manager = (DownloadManager)mContext.getSystemService(Context.DOWNLOAD_SERVICE);
           //设置下载链接
           requestApk = new DownloadManager.Request(uri);
           //仅允许在WiFi下下载
           requestApk.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI);
           //设置文件存放目录
           requestApk.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, mContext.getPackageName() + "/myDownLoad/acyd.apk");
           //显示下载界面
           requestApk.setVisibleInDownloadsUi(true);
           requestApk.allowScanningByMediaScanner();
           requestApk.setTitle("爱车有道更新下载");
           requestApk.setDescription("爱车有道更新下载");
           // enqueue returns the id the system gives this download; it is saved as a string.
           long downLoadId = manager.enqueue(requestApk);
           ShareUserInfoUtil.getInstance(mContext).setString("downLoadId", String.valueOf(downLoadId));
       } catch (Exception e) {
           // A URL that is not http or https makes the Request constructor throw, and the
           // exception message is shown as a short toast.
           Toast.makeText(mContext, e.getMessage(), Toast.LENGTH_SHORT).show();
           e.printStackTrace();
       }
   }
}
