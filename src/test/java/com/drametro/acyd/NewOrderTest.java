/*
 * Robolectric tests of creating an order from the home tab. Step one is B1_0_AddActivity: frame
 * number, check result, repair or maintenance, and three times. Step two is F4_OderDetailActivity:
 * photos, sender, area and address. openAdd builds the add screen from the intent MainActivity
 * started and keeps main in a field, so a test can return to MainActivity's tabs later. Child
 * screens are reached with next() and must finish. c.pause().resume() then replays the add
 * screen's return to the foreground, which is when the tests expect its total to be refreshed.
 * step2 chains the shared setup so the photo and submit test begins on the second screen.
 */
package com.drametro.acyd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.drametro.acyd.activity.B.B1_0_AddActivity;
import com.drametro.acyd.activity.B.B_CarInfoActivity;
import com.drametro.acyd.activity.D.D5.D5_OrderActivity;
import com.drametro.acyd.activity.F.F3_1_WeiXiuActivity;
import com.drametro.acyd.activity.F.F3_2_BaoYangActivity;
import com.drametro.acyd.activity.F.F4_OderDetailActivity;
import com.drametro.acyd.activity.MainActivity;

import java.io.File;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

public class NewOrderTest extends AppTestBase {
    /**
     * A frame number the server knows. The tests use LNOSUCHCAR000000 for the not-found case.
     */
    static final String FRAME = "LSVAU2A37K2100001";
    /**
     * Set by openAdd and read after the add screen has been used, to check the order lists and
     * home counters.
     */
    MainActivity main;

    /** Logs in and opens the new-order screen with the home tab's add button. */
    private ActivityController<B1_0_AddActivity> openAdd() {
        main = login(PHONE, PASSWORD);
        click(main, R.id.ll_add_home);
        // Building the activity from the started intent, instead of letting Robolectric start it,
        // yields a controller. The tests need that controller to cycle pause and resume after a
        // child screen finishes.
        return Robolectric.buildActivity(B1_0_AddActivity.class, shadowOf(main).getNextStartedActivity()).setup();
    }

    private static void pickTime(Activity a, int row, int day, int hour, int minute) {
        click(a, row);
        // Each wheel is set in turn. Year and month are fixed here, so only day, hour and minute
        // differ between calls.
        pick(R.id.pickerview_year, 2024, R.id.pickerview_month, 5, R.id.pickerview_day, day,
                R.id.pickerview_hour, hour, R.id.pickerview_minute, minute);
    }

    private static void times(Activity a) {
        // The times follow the order the add screen checks: send at 9:30, work start at 10:00 the
        // same day, finish at 17:00 the next day. None is earlier than the one before it.
        pickTime(a, R.id.ll_songxiu_time, 18, 9, 30);
        pickTime(a, R.id.ll_weixiu_time, 18, 10, 0);
        pickTime(a, R.id.ll_finish_time, 19, 17, 0);
    }

    /** Types into the part row of the repair screen's list. */
    private static void part(Activity a, int row, String name, String price, String disc) {
        // The list has no window, so it is measured and laid out by hand in a 1000×5000 box.
        // Without this, getChildAt would return null because no rows exist yet.
        ViewGroup list = (ListView) a.findViewById(R.id.recycleview_f3_1_order_detail);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 5000);
        // row is a child index, and it matches the adapter position only while every row fits
        // within the 5000 px height.
        View v = list.getChildAt(row);
        type(v, R.id.et_lingjian_name, name);
        type(v, R.id.et_lingjian_price, price);
        type(v, R.id.et_lingjian_disc, disc);
    }

    private static void type(View row, int id, String text) {
        // A null text leaves the field untouched, so part() can fill one field of a row at a time
        // and reach each validation in turn.
        if (text != null) ((TextView) row.findViewById(id)).setText(text);
    }

    /** A maintenance of "小保养" for 99.9 through F3_2. */
    private static void maintenance(ActivityController<B1_0_AddActivity> c) {
        click(c.get(), R.id.btn_f3_0_baoyang);
        F3_2_BaoYangActivity by = next(c.get(), F3_2_BaoYangActivity.class);
        click(by, R.id.ll_baoyang_type);
        pick(R.id.pickerview_options1, 0);
        type(by, R.id.et_baoyang_disc, "更换机油");
        type(by, R.id.et_baoyang_price, "99.9");
        // Saving must finish the screen. The assertion stops later steps from running when the
        // form's checks have rejected it.
        click(by, R.id.title_right_txt);
        assertTrue(by.isFinishing());
        // Replays the add screen going to the background and back, so it picks up the saved
        // maintenance and its price.
        c.pause().resume();
    }

    /** Step 1 filled in (car, result, maintenance, times), then 下一步. */
    private F4_OderDetailActivity step2() {
        ActivityController<B1_0_AddActivity> c = openAdd();
        B1_0_AddActivity add = c.get();
        type(add, R.id.et_chejiahao, FRAME);
        type(add, R.id.et_jiance_result, "保养到期");
        maintenance(c);
        times(add);
        // title_right_txt2 moves on to step two, while title_right_txt1 saves a draft, as
        // saveKeepsADraftAndNextOpensStepTwo shows.
        click(add, R.id.title_right_txt2);
        return next(add, F4_OderDetailActivity.class);
    }

    /** Taps the grid's add cell and the popup's item (相册 or 拍照); returns the picker's request. */
    private static ShadowActivity.IntentForResult addPhotos(F4_OderDetailActivity f4, int item) {
        GridView grid = (GridView) f4.findViewById(R.id.recyclerView_picture);
        // The add cell is the adapter's last position, so it is clicked at count minus 1. With 3
        // photos there are 4 cells and the add cell is position 3.
        grid.performItemClick(null, grid.getAdapter().getCount() - 1, 0);
        popup(item);
        // The popup item starts the gallery or the camera for a result. The shadow returns that
        // request so the caller can answer it.
        return shadowOf(f4).getNextStartedActivityForResult();
    }

    private static int photoCells(F4_OderDetailActivity f4) {
        // The count includes the trailing add cell, so it is one more than the number of photos:
        // 10 means nine photos.
        return ((GridView) f4.findViewById(R.id.recyclerView_picture)).getAdapter().getCount();
    }

    @Test
    public void carIconShowsTheCarAndItsOwner() {
        B1_0_AddActivity add = openAdd().get();
        // With an empty frame field, the icon must give the enter-frame toast first.
        click(add, R.id.iv_car_info);
        assertEquals("请输入车架号！", toast());
        type(add, R.id.et_chejiahao, FRAME);
        click(add, R.id.iv_car_info);
        B_CarInfoActivity info = next(add, B_CarInfoActivity.class);
        // Plate and owner arrive from the server after the screen opens, hence the waits. The
        // address is read only after both have arrived.
        waitFor("the car", () -> text(info, R.id.tv_chepaihao).equals("京A12345"));
        waitFor("the owner", () -> text(info, R.id.tv_chezhu).equals("刘洋"));
        assertEquals("北京市北京市朝阳区建国路1号", text(info, R.id.tv_address));
        click(info, R.id.tv_car_person_info);
        // Tapping the owner label must move the pager to page 1.
        assertEquals(1, ((ViewPager) info.findViewById(R.id.info_vp)).getCurrentItem());
        // An unknown frame still opens the info screen, which then shows the not-found toast in
        // place of data.
        type(add, R.id.et_chejiahao, "LNOSUCHCAR000000");
        click(add, R.id.iv_car_info);
        next(add, B_CarInfoActivity.class);
        waitForToast("未查询到该车架号的车辆信息");
    }

    @Test
    public void repairPartsAreCheckedAndAddUpToTheTotal() {
        ActivityController<B1_0_AddActivity> c = openAdd();
        click(c.get(), R.id.btn_f3_0_weixiu);
        F3_1_WeiXiuActivity wx = next(c.get(), F3_1_WeiXiuActivity.class);
        // Each save press is expected to stop at the first missing field, in this order: type,
        // description, part name, price, part description.
        click(wx, R.id.title_right_txt);
        assertEquals("请选择维修类别！", toast());
        click(wx, R.id.ll_weixiu_type);
        pick(R.id.pickerview_options1, 1);
        assertEquals("变速箱维修", text(wx, R.id.tv_weixiu_type_name));
        click(wx, R.id.title_right_txt);
        assertEquals("请输入维修描述！", toast());
        type(wx, R.id.et_weixiu_disc, "换挡冲击");
        click(wx, R.id.title_right_txt);
        assertEquals("请输入零件名！", toast());
        // This tap must add a second part row, since row 1 is typed into right after.
        click(wx, R.id.tv_f3_0_weixiu);
        part(wx, 0, "阀体", "120.5", "原厂件");
        // Row 0 is complete, but row 1 gets only a name, so the next save stops at row 1's price.
        // The following two calls fill row 1 one field at a time.
        part(wx, 1, "变速箱油", null, null);
        click(wx, R.id.title_right_txt);
        assertEquals("请输入零件价格！", toast());
        part(wx, 1, null, "80", null);
        click(wx, R.id.title_right_txt);
        assertEquals("请输入零件描述！", toast());
        part(wx, 1, null, null, "4升");
        click(wx, R.id.title_right_txt);
        assertTrue(wx.isFinishing());
        c.pause().resume();
        // The total is the sum of part prices, 120.5 + 80 = 200.50, shown with two decimals once
        // the add screen resumes.
        assertEquals("200.50", text(c.get(), R.id.et_total_price));
    }

    @Test
    public void maintenanceIsCheckedAndSetsTheTotal() {
        ActivityController<B1_0_AddActivity> c = openAdd();
        click(c.get(), R.id.btn_f3_0_baoyang);
        F3_2_BaoYangActivity by = next(c.get(), F3_2_BaoYangActivity.class);
        click(by, R.id.title_right_txt);
        assertEquals("请选择保养类别", toast());
        click(by, R.id.ll_baoyang_type);
        pick(R.id.pickerview_options1, 1);
        assertEquals("大保养", text(by, R.id.tv_baoyang_type_name));
        click(by, R.id.title_right_txt);
        assertEquals("请输入保养描述！", toast());
        type(by, R.id.et_baoyang_disc, "全车保养");
        click(by, R.id.title_right_txt);
        assertEquals("请输入保养价格！", toast());
        type(by, R.id.et_baoyang_price, "800");
        click(by, R.id.title_right_txt);
        assertTrue(by.isFinishing());
        c.pause().resume();
        // The maintenance price is the only item, so 800 becomes a total of 800.00.
        assertEquals("800.00", text(c.get(), R.id.et_total_price));
    }

    @Test
    public void maintenanceCopesWithNoTypesAndAPriceThatIsNoNumber() {
        ActivityController<B1_0_AddActivity> c = openAdd();
        click(c.get(), R.id.btn_f3_0_baoyang);
        F3_2_BaoYangActivity by = next(c.get(), F3_2_BaoYangActivity.class);
        click(by, R.id.ll_baoyang_type);
        pick(R.id.pickerview_options1, 0);
        // noTypes() is set after one successful pick, so the second tap meets the no-types case.
        // That tap must not leave the waiting dialog showing.
        noTypes();
        click(by, R.id.ll_baoyang_type);
        assertFalse("the wait stays up", lastDialogShowing());
        type(by, R.id.et_baoyang_disc, "更换机油");
        // A lone "." passes the empty check but is no number, so saving must give the format toast
        // and keep the screen open.
        type(by, R.id.et_baoyang_price, ".");
        click(by, R.id.title_right_txt);
        assertEquals("请输入正确的保养价格！", toast());
        assertFalse(by.isFinishing());
    }

    @Test
    public void timesMustFollowEachOther() {
        B1_0_AddActivity add = openAdd().get();
        // A work time picked before any send time is not taken, and the label keeps its
        // placeholder.
        pickTime(add, R.id.ll_weixiu_time, 18, 10, 0);
        assertEquals("时间选择", text(add, R.id.tv_weixiu_time_select));
        pickTime(add, R.id.ll_songxiu_time, 18, 9, 30);
        assertEquals("2024.05.18 09:30", text(add, R.id.tv_songxiu_time_select));
        // 9:00 is earlier than the 9:30 send time, so it is refused. The next pick, exactly 9:30,
        // is accepted, which shows equal times pass.
        pickTime(add, R.id.ll_weixiu_time, 18, 9, 0);
        assertEquals("维修时间有误", toast());
        pickTime(add, R.id.ll_weixiu_time, 18, 9, 30);
        assertEquals("2024.05.18 09:30", text(add, R.id.tv_weixiu_time_select));
        // A finish one minute before the 9:30 work time is refused and leaves the label unset.
        // 17:00 on the next day passes.
        pickTime(add, R.id.ll_finish_time, 18, 9, 29);
        assertEquals("完工时间有误", toast());
        assertEquals("时间选择", text(add, R.id.tv_finish_time_select));
        pickTime(add, R.id.ll_finish_time, 19, 17, 0);
        assertEquals("2024.05.19 17:00", text(add, R.id.tv_finish_time_select));
    }

    @Test
    public void saveKeepsADraftAndNextOpensStepTwo() {
        ActivityController<B1_0_AddActivity> c = openAdd();
        B1_0_AddActivity add = c.get();
        // The toasts follow the save's checks in order: car lookup, check result, repair or
        // maintenance, then times. Each wait matches one step.
        type(add, R.id.et_chejiahao, "LNOSUCHCAR000000");
        click(add, R.id.title_right_txt1);
        waitForToast("未查询到该车架号的车辆信息");
        type(add, R.id.et_chejiahao, FRAME);
        click(add, R.id.title_right_txt1);
        waitForToast("请输入故障检测结果！");
        type(add, R.id.et_jiance_result, "保养到期");
        click(add, R.id.title_right_txt1);
        waitForToast("请填写维修或保养信息！");
        maintenance(c);
        click(add, R.id.title_right_txt1);
        waitForToast("请选择送修时间！");
        times(add);
        click(add, R.id.title_right_txt1);
        waitForToast("保存成功");

        // The draft is looked for in MainActivity's My-tab order list, reached through the main
        // field that openAdd set.
        click(main, R.id.tab_my);
        click(main, R.id.ll_my_order);
        D5_OrderActivity drafts = next(main, D5_OrderActivity.class);
        waitFor("the draft", () -> shows(drafts.findViewById(R.id.recycleview_order), FRAME));

        // The add screen stays open after saving, and its next button opens step two with the
        // frame number carried over.
        click(add, R.id.title_right_txt2);
        F4_OderDetailActivity f4 = next(add, F4_OderDetailActivity.class);
        assertEquals(FRAME, text(f4, R.id.tv_chejiahao));
    }

    @Test
    public void stepTwoChecksTheSenderTakesPhotosAndSubmitsTheOrder() throws Exception {
        F4_OderDetailActivity f4 = step2();
        // The home counters load asynchronously. The maintenance count is kept so the test can
        // check it rises by one after submitting.
        waitFor("the home counters", () -> !text(main, R.id.tv_baoyang_number).isEmpty());
        String keeps = text(main, R.id.tv_baoyang_number);
        click(f4, R.id.title_right_txt1);
        // Saving without photos is refused before any other field of step two is checked.
        assertEquals("请上传图片！", toast());
        // ten from the gallery: nine are kept, the tenth cell refuses more
        ShadowActivity.IntentForResult gallery = addPhotos(f4, R.id.tv_pop_xiangce);
        File dir = f4.getFilesDir();
        // ClipData carries a multiple pick. newRawUri starts it with the first of ten 40×30 files,
        // and the loop adds the other nine.
        ClipData clip = ClipData.newRawUri("", photo(new File(dir, "p0.jpg"), 40, 30));
        for (int i = 1; i < 10; i++) clip.addItem(new ClipData.Item(photo(new File(dir, "p" + i + ".jpg"), 40, 30)));
        Intent picked = new Intent();
        picked.setClipData(clip);
        shadowOf(f4).receiveResult(gallery.intent, Activity.RESULT_OK, picked);
        // Ten picks give nine photos plus the add cell. A count of 10 shows the tenth pick was
        // dropped.
        waitFor("nine photos", () -> photoCells(f4) == 10);
        GridView grid = (GridView) f4.findViewById(R.id.recyclerView_picture);
        // After nine photos, position 9 is the add cell, and tapping it at the limit gives the
        // limit toast.
        grid.performItemClick(null, 9, 9);
        assertEquals("最多上传9张图片！", toast());
        // The view for position 0 is built from the adapter to reach its delete button. Deleting
        // leaves 9 cells, eight photos plus the add cell, so one slot is free.
        grid.getAdapter().getView(0, null, grid).findViewById(R.id.iv_item_picture_delete).performClick();
        assertEquals(9, photoCells(f4));
        // the ninth from the camera, written where the picker asked (the FileProvider's "external" root)
        ShadowActivity.IntentForResult camera = addPhotos(f4, R.id.tv_pop_xiangji);
        Uri out = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The provider URI's path begins with the /external root name. Stripping it gives the path
        // under external storage, and the file is written there before the result is delivered.
        photo(new File(Environment.getExternalStorageDirectory(), out.getPath().substring("/external".length())), 40, 30);
        // Null data is what a camera returns when EXTRA_OUTPUT was given. The app has to read the
        // photo from the output file.
        shadowOf(f4).receiveResult(camera.intent, Activity.RESULT_OK, null);
        waitFor("the camera's photo", () -> photoCells(f4) == 10);

        // saved as brought by the owner, submitted as brought by another person
        click(f4, R.id.title_right_txt1);
        waitForToast("保存成功");
        click(f4, R.id.rbtn_other);
        // Each pair holds the toast the next submit must show and the text typed into ids[i-1]
        // just before it; the first pair types nothing. For example, at i=3 the 11-digit number
        // goes into et_phone after the short 123 was refused.
        String[][] fields = {{"请输入送修人！", null}, {"请输入手机号！", "王强"}, {"请输入正确格式的手机号！", "123"},
                {"请输入身份证！", "13611112222"}, {"请输入正确格式的身份证！", "123"}, {"请选择区域", "110105198503120012"}};
        // ids has one entry fewer than fields: the valid ID card typed at i=5 leads to the area
        // toast, and the area is picked outside the loop.
        int[] ids = {R.id.et_song, R.id.et_phone, R.id.et_phone, R.id.et_id_card, R.id.et_id_card};
        for (int i = 0; i < fields.length; i++) {
            if (i > 0) type(f4, ids[i - 1], fields[i][1]);
            click(f4, R.id.title_right_txt2);
            assertEquals(fields[i][0], toast());
        }
        click(f4, R.id.ll_quyu);
        // The three wheels choose option 2, then 0, then 1, and the label shows the three names
        // joined by spaces.
        pick(R.id.pickerview_options1, 2, R.id.pickerview_options2, 0, R.id.pickerview_options3, 1);
        assertEquals("广东省 广州市 天河区", text(f4, R.id.tv_quyu_select));
        click(f4, R.id.title_right_txt2);
        assertEquals("请输入地址！", toast());
        type(f4, R.id.et_address, "天河路1号");
        click(f4, R.id.title_right_txt2);
        assertEquals("请输入取车人！", toast());
        type(f4, R.id.et_get_person, "王强");
        click(f4, R.id.title_right_txt2);
        waitForToast("订单已提交，等待总部审核");
        // Submitting returns to a new MainActivity. Its counter must equal the kept count plus
        // one, so 3 before means 4 after.
        MainActivity after = next(f4, MainActivity.class);
        waitFor("the counters", () -> text(after, R.id.tv_baoyang_number).equals(String.valueOf(Integer.parseInt(keeps) + 1)));
        waitFor("the new order", () -> shows(after.findViewById(R.id.recycleview_home), "待审核"));
    }

    /** Whether a TextView under the view shows the text. */
    private static boolean shows(View v, String text) {
        // A match needs the whole text to be equal, not a substring. The walk is depth-first and
        // stops at the first match.
        if (v instanceof TextView) return text.equals(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (shows(((ViewGroup) v).getChildAt(i), text)) return true;
            }
        }
        return false;
    }
}
