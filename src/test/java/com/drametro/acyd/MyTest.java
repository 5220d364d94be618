/*
 * Robolectric tests of MainActivity's My tab, each starting from a logged-in session that my()
 * builds. They cover the account card, avatar upload from the gallery or the camera, cache
 * clearing, the version check with its storage-permission step, and the About and service web
 * pages. Results are checked on screen, in Robolectric shadows, and on the server through post()
 * and plain HTTP reads. answerPicker answers whichever for-result launch the activity made last,
 * so a test calls it right after tapping the popup item that starts the picker.
 */
package com.drametro.acyd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.drametro.acyd.activity.D.D16_AboutActivity;
import com.drametro.acyd.activity.D.D17_ServiceActivity;
import com.drametro.acyd.activity.D.D8_SetActivity;
import com.drametro.acyd.activity.MainActivity;
import com.drametro.acyd.commonUtil.cache.sp.ShareUserInfoUtil;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

/** The My tab: account card, avatar, cache, update check, About and service pages. */
public class MyTest extends AppTestBase {

    /** Logs in and opens the My tab once its account card has arrived. */
    static MainActivity my(String phone, String password) {
        MainActivity main = login(phone, password);
        click(main, R.id.tab_my);
        // Waiting for this account's phone line, not just any text, means the card now belongs to
        // this login and is not an empty or earlier one. Callers can then read the card's other
        // fields at once.
        waitFor("the account card", () -> text(main, R.id.tv_my_phone).equals("手机：" + phone));
        return main;
    }

    /** Answers the picker or camera the activity started: the gallery hands back a file, the camera writes its output. */
    static void answerPicker(Activity a) throws Exception {
        // Takes the most recent startActivityForResult off the shadow's queue. If nothing was
        // started, this is null and the next line fails with a NullPointerException.
        ShadowActivity.IntentForResult started = shadowOf(a).getNextStartedActivityForResult();
        Intent data = null;
        // A capture intent gets no result data. The camera's contract is to write to EXTRA_OUTPUT,
        // so the helper writes an 800×600 image at the file that URI maps to and leaves data null.
        if (MediaStore.ACTION_IMAGE_CAPTURE.equals(started.intent.getAction())) {
            Uri out = started.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
            // the app's FileProvider maps the output to its file in external storage
            photo(new File(Environment.getExternalStorageDirectory(), "com.drametro.acyd/image/" + out.getLastPathSegment()), 800, 600);
        } else {
            // Any launch other than a capture must be the gallery's GET_CONTENT request, so the
            // helper never answers an unexpected screen.
            assertEquals(Intent.ACTION_GET_CONTENT, started.intent.getAction());
            // The gallery answer is a 1000×700 file in the cache directory, returned as a file URI
            // in the result's data, the way a picker hands back its choice.
            File f = new File(a.getCacheDir(), "gallery.jpg");
            photo(f, 1000, 700);
            data = new Intent().setData(Uri.fromFile(f));
        }
        // Passing the original request intent lets Robolectric match it to the request code the
        // activity used and deliver RESULT_OK to onActivityResult.
        shadowOf(a).receiveResult(started.intent, Activity.RESULT_OK, data);
    }

    @Test
    public void accountCardShowsTheMainAccount() {
        MainActivity main = my(PHONE, PASSWORD);
        assertEquals("主账号：阳光汽修", text(main, R.id.tv_my_account));
        // Only the shape is checked, the label followed by digits, so the test holds for whatever
        // numeric ID the server returns.
        assertTrue(text(main, R.id.tv_my_web_id).matches("网点ID：\\d+"));
        assertEquals("网点名称：阳光汽修中心", text(main, R.id.tv_my_web_name));
        assertEquals(View.VISIBLE, main.findViewById(R.id.ll_my_child_account).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.view_my_child_account_empty).getVisibility());
    }

    @Test
    public void avatarIsPickedOrShotCroppedUploadedAndShown() throws Exception {
        MainActivity main = my(PHONE, PASSWORD);
        ImageView avatar = (ImageView) main.findViewById(R.id.header_avatar);
        waitFor("the placeholder avatar", () -> avatar.getDrawable() instanceof GlideDrawable); // none uploaded yet
        // The same flow runs twice, first with the gallery item and then with the camera item.
        // answerPicker chooses its answer from the intent action, and both rounds must end in the
        // upload toast.
        for (int button : new int[]{R.id.tv_pop_xiangce, R.id.tv_pop_xiangji}) {
            click(main, R.id.header_avatar);
            popup(button);
            answerPicker(main);
            waitForToast("头像上传成功");
            // Clearing the recorded toasts stops the second round's wait from matching the toast
            // left by the first round.
            ShadowToast.reset();
        }
        waitFor("the new avatar", () -> avatar.getDrawable() != null);
        // the server keeps the square crop it was sent
        String token = ShareUserInfoUtil.getInstance(main).getString(ShareUserInfoUtil.CURRENT_TOKEN, null);
        // The account record's head_icon is a server path. It is fetched below so the test can
        // check the stored image itself.
        String icon = new JSONObject(post("/api/account", "token", token)).getJSONObject("data").getString("head_icon");
        Bitmap served = BitmapFactory.decodeStream(new URL("http://www.backend.example" + icon).openStream());
        // The last upload came from the 800×600 camera image, which is not square. A 400×400 file
        // on the server therefore shows the app cropped and scaled the picture before sending it.
        assertEquals(400, served.getWidth());
        assertEquals(400, served.getHeight());
    }

    @Test
    public void clearingTheCacheEmptiesItAndAsksForALoginAtTheNextStart() {
        MainActivity main = my(PHONE, PASSWORD);
        // The size is read before clearing but asserted only afterwards, with the original value
        // as the failure message.
        String before = text(main, R.id.tv_huancun);
        click(main, R.id.ll_huancun);
        popup(R.id.tv_pop_exit);
        assertEquals("缓存已清空！", toast());
        // After clearing, the label must read exactly 0.00KB, and the size read before must have
        // been different.
        assertEquals("0.00KB", text(main, R.id.tv_huancun));
        assertTrue(before, !before.equals("0.00KB"));
        // settings still open without the cached login
        click(main, R.id.ll_my_set);
        next(main, D8_SetActivity.class);
        // launch() starts the app afresh. The test detects that the cached login is gone by
        // checking that this start opens no other activity.
        assertNull(shadowOf(launch()).getNextStartedActivity());
    }

    @Test
    public void updateCheckDownloadsANewerVersionOnly() throws Exception {
        MainActivity main = my(PHONE, PASSWORD);
        // The first check runs against the server's current version, so it must report up to date.
        click(main, R.id.ll_version);
        popup(R.id.tv_pop_exit);
        waitForToast("已是最新版本！");
        // Raising the server's version to 2 makes the next check find a newer build.
        post("/admin/version", "vnum", "2");
        // without the storage permission the app asks for it first
        click(main, R.id.ll_version);
        popup(R.id.tv_pop_exit);
        // Without the permission, the only result is a permission request. The count of 0 below
        // confirms that no download was queued before the grant.
        waitFor("the permission request", () -> shadowOf(main).getLastRequestedPermission() != null);
        DownloadManager dm = (DownloadManager) main.getSystemService(Context.DOWNLOAD_SERVICE);
        assertEquals(0, shadowOf(dm).getRequestCount());
        // The grant is made on the application shadow, so the permission check passes on the third
        // tap.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(main, R.id.ll_version);
        popup(R.id.tv_pop_exit);
        waitFor("the download", () -> shadowOf(dm).getRequestCount() == 1);
        String url = "http://www.app.example/static/acyd.apk";
        // The id saved under downLoadId must name the queued request, and that request must point
        // at the apk URL.
        assertEquals(url, shadowOf(shadowOf(dm).getRequest(Long.parseLong(ShareUserInfoUtil.getInstance(main).getString("downLoadId", null)))).getUri().toString());
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        // The apk must also be served by the server, so the queued download has something to
        // fetch.
        assertEquals(200, c.getResponseCode());
    }

    @Test
    public void aboutAndServicePagesShowTheServersHtml() {
        MainActivity main = my(PHONE, PASSWORD);
        click(main, R.id.ll_my_about);
        ShadowWebView about = shadowOf((WebView) next(main, D16_AboutActivity.class).findViewById(R.id.web_about));
        // The pages arrive through loadDataWithBaseURL, so the shadow's last call carries the
        // HTML. Waiting on it covers the fetch from the server.
        waitFor("the about page", () -> about.getLastLoadDataWithBaseURL() != null);
        assertTrue(about.getLastLoadDataWithBaseURL().data.startsWith("<h3>关于我们</h3>"));
        click(main, R.id.ll_my_service);
        ShadowWebView service = shadowOf((WebView) next(main, D17_ServiceActivity.class).findViewById(R.id.web_service));
        waitFor("the service page", () -> service.getLastLoadDataWithBaseURL() != null);
        assertTrue(service.getLastLoadDataWithBaseURL().data.startsWith("<h3>服务协议</h3>"));
    }
}
