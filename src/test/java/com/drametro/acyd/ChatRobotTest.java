/*
 * Tests the robot chat reached from the message tab: its greeting links, the refusal without a
 * network, answers of each kind, history paging after reopening, and the rating asked on leaving.
 * Rows are read straight from the list adapter as direction:message strings, where 1 marks the
 * user's rows and 2 the robot's, and items that are not beans are skipped. Links and pictures come
 * from the spans of the text view the adapter builds for a row. ask sends a question and waits for
 * two new rows. Server-side state is read by the session id the chat keeps in Const.robotSid.
 */
package com.drametro.acyd;

import static com.drametro.acyd.ChatTestBase.id;
import static com.drametro.acyd.ChatTestBase.list;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.drametro.acyd.activity.MainActivity;
import com.google.gson.JsonObject;
import com.torvero.android.yst.libs.pullView.ListViewEx;
import com.torvero.android.yst.ui.chat.ActivityChat;
import com.torvero.yst.api.Const;
import com.torvero.yst.dao.beans.ChatMsgBean;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/** 消息 → 联系总部: the robot chat against the stand-in chat desk. */
public class ChatRobotTest extends AppTestBase {
    /**
     * Kept across openChat calls, so a test that opens the chat several times logs in only once.
     */
    private MainActivity main;

    private ActivityChat openChat() {
        if (main == null) {
            main = login(PHONE, PASSWORD);
            click(main, R.id.tab_message);
        }
        click(main, R.id.ll_message_zongbu);
        ActivityChat chat = next(main, ActivityChat.class);
        // Ready only when the title shows the robot's name and a robot session id is set.
        waitFor("the robot's greeting", () -> "小修".equals(text(chat, id(chat, "yst_comm_title"))) && Const.robotSid != null);
        return chat;
    }

    /** The rows as "direction:message". */
    private static List<String> rows(ActivityChat chat) {
        List<String> out = new ArrayList<>();
        // Non-bean items such as footers are skipped, so indexes here count messages only.
        ListAdapter a = list(chat).getAdapter();
        for (int i = 0; i < a.getCount(); i++) {
            if (a.getItem(i) instanceof ChatMsgBean) {
                ChatMsgBean b = (ChatMsgBean) a.getItem(i);
                out.add(b.direction + ":" + b.message);
            }
        }
        return out;
    }

    private static String last(ActivityChat chat) {
        List<String> r = rows(chat);
        // Throws on an empty list.
        return r.get(r.size() - 1);
    }

    /** The links of the row as the adapter shows it. */
    private static List<String> links(ActivityChat chat, int row, List<ClickableSpan> spans) {
        // Builds a fresh view for the row instead of finding one on screen, so rows that are off
        // screen work too.
        TextView t = list(chat).getAdapter().getView(row, null, list(chat)).findViewById(id(chat, "yst_item_text"));
        Spanned s = (Spanned) t.getText();
        List<String> out = new ArrayList<>();
        // The text under each clickable span is its link label; spans go into the caller's list in
        // the same order, so index i of both matches.
        for (ClickableSpan c : s.getSpans(0, s.length(), ClickableSpan.class)) {
            out.add(s.subSequence(s.getSpanStart(c), s.getSpanEnd(c)).toString());
            if (spans != null) spans.add(c);
        }
        return out;
    }

    /** The picture of the row's HTML as the adapter shows it. */
    private static BitmapDrawable picture(ActivityChat chat, int row) {
        TextView t = list(chat).getAdapter().getView(row, null, list(chat)).findViewById(id(chat, "yst_item_text"));
        Spanned s = (Spanned) t.getText();
        // Throws if the row has no image span. The result stays null until the drawable is a
        // BitmapDrawable, which the caller waits for.
        Drawable d = s.getSpans(0, s.length(), ImageSpan.class)[0].getDrawable();
        return d instanceof BitmapDrawable ? (BitmapDrawable) d : null;
    }

    private static void ask(ActivityChat chat, String q) {
        int before = rows(chat).size();
        type(chat, id(chat, "yst_ed_msg2"), q);
        chat.findViewById(id(chat, "yst_btn_send2")).performClick();
        assertEquals("1:" + q, last(chat));
        // One row for the question, added at once, and one for the answer.
        waitFor("the answer to " + q, () -> rows(chat).size() == before + 2);
    }

    @Test
    public void contactHeadOfficeOpensTheRobotWithItsGreeting() {
        ActivityChat chat = openChat();
        assertEquals(1, rows(chat).size());
        assertTrue(rows(chat).get(0).startsWith("2:您好，我是总部客服机器人小修"));
        List<String> links = links(chat, 0, null);
        // The greeting carries nine question links.
        assertEquals(9, links.size());
        assertEquals("订单照片怎么拍", links.get(0));
    }

    @Test
    public void withoutNetworkTheChatStaysClosed() {
        MainActivity main = login(PHONE, PASSWORD);
        click(main, R.id.tab_message);
        // No active network and a proxy port with nothing behind it: the tap must toast and start
        // no activity.
        shadowOf((ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        System.setProperty("http.proxyPort", "1");
        click(main, R.id.ll_message_zongbu);
        waitForToast("网络未连接，请检查网络设置");
        assertEquals(null, shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void theRobotAnswersEachTypeAndSuggestsQuestions() {
        ActivityChat chat = openChat();
        // An empty send only toasts and adds no row.
        click(chat, id(chat, "yst_btn_send2"));
        assertEquals("请输入发送内容", toast());
        assertEquals(1, rows(chat).size());
        ask(chat, "忘记密码了怎么办");
        assertTrue(last(chat).startsWith("2:在登录页点击“忘记密码”"));
        ask(chat, "保养项目有哪些");
        assertTrue(last(chat), last(chat).matches("2:.*<h3[^>]*>大保养</h3>.*<h3[^>]*>小保养</h3>.*"));
        ask(chat, "订单怎么修改");
        assertEquals("2:<h2>您是不是想问：</h2><p><a href=\"订单未通过怎么办\" >订单未通过怎么办</a></p>"
                + "<p><a href=\"如何提交维修订单\" >如何提交维修订单</a></p>", last(chat));
        ask(chat, "网点服务规范");
        assertTrue(last(chat).contains("<a href=\"http://api.chatdesk.example/static/service-rules.html\" >点击查看《网点服务规范》</a>"));
        ask(chat, "订单照片怎么拍");
        assertTrue(last(chat).contains("<img width='100%' src='http://api.chatdesk.example/static/car1.png' />"));
        // The last row holds the article; its picture loads later and must reach a width of 160.
        int article = rows(chat).size() - 1;
        waitFor("the article's picture (160 x 120)", () -> picture(chat, article) != null
                && picture(chat, article).getBitmap().getWidth() == 160);
        // a link of an answer asks its question
        List<ClickableSpan> spans = new ArrayList<>();
        int rows = rows(chat).size();
        // With rows = k + 6 after three asks, rows - 5 is k + 1, the suggestions answered to the
        // first of them; its first link is a question with a known answer.
        links(chat, rows - 5, spans);
        spans.get(0).onClick(null);
        // A followed link adds only the answer, no question row.
        waitFor("the linked answer", () -> rows(chat).size() == rows + 1);
        assertTrue(last(chat).startsWith("2:在“订单-未通过”中打开该订单"));
        // no answer: questions whose titles share a word, each link showing its answer
        ask(chat, "我该怎么办");
        assertTrue(last(chat).startsWith("2:您问的是否是以下问题"));
        spans.clear();
        // With no direct answer, the robot offers the titles sharing a word, in this order.
        assertEquals(List.of("订单未通过怎么办", "忘记密码怎么办", "订单照片怎么拍"), links(chat, rows(chat).size() - 1, spans));
        spans.get(1).onClick(null);
        assertTrue(last(chat).startsWith("2:在登录页点击“忘记密码”"));
        // nothing matches and no title shares a word: the robot's unknownWords
        ask(chat, "明天会下雨吗");
        assertTrue(last(chat).startsWith("2:抱歉，我还没有学会这个问题"));
        // The server's log of the session holds the unanswered question with the user's number as
        // sender.
        JsonObject session = server.robotSession(Const.robotSid);
        assertTrue(session.getAsJsonArray("messages").toString().contains("\"msg\":\"我该怎么办\",\"sender\":\"" + Const.sta_userNo));
    }

    @Test
    public void reopenedTheChatShowsItsHistoryPageByPage() {
        ActivityChat chat = openChat();
        // Nine questions add 18 rows to the history.
        for (int i = 1; i <= 9; i++) ask(chat, "忘记密码" + i);
        click(chat, id(chat, "yst_btn_back"));
        click(chat, id(chat, "yst_robot_pj_end"));
        ActivityChat again = openChat();
        List<String> page1 = rows(again);
        // After paging, 19 rows start with the first question, so this page of 16 starts three
        // rows later, at the second answer, and its row 1 is the third question.
        assertEquals(16, page1.size());
        assertEquals("1:忘记密码3", page1.get(1));
        ListViewEx pull = (ListViewEx) again.findViewById(id(again, "yst_listView"));
        // Pulls and releases at the top, which loads the older page.
        drag(pull, true);
        waitFor("page 2", () -> rows(again).size() == 19);
        assertEquals("1:忘记密码1", rows(again).get(0));
        // The header hides once the load ends.
        waitFor("the end of page 2", () -> pull.getChildAt(0).getVisibility() == android.view.View.GONE);
        drag(pull, true);
        waitFor("page 3", () -> pull.getChildAt(0).getVisibility() == android.view.View.GONE);
        // Held without release, the header's text can be read: no more data.
        drag(pull, false);
        assertEquals("已经没更多数据了", ((TextView) pull.getChildAt(0)).getText().toString());
        assertEquals(19, rows(again).size());
    }

    /** Scrolls to the top and pulls the list down (and lets go). */
    private static void drag(ListViewEx pull, boolean letGo) {
        // Scrolls to the first row so the pull starts from the top.
        pull.getRefreshableView().setSelection(0);
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50)); // a frame: the list lays out
        long t = android.os.SystemClock.uptimeMillis();
        // Pairs are action and y: DOWN at 10, two MOVEs to 400, then UP, sent only when letGo is
        // set (actions 0, 2 and 1 are DOWN, MOVE and UP).
        for (int[] e : new int[][]{{0, 10}, {2, 400}, {2, 400}, {1, 400}}) {
            if (e[0] != 1 || letGo) pull.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, e[0], 50, e[1], 0));
        }
    }

    @Test
    public void leavingTheRobotRatesItsSession() {
        // Each rating button paired with the evaluate value the server must store.
        String[][] buttons = {{"yst_robot_pj_yes", "1"}, {"yst_robot_pj_no", "0"}, {"yst_robot_pj_end", "2"}};
        for (String[] b : buttons) {
            ActivityChat chat = openChat();
            // Kept so the check reads this session after the chat closes and later opens.
            String sid = Const.robotSid;
            click(chat, id(chat, "yst_btn_back"));
            assertEquals(android.view.View.VISIBLE, chat.findViewById(id(chat, "yst_chat_container_robot_pjview")).getVisibility());
            click(chat, id(chat, b[0]));
            assertTrue(chat.isFinishing());
            // The rating is stored as text, and the session also gets an end time.
            waitFor("the rating " + b[1], () -> b[1].equals(server.robotSession(sid).get("evaluate").getAsString())
                    && server.robotSession(sid).has("endTime"));
        }
    }
}
