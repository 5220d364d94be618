package com.drametro.acyd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.drametro.acyd.activity.MainActivity;
import com.torvero.android.yst.ui.chat.ActivityChat;
import com.torvero.yst.api.Const;
import com.torvero.yst.dao.beans.ChatMsgBean;
import com.torvero.yst.xmpp.XmppConnUtils;
import com.torvero.yst.xmpp.XmppLogin;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;

import org.jivesoftware.smack.packet.Message;
import org.junit.Before;
import org.junit.Test;

/** Chat with a human agent over XMPP: the agents' desk of the stand-in server answers on the other side. */
public class ChatAgentTest extends AppTestBase {
    static final String AGENT = "op1001";

    @Before
    public void pointAtXmpp() {
        Const.xmppPort = server.xmpp().port();
        XmppConnUtils.getInstance(null).closeConnection();
    }

    static int id(ActivityChat chat, String name) {
        return chat.getResources().getIdentifier(name, "id", chat.getPackageName());
    }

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
        waitFor("XMPP login", () -> XmppLogin.getInstance(chat).hasLogin());
        click(chat, id(chat, "yst_btn_convert_user"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        return chat;
    }

    List<Message> got(String account, String part) {
        waitFor(account + " gets " + part, () -> server.xmpp().received(account).stream().anyMatch(m -> m.getBody().contains(part)));
        return server.xmpp().received(account);
    }

    @Test
    public void switchFromTheRobotOpensASessionWithAnOnlineAgent() {
        ActivityChat chat = humanChat();
        assertEquals(View.VISIBLE, chat.findViewById(id(chat, "yst_layout_send1")).getVisibility());
        assertEquals(View.GONE, chat.findViewById(id(chat, "yst_layout_send2")).getVisibility());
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
        Message m = got(AGENT, "刹车片").stream().filter(x -> x.getBody().equals("刹车片什么时候到货")).findFirst().get();
        assertEquals(row.msgId, m.getPacketID());
        assertEquals("callbackmsg", m.getProperty("callbackmsg"));
        waitFor("the receipt", () -> last(chat).isDoing == 0 && last(chat).sendOK == 1);
    }
}
