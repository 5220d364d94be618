/*
 * Drives the chat screen from login through the message tab's head-office entry, switches from the
 * robot to a human agent, and checks both ends: the rows the screen keeps and the messages the
 * XMPP desk of the test server received per account. The helpers build every scenario: humanChat
 * opens the agent session, say waits for the desk's newChat before the agent writes, got waits for
 * a received body and session reads the desk's record by the sID that newChat carried. Timeouts
 * and resends are forced through private fields instead of real minutes, and network loss is made
 * by clearing the active network or pointing the proxy port at 1.
 */
package com.drametro.acyd;

import static com.drametro.acyd.ChatTestBase.AGENT;
import static com.drametro.acyd.ChatTestBase.id;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.drametro.acyd.activity.MainActivity;
import com.torvero.android.yst.libs.pullView.ListViewEx;
import com.torvero.android.yst.ui.chat.ActivityChat;
import com.torvero.yst.api.Const;
import com.torvero.yst.dao.ChatMsgListDao;
import com.torvero.yst.dao.beans.ChatMsgBean;
import com.torvero.yst.xmpp.XmppChatListener;
import com.torvero.yst.xmpp.XmppConnUtils;
import com.torvero.yst.xmpp.XmppLogin;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.jivesoftware.smack.packet.Message;
import org.junit.Before;
import org.junit.Test;

/** Chat with a human agent over XMPP: the agents' desk of the stand-in server answers on the other side. */
public class ChatAgentTest extends AppTestBase {
    @Before
    public void pointAtXmpp() {
        Const.xmppPort = server.xmpp().port();
        XmppConnUtils.getInstance(null).closeConnection();
    }

    /**
     * Returns the screen's own list object, not a copy, so a row taken once (as in the resend
     * test) shows later changes to sendOK and isDoing; a renamed field fails the test with an
     * AssertionError.
     */
    @SuppressWarnings("unchecked")
    static List<ChatMsgBean> rows(ActivityChat chat) {
        try {
            Field f = ActivityChat.class.getDeclaredField("mList");
            f.setAccessible(true);
            return (List<ChatMsgBean>) f.get(chat);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** The texts of the views of this name in the list's visible footers, as the list shows them. */
    static List<String> footers(ActivityChat chat, String name) {
        // The refreshable view wraps a plain ListView; with footers, its adapter lists headers,
        // then data, then footers, so the footers are the last getFooterViewsCount() items.
        ListView lv = ((ListViewEx) chat.findViewById(id(chat, "yst_listView"))).getRefreshableView();
        ListAdapter a = lv.getAdapter();
        List<String> texts = new ArrayList<>();
        // For example 7 items with 1 footer visits only index 6; GONE footers are skipped, so an
        // empty result means no prompt is shown.
        for (int i = a.getCount() - lv.getFooterViewsCount(); i < a.getCount(); i++) {
            View v = a.getView(i, null, lv);
            if (v.getVisibility() == View.VISIBLE) texts.add(((TextView) v.findViewById(id(chat, name))).getText().toString());
        }
        return texts;
    }

    /**
     * Throws IndexOutOfBoundsException when there are no rows, so it is only called once a row
     * exists.
     */
    static ChatMsgBean last(ActivityChat chat) {
        List<ChatMsgBean> l = rows(chat);
        return l.get(l.size() - 1);
    }

    /** Logs in, opens 联系总部 (the robot first) and switches to the human agent. */
    ActivityChat humanChat() {
        MainActivity main = login(PHONE, PASSWORD);
        click(main, R.id.tab_message);
        click(main, R.id.ll_message_zongbu);
        ActivityChat chat = next(main, ActivityChat.class);
        // Login waits the full 30 s limit explicitly, as the first login also registers the
        // account.
        waitFor("XMPP login", 30000, () -> XmppLogin.getInstance(chat).hasLogin()); // with in-band registration
        click(chat, id(chat, "yst_btn_convert_user"));
        // The looper is paused, so the 2 s of delayed work the switch schedules only runs when its
        // clock is advanced.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        return chat;
    }

    /**
     * Returns everything the account received, not just the match, so callers filter again for the
     * exact message.
     */
    List<Message> got(String account, String part) {
        waitFor(account + " gets " + part, () -> server.xmpp().received(account).stream().anyMatch(m -> m.getBody().contains(part)));
        return server.xmpp().received(account);
    }

    @Test
    public void switchFromTheRobotOpensASessionWithAnOnlineAgent() {
        ActivityChat chat = humanChat();
        assertEquals(View.VISIBLE, chat.findViewById(id(chat, "yst_layout_send1")).getVisibility());
        assertEquals(View.GONE, chat.findViewById(id(chat, "yst_layout_send2")).getVisibility());
        // The desk's server account is told which agent to send the visitor to, and that agent
        // gets the newChat that opens the session.
        got(stubserver.XmppDesk.SERVER_USER, "\"sendToUser\":\"" + AGENT + "\"");
        got(AGENT, "\"type\":\"newChat\"");
    }

    @Test
    public void textReachesTheAgentWithItsIdAndTheReceiptMarksItDelivered() {
        ActivityChat chat = humanChat();
        type(chat, id(chat, "yst_ed_msg"), "刹车片什么时候到货");
        click(chat, id(chat, "yst_btn_send"));
        ChatMsgBean row = last(chat);
        assertEquals("刹车片什么时候到货", row.message);
        // Filtering by the exact body separates this message from others containing the same
        // words; its packet id must equal the row's msgId.
        Message m = got(AGENT, "刹车片").stream().filter(x -> x.getBody().equals("刹车片什么时候到货")).findFirst().get();
        assertEquals(row.msgId, m.getPacketID());
        assertEquals("callbackmsg", m.getProperty("callbackmsg"));
        // A delivered row has both isDoing 0 and sendOK 1; the wait ends only once the desk's
        // receipt has updated the row.
        waitFor("the receipt", () -> last(chat).isDoing == 0 && last(chat).sendOK == 1);
    }

    /** The agent says body to the visitor. */
    void say(String body) {
        // Waiting for newChat first means the agent never writes before the session is opened.
        got(AGENT, "newChat");
        server.xmpp().send(AGENT, Const.sta_userNo, body);
    }

    /** The desk's record of this chat's session, by the id the newChat message carried. */
    JsonObject session() {
        // The first message containing newChat is parsed as JSON for its sID.
        String body = got(AGENT, "newChat").stream().filter(m -> m.getBody().contains("newChat")).findFirst().get().getBody();
        return server.chatSession(JsonParser.parseString(body).getAsJsonObject().get("sID").getAsString());
    }

    @Test
    public void agentMessagesShowAsTheirRowTypesAndAreKept() {
        ActivityChat chat = humanChat();
        say("您好，请问车架号是多少？");
        say("{\"image\":{\"fileName\":\"http://api.chatdesk.example/static/car1.png\"}}");
        say("{\"audio\":{\"fileName\":\"http://api.chatdesk.example/static/a.mp3\",\"times\": 3}}");
        say("{\"video\":{\"fileName\":\"http://api.chatdesk.example/static/v.mp4\",\"imgFile\":\"\",\"times\": 5}}");
        say("{lat:30.5,lng:114.3}");
        // The last one sent, the location, gets row type 3, so the wait keys on that type.
        waitFor("five rows", () -> last(chat).imgSoundType == 3);
        List<ChatMsgBean> l = rows(chat);
        int n = l.size();
        assertEquals("您好，请问车架号是多少？", l.get(n - 5).message);
        // Expected types in sending order: text 0, image 1, audio 2, video 4, location 3.
        int[] types = {0, 1, 2, 4, 3};
        for (int i = 0; i < 5; i++) assertEquals(types[i], l.get(n - 5 + i).imgSoundType);
        // soundTime takes each body's times field: 3 for the audio, 5 for the video.
        assertEquals(3, l.get(n - 3).soundTime);
        assertEquals(5, l.get(n - 2).soundTime);
        // The DAO returns all five, so agent messages are stored as well as shown.
        assertEquals(5, new ChatMsgListDao(chat).getData(AGENT, "", 1).size());
        waitFor("first reply counted", () -> session().has("firstMsgTime"));
        NotificationManager nm = (NotificationManager) chat.getSystemService(Context.NOTIFICATION_SERVICE);
        // The chat is open in front, so no system notification is posted.
        assertEquals(0, shadowOf(nm).size());
    }

    /** The chat has switched to the agent of this name (its marker row) so many times. */
    static boolean marked(ActivityChat chat, String name, int times) {
        // Each poll moves the looper 500 ms, so the delayed switch comes after a few polls; marker
        // rows have _id -1 and the agent's name in recUser.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500)); // the switch comes 2 s after the agent's profile
        return rows(chat).stream().filter(r -> r._id == -1 && name.equals(r.recUser)).count() == times;
    }

    @Test
    public void anInviteMovesTheChatToTheNamedAgentAndASecondOneToo() {
        ActivityChat chat = humanChat();
        say("{\"type\":\"invite\",\"opsID\":\"op1002\"}");
        waitFor("the chat with op1002", () -> marked(chat, "总部客服-吴刚", 1));
        say("{\"type\":\"invite\",\"opsID\":\"op1001\"}");
        // The original agent's name is counted twice: once from humanChat's first switch and once
        // now.
        waitFor("back with op1001", () -> marked(chat, "总部客服-周敏", 2));
        // The desk also receives an invite carrying the visitor's account as guestId.
        got(AGENT, "\"type\":\"invite\",\"guestId\":\"" + Const.sta_userNo);
    }

    @Test
    public void anInviteWhoseAgentCannotBeLoadedSaysSo() {
        ActivityChat chat = humanChat();
        got(AGENT, "newChat");
        String port = System.getProperty("http.proxyPort");
        // With the proxy on port 1, the profile request cannot connect; the title below still
        // shows the first agent.
        System.setProperty("http.proxyPort", "1"); // the agent's profile cannot be fetched
        say("{\"type\":\"invite\",\"opsID\":\"op1002\"}");
        waitForToast("转接客服失败!");
        System.setProperty("http.proxyPort", port);
        assertEquals("总部客服-周敏", text(chat, id(chat, "yst_comm_title")));
    }

    @Test
    public void aRegisteredChatListenerGetsTheAgentsAnswers() throws Exception {
        ActivityChat chat = humanChat();
        got(AGENT, "newChat");
        List<String> answers = new CopyOnWriteArrayList<>();
        // The listener is registered before sending so the desk's receipt reaches the callback,
        // and unregistered afterwards.
        XmppChatListener listener = new XmppChatListener(chat, AGENT, (from, body) -> answers.add(body));
        listener.RegListener();
        listener.sendMsg("在吗", "reg1", null);
        waitFor("the receipt", () -> answers.contains(stubserver.XmppDesk.RECEIPT));
        listener.UnRegListener();
    }

    @Test
    public void backAfterTalkingEndsAndRatesTheSession() {
        ActivityChat chat = humanChat();
        type(chat, id(chat, "yst_ed_msg"), "谢谢");
        click(chat, id(chat, "yst_btn_send"));
        // Waiting for the receipt means the session has a delivered message before the back tap.
        waitFor("the receipt", () -> last(chat).sendOK == 1 && last(chat).isDoing == 0);
        got(AGENT, "newChat"); // the session record is open
        click(chat, id(chat, "yst_btn_back"));
        assertEquals(View.VISIBLE, chat.findViewById(id(chat, "yst_chat_container_endsession")).getVisibility());
        click(chat, id(chat, "yst_endsession_end"));
        assertEquals(View.VISIBLE, chat.findViewById(id(chat, "yst_chat_container_pfview")).getVisibility());
        // Tapping the fourth rating shows the thanks toast and finishes the screen; the desk gets
        // end_mode 2 with evaluate 4.
        click(chat, id(chat, "yst_pf_4"));
        assertEquals("感谢您的反馈", toast());
        assertTrue(chat.isFinishing());
        got(AGENT, "\"end_mode\":\"2\",\"evaluate\":\"4\"");
        // has() is checked first because get() of a missing key returns null and getAsString would
        // throw.
        waitFor("the session closed", () -> "4".equals(session().has("evaluate") ? session().get("evaluate").getAsString() : ""));
        assertEquals("2", session().get("end_mode").getAsString());
    }

    @Test
    public void agentsEndSessionAsksForARatingAndIdlingEndsTheChat() throws Exception {
        ActivityChat chat = humanChat();
        say("{\"type\":\"endSession\"}");
        // The agent's endSession adds a footer with a prompt text and a rating link.
        waitFor("the rating prompt", () -> !footers(chat, "yst_txt_text").isEmpty());
        assertEquals(List.of("客服已经结束本次会话，请您对本次会话"), footers(chat, "yst_txt_text"));
        assertEquals(List.of("评价"), footers(chat, "yst_txt_msg"));
        type(chat, id(chat, "yst_ed_msg"), "还在吗");
        click(chat, id(chat, "yst_btn_send"));
        waitFor("the receipt", () -> last(chat).sendOK == 1 && last(chat).isDoing == 0);
        Field f = ActivityChat.class.getDeclaredField("lastMsgTime");
        f.setAccessible(true);
        // Backdates the last message by 181000 ms, just over three minutes.
        f.set(chat, System.currentTimeMillis() - 181000);
        Field h = ActivityChat.class.getDeclaredField("lastHandler");
        h.setAccessible(true);
        ((android.os.Handler) h.get(chat)).sendEmptyMessage(1);
        got(AGENT, "\"end_mode\":\"3\"");
        assertTrue(last(chat).message.startsWith("【系统】非常抱歉"));
    }

    @Test
    public void networkLossShowsTheErrorBarAndATapLogsInAgain() {
        ActivityChat chat = humanChat();
        ConnectivityManager cm = (ConnectivityManager) chat.getSystemService(Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo net = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        XmppConnUtils.getInstance(null).closeConnection();
        // Clearing the active network and closing the connection before the broadcast makes the
        // screen's receiver find no network and show the error bar.
        chat.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        View bar = chat.findViewById(id(chat, "yst_page_error"));
        assertEquals(View.VISIBLE, bar.getVisibility());
        shadowOf(cm).setActiveNetworkInfo(net);
        click(chat, id(chat, "yst_page_error"));
        // Restoring the network first lets the tap on the bar log in again, which hides the bar.
        waitFor("logged in again", () -> XmppLogin.getInstance(chat).hasLogin() && bar.getVisibility() == View.GONE);
    }

    @Test
    public void withoutAReceiptTheTextIsResentThenMarkedFailedAndATapResendsIt() throws Exception {
        // The desk stays silent for this account, so the text gets no receipt until it is removed
        // below.
        server.xmpp().silent.add(AGENT);
        ActivityChat chat = humanChat();
        type(chat, id(chat, "yst_ed_msg"), "机油换好了吗");
        click(chat, id(chat, "yst_btn_send"));
        got(AGENT, "机油换好了吗");
        // Nine seconds with no receipt leads to a reconnect and a second copy of the same text.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(9));
        waitFor("reconnected and resent", () -> server.xmpp().received(AGENT).stream().filter(m -> m.getBody().equals("机油换好了吗")).count() == 2);
        ConnectivityManager cm = (ConnectivityManager) chat.getSystemService(Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo net = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        ChatMsgBean row = last(chat);
        Thread.sleep(2000); // rows are marked failed when over a second old by the wall clock (whole seconds)
        type(chat, id(chat, "yst_ed_msg"), "在吗");
        click(chat, id(chat, "yst_btn_send"));
        // With the network down, the second send and another 9 s leave the first row marked
        // failed: sendOK 0 and isDoing 0.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(9));
        waitFor("the failed mark", () -> row.sendOK == 0 && row.isDoing == 0);
        shadowOf(cm).setActiveNetworkInfo(net);
        server.xmpp().silent.remove(AGENT);
        Field f = ActivityChat.class.getDeclaredField("mChatAdapter");
        f.setAccessible(true);
        android.widget.BaseAdapter ada = (android.widget.BaseAdapter) f.get(chat);
        // The adapter builds the failed row's view in a throwaway parent, and its send button is
        // tapped to resend that row.
        ada.getView(rows(chat).indexOf(row), null, new android.widget.FrameLayout(chat)).findViewById(id(chat, "yst_btn_send")).performClick();
        waitFor("the receipt", () -> row.sendOK == 1 && row.isDoing == 0);
        // Three copies in all: the first send, the automatic resend and the tapped resend.
        assertEquals(3, server.xmpp().received(AGENT).stream().filter(m -> m.getBody().equals("机油换好了吗")).count());
    }
}
