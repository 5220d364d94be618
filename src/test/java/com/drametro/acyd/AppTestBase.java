package com.drametro.acyd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.drametro.acyd.activity.A.A1_LoginActivity;
import com.drametro.acyd.activity.MainActivity;
import com.drametro.acyd.commonUtil.cache.ACache;
import com.drametro.acyd.commonUtil.cache.sp.ShareUserInfoUtil;
import com.torvero.yst.api.BaseApi;
import com.torvero.yst.dao.goods.GlobalGoodsRuleDao;
import com.torvero.yst.dao.goods.GoodsInfoDao;
import com.torvero.yst.dao.goods.GoodsRuleDao;
import com.torvero.yst.db.DbManager;
import com.torvero.yst.xmpp.XmppLogin;
import com.torvero.yst.xmpp.XmppSendMsg;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StandInServer;

/** Runs the app from its launcher under Robolectric against the stand-in server, reached as the HTTP and HTTPS proxy. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public abstract class AppTestBase {
    public static final String PHONE = "13800000001", PASSWORD = "123456";
    protected StandInServer server;

    @Before
    public void startServer() throws Exception {
        server = StandInServer.start(0);
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.port()));
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", String.valueOf(server.tlsPort()));
        // a new install: the app's singletons must not keep the last test's files
        reset(ShareUserInfoUtil.class, "instance");
        reset(ACache.class, "instance");
        reset(DbManager.class, "instance");
        reset(BaseApi.class, "instance");
        for (Class<?> c : new Class<?>[]{GoodsInfoDao.class, GoodsRuleDao.class, GlobalGoodsRuleDao.class, com.torvero.yst.dao.Faq_work_YNCntDao.class}) reset(c, "instance");
        for (Class<?> c : new Class<?>[]{XmppLogin.class, XmppSendMsg.class}) reset(c, "instance");
    }

    @After
    public void stopServer() {
        // the app's requests still on their way answer now, not in the next test's screens
        waitForRequests();
        // screens left open would go on with their timers in the next test
        for (int i = screens.size() - 1; i >= 0; i--) {
            try {
                screens.get(i).pause().stop().destroy();
            } catch (RuntimeException e) {
                // already finished or destroyed
            }
        }
        screens.clear();
        server.stop();
    }

    /** Waits until the app's requests have answered, their replies queued before any later one's. */
    public static void waitForRequests() {
        okhttp3.Dispatcher requests = com.zhy.http.okhttp.OkHttpUtils.getOkHttpClient().dispatcher();
        waitFor("the last requests", () -> requests.runningCallsCount() == 0);
    }

    private static void reset(Class<?> cls, String name) throws Exception {
        Field f = cls.getDeclaredField(name);
        f.setAccessible(true);
        f.set(null, null);
    }

    /** Runs the main looper until the condition holds, while the network threads answer. */
    public static void waitFor(String what, BooleanSupplier condition) {
        waitFor(what, 30000, condition);
    }

    public static void waitFor(String what, long millis, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        fail("timed out waiting for " + what);
    }

    /** The activity the given one started, created from its intent, or after waiting for it. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T next(Activity from, Class<T> cls) {
        Intent[] intent = new Intent[1];
        waitFor("start of " + cls.getSimpleName(), () -> {
            Intent i = shadowOf(from).getNextStartedActivity();
            while (i != null && (i.getComponent() == null || !i.getComponent().getClassName().equals(cls.getName()))) {
                i = shadowOf(from).getNextStartedActivity();
            }
            intent[0] = i;
            return i != null;
        });
        return started(Robolectric.buildActivity(cls, intent[0]).setup());
    }

    private static final java.util.List<ActivityController<?>> screens = new java.util.ArrayList<>();

    private static <T extends Activity> T started(ActivityController<T> screen) {
        screens.add(screen);
        return screen.get();
    }

    public static A1_LoginActivity launch() {
        return started(Robolectric.buildActivity(A1_LoginActivity.class).setup());
    }

    public static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    public static void click(Activity a, int id) {
        View v = a.findViewById(id);
        assertNotNull(v);
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    public static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    public static void waitForToast(String text) {
        waitFor("toast " + text, () -> text.equals(toast()));
    }

    /** Types the phone and password on the launcher and taps 登录; returns the login screen. */
    public static A1_LoginActivity tryLogin(String phone, String password) {
        A1_LoginActivity login = launch();
        type(login, R.id.et_login_phone, phone);
        type(login, R.id.et_login_pwd, password);
        click(login, R.id.btn_login);
        return login;
    }

    /** Logs in from the launcher with the phone and password, and returns the main screen. */
    public static MainActivity login(String phone, String password) {
        return next(tryLogin(phone, password), MainActivity.class);
    }

    /** Each test has its own storage dirs: the FileProvider must not keep the paths of an earlier test. */
    @Before
    public void forgetFileProviderPaths() throws Exception {
        Field f = android.support.v4.content.FileProvider.class.getDeclaredField("sCache");
        f.setAccessible(true);
        ((java.util.Map<?, ?>) f.get(null)).clear();
    }

    /** Posts a form to the stand-in app server (as the head office's program would) and returns its answer. */
    public String post(String path, String... keyValues) throws java.io.IOException {
        StringBuilder form = new StringBuilder();
        for (int i = 0; i < keyValues.length; i += 2) {
            form.append(i == 0 ? "" : "&").append(keyValues[i]).append('=')
                    .append(java.net.URLEncoder.encode(keyValues[i + 1], "UTF-8"));
        }
        java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL("http://www.app.example" + path)
                .openConnection(new java.net.Proxy(java.net.Proxy.Type.HTTP, new java.net.InetSocketAddress("127.0.0.1", server.port())));
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        c.getOutputStream().write(form.toString().getBytes("UTF-8"));
        assertEquals(200, c.getResponseCode());
        try (java.util.Scanner in = new java.util.Scanner(c.getInputStream(), "UTF-8")) {
            return in.useDelimiter("\\A").next();
        }
    }

    /** Taps a view of the popup window shown last. */
    public static View popup(int id) {
        View v = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(id);
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return v;
    }

    /** The head office has no repair or maintenance types any more: the type list answers with no data. */
    public void noTypes() {
        for (String type : new String[]{"1", "2"}) {
            while (server.types(type).size() > 0) server.types(type).remove(0);
        }
    }

    /** Whether the dialog shown last (such as the "请稍后..." wait) is still up once the app's requests have answered. */
    public static boolean lastDialogShowing() {
        waitForRequests();
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowDialog.getLatestDialog().isShowing();
    }

    /** Waits for the picker, sets its wheels (id, value, id, value, ...) and presses 确定. */
    public static void pick(int... wheels) {
        waitFor("a picker", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.pickerview_submit) != null);
        Dialog d = ShadowDialog.getLatestDialog();
        for (int i = 0; i < wheels.length; i += 2) {
            ((NumberPicker) d.findViewById(wheels[i])).setValue(wheels[i + 1]);
        }
        d.findViewById(R.id.pickerview_submit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the step with the network down: its requests fail as with no connection, and their failures are shown. */
    public static void offline(Runnable step) {
        waitForRequests();
        String port = System.getProperty("http.proxyPort"), tlsPort = System.getProperty("https.proxyPort");
        System.setProperty("http.proxyPort", "1");
        System.setProperty("https.proxyPort", "1");
        com.zhy.http.okhttp.OkHttpUtils.getOkHttpClient().connectionPool().evictAll();
        try {
            step.run();
            waitForRequests();
            shadowOf(Looper.getMainLooper()).idle();
        } finally {
            System.setProperty("http.proxyPort", port);
            System.setProperty("https.proxyPort", tlsPort);
        }
    }

    /** Writes a JPEG photo of w x h pixels, as a camera or the gallery would hand it over. */
    public static Uri photo(File f, int w, int h) throws IOException {
        try (OutputStream out = new FileOutputStream(f)) {
            Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return Uri.fromFile(f);
    }
}
