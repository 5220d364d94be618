/*
 * Tests the agent chat's side screens against the server's chat desk data, which each test changes
 * through ChatTestBase before the open that must see it. It covers the agent's profile and call
 * dialog, and the order record sent after an order was viewed. It also covers FAQ titles shown
 * while typing, the message form reached from the queue or with no agent online, and the login
 * overlay's checks. The form test reuses main from the base class to tap the message entry again
 * directly.
 */
package com.drametro.acyd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.google.gson.JsonObject;
import com.torvero.android.yst.ui.chat.ActivityChat;
import com.torvero.android.yst.ui.chat.chatcs.CallPhoneDialog;
import com.torvero.android.yst.ui.help_work.ActivityAddWork;
import com.torvero.android.yst.ui.users.ActivityUserInfo;
import com.torvero.android.yst.ui.utils.GoodsUtils;

import java.util.List;

import org.junit.Test;

/** The chat with an agent: agent info and call, FAQ suggestions, leaving a message, the login overlay. */
public class ChatServiceTest extends ChatTestBase {
    @Test
    public void agentInfoShowsTheAgentAndCallDialsTheNumber() throws Exception {
        // false keeps the robot off, so the chat goes straight to the agent.
        ActivityChat chat = openChat(false);
        click(chat, "yst_btn_setting");
        ActivityUserInfo info = next(chat, ActivityUserInfo.class);
        assertEquals("总部客服-周敏", text(info, id(info, "yst_user_name")));
        assertEquals("400-800-1001", text(info, id(info, "yst_user_tell")));
        click(chat, "yst_btn_tel");
        CallPhoneDialog dialog = next(chat, CallPhoneDialog.class);
        assertEquals("400-800-1001", text(dialog, id(dialog, "yst_call_number")));
        click(dialog, "yst_call_ok");
        // The dialog only opens the dialer with the number, not a call.
        Intent dial = shadowOf(dialog).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:400-800-1001", dial.getDataString());

        // With the agent's tell emptied, the next chat refuses to dial and toasts instead.
        agent().addProperty("tell", "");
        ActivityChat again = openChat(false);
        click(again, "yst_btn_tel");
        assertEquals("号码不能为空", toast());
    }

    @Test
    public void anOrderAskedAboutIsRecordedByItsId() throws Exception {
        // Set on the base class field, so openChat reuses this login.
        main = login(PHONE, PASSWORD);
        click(main, R.id.tab_message);
        GoodsUtils.visitOrder(main, "WX1001", "2026-12-17", "更换机油", "120.00", "");
        openChat(false);
        // The server's live list, so the wait below sees it fill.
        List<?> records = (List<?>) desk("records");
        waitFor("the record", () -> !records.isEmpty());
        JsonObject r = (JsonObject) records.get(0);
        assertEquals("order WX1001", r.get("type").getAsString() + " " + r.get("id").getAsString());
    }

    @Test
    public void typingShowsUpToThreeMatchingFaqTitles() throws Exception {
        ActivityChat chat = openChat(false);
        View faq = chat.findViewById(id(chat, "yst_page_faq"));
        // Typing is repeated on each poll, so the match is tried again until the panel shows.
        waitFor("the FAQ", () -> {
            type(chat, id(chat, "yst_ed_msg"), "订单");
            return faq.getVisibility() == View.VISIBLE;
        });
        assertEquals("如何提交维修订单", text(chat, id(chat, "txt_faq_content_1")));
        assertEquals("订单审核需要多久", text(chat, id(chat, "txt_faq_content_2")));
        // Only two titles match, so the third slot is hidden.
        assertEquals(View.GONE, chat.findViewById(id(chat, "txt_faq_content_3")).getVisibility());
        type(chat, id(chat, "yst_ed_msg"), "发票");
        // A word with no match hides the whole panel.
        assertEquals(View.GONE, faq.getVisibility());
    }

    @Test
    public void leaveAMessageFromTheQueueOrWithNoAgentOnline() throws Exception {
        // o_c_type q with the robot on: switching to a person shows the queue line with a message
        // link.
        service("o_c_type", "q");
        ActivityChat chat = openChat(true);
        waitFor("the robot", () -> "小修".equals(text(chat, id(chat, "yst_comm_title"))));
        click(chat, "yst_btn_convert_user");
        assertTrue(text(chat, id(chat, "yst_txt_text")).startsWith("排队中，您在队伍中的第"));
        click(chat, "yst_txt_msg");
        ActivityAddWork work = next(chat, ActivityAddWork.class);
        // Nothing answered yet, so the count is 0.
        waitFor("the unread replies", () -> "未读回复：0".equals(text(work, id(work, "yst_work_unread"))));
        click(work, "yst_work_submit");
        assertEquals("请填写标题和内容", toast());
        type(work, id(work, "yst_work_title"), "订单审核");
        type(work, id(work, "yst_work_content"), "订单提交两天了还没审核");
        // Both contact fields cleared, so the next submit checks for a way to reply.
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
        // The message form posted over TLS.
        assertTrue(server.overTls("test.chatdesk.example/yst2/index.php/Works/add_works"));
        sent.addProperty("reply_time", System.currentTimeMillis() / 1000); // the head office answers it

        // Queue off, every agent offline and the robot off: tapping the entry opens the message
        // form directly, which counts the answered message as an unread reply.
        service("o_c_type", "");
        for (Object a : desk().getAsJsonArray("agents")) ((JsonObject) a).addProperty("online", "0");
        service("o_r_mode", "0");
        click(main, R.id.ll_message_zongbu);
        ActivityAddWork again = next(main, ActivityAddWork.class);
        waitFor("the unread reply", () -> "未读回复：1".equals(text(again, id(again, "yst_work_unread"))));
    }

    @Test
    public void loginOverlayChecksTheAccount() throws Exception {
        // is_login 2 makes the chat show the login overlay.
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
        // A wrong password only toasts; the overlay stays until a correct one closes it.
        waitForToast("登陆失败!");
        type(chat, id(chat, "yst_login_pwd"), "111111");
        click(chat, "yst_btn_login");
        waitFor("the overlay to close", () -> overlay.getVisibility() == View.GONE);
    }
}
