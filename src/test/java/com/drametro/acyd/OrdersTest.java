/*
 * Robolectric tests of MainActivity's order tab and the order detail screens. They work against
 * the two orders the account holds at the start: a passed one with the PASSED frame and a rejected
 * one with the REJECTED frame. The tests switch status filters, read rows from the RecyclerView of
 * whichever order fragment is visible, page and refresh it with synthetic drags, and edit, save
 * and resubmit orders through F3_0_OrderDetailActivity and its child screens. Several tests first
 * change server state through post(), for example by rejecting the passed order or adding pending
 * orders with newOrder. The helpers lay views out by hand and idle the main looper, so rows exist
 * and posted work has run before anything is asserted.
 */
package com.drametro.acyd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.drametro.acyd.activity.B.B_CarInfoActivity;
import com.drametro.acyd.activity.MainActivity;
import com.drametro.acyd.activity.order_detail.F3_0_OrderDetailActivity;
import com.drametro.acyd.activity.order_detail.OderDetaiNextActivity;
import com.drametro.acyd.activity.order_detail.OrderDetailBaoYangActivity;
import com.drametro.acyd.activity.order_detail.OrderDetailWeiXiuActivity;
import com.drametro.acyd.commonUtil.cache.sp.ShareUserInfoUtil;

import java.io.File;
import java.io.FileOutputStream;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class OrdersTest extends AppTestBase {
    /**
     * Frame numbers of the two orders each test expects the account to hold at start. Later checks
     * find rows and server orders by these values.
     */
    static final String PASSED = "LSVAU2A37K2100001", REJECTED = "LFMAP22C5L0200002";

    @Test
    public void eachTabListsItsStatusAndARowOpensTheOrder() {
        MainActivity main = login(PHONE, PASSWORD);
        click(main, R.id.tab_order);
        // The count label must read 共2单 before rows are read, which ensures the list has loaded.
        RecyclerView all = shown(main, "共2单");
        assertEquals(2, rows(all));
        // In the full list, the rejected order comes first, at row 0.
        assertEquals(REJECTED, frame(all, 0));
        click(main, R.id.ll_order_shenhe);
        // The pending tab has no orders at the start, so its empty view is shown.
        waitFor("the empty view", () -> visible(main).findViewById(R.id.ll_order_list_empty).getVisibility() == View.VISIBLE);
        click(main, R.id.ll_order_no_pass);
        assertEquals(REJECTED, frame(shown(main, "共1单"), 0));
        click(main, R.id.ll_order_pass);
        RecyclerView pass = shown(main, "共1单");
        assertEquals(PASSED, frame(pass, 0));
        row(pass, 0).findViewById(R.id.rl_item_order).performClick();
        F3_0_OrderDetailActivity detail = next(main, F3_0_OrderDetailActivity.class);
        waitFor("the detail", () -> text(detail, R.id.et_chejiahao).equals(PASSED));
    }

    @Test
    public void aListPagesReloadsItsFirstPageAndCountsTheServerTotal() throws Exception {
        MainActivity main = login(PHONE, PASSWORD);
        // Ten pending orders fill exactly the first page. The later reload back to 10 rows, with
        // 11 on the server, shows the page size is 10.
        for (int i = 0; i < 10; i++) {
            newOrder(main);
        }
        click(main, R.id.tab_order);
        click(main, R.id.ll_order_shenhe);
        RecyclerView list = shown(main, "共10单");
        assertEquals(10, rows(list));
        // An eleventh order is added after the first page has loaded, so the next page has one row
        // to fetch.
        newOrder(main);
        // A dy of -300 drags upward, to the list's end, which must load the second page.
        drag(list, 0, -300);
        waitFor("the second page", () -> rows(list) == 11);
        // The count label follows the server's total, now 11, not the number of rows shown.
        assertEquals("共11单", text(visible(main), R.id.tv_order_list_size));
        // back from an order, the list starts again from its first page
        Instrumentation in = InstrumentationRegistry.getInstrumentation();
        // Calling the lifecycle methods by hand replays leaving the activity and coming back to
        // it. On the way back the list must drop its second page, so 11 rows become 10.
        in.callActivityOnPause(main);
        in.callActivityOnStop(main);
        in.callActivityOnRestart(main);
        in.callActivityOnStart(main);
        in.callActivityOnResume(main);
        RecyclerView again = shown(main, "共11单");
        waitFor("the first page again", () -> rows(again) == 10);
        newOrder(main);
        // A downward drag of 600 at the top is a pull-to-refresh, after which the twelfth order
        // must appear in the count.
        drag(again, 0, 600);
        waitFor("a refresh", () -> text(visible(main), R.id.tv_order_list_size).equals("共12单"));
    }

    @Test
    public void aPassedOrderShowsItsPartsAndSenderReadOnly() {
        MainActivity main = login(PHONE, PASSWORD);
        F3_0_OrderDetailActivity detail = open(main, R.id.ll_order_pass, PASSED);
        assertEquals("已通过", text(detail, R.id.tv_order_status));
        assertEquals("2024.05.18 09:30", text(detail, R.id.tv_songxiu_time));
        // 1580.00 is the repair part's 980 plus the maintenance's 600, the same prices the
        // rejected-order test later changes.
        assertEquals("1580.00", text(detail, R.id.et_total_price));
        assertEquals("下一页", text(detail, R.id.title_right_txt2));
        click(detail, R.id.btn_f3_0_weixiu);
        OrderDetailWeiXiuActivity wx = next(detail, OrderDetailWeiXiuActivity.class);
        assertEquals("发动机维修", text(wx, R.id.tv_weixiu_type));
        // listRow lays the list out before taking child 0, which would not exist otherwise.
        View part = listRow(wx, R.id.recycleview_f3_1_order_detail, 0);
        assertEquals("正时皮带", ((TextView) part.findViewById(R.id.et_lingjian_name)).getText().toString());
        click(detail, R.id.btn_f3_0_baoyang);
        OrderDetailBaoYangActivity by = next(detail, OrderDetailBaoYangActivity.class);
        assertEquals("600.00", text(by, R.id.et_baoyang_price));
        click(detail, R.id.title_right_txt2);
        OderDetaiNextActivity nextPage = next(detail, OderDetaiNextActivity.class);
        assertEquals("本人", text(nextPage, R.id.tv_guanxi));
        // The save button is hidden on the passed order's second page, so only viewing is
        // possible.
        assertEquals(View.GONE, nextPage.findViewById(R.id.title_right_txt1).getVisibility());
        assertEquals(1, ((AdapterView<?>) nextPage.findViewById(R.id.recyclerView_picture)).getAdapter().getCount());
        // the car icon shows the car and owner of the order's frame number
        click(nextPage, R.id.iv_carinfo);
        B_CarInfoActivity car = next(nextPage, B_CarInfoActivity.class);
        waitFor("the car", () -> PASSED.equals(text(car, R.id.tv_chejiahao)));
        click(detail, R.id.iv_car_info);
        // The detail screen's car icon must send the frame number in the "string" extra.
        assertEquals(PASSED, shadowOf(detail).getNextStartedActivity().getStringExtra("string"));
    }

    @Test
    public void aRejectedOrderIsEditedSavedAndResubmitted() throws Exception {
        MainActivity main = login(PHONE, PASSWORD);
        // Setting status 3 with a reason through the admin path moves the passed order into the
        // rejected tab, which then lists 2 orders.
        post("/admin/order/status", "order_num", orderNum(main, PASSED), "order_status", "3", "nopass_reason", "请补充零件照片");
        click(main, R.id.tab_order);
        click(main, R.id.ll_order_no_pass);
        RecyclerView list = shown(main, "共2单");
        // The formerly passed order appears second, at index 1.
        assertEquals(PASSED, frame(list, 1));
        View row = row(list, 1);
        // A 400 px drag to the left opens the row's swipe menu.
        drag(row, -400, 0);
        row.findViewById(R.id.rl_item_order).performClick(); // a tap while a menu is open only closes it
        // peek leaves the start queue untouched, so a later next() still sees only starts made
        // after this point.
        assertNull(shadowOf(main).peekNextStartedActivity());
        // A second drag reopens the menu, and scrollX > 0 shows the row has slid to reveal it.
        drag(row, -400, 0);
        assertTrue(row.getScrollX() > 0);
        row.findViewById(R.id.tv_edit).performClick();
        F3_0_OrderDetailActivity detail = next(main, F3_0_OrderDetailActivity.class);
        waitFor("the detail", () -> text(detail, R.id.et_chejiahao).equals(PASSED));
        assertEquals("请补充零件照片", text(detail, R.id.tv_nopass_reason));
        // The rejection reason shown on the detail screen is the one posted above.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.ll_advice).getVisibility());
        // the repair part's price goes from 980 to 1000: the total follows
        click(detail, R.id.btn_f3_0_weixiu);
        OrderDetailWeiXiuActivity wx = next(detail, OrderDetailWeiXiuActivity.class);
        ((EditText) listRow(wx, R.id.recycleview_f3_1_order_detail, 0).findViewById(R.id.et_lingjian_price)).setText("1000");
        click(wx, R.id.title_right_txt);
        // returnResult answers the parent's next queued for-result start, so children must be
        // returned in the order they were started.
        returnResult(detail, wx, 0);
        // 1000 for the part plus 600 for maintenance gives 1600.00.
        assertEquals("1600.00", text(detail, R.id.et_total_price));
        // and the maintenance price from 600 to 680
        click(detail, R.id.btn_f3_0_baoyang);
        OrderDetailBaoYangActivity by = next(detail, OrderDetailBaoYangActivity.class);
        ((EditText) by.findViewById(R.id.et_baoyang_price)).setText("680");
        click(by, R.id.title_right_txt);
        returnResult(detail, by, 1);
        // The total is now 1000 + 680 = 1680.00.
        assertEquals("1680.00", text(detail, R.id.et_total_price));
        click(detail, R.id.title_right_txt1);
        waitForToast("保存成功");
        click(detail, R.id.title_right_txt2);
        OderDetaiNextActivity nextPage = next(detail, OderDetaiNextActivity.class);
        // kept as a draft before and after a new photo
        ShadowToast.reset();
        click(nextPage, R.id.title_right_txt1);
        waitForToast("保存成功");
        ShadowToast.reset();
        addPhoto(nextPage);
        click(nextPage, R.id.title_right_txt1);
        waitForToast("保存成功");
        click(nextPage, R.id.title_right_txt2);
        waitForToast("订单已修改，等待总部审核");
        next(nextPage, MainActivity.class);
        // The order is read back from the server: status 4 after resubmitting, the edited prices,
        // and 2 images, the one shown before plus the added one.
        JSONObject order = new JSONObject(post("/api/repairkeep/detail", "order_num", orderNum(main, PASSED),
                "token", token(main))).getJSONObject("data");
        assertEquals(4, order.getInt("order_status"));
        assertEquals(1680, order.getDouble("total_prices"), 0.001);
        assertEquals(680, order.getDouble("keep_price"), 0.001);
        assertEquals(1000, order.getJSONArray("part").getJSONObject(0).getDouble("repair_price"), 0.001);
        assertEquals(2, order.getJSONArray("order_img").length());
    }

    @Test
    public void aRepairOnlyOrderSavesNoMaintenanceLeftFromTheOrderSeenBefore() throws Exception {
        MainActivity main = login(PHONE, PASSWORD);
        // The passed order, which has maintenance, is opened and closed first. Its maintenance
        // could otherwise be carried into the next order opened.
        open(main, R.id.ll_order_pass, PASSED).finish();
        F3_0_OrderDetailActivity rejected = open(main, R.id.ll_order_no_pass, REJECTED);
        // The rejected order has no maintenance, so its maintenance button is hidden.
        assertEquals(View.GONE, rejected.findViewById(R.id.btn_f3_0_baoyang).getVisibility());
        click(rejected, R.id.title_right_txt1);
        waitForToast("保存成功");
        // The first draft on page 1 must be the one just saved for the rejected order.
        JSONObject draft = new JSONObject(post("/api/temporder/draft", "pageSize", "1", "token", token(main)))
                .getJSONObject("data").getJSONArray("list").getJSONObject(0);
        assertEquals(REJECTED, draft.getString("car_frame_num"));
        assertEquals("2", draft.getString("is_keep"));
    }

    @Test
    public void aRejectedOrdersFormsCopeWithNoTypesAndAPriceThatIsNoNumber() throws Exception {
        MainActivity main = login(PHONE, PASSWORD);
        post("/admin/order/status", "order_num", orderNum(main, PASSED), "order_status", "3", "nopass_reason", "请补充零件照片");
        noTypes();
        // With the passed order rejected, the rejected tab lists 2 orders and the passed one is at
        // index 1.
        F3_0_OrderDetailActivity detail = open(main, R.id.ll_order_no_pass, "共2单", 1, PASSED);
        click(detail, R.id.btn_f3_0_weixiu);
        OrderDetailWeiXiuActivity wx = next(detail, OrderDetailWeiXiuActivity.class);
        click(wx, R.id.ll_weixiu_type);
        // Even with no types, the tap must not leave the waiting dialog showing. The maintenance
        // form is checked the same way below.
        assertFalse("the wait stays up", lastDialogShowing());
        click(detail, R.id.btn_f3_0_baoyang);
        OrderDetailBaoYangActivity by = next(detail, OrderDetailBaoYangActivity.class);
        click(by, R.id.ll_baoyang_type);
        assertFalse("the wait stays up", lastDialogShowing());
        ((EditText) by.findViewById(R.id.et_baoyang_price)).setText(".");
        click(by, R.id.title_right_txt);
        assertEquals("请输入正确的保养价格！", toast());
        assertFalse(by.isFinishing());
    }

    @Test
    public void withTheServerGoneTheWaitClosesAndNextDoesNothing() throws Exception {
        MainActivity main = login(PHONE, PASSWORD);
        F3_0_OrderDetailActivity rejected = open(main, R.id.ll_order_no_pass, REJECTED);
        click(rejected, R.id.btn_f3_0_weixiu);
        OrderDetailWeiXiuActivity wx = next(rejected, OrderDetailWeiXiuActivity.class);
        // Once the server stops, the type tap's request fails, and the waiting dialog must still
        // close.
        server.stop();
        click(wx, R.id.ll_weixiu_type);
        assertFalse("the wait stays up", lastDialogShowing());
        // The list keeps the count it had already loaded, so a row can still be opened.
        RecyclerView list = shown(main, "共1单");
        row(list, 0).findViewById(R.id.rl_item_order).performClick();
        F3_0_OrderDetailActivity detail = next(main, F3_0_OrderDetailActivity.class);
        // Waiting lets the failed detail request finish, so the check below sees its outcome
        // rather than a pending call.
        waitForRequests();
        click(detail, R.id.title_right_txt2); // no detail has come
        assertNull(shadowOf(detail).getNextStartedActivity());
    }

    // ------------------------------------------------------------------ helpers

    private static View visible(MainActivity main) {
        // Order fragments sit in the child managers of the tab fragments. The visible one with id
        // order_fragment belongs to the status filter being shown.
        for (Fragment tab : main.getSupportFragmentManager().getFragments()) {
            for (Fragment f : tab.getChildFragmentManager().getFragments()) {
                if (f.getId() == R.id.order_fragment && f.isVisible()) {
                    return f.getView();
                }
            }
        }
        throw new AssertionError("no order list shown");
    }

    /** The list of the shown tab, once its count reads as given. */
    private static RecyclerView shown(MainActivity main, String count) {
        // visible(main) is looked up again on every check, because switching filters changes which
        // fragment is visible.
        waitFor(count, () -> text(visible(main), R.id.tv_order_list_size).equals(count));
        return (RecyclerView) visible(main).findViewById(R.id.recycleview_order);
    }

    private static String text(View v, int id) {
        // This overload searches under a View, so it can read inside a row or a fragment's view.
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    private static int rows(RecyclerView list) {
        // Only children holding rl_item_order are counted, which leaves out views without that id,
        // such as the one at adapter position 0.
        layout(list);
        int n = 0;
        for (int i = 0; i < list.getChildCount(); i++) {
            n += list.getChildAt(i).findViewById(R.id.rl_item_order) != null ? 1 : 0;
        }
        return n;
    }

    private static void layout(View v) {
        // Idling the main looper first lets pending adapter updates run before layout.
        shadowOf(Looper.getMainLooper()).idle();
        int width = v.getResources().getDisplayMetrics().widthPixels;
        // The root is measured at the screen width and 20000 px high, so every row of a page is
        // laid out and exists as a child.
        v.getRootView().measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        v.getRootView().layout(0, 0, width, 20000);
    }

    private static View row(RecyclerView list, int index) {
        layout(list);
        // Adapter position 0 holds no order row, so order index i is at position i + 1. The call
        // returns null if that position has not been laid out.
        return list.findViewHolderForAdapterPosition(index + 1).itemView;
    }

    private static String frame(RecyclerView list, int index) {
        return text(row(list, index), R.id.tv_customer_chejiahao);
    }

    private static View listRow(Activity a, int id, int index) {
        AdapterView<?> list = (AdapterView<?>) a.findViewById(id);
        layout(list);
        return list.getChildAt(index);
    }

    private static void drag(View v, float dx, float dy) {
        // The drag starts at (300, 500), makes ten moves of a tenth of the distance each, 10 ms
        // apart, and lifts at 200 ms. For a dx of -400, each move steps 40 px to the left.
        long t = SystemClock.uptimeMillis();
        float x = 300, y = 500;
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x + dx * i / 10, y + dy * i / 10, 0));
        }
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, x + dx, y + dy, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private F3_0_OrderDetailActivity open(MainActivity main, int tab, String frame) {
        // The one-order case: the count must read 共1单 and the order is in row 0.
        return open(main, tab, "共1单", 0, frame);
    }

    private F3_0_OrderDetailActivity open(MainActivity main, int tab, String count, int index, String frame) {
        click(main, R.id.tab_order);
        click(main, tab);
        RecyclerView list = shown(main, count);
        row(list, index).findViewById(R.id.rl_item_order).performClick();
        F3_0_OrderDetailActivity detail = next(main, F3_0_OrderDetailActivity.class);
        // Waiting for the frame number means the detail has loaded before the caller uses the
        // screen.
        waitFor("the detail", () -> text(detail, R.id.et_chejiahao).equals(frame));
        return detail;
    }

    /** Hands the finished child's result back to the screen that started it. */
    private static void returnResult(Activity parent, Activity child, int requestCode) {
        // The child must already be finishing, after setResult, so its result code and intent are
        // final.
        assertTrue(child.isFinishing());
        Intent request = shadowOf(parent).getNextStartedActivityForResult().intent;
        shadowOf(parent).receiveResult(request, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        // Idling runs the work that onActivityResult posts, such as the total update, before the
        // caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the photo grid's add tile, picks the album and answers with a picture file. */
    private static void addPhoto(OderDetaiNextActivity a) throws Exception {
        AdapterView<?> grid = (AdapterView<?>) a.findViewById(R.id.recyclerView_picture);
        int before = grid.getAdapter().getCount();
        layout(grid);
        // The add tile is the last cell. It is clicked with its laid-out view so the listener
        // receives a real child.
        grid.performItemClick(grid.getChildAt(before - 1), before - 1, before - 1);
        shadowOf(Looper.getMainLooper()).idle();
        popup(R.id.tv_pop_xiangce);
        File png = new File(a.getCacheDir(), "part.png");
        // A 40×30 PNG in the cache directory is the picked file, returned as a file URI in the
        // result data.
        try (FileOutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent request = shadowOf(a).getNextStartedActivityForResult().intent;
        shadowOf(a).receiveResult(request, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        // The grid must grow by exactly one cell for the added photo.
        waitFor("the new photo", () -> grid.getAdapter().getCount() == before + 1);
    }

    private String token(Activity a) {
        return ShareUserInfoUtil.getInstance(a).getString(ShareUserInfoUtil.CURRENT_TOKEN, null);
    }

    private String orderNum(Activity a, String frame) throws Exception {
        // Lists the account's orders of every status (empty order_status) on page 1 and returns
        // the number of the one with the given frame. If that frame is not on the page, it fails
        // with the frame as the message.
        org.json.JSONArray list = new JSONObject(post("/api/repairkeep", "pageSize", "1", "order_status", "", "token", token(a)))
                .getJSONObject("data").getJSONArray("list");
        for (int i = 0; i < list.length(); i++) {
            if (frame.equals(list.getJSONObject(i).getString("car_frame_num"))) {
                return list.getJSONObject(i).getString("order_num");
            }
        }
        throw new AssertionError(frame);
    }

    /** A pending order of the passed order's car, made as another device of the station would. */
    private void newOrder(Activity a) throws Exception {
        // The first call creates a temporary order and reads its add_id. The second submits it
        // with temp_id, making a pending order for the passed car with a maintenance of 100.
        String id = new JSONObject(post("/api/temporder/add1", "token", token(a), "frame_num", PASSED, "clap_result", "异响",
                "service_content", "2", "keep_type", "小保养", "keep_discripe", "机油", "keep_price", "100",
                "send_repair_time", "2024.06.01 09:00", "repair_start_time", "2024.06.01 10:00", "over_time", "2024.06.01 12:00",
                "total_prices", "100")).getJSONObject("data").getString("add_id");
        post("/api/repairkeep/add", "token", token(a), "temp_id", id, "frame_num", PASSED, "clap_result", "异响",
                "service_content", "2", "keep_type", "小保养", "keep_discripe", "机油", "keep_price", "100",
                "send_repair_time", "2024.06.01 09:00", "repair_start_time", "2024.06.01 10:00", "over_time", "2024.06.01 12:00",
                "total_prices", "100", "is_self", "1", "repair_img", "[\"/static/car1.png\"]");
    }
}
