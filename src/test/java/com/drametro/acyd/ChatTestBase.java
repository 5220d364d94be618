package com.drametro.acyd;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.drametro.acyd.activity.MainActivity;
import com.google.gson.JsonObject;
import com.torvero.android.yst.libs.pullView.ListViewEx;
import com.torvero.android.yst.ui.chat.ActivityChat;
import com.torvero.yst.api.Const;
import com.torvero.yst.dao.beans.ChatMsgBean;
import com.torvero.yst.utils.ResUtils;
import com.torvero.yst.xmpp.XmppConnUtils;
import com.torvero.yst.xmpp.XmppLogin;

import java.lang.reflect.Field;
import java.time.Duration;

/** 消息 → 联系总部 with the stand-in chat desk set up by the test (robot or agents, login), and the agent op1001 over XMPP. */
public abstract class ChatTestBase extends AppTestBase {
    static final String AGENT = "op1001";
    MainActivity main;

    /** A field of the server's chat desk. */
    Object desk(String name) throws Exception {
        Field c = server.getClass().getDeclaredField("chat");
        c.setAccessible(true);
        Object desk = c.get(server);
        Field d = desk.getClass().getDeclaredField(name);
        d.setAccessible(true);
        return d.get(desk);
    }

    JsonObject desk() throws Exception {
        return (JsonObject) desk("data");
    }

    /** Sets a key of the chat desk's service setup (o_r_mode, is_login, o_c_type). */
    void service(String key, String value) throws Exception {
        desk().getAsJsonObject("service").addProperty(key, value);
    }

    JsonObject agent() throws Exception {
        return desk().getAsJsonArray("agents").get(0).getAsJsonObject();
    }

    /** Logs in (once) and taps 联系总部, with the robot off unless asked: the chat with the online agent. */
    ActivityChat openChat(boolean robot) throws Exception {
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
    void agentOnline() {
        Const.xmppPort = server.xmpp().port();
        XmppConnUtils.getInstance(null).closeConnection();
    }

    /** Waits until the agent got a message containing part; its body. */
    String got(String part) {
        waitFor("the agent gets " + part, () -> server.xmpp().received(AGENT).stream().anyMatch(m -> m.getBody().contains(part)));
        return server.xmpp().received(AGENT).stream().filter(m -> m.getBody().contains(part)).findFirst().get().getBody();
    }

    static void logged(ActivityChat chat) {
        waitFor("XMPP login", 30000, () -> XmppLogin.getInstance(chat).hasLogin()); // with in-band registration: slow on a slow machine
    }

    static int id(Activity a, String name) {
        return ResUtils.getId(a, name);
    }

    static void click(Activity a, String name) {
        click(a, id(a, name));
    }

    /** The last row's position in the list (footers follow it). */
    static int lastRow(ListAdapter a) {
        int i = a.getCount() - 1;
        while (i >= 0 && !(a.getItem(i) instanceof ChatMsgBean)) i--;
        return i;
    }

    static ListView list(ActivityChat chat) {
        return ((ListViewEx) chat.findViewById(id(chat, "yst_listView"))).getRefreshableView();
    }

    static ChatMsgBean last(ActivityChat chat) {
        ListAdapter a = list(chat).getAdapter();
        return lastRow(a) < 0 ? null : (ChatMsgBean) a.getItem(lastRow(a));
    }

    /** The last row's view as the adapter draws it. */
    static View lastView(ActivityChat chat) {
        return list(chat).getAdapter().getView(lastRow(list(chat).getAdapter()), null, list(chat));
    }

    static TextView rowText(ActivityChat chat) {
        return (TextView) lastView(chat).findViewById(id(chat, "yst_item_text"));
    }

    static int images(CharSequence s) {
        return s instanceof Spanned ? ((Spanned) s).getSpans(0, s.length(), ImageSpan.class).length : 0;
    }
}
