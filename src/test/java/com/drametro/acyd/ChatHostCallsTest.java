package com.drametro.acyd;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;

import com.drametro.acyd.activity.MainActivity;
import com.torvero.android.yst.ui.utils.GoodsUtils;
import com.torvero.yst.dao.Chat_BindDao;
import com.torvero.yst.dao.goods.GlobalGoodsRuleDao;
import com.torvero.yst.dao.goods.GoodsInfoDao;
import com.torvero.yst.dao.goods.GoodsRuleDao;
import com.torvero.yst.db.DbManager;
import com.torvero.yst.db.TableGoodsTrack;
import com.torvero.yst.utils.XmlUtils;

import java.io.File;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.time.Duration;
import java.util.Scanner;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.annotation.Config;

// the SDK's own clock (System.currentTimeMillis) follows the looper's, so visits can last minutes
@Config(instrumentedPackages = "com.torvero.yst")
/** The chat SDK's calls for its host app (GoodsUtils, NotiListener), made on the main screen. */
public class ChatHostCallsTest extends AppTestBase {
    private MainActivity main;

    @Before
    public void newInstall() throws Exception {
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
        for (Class<?> c : new Class<?>[]{DbManager.class, GoodsInfoDao.class, GoodsRuleDao.class, GlobalGoodsRuleDao.class}) {
            Field f = c.getDeclaredField("instance");
            f.setAccessible(true);
            f.set(null, null);
        }
        Field f = GoodsUtils.class.getDeclaredField("mGoodId");
        f.setAccessible(true);
        f.set(null, null);
    }

    private void openChat() {
        click(main, R.id.tab_message);
        click(main, R.id.ll_message_zongbu);
        waitFor("the chat", () -> shadowOf(main).getNextStartedActivity() != null);
    }

    private static void idle(Duration d) {
        shadowOf(Looper.getMainLooper()).idleFor(d);
    }

    private void stay(String goodsId, int seconds) {
        GoodsUtils.visitGoods(main, goodsId, "机油滤清器" + goodsId, "58.00", "http://api.chatdesk.example/static/car1.png",
                "周师傅", "", "13800000001", "zhou@example.com", "12345", "城东网点");
        idle(Duration.ofSeconds(seconds));
        GoodsUtils.leaveGoods(main);
    }

    private int shots() {
        File[] f = main.getCacheDir().listFiles((d, n) -> n.startsWith("yst_shot_"));
        return f == null ? 0 : f.length;
    }

    private int waiting() {
        return DbManager.getManger(main).getAll(TableGoodsTrack.getInstance()).size();
    }

    /** What the chat desk keeps of this visitor. */
    private JSONObject visitor() throws Exception {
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
        openChat(); // the service setup brings the rules: every item 30 s, item g2 5 s; a leave without a visit only logs
        waitFor("the rules", () -> "30".equals(XmlUtils.getFromXml(main, "goods_rule_second", "")));
        assertEquals(0, waiting());
        stay("g1", 31);
        assertEquals(1, shots());
        stay("g1", 10);
        stay("g2", 6);
        assertEquals(2, shots());
        assertEquals(3, waiting());
        openChat(); // within the hour: nothing is sent
        idle(Duration.ofSeconds(3));
        assertEquals(3, waiting());
        idle(Duration.ofMinutes(61));
        openChat();
        idle(Duration.ofSeconds(3));
        assertEquals(0, waiting());
        JSONArray tracks = visitor().getJSONArray("tracks");
        assertEquals(3, tracks.length());
        JSONObject second = tracks.getJSONObject(1);
        assertEquals("g1 10 41 2", second.getString("goodsId") + " " + second.getString("goodsViTime") + " "
                + second.getString("goodsViSumTime") + " " + second.getString("goodsViSum"));
    }
}
