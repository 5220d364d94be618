/*
 * Drives the draft screens end to end under Robolectric against a live HTTP backend. Drafts are
 * created through HttpHelper.add1, and every test seeds them before opening the list. The path
 * runs from the main screen's My tab into the draft list (D5_OrderActivity), then into step 1
 * (D5_OrderDetailActivity) with its repair and maintenance sub-screens, and on to step 2
 * (D5_OderDetaiNextActivity). Each screen is its own Robolectric activity built from the intent
 * its parent recorded, so a sub-screen's result has to be replayed into step 1 by hand. The tests
 * check paging, refresh, a retried load-more, recomputed totals, saving, photos, submission, and
 * that one draft's repair data does not carry over into another.
 */
package com.drametro.acyd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.drametro.acyd.activity.D.D5.D5_OderDetaiNextActivity;
import com.drametro.acyd.activity.D.D5.D5_OrderActivity;
import com.drametro.acyd.activity.D.D5.D5_OrderDetailActivity;
import com.drametro.acyd.activity.D.D5.D5_OrderDetailBaoYangActivity;
import com.drametro.acyd.activity.D.D5.D5_OrderDetailWeiXiuActivity;
import com.drametro.acyd.activity.MainActivity;
import com.drametro.acyd.commonUtil.internet.HttpHelper;
import com.drametro.acyd.fragment.OrderFragment;
import com.drametro.acyd.fragment.order.ShenheOrderFragment;

import java.io.File;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class DraftsTest extends AppTestBase {
    /**
     * The frame number every seeded draft carries; step 1 and step 2 must echo it, and the
     * submitted order is recognised by it in the review list.
     */
    static final String FRAME = "LSVAU2A37K2100001";

    /** Saves a draft as B1_0's 保存 does (repair with one part at 100 and maintenance at 30), and returns its id. */
    static String seedDraft(String clapResult) {
        // Service "1,2" gives the draft both a repair and a maintenance part; the two-argument
        // form lets a test pass "2" alone, which hides the repair button in step 1.
        return seedDraft(clapResult, "1,2");
    }

    static String seedDraft(String clapResult, String service) {
        // A one-element array lets the callback lambdas store the result, because locals captured
        // by a lambda must be effectively final.
        String[] id = new String[1];
        // The total of 130.00 is the single part's 100 plus the maintenance price of 30; the
        // step-one test edits these two prices and checks the recomputed sums.
        HttpHelper.add1(FRAME, clapResult, service, "2024.05.01 09:00", "2024.05.01 10:00", "2024.05.02 18:00", "130.00",
                "发动机", "异响", "[{\"part_name\":\"皮带\",\"repair_price\":100,\"part_descripe\":\"更换\"}]",
                "小保养", "换机油", "30", (data, type, net) -> {
                    try {
                        // The reply nests its payload: the "data" field is itself a JSON string
                        // and must be parsed a second time to reach add_id.
                        id[0] = new JSONObject(data.getString("data")).getString("add_id");
                    } catch (Exception e) {
                        // A malformed reply surfaces as an unchecked exception from the callback
                        // instead of leaving id[0] unset.
                        throw new RuntimeException(e);
                    }
                }, (type, msg, data) -> id[0] = "failed: " + msg);
        // add1 answers through its callbacks, so the helper waits until one of them has filled
        // id[0].
        waitFor("the draft's id", () -> id[0] != null);
        return id[0];
    }

    /** From the main screen: 我的 → 维修保养缓存. */
    static ActivityController<D5_OrderActivity> openDrafts(MainActivity main) {
        // The drafts row only records a start intent under Robolectric; the next line builds the
        // list activity from that recorded intent.
        click(main, R.id.tab_my);
        click(main, R.id.ll_my_order);
        // setup() takes the screen through create, start, resume and visible; returning the
        // controller lets a test later cycle it through pause, stop, restart and resume.
        return Robolectric.buildActivity(D5_OrderActivity.class, shadowOf(main).getNextStartedActivity()).setup();
    }

    static D5_OrderDetailActivity openNewestDraft(MainActivity main) {
        return openDraft(main, 1);
    }

    /** 我的 → 维修保养缓存 → the draft's step 1 (row 1 is the newest), loaded. */
    static D5_OrderDetailActivity openDraft(MainActivity main, int row) {
        D5_OrderActivity list = openDrafts(main).get();
        // Adapter position 0 is the refresh header, so data row n sits at position n, and row 1 is
        // the newest draft.
        RecyclerView rv = (RecyclerView) list.findViewById(R.id.recycleview_order);
        // until the drafts arrive, position 1 is the load-more footer
        waitFor("the drafts", () -> rows(list) >= row && rv.findViewHolderForAdapterPosition(row) != null);
        // The click goes to the bound row view, the same target a finger tap would reach.
        rv.findViewHolderForAdapterPosition(row).itemView.performClick();
        D5_OrderDetailActivity detail = next(list, D5_OrderDetailActivity.class);
        // Step 1 fills its fields after it opens, so a non-empty frame number field marks the
        // draft as loaded.
        waitFor("the draft's step 1", () -> !text(detail, R.id.et_chejiahao).isEmpty());
        return detail;
    }

    /** The child screen's result, handed back to the screen that started it. */
    static void returnResult(Activity child, Activity caller) {
        // The child must already have called finish(); this is what its save button does.
        assertTrue(child.isFinishing());
        // Separately built activities do not pass results to each other, so the child's intent,
        // result code and result data are delivered to the caller's onActivityResult here.
        shadowOf(caller).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
    }

    /** Adds one photo on step 2: the "+" cell, 相册, and a picked JPEG handed back by the gallery. */
    static void addPhoto(D5_OderDetaiNextActivity step2) throws Exception {
        GridView grid = (GridView) step2.findViewById(R.id.recyclerView_picture);
        // The "+" cell is the last cell, so it is clicked at count - 1; with no photos yet that is
        // position 0.
        int cells = grid.getAdapter().getCount();
        grid.performItemClick(null, cells - 1, 0);
        popup(R.id.tv_pop_xiangce);
        // The gallery is never really started: its pending startActivityForResult intent is
        // answered with RESULT_OK and a URI that photo() builds from a new temporary .jpg file.
        shadowOf(step2).receiveResult(shadowOf(step2).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(photo(File.createTempFile("car", ".jpg"), 40, 30)));
        // Clearing the queue keeps a later next() from picking up this gallery intent.
        shadowOf(step2).clearNextStartedActivities(); // the gallery's intent
        // Each added photo adds one cell while the "+" cell stays, so the count grows from cells
        // to cells + 1.
        waitFor("the photo", () -> grid.getAdapter().getCount() == cells + 1);
    }

    static int rows(D5_OrderActivity list) {
        return ((RecyclerView) list.findViewById(R.id.recycleview_order)).getAdapter().getItemCount() - 2; // the refresh header and the load-more footer
    }

    static void pullToRefresh(RecyclerView v) {
        // The list is scrolled to its top and the header must be bound, so the drag below starts
        // with the refresh header on screen.
        v.scrollToPosition(0);
        waitFor("the top of the list", () -> v.findViewHolderForAdapterPosition(0) != null);
        long t = SystemClock.uptimeMillis();
        // Each pair holds an action and a y coordinate: press at 50, drag to 400, lift at 400.
        // That is a 350px downward drag at x = 100, with every event stamped with time t.
        for (float[] e : new float[][]{{MotionEvent.ACTION_DOWN, 50}, {MotionEvent.ACTION_MOVE, 400}, {MotionEvent.ACTION_UP, 400}}) {
            v.dispatchTouchEvent(MotionEvent.obtain(t, t, (int) e[0], 100, e[1], 0));
        }
    }

    @Test
    public void draftListPagesRefreshesAndOpensADraft() {
        MainActivity main = login(PHONE, PASSWORD);
        // With no drafts yet, the list shows its empty view and a toast.
        D5_OrderActivity empty = openDrafts(main).get();
        waitFor("the empty view", () -> empty.findViewById(R.id.ll_draft_empty).getVisibility() == View.VISIBLE);
        assertTrue(toast().contains("暂无缓存订单"));
        click(empty, R.id.title_left);
        // 22 drafts fill pages 1 and 2 with 10 rows each; this test never reaches the last 2.
        for (int i = 1; i <= 22; i++) {
            seedDraft("检测" + i);
        }
        ActivityController<D5_OrderActivity> c = openDrafts(main);
        D5_OrderActivity list = c.get();
        RecyclerView rv = (RecyclerView) list.findViewById(R.id.recycleview_order);
        waitFor("the first page", () -> rows(list) == 10);
        // Scrolling far past the end reaches the load-more footer, and page 2 takes the row count
        // from 10 to 20.
        rv.scrollBy(0, 100000);
        waitFor("the second page", () -> rows(list) == 20);
        rv.scrollToPosition(1);
        waitFor("row 1", () -> rv.findViewHolderForAdapterPosition(1) != null);
        rv.findViewHolderForAdapterPosition(1).itemView.performClick();
        D5_OrderDetailActivity detail = next(list, D5_OrderDetailActivity.class);
        // Row 1 is the newest draft, seeded last as number 22, so its check result must be "检测22".
        waitFor("the draft's step 1", () -> text(detail, R.id.et_jiance_result).equals("检测22"));
        // back on the list: page 1 again, and the next load-more brings page 2, not page 3
        c.pause().stop().restart().resume();
        waitFor("the list again", () -> rows(list) == 10);
        rv.scrollBy(0, 100000);
        waitFor("page 2 again", () -> rows(list) == 20);
        // A pull throws away page 2 and reloads page 1, taking the rows from 20 back to 10.
        pullToRefresh(rv);
        waitFor("page 1 after a pull", () -> rows(list) == 10);
        // a load-more lost to the network: the next one asks for page 2 again
        offline(() -> rv.scrollBy(0, 100000));
        assertEquals("网络连接失败", toast());
        // Scrolling back 500px and down again reaches the end afresh, so load-more fires once
        // more; 20 rows prove the retry asked for page 2.
        rv.scrollBy(0, -500);
        rv.scrollBy(0, 100000);
        waitFor("page 2 after the failure", () -> rows(list) == 20);
    }

    @Test
    public void draftStepOneShowsEditsAndSavesTheDraft() {
        MainActivity main = login(PHONE, PASSWORD);
        seedDraft("刹车异响");
        // The newest draft is the one just seeded.
        D5_OrderDetailActivity detail = openNewestDraft(main);
        assertEquals("刹车异响", text(detail, R.id.et_jiance_result));
        assertEquals(FRAME, text(detail, R.id.et_chejiahao));
        assertEquals("2024.05.01 10:00", text(detail, R.id.tv_weixiu_time_select));
        assertEquals("130.00", text(detail, R.id.et_total_price));
        click(detail, R.id.btn_f3_0_weixiu);
        D5_OrderDetailWeiXiuActivity wx = next(detail, D5_OrderDetailWeiXiuActivity.class);
        assertEquals("发动机", text(wx, R.id.tv_weixiu_type_name));
        // The part rows are added after the screen opens, so the wait has to come before they are
        // read.
        waitFor("the part rows", () -> wx.findViewById(R.id.et_lingjian_name) != null);
        assertEquals("皮带", text(wx, R.id.et_lingjian_name));
        // Raising the part price from 100 to 120 should make the total 120 + 30 = 150.00 once the
        // result reaches step 1.
        type(wx, R.id.et_lingjian_price, "120");
        click(wx, R.id.title_right_txt);
        returnResult(wx, detail);
        assertEquals("150.00", text(detail, R.id.et_total_price));
        click(detail, R.id.btn_f3_0_baoyang);
        D5_OrderDetailBaoYangActivity by = next(detail, D5_OrderDetailBaoYangActivity.class);
        assertEquals("30.00", text(by, R.id.et_baoyang_price));
        // A maintenance price of 45 gives a total of 120 + 45 = 165.00.
        type(by, R.id.et_baoyang_price, "45");
        click(by, R.id.title_right_txt);
        returnResult(by, detail);
        assertEquals("165.00", text(detail, R.id.et_total_price));
        type(detail, R.id.et_jiance_result, "皮带磨损");
        // title_right_txt1 saves the draft, and title_right_txt2 moves on to step 2.
        click(detail, R.id.title_right_txt1);
        waitForToast("保存成功");
        click(detail, R.id.title_right_txt2);
        next(detail, D5_OderDetaiNextActivity.class);
        // Reopening the draft from the list proves that the edited check result and total were
        // saved, not just shown.
        D5_OrderDetailActivity again = openNewestDraft(main);
        assertEquals("皮带磨损", text(again, R.id.et_jiance_result));
        assertEquals("165.00", text(again, R.id.et_total_price));
    }

    @Test
    public void draftMaintenanceCopesWithNoTypesAndAPriceThatIsNoNumber() {
        MainActivity main = login(PHONE, PASSWORD);
        seedDraft("刹车异响");
        // noTypes() runs before the draft is opened, so whatever it sets up is in place for the
        // maintenance screen's type lookup.
        noTypes();
        D5_OrderDetailActivity detail = openNewestDraft(main);
        click(detail, R.id.btn_f3_0_baoyang);
        D5_OrderDetailBaoYangActivity by = next(detail, D5_OrderDetailBaoYangActivity.class);
        click(by, R.id.ll_baoyang_type);
        // The assertion's message names the failure case: a waiting dialog left on screen.
        assertFalse("the wait stays up", lastDialogShowing());
        // A lone "." is not a price: saving shows the error toast and keeps the screen open.
        type(by, R.id.et_baoyang_price, ".");
        click(by, R.id.title_right_txt);
        assertEquals("请输入正确的保养价格！", toast());
        assertFalse(by.isFinishing());
        // Leaving by the back arrow drops the bad edit, so reopening maintenance still shows the
        // draft's 30.00.
        click(by, R.id.title_left);
        click(detail, R.id.btn_f3_0_baoyang);
        assertEquals("30.00", text(next(detail, D5_OrderDetailBaoYangActivity.class), R.id.et_baoyang_price));
    }

    @Test
    public void draftStepTwoKeepsSenderRegionAndPhotosAndSubmitsTheOrder() throws Exception {
        MainActivity main = login(PHONE, PASSWORD);
        seedDraft("变速箱顿挫");
        D5_OrderDetailActivity detail = openNewestDraft(main);
        click(detail, R.id.title_right_txt2);
        D5_OderDetaiNextActivity step2 = next(detail, D5_OderDetaiNextActivity.class);
        assertEquals(FRAME, text(step2, R.id.tv_chejiahao));
        // Step 2 refuses to save without at least one photo.
        click(step2, R.id.title_right_txt1);
        assertEquals("请上传图片！", toast());
        addPhoto(step2);
        addPhoto(step2);
        GridView grid = (GridView) step2.findViewById(R.id.recyclerView_picture);
        grid.getAdapter().getView(1, null, grid).findViewById(R.id.iv_item_picture_delete).performClick(); // ✕: not uploaded
        // One "+" cell plus two photos makes 3 cells; deleting one leaves 2.
        assertEquals(2, grid.getAdapter().getCount());
        // Choosing the other-sender option brings in the sender and receiver fields that are
        // filled below.
        click(step2, R.id.rbtn_other);
        type(step2, R.id.et_song, "王五");
        type(step2, R.id.et_phone, "13912345678");
        type(step2, R.id.et_id_card, "11010519491231002X");
        type(step2, R.id.et_address, "长安街1号");
        type(step2, R.id.et_get_person, "赵六");
        click(step2, R.id.ll_quyu); // no region list cached yet: fetched first
        pick();
        // A freshly picked region shows its three levels separated by spaces.
        assertEquals("北京市 北京市 东城区", text(step2, R.id.tv_quyu_select));
        click(step2, R.id.title_right_txt1);
        waitForToast("保存成功");
        // reopened, the draft keeps step 2, and submitting it makes an order
        D5_OrderDetailActivity reopened = openNewestDraft(main);
        click(reopened, R.id.title_right_txt2);
        D5_OderDetaiNextActivity again = next(reopened, D5_OderDetaiNextActivity.class);
        assertEquals("王五", text(again, R.id.et_song));
        // The reloaded region joins the same three levels without spaces.
        assertEquals("北京市北京市东城区", text(again, R.id.tv_quyu_select));
        // The two cells are the one kept photo and the "+" cell.
        assertEquals(2, ((GridView) again.findViewById(R.id.recyclerView_picture)).getAdapter().getCount());
        // title_right_txt2 on step 2 submits the order; the screen closes afterwards.
        click(again, R.id.title_right_txt2);
        waitForToast("订单已提交，等待总部审核");
        assertTrue(again.isFinishing());
        D5_OrderActivity drafts = openDrafts(main).get();
        // Once submitted, the draft has left the drafts list, which is empty again.
        waitFor("no drafts", () -> drafts.findViewById(R.id.ll_draft_empty).getVisibility() == View.VISIBLE);
        click(main, R.id.tab_order);
        click(main, R.id.ll_order_shenhe);
        // The review list lives in a ShenheOrderFragment nested inside OrderFragment's child
        // fragment manager, so both levels are searched.
        View shenhe = main.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof OrderFragment)
                .findFirst().get().getChildFragmentManager().getFragments().stream()
                .filter(f -> f instanceof ShenheOrderFragment).findFirst().get().getView();
        waitFor("the order under 审核中", () -> shenhe.findViewById(R.id.tv_customer_status) != null);
        // The only pending order is the one just submitted; it shows the pending status and the
        // seeded frame number.
        assertEquals("待审核", ((TextView) shenhe.findViewById(R.id.tv_customer_status)).getText().toString());
        assertEquals(FRAME, ((TextView) shenhe.findViewById(R.id.tv_customer_chejiahao)).getText().toString());
    }

    @Test
    public void aMaintenanceOnlyDraftDoesNotTakeTheRepairOfTheDraftOpenedBefore() {
        MainActivity main = login(PHONE, PASSWORD);
        seedDraft("两项都有");
        // The newest draft, row 1, has maintenance only; the older one, row 2, has both parts.
        seedDraft("只有保养", "2");
        // The draft with a repair part is opened first and left, so its repair data has been
        // loaded once before.
        click(openDraft(main, 2), R.id.title_left);
        D5_OrderDetailActivity keepOnly = openNewestDraft(main);
        assertEquals("只有保养", text(keepOnly, R.id.et_jiance_result));
        click(keepOnly, R.id.title_right_txt1);
        waitForToast("保存成功");
        // After the maintenance-only draft is saved and reopened, its repair button stays hidden,
        // showing that no repair part from the earlier draft was saved into it.
        assertEquals(View.GONE, openNewestDraft(main).findViewById(R.id.btn_f3_0_weixiu).getVisibility());
    }
}
