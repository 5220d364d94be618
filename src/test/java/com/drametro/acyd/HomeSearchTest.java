/*
 * Tests the home tab, the search screen, the message tab and the notice list against the server,
 * adding orders and notices with direct form posts through postAs. The lists here wrap their data
 * rows between a refresh header and a load-more footer, so rows() subtracts 2 and row(i) reads
 * adapter position i + 1. Layout, scrolling and gestures all depend on the main looper, so frame()
 * idles it for 100ms before rows are read or scrolled, and pull() feeds a synthetic drag.
 * addOrders logs in as a sub-account of the same station, so the app's own login stays valid.
 */
package com.drametro.acyd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.drametro.acyd.activity.C.C2_ZbggActivity;
import com.drametro.acyd.activity.C.C4_GgDetailActivity;
import com.drametro.acyd.activity.E.E1_HomeSearchActivity;
import com.drametro.acyd.activity.MainActivity;
import com.drametro.acyd.activity.order_detail.F3_0_OrderDetailActivity;
import com.drametro.acyd.fragment.HomeFragment;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class HomeSearchTest extends AppTestBase {
    /**
     * FRAME1 matches the "LSVAU" prefix used in the search test; FRAME2 is a different car, so an
     * order added for it can be told apart as the newest.
     */
    static final String FRAME1 = "LSVAU2A37K2100001", FRAME2 = "LFMAP22C5L0200002";

    @Test
    public void homeShowsBannerCountersAndRecentOrdersAndReloadsOnPull() {
        MainActivity main = login(PHONE, PASSWORD);
        // The seeded account starts with 1 maintenance and 2 repair orders on the home counters.
        waitFor("the counters", () -> text(main, R.id.tv_baoyang_number).equals("1"));
        assertEquals("2", text(main, R.id.tv_weixiu_number));
        RecyclerView recent = main.findViewById(R.id.recycleview_home);
        waitFor("the recent orders", () -> rows(recent) == 2);
        // The banner's first child is its ViewPager, which must hold 2 pages.
        ViewPager pager = (ViewPager) ((ViewGroup) main.findViewById(R.id.home_banner)).getChildAt(0);
        assertEquals(2, pager.getAdapter().getCount());
        // Letting a frame pass lays out the pager's children before the first page's scale type is
        // read.
        frame();
        assertEquals(ImageView.ScaleType.CENTER_CROP, ((ImageView) pager.getChildAt(0)).getScaleType());

        // One more repair order takes the repair counter from 2 to 3 and the recent list from 2 to
        // 3 rows, but only after a pull reloads the home tab.
        String added = addOrders(1, FRAME2);
        pull(main.findViewById(R.id.superrecycleview_home));
        waitFor("the reloaded counters", () -> text(main, R.id.tv_weixiu_number).equals("3"));
        waitFor("the reloaded orders", () -> rows(recent) == 3);
        frame();
        // The newest order comes first, at row 0, so it carries FRAME2.
        assertEquals(FRAME2, ((TextView) row(recent, 0).findViewById(R.id.tv_customer_chejiahao)).getText().toString());
        row(recent, 0).findViewById(R.id.rl_item_order).performClick();
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(F3_0_OrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The detail screen receives the order number returned by addOrders in its "string" extra.
        assertEquals(added, detail.getStringExtra("string"));
    }

    @Test
    public void homeShowsEmptyForAStationWithoutOrders() {
        // This second account has no orders, so home shows its empty note, a zero counter and a
        // hidden list.
        MainActivity main = login("13900000001", "654321");
        waitFor("the empty note", () -> main.findViewById(R.id.ll_home_empty).getVisibility() == View.VISIBLE);
        waitFor("the counters", () -> "0".equals(text(main, R.id.tv_weixiu_number)));
        assertEquals(View.GONE, main.findViewById(R.id.recycleview_home).getVisibility());
    }

    @Test
    public void searchListsMatchesKeepsHistoryAndClearsIt() {
        MainActivity main = login(PHONE, PASSWORD);
        E1_HomeSearchActivity search = openSearch(main);
        // A first visit with no saved terms toasts and hides the history block.
        waitForToast("无搜索历史记录！");
        assertEquals(View.GONE, search.findViewById(R.id.ll_search_history).getVisibility());
        EditText box = search.findViewById(R.id.et_search_content);
        // Searching with an empty box is refused before any request is made.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("请输入搜索内容！", toast());
        type(search, R.id.et_search_content, "陈静");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView results = search.findViewById(R.id.recycleview_search);
        waitFor("the results", () -> rows(results) == 1);
        assertEquals(View.GONE, search.findViewById(R.id.ll_search_history).getVisibility());
        // The first cancel clears the results and brings the history back without closing the
        // screen; the second cancel closes it.
        click(search, R.id.tv_search_cancel);
        assertEquals(0, rows(results));
        assertEquals(View.VISIBLE, search.findViewById(R.id.ll_search_history).getVisibility());
        assertFalse(search.isFinishing());
        click(search, R.id.tv_search_cancel);
        assertTrue(search.isFinishing());

        E1_HomeSearchActivity again = openSearch(main);
        GridView history = again.findViewById(R.id.recycleview_search_history);
        // Reopening the search shows the earlier term as the only history cell.
        waitFor("the history", () -> history.getAdapter() != null && history.getAdapter().getCount() == 1);
        frame();
        assertEquals("陈静", ((TextView) history.getChildAt(0)).getText().toString());
        // Tapping the history cell runs the search again with that term.
        history.performItemClick(history.getChildAt(0), 0, 0);
        RecyclerView results2 = again.findViewById(R.id.recycleview_search);
        waitFor("the results of the history cell", () -> rows(results2) == 1);
        click(again, R.id.btn_clear_history);
        waitForToast("搜索历史已清空");
        // Clearing empties the history grid's adapter.
        assertEquals(0, history.getAdapter().getCount());
    }

    @Test
    public void searchResultsLoadMorePageByPage() {
        // With these 11 orders the prefix search finds 12 in all, so page 1 holds 10 rows and page
        // 2 the last 2.
        addOrders(11, FRAME1);
        MainActivity main = login(PHONE, PASSWORD);
        E1_HomeSearchActivity search = openSearch(main);
        type(search, R.id.et_search_content, "LSVAU");
        ((EditText) search.findViewById(R.id.et_search_content)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView results = search.findViewById(R.id.recycleview_search);
        waitFor("page 1", () -> rows(results) == 10);
        // a load-more lost to the network: the next one asks for page 2 again
        offline(() -> scrollToEnd(results));
        // Resetting drops the network-failure toast, so the later toast checks cannot be met by
        // it.
        ShadowToast.reset();
        results.scrollBy(0, -500);
        scrollToEnd(results);
        waitFor("page 2", () -> rows(results) == 12);
        // A third load-more finds nothing left: it shows the end-of-data toast and the count stays
        // at 12.
        scrollToEnd(results);
        waitForToast("已加载全部数据！");
        assertEquals(12, rows(results));
    }

    @Test
    public void messageTabShowsTheLatestNoticeOrNoneAndOpensTheChat() throws Exception {
        MainActivity main = login(PHONE, PASSWORD);
        click(main, R.id.tab_message);
        waitFor("the latest notice", () -> text(main, R.id.tv_zbgg_msg).startsWith("自下月起，总部将在24小时内完成订单审核。"));
        waitForRequests(); // the tab asked twice at its first showing
        // The server's notices list is reached by reflection and cleared, so the tab's next visit
        // gets no notice.
        Field f = server.getClass().getDeclaredField("notices");
        f.setAccessible(true);
        ((List<?>) f.get(server)).clear();
        // Leaving the tab and coming back makes it ask again, which shows the "no notice" text.
        click(main, R.id.tab_home);
        click(main, R.id.tab_message);
        waitFor("no notice", () -> text(main, R.id.tv_zbgg_msg).equals("暂无公告"));
        click(main, R.id.ll_message_zongbu);
        waitFor("the chat", () -> shadowOf(main).peekNextStartedActivity() != null);
        // The headquarters entry starts a chat activity from a separate chat package; only its
        // class name is checked.
        assertEquals("com.torvero.android.yst.ui.chat.ActivityChat", shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void noticeListPagesRefreshesAndOpensADetail() throws Exception {
        // Page 2 brings the count to 13, so besides these 10 notices there are 3 others, and the
        // first page after a refresh holds 10.
        for (int i = 1; i <= 10; i++) {
            postAs("/admin/notice", "", "notice_title", "通知" + i, "notice_text", "内容" + i);
        }
        MainActivity main = login(PHONE, PASSWORD);
        click(main, R.id.tab_message);
        click(main, R.id.ll_message_zongbu_gonggao);
        C2_ZbggActivity list = next(main, C2_ZbggActivity.class);
        RecyclerView rv = list.findViewById(R.id.recycleview_zbgg);
        waitFor("page 1", () -> rows(rv) == 10);
        scrollToEnd(rv);
        waitFor("page 2", () -> rows(rv) == 13);
        // Scrolling far upwards puts the list at its top before the pull.
        rv.scrollBy(0, -100000);
        pull(rv);
        waitFor("page 1 again", () -> rows(rv) == 10);
        frame();
        row(rv, 0).performClick();
        C4_GgDetailActivity detail = next(list, C4_GgDetailActivity.class);
        // Row 0 after the refresh is the newest notice, the tenth one added.
        assertEquals("通知10", text(detail, R.id.tv_gg_title));
        assertEquals("内容10", text(detail, R.id.web_gg_detail));
    }

    // ---------------------------------------------------------------- helpers

    private static E1_HomeSearchActivity openSearch(MainActivity main) {
        // The search icon sits in HomeFragment's own view, so the fragment is looked up among the
        // main screen's fragments and its icon clicked.
        for (android.support.v4.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof HomeFragment) {
                f.getView().findViewById(R.id.title_right_image2).performClick();
            }
        }
        return next(main, E1_HomeSearchActivity.class);
    }

    /** Data rows of a SuperRecyclerView with load-more: its wrapper adds a refresh header and a footer. */
    private static int rows(RecyclerView rv) {
        // A list with no adapter yet counts as 0 rows, so the waits can poll before loading ends.
        return rv.getAdapter() == null ? 0 : rv.getAdapter().getItemCount() - 2;
    }

    private static View row(RecyclerView rv, int index) {
        // findViewHolderForAdapterPosition returns null for a row that is not bound, so callers
        // run frame() first.
        return rv.findViewHolderForAdapterPosition(index + 1).itemView;
    }

    /** Lets the main looper draw a frame. */
    private static void frame() {
        // idleFor runs every main-looper task due within the next 100ms of simulated time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private static void scrollToEnd(RecyclerView rv) {
        // The first frame lays out the list so it can scroll; the second runs the load-more work
        // the scroll posted.
        frame();
        rv.scrollBy(0, 100000);
        frame();
    }

    /** A finger drags the list down from its top by 300px and lets go. */
    private static void pull(View v) {
        frame();
        long t = SystemClock.uptimeMillis();
        // The press lands at y = 10; moves follow every 20px from 30 to 310 (15 moves, stamped t +
        // y); the lift comes at 310 and t + 400, a 300px drag in all.
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        for (int y = 30; y <= 310; y += 20) {
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 400, MotionEvent.ACTION_UP, 100, 310, 0));
        // idle() runs whatever the gesture posted, such as starting the refresh request.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Submits orders for the car as the sub-account of the main station (so the app's login stays valid); the last order number. */
    private String addOrders(int count, String frame) {
        // The token is read from data.token of the sub-account's login reply and sent with every
        // post below.
        String token = postAs("/api/login", "", "site_principal_tel", "13800000002", "site_password", "123456")
                .optJSONObject("data").optString("token");
        String[] car = {"frame_num", frame, "service_content", "1", "send_repair_time", "2024.06.01 09:00"};
        for (int i = 0; i < count; i++) {
            // Each order is made in two posts: a temporary order whose add_id is passed as temp_id
            // to the repairkeep add.
            String id = postAs("/api/temporder/add1", token, car).optJSONObject("data").optString("add_id");
            postAs("/api/repairkeep/add", token, "temp_id", id, "frame_num", frame, "service_content", "1",
                    "send_repair_time", "2024.06.01 09:00", "is_self", "1", "repair_img", "[\"/static/car1.png\"]");
        }
        // A one-item page of the order list holds just its first order, whose order_num is
        // returned.
        JSONObject orders = postAs("/api/repairkeep", token, "order_status", "", "pageSize", "1");
        return orders.optJSONObject("data").optJSONArray("list").optJSONObject(0).optString("order_num");
    }

    /** Posts to the stand-in server with a login's token (or none); the answer must be a success. */
    private JSONObject postAs(String path, String token, String... kv) {
        try {
            // The token is appended as a last key/value pair; an empty token is still sent, with
            // an empty value.
            String[] form = java.util.Arrays.copyOf(kv, kv.length + 2);
            form[kv.length] = "token";
            form[kv.length + 1] = token;
            JSONObject res = new JSONObject(post(path, form));
            // The reply's status must be 200001, or the assertion fails with the reply's msg as
            // its message.
            assertEquals(res.optString("msg"), 200001, res.optInt("status"));
            return res;
        } catch (Exception e) {
            // JSON and I/O failures are rethrown unchecked, so callers need no throws clause.
            throw new RuntimeException(e);
        }
    }
}
