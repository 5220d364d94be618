package com.drametro.acyd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.provider.MediaStore;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.drametro.acyd.activity.MainActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.torvero.android.yst.libs.pullView.ListViewEx;
import com.torvero.android.yst.ui.chat.ActivityChat;
import com.torvero.android.yst.ui.chat.chatcs.CallPhoneDialog;
import com.torvero.android.yst.ui.help_work.ActivityAddWork;
import com.torvero.android.yst.ui.users.ActivityUserInfo;
import com.torvero.yst.api.BaseApi;
import com.torvero.yst.api.Const;
import com.torvero.yst.xmpp.XmppConnUtils;
import com.torvero.yst.xmpp.XmppLogin;
import com.torvero.yst.dao.beans.ChatMsgBean;
import com.torvero.yst.utils.ResUtils;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** 消息 → 联系总部 with the chat desk set to agents: files, emoji, FAQ, location, agent info, call, work orders, login. */
public class ChatMediaTest extends AppTestBase {
    static final String AGENT = "op1001";
    private MainActivity main;

    /** A field of the server's chat desk. */
    private Object desk(String name) throws Exception {
        Field c = server.getClass().getDeclaredField("chat");
        c.setAccessible(true);
        Object desk = c.get(server);
        Field d = desk.getClass().getDeclaredField(name);
        d.setAccessible(true);
        return d.get(desk);
    }

    private JsonObject desk() throws Exception {
        return (JsonObject) desk("data");
    }

    /** Sets a key of the chat desk's service setup (o_r_mode, is_login, o_c_type). */
    private void service(String key, String value) throws Exception {
        desk().getAsJsonObject("service").addProperty(key, value);
    }

    private JsonObject agent() throws Exception {
        return desk().getAsJsonArray("agents").get(0).getAsJsonObject();
    }

    /** Logs in (once) and taps 联系总部, with the robot off unless asked: the chat with the online agent. */
    private ActivityChat openChat(boolean robot) throws Exception {
        service("o_r_mode", robot ? "1" : "0");
        service("o_r_first", robot ? "1" : "0");
        if (main == null) {
            main = login(PHONE, PASSWORD);
            click(main, R.id.tab_message);
        }
        click(main, R.id.ll_message_zongbu);
        waitFor("the chat's start", () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            return shadowOf(main).peekNextStartedActivity() != null;
        });
        return next(main, ActivityChat.class);
    }

    /** Points the SDK at the stand-in XMPP server, where agent op1001 sits at its desk. */
    private void agentOnline() {
        Const.xmppPort = server.xmpp().port();
        XmppConnUtils.getInstance(null).closeConnection();
    }

    /** Waits until the agent got a message containing part; its body. */
    private String got(String part) {
        waitFor("the agent gets " + part, () -> server.xmpp().received(AGENT).stream().anyMatch(m -> m.getBody().contains(part)));
        return server.xmpp().received(AGENT).stream().filter(m -> m.getBody().contains(part)).findFirst().get().getBody();
    }

    private static void logged(ActivityChat chat) {
        waitFor("XMPP login", () -> XmppLogin.getInstance(chat).hasLogin());
    }

    static int id(Activity a, String name) {
        return ResUtils.getId(a, name);
    }

    static void click(Activity a, String name) {
        click(a, id(a, name));
    }

    private static ListAdapter adapter(ActivityChat chat) {
        return ((ListViewEx) chat.findViewById(id(chat, "yst_listView"))).getRefreshableView().getAdapter();
    }

    /** The last row as the list holds it. */
    private static ChatMsgBean last(ActivityChat chat) {
        ListAdapter a = adapter(chat);
        for (int i = a.getCount() - 1; i >= 0; i--) {
            if (a.getItem(i) instanceof ChatMsgBean) return (ChatMsgBean) a.getItem(i);
        }
        return null;
    }

    /** The last row's view as the adapter draws it. */
    private static View lastView(ActivityChat chat) {
        ListView lv = ((ListViewEx) chat.findViewById(id(chat, "yst_listView"))).getRefreshableView();
        ListAdapter a = lv.getAdapter();
        for (int i = a.getCount() - 1; i >= 0; i--) {
            if (a.getItem(i) instanceof ChatMsgBean) return a.getView(i, null, lv);
        }
        return null;
    }

    private static String rowText(ActivityChat chat) {
        return ((TextView) lastView(chat).findViewById(id(chat, "yst_item_text"))).getText().toString();
    }

    private static int images(CharSequence s) {
        return s instanceof Spanned ? ((Spanned) s).getSpans(0, s.length(), ImageSpan.class).length : 0;
    }

    private static View tagged(View v, String tag) {
        return v.findViewWithTag(tag);
    }

    @Test
    public void agentInfoShowsTheAgentAndCallDialsTheNumber() throws Exception {
        ActivityChat chat = openChat(false);
        click(chat, "yst_btn_setting");
        ActivityUserInfo info = next(chat, ActivityUserInfo.class);
        assertEquals("总部客服-周敏", text(info, id(info, "yst_user_name")));
        assertEquals("400-800-1001", text(info, id(info, "yst_user_tell")));
        click(chat, "yst_btn_tel");
        CallPhoneDialog dialog = next(chat, CallPhoneDialog.class);
        assertEquals("400-800-1001", text(dialog, id(dialog, "yst_call_number")));
        click(dialog, "yst_call_ok");
        Intent dial = shadowOf(dialog).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:400-800-1001", dial.getDataString());

        agent().addProperty("tell", "");
        ActivityChat again = openChat(false);
        click(again, "yst_btn_tel");
        assertEquals("号码不能为空", toast());
    }

    @Test
    public void emojiKeysAppendFacesAndDeleteRemovesAWholeFace() throws Exception {
        agentOnline();
        ActivityChat chat = openChat(false);
        logged(chat);
        click(chat, "yk_btn_imgbq");
        View panel = chat.findViewById(id(chat, "yst_layout_foot_emoj"));
        assertEquals(View.VISIBLE, panel.getVisibility());
        tagged(panel, "emoji_1").performClick();
        tagged(panel, "emoji_2").performClick();
        EditText ed = chat.findViewById(id(chat, "yst_ed_msg"));
        assertEquals("[哈哈][微笑]", ed.getText().toString());
        assertEquals(2, images(ed.getText()));
        panel.findViewById(id(chat, "yst_keyboard_del_01")).performClick();
        assertEquals("[哈哈]", ed.getText().toString());
        click(chat, "yst_btn_send");
        waitFor("the sent face", () -> "[哈哈]".equals(last(chat).message));
        assertEquals(1, images(((TextView) lastView(chat).findViewById(id(chat, "yst_item_text"))).getText()));
        got("[哈哈]");
        waitFor("the sent state", () -> last(chat).sendOK == 1 && last(chat).isDoing == 0);
        server.xmpp().send(AGENT, Const.sta_userNo, "好的[微笑][OK]");
        waitFor("the agent's faces", () -> last(chat).direction == 2);
        assertEquals(2, images(((TextView) lastView(chat).findViewById(id(chat, "yst_item_text"))).getText()));
    }

    @Test
    public void typingShowsUpToThreeMatchingFaqTitles() throws Exception {
        ActivityChat chat = openChat(false);
        View faq = chat.findViewById(id(chat, "yst_page_faq"));
        waitFor("the FAQ", () -> {
            type(chat, id(chat, "yst_ed_msg"), "订单");
            return faq.getVisibility() == View.VISIBLE;
        });
        assertEquals("如何提交维修订单", text(chat, id(chat, "txt_faq_content_1")));
        assertEquals("订单审核需要多久", text(chat, id(chat, "txt_faq_content_2")));
        assertEquals(View.GONE, chat.findViewById(id(chat, "txt_faq_content_3")).getVisibility());
        type(chat, id(chat, "yst_ed_msg"), "发票");
        assertEquals(View.GONE, faq.getVisibility());
    }

    @Test
    public void locationNeedsTheHostsListenerAndSendsAMapRow() throws Exception {
        agentOnline();
        ActivityChat chat = openChat(false);
        logged(chat);
        click(chat, "yst_chatnew_btn_more");
        click(chat, "yst_layout_pos");
        assertEquals("获取位置失败,请定义好api定位方法[setListenerLocal]。", toast());
        BaseApi.instance.setListenerLocal(new BaseApi.LocalListener() {
            @Override
            public void onExec(BaseApi.LocalListener l) {
                l.onSucess(30.27, 120.15, "杭州");
            }

            @Override
            public void onSucess(double lat, double lng, String addr) {
            }
        });
        click(chat, "yst_layout_pos");
        waitFor("the map row", () -> "{lat:30.27,lng:120.15}".equals(last(chat).message));
        assertEquals("[位置] 30.27,120.15", rowText(chat));
        got("{lat:30.27,lng:120.15}");
    }

    @Test
    public void leaveAMessageFromTheQueueOrWithNoAgentOnline() throws Exception {
        service("o_c_type", "q");
        ActivityChat chat = openChat(true);
        waitFor("the robot", () -> "小修".equals(text(chat, id(chat, "yst_comm_title"))));
        click(chat, "yst_btn_convert_user");
        assertTrue(text(chat, id(chat, "yst_txt_text")).startsWith("排队中，您在队伍中的第"));
        click(chat, "yst_txt_msg");
        ActivityAddWork work = next(chat, ActivityAddWork.class);
        click(work, "yst_work_submit");
        assertEquals("请填写标题和内容", toast());
        type(work, id(work, "yst_work_title"), "订单审核");
        type(work, id(work, "yst_work_content"), "订单提交两天了还没审核");
        type(work, id(work, "yst_work_phone"), "");
        type(work, id(work, "yst_work_email"), "");
        click(work, "yst_work_submit");
        assertEquals("请留下手机号码或电子邮箱", toast());
        type(work, id(work, "yst_work_phone"), PHONE);
        click(work, "yst_work_submit");
        waitForToast("留言已提交，我们会尽快回复您");
        assertTrue(work.isFinishing());
        JsonObject sent = (JsonObject) ((List<?>) desk("works")).get(0);
        assertEquals(PHONE, sent.get("phone").getAsString());
        assertEquals("订单提交两天了还没审核", sent.get("content").getAsString());

        service("o_c_type", "");
        for (Object a : desk().getAsJsonArray("agents")) ((JsonObject) a).addProperty("online", "0");
        service("o_r_mode", "0");
        click(main, R.id.ll_message_zongbu);
        next(main, ActivityAddWork.class);
    }

    @Test
    public void loginOverlayChecksTheAccount() throws Exception {
        service("is_login", "2");
        ActivityChat chat = openChat(false);
        View overlay = chat.findViewById(id(chat, "yst_chat_container_login"));
        assertEquals(View.VISIBLE, overlay.getVisibility());
        click(chat, "yst_btn_login");
        assertEquals("请输入资金账号", toast());
        type(chat, id(chat, "yst_login_user"), "80001");
        click(chat, "yst_btn_login");
        assertEquals("请输入密码", toast());
        type(chat, id(chat, "yst_login_pwd"), "000000");
        click(chat, "yst_btn_login");
        waitForToast("登陆失败!");
        type(chat, id(chat, "yst_login_pwd"), "111111");
        click(chat, "yst_btn_login");
        waitFor("the overlay to close", () -> overlay.getVisibility() == View.GONE);
    }

    /** Hands a file of n bytes back as the picker's or camera's result. */
    private static void result(ActivityChat chat, String action, int n, String ext) throws Exception {
        Intent it = shadowOf(chat).getNextStartedActivityForResult().intent;
        assertEquals(action, it.getAction());
        Uri out = it.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        if (out != null) {
            // the camera writes where the FileProvider's "external_cache" root points
            assertEquals("external_cache", out.getPathSegments().get(0));
            Files.write(new File(chat.getExternalCacheDir(), out.getPath().substring("/external_cache/".length())).toPath(), new byte[n]);
            shadowOf(chat).receiveResult(it, Activity.RESULT_OK, new Intent());
        } else {
            File f = File.createTempFile("pick", ext);
            Files.write(f.toPath(), new byte[n]);
            shadowOf(chat).receiveResult(it, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(f)));
        }
    }

    private java.nio.file.Path store() throws Exception {
        Field f = server.getClass().getDeclaredField("store");
        f.setAccessible(true);
        return (java.nio.file.Path) f.get(server);
    }

    private long uploaded() throws Exception {
        try (java.util.stream.Stream<java.nio.file.Path> s = Files.list(store())) {
            return s.count();
        }
    }

    private void waitForUpload(ActivityChat chat, String type, int files) throws Exception {
        ChatMsgBean row = last(chat);
        assertTrue(row.message.startsWith("{\"" + type + "\""));
        waitFor("the upload", () -> row.isDoing == 0);
        assertEquals(1, row.sendOK);
        assertTrue(row.doPercent > 0);
        assertEquals(files, uploaded());
    }

    @Test
    public void imagesPhotosAndVideosUploadAndAFailedUploadCanBeResent() throws Exception {
        agentOnline();
        ActivityChat chat = openChat(false);
        logged(chat);
        click(chat, "yst_chatnew_btn_more");
        click(chat, "yst_layout_img");
        result(chat, Intent.ACTION_GET_CONTENT, 20000, ".png");
        waitForUpload(chat, "image", 1);
        click(chat, "yst_layout_pho");
        result(chat, MediaStore.ACTION_IMAGE_CAPTURE, 30000, null);
        waitForUpload(chat, "image", 2);
        click(chat, "yst_layout_sound");
        result(chat, MediaStore.ACTION_VIDEO_CAPTURE, 40000, ".mp4");
        waitForUpload(chat, "video", 3);
        assertTrue(got("{\"image\"").contains("http://api.chatdesk.example/upload/"));
        assertTrue(got("{\"video\"").contains("http://api.chatdesk.example/upload/"));
        waitFor("the sent rows", () -> last(chat).sendOK == 1 && last(chat).isDoing == 0);

        String port = System.getProperty("http.proxyPort");
        System.setProperty("http.proxyPort", "1");
        click(chat, "yst_layout_img");
        result(chat, Intent.ACTION_GET_CONTENT, 1000, ".png");
        ChatMsgBean row = last(chat);
        waitFor("the failed upload", () -> row.isDoing == 0);
        assertEquals(0, row.sendOK);
        System.setProperty("http.proxyPort", port);
        lastView(chat).findViewById(id(chat, "yst_btn_send")).performClick();
        waitFor("the resent upload", () -> row.sendOK == 1 && row.isDoing == 0);
        assertEquals(4, uploaded());
    }

    @Test
    public void voiceIsRecordedAsMp3UploadedAndSentAndAReceivedVoicePlays() throws Exception {
        agentOnline();
        ActivityChat chat = openChat(false);
        logged(chat);
        click(chat, "yk_btn_sound");
        View key = chat.findViewById(id(chat, "yst_btn_audio_record"));
        assertEquals(View.VISIBLE, chat.findViewById(id(chat, "yst_layout_audio")).getVisibility());
        long t = SystemClock.uptimeMillis();
        key.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        Thread.sleep(2200);
        key.dispatchTouchEvent(MotionEvent.obtain(t, t + 2200, MotionEvent.ACTION_UP, 10, 10, 0));
        waitFor("the voice row", () -> last(chat) != null && last(chat).message.startsWith("{\"audio\""));
        ChatMsgBean row = last(chat);
        waitFor("the upload", () -> row.isDoing == 0);
        String body = got("{\"audio\"");
        assertTrue(body, body.matches("\\{\"audio\":\\{\"fileName\":\"http://api.chatdesk.example/upload/\\w+\\.mp3\",\"times\": ?2}}"));
        byte[] mp3 = Files.readAllBytes(store().resolve(body.replaceAll(".*/upload/|\",.*", "")));
        assertTrue(mp3.length > 1000 && (mp3[0] & 0xff) == 0xff && (mp3[1] & 0xe0) == 0xe0); // an MPEG audio frame

        String url = "http://api.chatdesk.example/static/car1.png";
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(3000, 0));
        server.xmpp().send(AGENT, Const.sta_userNo, "{\"audio\":{\"fileName\":\"" + url + "\",\"times\":3}}");
        waitFor("the agent's voice", () -> last(chat).direction == 2);
        View v = lastView(chat);
        assertEquals("▶ 3\"", ((TextView) v.findViewById(id(chat, "yst_item_text"))).getText().toString());
        ShadowMediaPlayer[] player = new ShadowMediaPlayer[1];
        ShadowMediaPlayer.setCreateListener((mp, shadow) -> player[0] = shadow);
        v.findViewById(id(chat, "yst_item_bubble")).performClick();
        assertEquals(ShadowMediaPlayer.State.STARTED, player[0].getState());
    }
}
