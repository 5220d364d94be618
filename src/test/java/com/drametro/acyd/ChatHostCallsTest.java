/*
 * Tests the chat SDK's calls for the host app, made on the main screen: GoodsUtils records goods
 * and order visits and contact details, and NotiListener reports agent messages. Every test logs
 * in first to set main, which every helper uses. Results are read from three places: shot files in
 * the cache dir, pending rows in the goods track table, and what the chat desk's API keeps for the
 * visitor. idle() moves the looper's clock, and with it the instrumented code's, so visits of 31 s
 * or waits past a minute take no real time.
 */
package com.drametro.acyd;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;

import com.drametro.acyd.activity.MainActivity;
import com.torvero.android.yst.ui.chat.ActivityChat;
import com.torvero.android.yst.ui.utils.GoodsUtils;
import com.torvero.yst.api.Const;
import com.torvero.yst.dao.Chat_BindDao;
import com.torvero.yst.db.DbManager;
import com.torvero.yst.db.TableGoodsTrack;
import com.torvero.yst.dao.beans.ChatMsgBean;
import com.torvero.yst.listener.NotiListener;
import com.torvero.yst.utils.XmlUtils;
import com.torvero.yst.xmpp.XmppConnUtils;
import com.torvero.yst.xmpp.XmppLogin;

import java.io.File;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * The chat SDK's calls for its host app (GoodsUtils, NotiListener), made on the main screen. The goods DAOs' and
 * utilities' clock (System.currentTimeMillis) follows the looper's, so a visit can last minutes.
 */
@Config(instrumentedPackages = {"com.torvero.yst.dao.goods", "com.torvero.yst.utils"})
public class ChatHostCallsTest extends AppTestBase {
    // Set by each test's login; the helpers fail with a NullPointerException if called before it.
    private MainActivity main;

    @Before
    public void clockAtToday() {
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis()); // the looper's clock starts near 0
    }

    /** Opens 联系总部 (the robot first) and switches to the agent, over the stand-in's XMPP server. */
    private ActivityController<ActivityChat> agentChat() {
        // Unlike humanChat, the chat screen is built here from the started intent and the
        // controller returned, so a test can pause it; it is not registered with the base class's
        // screens list, so the base class does not close it after the test.
        Const.xmppPort = server.xmpp().port();
        XmppConnUtils.getInstance(null).closeConnection();
        ActivityController<ActivityChat> c = Robolectric.buildActivity(ActivityChat.class, openChat()).setup();
        waitFor("XMPP login", () -> XmppLogin.getInstance(main).hasLogin());
        click(c.get(), ChatTestBase.id(c.get(), "yst_btn_convert_user"));
        idle(Duration.ofSeconds(2));
        return c;
    }

    private Intent openChat() {
        click(main, R.id.tab_message);
        click(main, R.id.ll_message_zongbu);
        Intent[] i = {null};
        // The intent is stored in a one-element array because a lambda cannot assign a local; the
        // first started activity is taken, whatever its class.
        waitFor("the chat", () -> (i[0] = shadowOf(main).getNextStartedActivity()) != null);
        return i[0];
    }

    private static void idle(Duration d) {
        shadowOf(Looper.getMainLooper()).idleFor(d);
    }

    // Visits, lets the given seconds pass on the looper clock, then leaves, so the recorded visit
    // lasts that long.
    private void stay(String goodsId, int seconds) {
        GoodsUtils.visitGoods(main, goodsId, "机油滤清器" + goodsId, "58.00", "http://api.chatdesk.example/static/car1.png",
                "周师傅", "", "13800000001", "zhou@example.com", "12345", "城东网点");
        idle(Duration.ofSeconds(seconds));
        GoodsUtils.leaveGoods(main);
    }

    private int shots() {
        // listFiles returns null when the cache dir is missing, counted as no shots.
        File[] f = main.getCacheDir().listFiles((d, n) -> n.startsWith("yst_shot_"));
        return f == null ? 0 : f.length;
    }

    private int waiting() {
        // The rows still in the goods track table, not yet uploaded.
        return DbManager.getManger(main).getAll(TableGoodsTrack.getInstance()).size();
    }

    /** What the chat desk keeps of this visitor. */
    private JSONObject visitor() throws Exception {
        // No proxy is passed, so the request goes through the proxy system properties the base
        // class set.
        HttpURLConnection c = (HttpURLConnection) new URL("http://api.chatdesk.example/mobileapi.php").openConnection();
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(("action=getVisitor&v_id=" + URLEncoder.encode(Chat_BindDao.getMyUID(main), "UTF-8")).getBytes("UTF-8"));
        }
        try (Scanner s = new Scanner(c.getInputStream(), "UTF-8")) {
            return new JSONObject(s.useDelimiter("\\A").next());
        }
    }

    @Test
    public void goodsVisitsAreTimedShotOnTheRulesAndUploadedWhenTheChatOpens() throws Exception {
        main = login(PHONE, PASSWORD);
        openChat(); // the service setup brings the rules: every item 30 s or 3 visits, item g2 5 s; a leave without a visit only logs
        waitFor("the rules", () -> "30".equals(XmlUtils.getFromXml(main, "goods_rule_second", "")));
        assertEquals(0, waiting());
        // 31 s is over the 30 s rule for every item: first shot.
        stay("g1", 31);
        assertEquals(1, shots());
        // g1 for 10 s is under 30 s and only its second visit: no shot; g2 for 6 s passes its 5 s
        // rule: second shot.
        stay("g1", 10);
        stay("g2", 6);
        assertEquals(2, shots());
        stay("g1", 1); // the third visit meets the visit-count rule
        assertEquals(3, shots());
        // All four visits wait in the table, shot or not.
        assertEquals(4, waiting());
        openChat(); // within the minute: nothing is sent
        idle(Duration.ofSeconds(3));
        assertEquals(4, waiting());
        // After 61 s more, the next opening uploads all four and empties the table.
        idle(Duration.ofSeconds(61));
        openChat();
        idle(Duration.ofSeconds(3));
        assertEquals(0, waiting());
        JSONArray tracks = visitor().getJSONArray("tracks");
        assertEquals(4, tracks.length());
        JSONObject second = tracks.getJSONObject(1);
        // The second track is g1's 10 s visit: total time 41 = 31 + 10 over 2 visits.
        assertEquals("g1 10 41 2", second.getString("goodsId") + " " + second.getString("goodsViTime") + " "
                + second.getString("goodsViSumTime") + " " + second.getString("goodsViSum"));
    }

    @Test
    public void contactInfoIsSentWhenTheChatOpensAndKeptForTheVisitor() throws Exception {
        main = login(PHONE, PASSWORD);
        // Saved before the chat opens, since the details are sent when it opens.
        GoodsUtils.saveMyInfo(main, "周师傅", "13800000001", "zhou@example.com", "12345", "城东网点");
        openChat();
        idle(Duration.ofSeconds(1));
        waitFor("the contact info", () -> visitorHas("contact"));
        JSONObject c = visitor().getJSONObject("contact");
        assertEquals("周师傅 13800000001 zhou@example.com 12345 城东网点", c.getString("userName") + " " + c.getString("callNumber")
                + " " + c.getString("email") + " " + c.getString("qq") + " " + c.getString("text"));
    }

    // Wraps checked exceptions so the call can serve as a waitFor condition.
    private boolean visitorHas(String key) {
        try {
            return visitor().has(key);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void theAgentGetsTheGoodsAndOrderCardsShownAsRows() {
        main = login(PHONE, PASSWORD);
        GoodsUtils.visitGoods(main, "g1", "机油滤清器", "58.00", "http://api.chatdesk.example/static/car1.png", "周师傅", "", "", "", "", "");
        GoodsUtils.visitOrder(main, "WX1001", "2026-12-17", "更换机油", "120.00", "http://api.chatdesk.example/static/car1.png");
        ActivityChat chat = agentChat().get();
        List<Integer> cards = new ArrayList<>();
        for (ChatMsgBean b : ChatAgentTest.rows(chat)) if (b.isGoods > 0) cards.add(b.isGoods);
        // One card row each, in visit order: goods as 1, order as 2.
        assertEquals("[1, 2]", cards.toString());
        waitFor("the cards", () -> server.xmpp().received(ChatTestBase.AGENT).stream().filter(m -> m.getBody().contains("\"type\":\"order\"")
                && m.getBody().contains("WX1001")).count() == 1);
        assertEquals(1, server.xmpp().received(ChatTestBase.AGENT).stream().filter(m -> m.getBody().contains("\"type\":\"goods\"")
                && m.getBody().contains("机油滤清器") && m.getBody().contains("58.00") && m.getBody().contains("car1.png")).count());
    }

    @Test
    public void anAgentsMessageToAClosedChatIsNotifiedButNotHiddenOnesOrToTheOpenChat() {
        List<String> noti = new ArrayList<>();
        NotiListener.setNotiListener(new NotiListener.INotiCallback() {
            @Override
            public void noti(String sendUser, String fromMD5Uid, String sendUserName, String msg, NotiListener.Noti_type type) {
                noti.add(sendUser + "|" + sendUserName + "|" + msg);
            }

            @Override
            public void clear() {
                noti.add("clear");
            }
        });
        main = login(PHONE, PASSWORD);
        ActivityController<ActivityChat> chat = agentChat();
        // Cleared after the chat opens so only later callbacks are counted.
        noti.clear();
        server.xmpp().send(ChatTestBase.AGENT, Const.sta_userNo, "在的，请问您的车牌号？");
        waitFor("the row", () -> ChatAgentTest.last(chat.get()).message.startsWith("在的"));
        // Pausing makes the chat count as closed for the messages that follow.
        chat.pause();
        server.xmpp().send(ChatTestBase.AGENT, Const.sta_userNo, "{\"type\":\"endSession\",\"fromWhere\":\"web\"}");
        server.xmpp().send(ChatTestBase.AGENT, Const.sta_userNo, "{\"image\":{\"fileName\":\"http://api.chatdesk.example/static/car1.png\"}}");
        server.xmpp().send(ChatTestBase.AGENT, Const.sta_userNo, "好的，稍等");
        // The web endSession is not notified, so three sends give two notifications: the image and
        // the text.
        waitFor("two notifications", () -> noti.size() == 2);
        // One more second shows that no third notification follows.
        idle(Duration.ofSeconds(1));
        assertEquals("[op1001|总部客服-周敏|总部客服-周敏 发来图片, op1001|总部客服-周敏|总部客服-周敏 发来消息:好的，稍等]", noti.toString());
        NotiListener.clearNotification(main);
        // clearNotification calls the listener's clear().
        assertEquals("clear", noti.get(2));
        // The listener is static, so it is removed to keep it out of later tests.
        NotiListener.setNotiListener(null);
    }
}
