package com.drametro.acyd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.GridView;
import android.webkit.WebView;

import com.drametro.acyd.activity.A.A1_LoginActivity;
import com.drametro.acyd.activity.A.A2_1_RegisterActivity;
import com.drametro.acyd.activity.A.A2_2_RegisterActivity;
import com.drametro.acyd.activity.A.A2_3_RegisterActivity;
import com.drametro.acyd.activity.A.A3_ForgetPwdActivity;
import com.drametro.acyd.activity.A.A3_ResetPwdActivity;
import com.drametro.acyd.activity.A.A4_SMSLoginActivity;
import com.drametro.acyd.activity.AgreeServiceActivity;
import com.drametro.acyd.activity.MainActivity;
import com.drametro.acyd.bean.Login;
import com.drametro.acyd.commonUtil.cache.ACache;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import stubserver.StandInServer;

public class AccountTest extends AppTestBase {
    private static final String NEW_PHONE = "13700000009";

    @Test
    public void registerStepOneChecksEachFieldAndTakesUpToFiveImages() throws Exception {
        A2_1_RegisterActivity a = next(launchAnd(R.id.tv_register), A2_1_RegisterActivity.class);
        click(a, R.id.btn_register1);
        assertEquals("请选择所属地区！", toast());
        pickRegion(a);
        String[] empty = {"请输入网点名称！", "请输入负责人姓名！", "请输入身份证号！", "请上传证书！"};
        int[] fields = {R.id.et_statition_name, R.id.et_user_real_name, R.id.et_ID_card};
        String[] values = {"新星汽修", "赵敏", "320102199001011234"};
        for (int i = 0; i < empty.length; i++) {
            click(a, R.id.btn_register1);
            assertEquals(empty[i], toast());
            if (i < fields.length) type(a, fields[i], values[i]);
        }
        pickFromGallery(a, 0, 4);
        // the camera writes the fifth image to the file it was handed
        tapCell(a, 4);
        popup(R.id.tv_pop_xiangji);
        Intent capture = shadowOf(a).getNextStartedActivityForResult().intent;
        Uri out = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        writePng(new File(android.os.Environment.getExternalStorageDirectory(), "com.drametro.acyd/image/" + out.getLastPathSegment()));
        shadowOf(a).receiveResult(capture, Activity.RESULT_OK, null);
        waitFor("the camera image", () -> grid(a).getCount() == 6);
        tapCell(a, 5);
        assertEquals("最多上传5张图片！", toast());
        type(a, R.id.et_ID_card, "12345");
        click(a, R.id.btn_register1);
        waitForToast("身份证号格式不正确");
        type(a, R.id.et_ID_card, values[2]);
        click(a, R.id.btn_register1);
        next(a, A2_2_RegisterActivity.class);
    }

    @Test
    public void registerStepTwoSendsTheApplicationWhichHeadOfficeApproves() throws Exception {
        A2_1_RegisterActivity step1 = next(launchAnd(R.id.tv_register), A2_1_RegisterActivity.class);
        pickRegion(step1);
        type(step1, R.id.et_statition_name, "新星汽修");
        type(step1, R.id.et_user_real_name, "赵敏");
        type(step1, R.id.et_ID_card, "320102199001011234");
        pickFromGallery(step1, 0, 2);
        click(step1, R.id.btn_register1);
        A2_2_RegisterActivity a = next(step1, A2_2_RegisterActivity.class);
        click(a, R.id.btn_register_code);
        assertEquals("请输入手机号码！", toast());
        type(a, R.id.et_register_phone, NEW_PHONE);
        click(a, R.id.btn_register_code);
        waitForToast("验证码已发送");
        assertTrue(text(a, R.id.btn_register_code).matches("\\d\\ds"));
        type(a, R.id.et_register_password, "abc123");
        type(a, R.id.et_register_code, "00000");
        click(a, R.id.btn_register2);
        waitForToast("验证码错误");
        type(a, R.id.et_register_code, StandInServer.lastCode(NEW_PHONE));
        click(a, R.id.btn_register2);
        assertEquals("注册申请", text(next(a, A2_3_RegisterActivity.class), R.id.title_center_txt));
        assertTrue(step1.isFinishing() && a.isFinishing());
        // not yet approved by the head office
        tryLogin(NEW_PHONE, "abc123");
        waitForToast("网点资料审核中，审核通过后方可登录");
        assertTrue(server.overTls("www.app-server.example/api/register") && server.overTls("www.app.example/api/login"));
        post("/admin/site/approve", "site_principal_tel", NEW_PHONE); // as the head office's review program would
        MainActivity main = login(NEW_PHONE, "abc123");
        // the account card stores what /api/account tells of the new station
        waitFor("the account", () -> ACache.get(main).getAsObject("ACache_login") instanceof Login);
        Login account = (Login) ACache.get(main).getAsObject("ACache_login");
        assertEquals("新星汽修", account.getSite_name());
        assertEquals("110101", account.getSite_distance());
        assertEquals(2, account.getSite_zlzm().size());
        URL image = new URL("http://www.app.example" + account.getSite_zlzm().get(0));
        assertEquals(200, ((HttpURLConnection) image.openConnection()).getResponseCode());
    }

    @Test
    public void smsLoginOpensTheMainScreen() {
        A4_SMSLoginActivity a = next(launchAnd(R.id.tv_sms), A4_SMSLoginActivity.class);
        click(a, R.id.btn_sms_login_submit);
        assertEquals("请输入手机号！", toast());
        type(a, R.id.et_sms_phone, "1380000");
        click(a, R.id.btn_sms_login_submit);
        assertEquals("请输入验证码！", toast());
        type(a, R.id.et_sms_code, "123456");
        click(a, R.id.btn_sms_login_submit);
        assertEquals("请输入正确格式的手机号！", toast());
        type(a, R.id.et_sms_phone, PHONE);
        click(a, R.id.btn_sms_send);
        waitForToast("验证码已发送");
        type(a, R.id.et_sms_code, StandInServer.lastCode(PHONE));
        click(a, R.id.btn_sms_login_submit);
        next(a, MainActivity.class);
        assertTrue(a.isFinishing());
    }

    @Test
    public void smsLoginWhoseReplyLacksTheAccountStaysOnItsScreen() {
        server.dropData("/api/login/msg");
        A4_SMSLoginActivity a = next(launchAnd(R.id.tv_sms), A4_SMSLoginActivity.class);
        type(a, R.id.et_sms_phone, PHONE);
        click(a, R.id.btn_sms_send);
        waitForToast("验证码已发送");
        type(a, R.id.et_sms_code, StandInServer.lastCode(PHONE));
        click(a, R.id.btn_sms_login_submit);
        waitForToast("数据异常");
        assertNull(shadowOf(a).getNextStartedActivity());
        assertFalse(a.isFinishing());
    }

    @Test
    public void forgottenPasswordIsResetAfterTheCodeIsChecked() {
        String phone = "13900000001";
        A3_ForgetPwdActivity a = next(launchAnd(R.id.tv_forget_pwd), A3_ForgetPwdActivity.class);
        type(a, R.id.et_forget_phone, phone);
        click(a, R.id.btn_forget_code);
        waitForToast("验证码已发送");
        type(a, R.id.et_forget_code, StandInServer.lastCode(phone));
        click(a, R.id.btn_forget_pwd_next);
        A3_ResetPwdActivity reset = next(a, A3_ResetPwdActivity.class);
        type(reset, R.id.et_forget_new_password, "12345");
        click(reset, R.id.btn_forget_pwd_submit);
        assertEquals("请输入6-12位密码！", toast());
        type(reset, R.id.et_forget_new_password, "newpass1");
        click(reset, R.id.btn_forget_pwd_submit);
        waitForToast("密码重置成功");
        assertTrue(a.isFinishing() && reset.isFinishing());
        tryLogin(phone, "654321");
        waitForToast("手机号或密码错误");
        login(phone, "newpass1");
    }

    @Test
    public void agreementLinkShowsTheAgreementPage() {
        AgreeServiceActivity a = next(launchAnd(R.id.tv_login_agree), AgreeServiceActivity.class);
        WebView web = (WebView) a.findViewById(R.id.web_service);
        waitFor("the agreement page", () -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("注册协议"));
        assertEquals("服务协议", text(a, R.id.title_center_txt));
    }

    private static A1_LoginActivity launchAnd(int id) {
        A1_LoginActivity login = launch();
        click(login, id);
        return login;
    }

    private static void pickRegion(Activity a) {
        click(a, R.id.tv_address_select);
        pick();
        assertEquals("北京市 北京市 东城区", text(a, R.id.tv_address_select));
    }

    private static GridView grid(Activity a) {
        return (GridView) a.findViewById(R.id.recyclerView_picture);
    }

    private static void tapCell(Activity a, int position) {
        grid(a).performItemClick(null, position, position);
    }

    /** Taps the add tile, 相册, and hands back the given number of new images as the gallery would. */
    private static void pickFromGallery(Activity a, int addTile, int count) throws Exception {
        tapCell(a, addTile);
        popup(R.id.tv_pop_xiangce);
        Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
        Intent data = new Intent();
        for (int i = 0; i < count; i++) {
            File f = new File(RuntimeEnvironment.getApplication().getFilesDir(), "gallery" + i + ".png");
            writePng(f);
            if (data.getClipData() == null) data.setClipData(ClipData.newRawUri("", Uri.fromFile(f)));
            else data.getClipData().addItem(new ClipData.Item(Uri.fromFile(f)));
        }
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, data);
        waitFor("the picked images", () -> grid(a).getCount() == addTile + count + 1);
    }

    private static void writePng(File f) throws Exception {
        f.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(f)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
