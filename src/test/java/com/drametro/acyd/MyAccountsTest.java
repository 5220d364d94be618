/*
 * Covers sub-accounts and the settings screens reached from the My tab: adding with field checks
 * and a cap of five, editing, deleting by long press, logging in as a sub-account, list refreshes
 * that end on empty or failed replies, changing phone, email and password with verification codes,
 * logout, and replacing the station's document images. open() keeps a controller so the list can
 * be cycled through restart, which reloads it; list() waits for an exact row count plus the
 * header; addChild() runs a whole add and then reloads the list. Codes are read back from
 * StandInServer, and the photo reply comes from MyTest.answerPicker.
 */
package com.drametro.acyd;

import static com.drametro.acyd.MyTest.answerPicker;
import static com.drametro.acyd.MyTest.my;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ImageView;
import android.widget.TextView;

import com.drametro.acyd.activity.A.A1_LoginActivity;
import com.drametro.acyd.activity.D.D10_ChangeEmailActivity;
import com.drametro.acyd.activity.D.D11_ChangePasswordActivity;
import com.drametro.acyd.activity.D.D12_EditDataActivity;
import com.drametro.acyd.activity.D.D2_AddChildAccountActivity;
import com.drametro.acyd.activity.D.D2_ChildAccountActivity;
import com.drametro.acyd.activity.D.D8_SetActivity;
import com.drametro.acyd.activity.D.D9_ChangePhoneActivity;
import com.drametro.acyd.activity.MainActivity;
import com.drametro.acyd.commonUtil.cache.sp.ShareUserInfoUtil;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StandInServer;

/** Sub-accounts and the settings screens reached from the My tab. */
public class MyAccountsTest extends AppTestBase {

    /** Like next(), but keeps the controller, so that the screen can be brought back to the front. */
    static <T extends Activity> ActivityController<T> open(Activity from, Class<T> cls) {
        // A one-element array lets the wait's lambda store the intent it polled.
        Intent[] intent = new Intent[1];
        waitFor("start of " + cls.getSimpleName(), () -> (intent[0] = shadowOf(from).getNextStartedActivity()) != null);
        // The recorded intent must target the expected class before the activity is built from it.
        assertEquals(cls.getName(), intent[0].getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent[0]).setup();
    }

    static RecyclerView list(D2_ChildAccountActivity d2, int rows) {
        RecyclerView rv = (RecyclerView) d2.findViewById(R.id.recycleview_child_account);
        // This list has a refresh header but no footer, so n accounts make n + 1 items.
        waitFor(rows + " sub-accounts", () -> rv.getAdapter().getItemCount() == rows + 1);
        // Idling 50ms lets the new rows be bound before row() looks them up.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        return rv;
    }

    /** Row i of the list (the refresh header sits at position 0). */
    static View row(RecyclerView rv, int i) {
        // i + 1 skips the header at position 0.
        return rv.findViewHolderForAdapterPosition(i + 1).itemView;
    }

    static void addChild(ActivityController<D2_ChildAccountActivity> d2, String name, String tel) {
        click(d2.get(), R.id.title_right_image2);
        D2_AddChildAccountActivity add = next(d2.get(), D2_AddChildAccountActivity.class);
        type(add, R.id.et_add_child_account_name, name);
        type(add, R.id.et_add_child_account_phone, tel);
        type(add, R.id.et_add_child_account_password, "123456");
        type(add, R.id.et_add_child_account_mail, "x@station.example");
        click(add, R.id.btn_add_child_account_submit);
        waitForToast("子账号添加成功");
        // Resetting toasts keeps this success toast from answering a later toast check.
        ShadowToast.reset();
        assertTrue(add.isFinishing());
        d2.pause().stop().restart().resume(); // restart() runs onStart (and its request) already
    }

    @Test
    public void addingSubAccountsChecksEachFieldAndStopsAtFive() {
        MainActivity main = my(PHONE, PASSWORD);
        click(main, R.id.ll_my_child_account);
        ActivityController<D2_ChildAccountActivity> d2 = open(main, D2_ChildAccountActivity.class);
        // The account starts with one sub-account, which is checked by name.
        assertEquals("李娜", ((android.widget.TextView) row(list(d2.get(), 1), 0).findViewById(R.id.tv_child_account)).getText().toString());
        click(d2.get(), R.id.title_right_image2);
        D2_AddChildAccountActivity add = next(d2.get(), D2_AddChildAccountActivity.class);
        // Each step fills more fields than the one before, so exactly one check fails each time,
        // in the order of toasts below: name, phone, password, a 5-character password, email, a
        // 10-digit phone, an email without "@".
        String[][] steps = {{"", "", "", ""}, {"王五", "", "", ""}, {"王五", "13800000003", "", ""}, {"王五", "13800000003", "12345", ""},
                {"王五", "13800000003", "123456", ""}, {"王五", "1380000000", "123456", "w@x.example"}, {"王五", "13800000003", "123456", "wx.example"}};
        String[] toasts = {"请输入姓名！", "请输入手机号！", "请输入密码！", "请输入6-12位密码！", "请输入邮箱！", "请输入正确格式的手机号！", "请输入正确格式的邮箱！"};
        for (int i = 0; i < steps.length; i++) {
            type(add, R.id.et_add_child_account_name, steps[i][0]);
            type(add, R.id.et_add_child_account_phone, steps[i][1]);
            type(add, R.id.et_add_child_account_password, steps[i][2]);
            type(add, R.id.et_add_child_account_mail, steps[i][3]);
            click(add, R.id.btn_add_child_account_submit);
            assertEquals(toasts[i], toast());
        }
        // i = 3 to 6 adds four accounts; with the existing one the list grows from 2 to 5 rows (i
        // - 1).
        for (int i = 3; i <= 6; i++) {
            addChild(d2, "子账号" + i, "1380000000" + i);
            list(d2.get(), i - 1);
        }
        // A sixth add is refused by a toast, and no add screen starts.
        click(d2.get(), R.id.title_right_image2);
        assertEquals("子账户个数已满", toast());
        assertNull(shadowOf(d2.get()).getNextStartedActivity());
    }

    @Test
    public void subAccountIsEditedDeletedAndLogsInOnItsOwn() {
        MainActivity main = my(PHONE, PASSWORD);
        click(main, R.id.ll_my_child_account);
        ActivityController<D2_ChildAccountActivity> d2 = open(main, D2_ChildAccountActivity.class);
        addChild(d2, "赵六", "13800000006");
        RecyclerView rv = list(d2.get(), 2);
        row(rv, 0).performClick();
        // Tapping a row opens the same add screen in edit mode, prefilled with that account's
        // phone.
        D2_AddChildAccountActivity edit = next(d2.get(), D2_AddChildAccountActivity.class);
        assertEquals("编辑下属子账号", text(edit, R.id.title_center_txt));
        assertEquals("13800000002", text(edit, R.id.et_add_child_account_phone));
        type(edit, R.id.et_add_child_account_name, "李娜娜");
        type(edit, R.id.et_add_child_account_password, "222222");
        click(edit, R.id.btn_add_child_account_submit);
        waitForToast("子账号修改成功");
        d2.pause().stop().restart().resume(); // restart() runs onStart (and its request) already
        rv = list(d2.get(), 2);
        // a long press on the second row (as a finger does it) asks before deleting, and opens nothing else
        View second = row(rv, 1);
        long t = SystemClock.uptimeMillis();
        second.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        // Holding for the long-press timeout plus 200ms makes the long press fire before the lift.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 200));
        second.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 5, 5, 0));
        shadowOf(Looper.getMainLooper()).idle();
        // The long press must not also start the edit screen as a tap would.
        assertNull(shadowOf(d2.get()).getNextStartedActivity());
        popup(R.id.tv_pop_exit);
        waitForToast("子账号已删除");
        // Two items are left: the header and the edited account.
        assertEquals(2, rv.getAdapter().getItemCount());
        // the edited sub-account logs in with its new password; the deleted one no longer can
        ShareUserInfoUtil.getInstance(main).setBooble(ShareUserInfoUtil.IS_LOGIN, false);
        // The deleted account's login is refused with the wrong-credentials toast.
        tryLogin("13800000006", "123456");
        waitForToast("手机号或密码错误");
        // The edited account logs in with its new password and name.
        MainActivity child = my("13800000002", "222222");
        assertEquals("子账号：李娜娜", text(child, R.id.tv_my_account));
        // A sub-account sees no sub-account row on My, and no data-editing row in settings.
        assertEquals(View.GONE, child.findViewById(R.id.ll_my_child_account).getVisibility());
        click(child, R.id.ll_my_set);
        assertEquals(View.GONE, next(child, D8_SetActivity.class).findViewById(R.id.ll_set_edit_data).getVisibility());
    }

    @Test
    public void anEmptyOrBrokenSubAccountListEndsItsRefresh() {
        // This second account has no sub-accounts.
        MainActivity main = my("13900000001", "654321");
        click(main, R.id.ll_my_child_account);
        D2_ChildAccountActivity d2 = next(main, D2_ChildAccountActivity.class);
        waitFor("the empty list", () -> d2.findViewById(R.id.ll_child_account_empty).getVisibility() == View.VISIBLE);
        RecyclerView rv = list(d2, 0);
        // The header at position 0 is a TextView whose text shows the refresh state.
        TextView header = (TextView) rv.findViewHolderForAdapterPosition(0).itemView;
        pull(rv);
        // Nothing is idled after the gesture, so the refreshing text can be read before the
        // request ends.
        assertEquals("正在刷新...", header.getText().toString());
        waitFor("the end of the refresh", () -> header.getText().toString().equals("下拉刷新"));
        // a reply without the list is told, and ends the refresh too
        server.dropData("/api/account/chid");
        pull(rv);
        waitForToast("数据异常");
        // The error still puts the header back to its pull text.
        assertEquals("下拉刷新", header.getText().toString());
    }

    /** A finger drags the list down from its top by 300px and lets go. */
    private static void pull(View v) {
        // Unlike the home-screen pull, nothing is idled before or after, so callers can read the
        // header's refreshing state at once.
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        for (int y = 30; y <= 310; y += 20) {
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 400, MotionEvent.ACTION_UP, 100, 310, 0));
    }

    @Test
    public void phoneEmailAndPasswordChangeThenLogoutAndLogInWithThem() {
        MainActivity main = my(PHONE, PASSWORD);
        click(main, R.id.ll_my_set);
        D8_SetActivity set = next(main, D8_SetActivity.class);
        String phone = "13800000009";
        click(set, R.id.ll_set_change_phone);
        D9_ChangePhoneActivity d9 = next(set, D9_ChangePhoneActivity.class);
        assertEquals("当前手机号为：" + PHONE, text(d9, R.id.tv_edit_phone));
        type(d9, R.id.et_edit_phone_new, phone);
        click(d9, R.id.btn_edit_phone_send);
        waitForToast("验证码已发送");
        // The code sent to the current phone is read back from the server class.
        type(d9, R.id.et_edit_phone_code, StandInServer.lastCode(PHONE));
        click(d9, R.id.btn_edit_phone_submit);
        // The confirmation popup shows the new number with its "+86" prefix.
        assertEquals("+86" + phone, ((android.widget.TextView) popup(R.id.tv_sure_phone)).getText().toString());
        popup(R.id.tv_sure_phone_ok);
        waitForToast("手机号修改成功");
        assertTrue(d9.isFinishing());

        click(set, R.id.ll_set_change_email);
        D10_ChangeEmailActivity d10 = next(set, D10_ChangeEmailActivity.class);
        // The email screen opens with the current address filled in.
        assertEquals("zhangwei@station.example", text(d10, R.id.et_edit_mail));
        type(d10, R.id.et_edit_mail, "new.station.example");
        click(d10, R.id.btn_edit_mail_submit);
        assertEquals("请输入正确格式的邮箱！", toast());
        type(d10, R.id.et_edit_mail, "new@station.example");
        click(d10, R.id.btn_edit_mail_submit);
        waitForToast("邮箱修改成功");

        click(set, R.id.ll_set_change_password);
        D11_ChangePasswordActivity d11 = next(set, D11_ChangePasswordActivity.class);
        // The password screen shows the new phone, so the phone change has already taken effect.
        assertEquals(phone, text(d11, R.id.tv_edit_pwd_phone));
        click(d11, R.id.btn_edit_pwd_send);
        waitForToast("验证码已发送");
        // From here on, codes go to the new phone.
        type(d11, R.id.et_edit_pwd_code, StandInServer.lastCode(phone));
        // 5 and 13 characters both fall outside the allowed 6–12.
        for (String bad : new String[]{"12345", "1234567890123"}) {
            type(d11, R.id.et_edit_pwd_new, bad);
            click(d11, R.id.btn_edit_pwd_submit);
            assertEquals("请输入6-12位数字、密码或字符！", toast());
        }
        type(d11, R.id.et_edit_pwd_new, "abc12345");
        click(d11, R.id.btn_edit_pwd_submit);
        waitForToast("密码修改成功");

        click(set, R.id.btn_logout);
        // Logging out asks first; confirming opens the login screen and closes settings.
        popup(R.id.tv_pop_exit);
        next(set, A1_LoginActivity.class);
        assertTrue(set.isFinishing());
        // Logging in with the new phone and password proves both were saved, and the email screen
        // shows the new address.
        MainActivity again = my(phone, "abc12345");
        click(again, R.id.ll_my_set);
        D8_SetActivity set2 = next(again, D8_SetActivity.class);
        click(set2, R.id.ll_set_change_email);
        assertEquals("new@station.example", text(next(set2, D10_ChangeEmailActivity.class), R.id.et_edit_mail));
    }

    @Test
    public void stationDataImagesAreReplacedSavedAndShownAtTheNextStart() throws Exception {
        MainActivity main = my(PHONE, PASSWORD);
        click(main, R.id.ll_my_set);
        D8_SetActivity set = next(main, D8_SetActivity.class);
        click(set, R.id.ll_set_edit_data);
        D12_EditDataActivity d12 = next(set, D12_EditDataActivity.class);
        // The three document slots are all checked the same way.
        int[] slots = {R.id.iv_edit_data_license, R.id.iv_edit_data_cardup, R.id.iv_edit_data_carddown};
        click(d12, R.id.title_right);
        // Saving with no picture in any slot is refused.
        assertEquals("请上传资料图片！", toast());
        for (int slot : slots) {
            // A slot shows CENTER before it gets a picture and CENTER_CROP once a saved one is
            // shown.
            assertEquals(ImageView.ScaleType.CENTER, ((ImageView) d12.findViewById(slot)).getScaleType());
            click(d12, slot);
            // The camera entry is taken, and answerPicker supplies the photo reply.
            popup(R.id.tv_pop_xiangji);
            int shown = ShadowDialog.getShownDialogs().size();
            answerPicker(d12);
            // The upload counts as done once a new dialog has appeared and the latest dialog is no
            // longer showing.
            waitFor("the upload", () -> ShadowDialog.getShownDialogs().size() > shown && !ShadowDialog.getLatestDialog().isShowing());
        }
        click(d12, R.id.title_right);
        waitForToast("资料修改成功");
        // at the next start the account card brings the saved images
        MainActivity main2 = next(launch(), MainActivity.class);
        click(main2, R.id.tab_my);
        waitFor("the account card", () -> text(main2, R.id.tv_my_phone).equals("手机：" + PHONE));
        click(main2, R.id.ll_my_set);
        D8_SetActivity set2 = next(main2, D8_SetActivity.class);
        click(set2, R.id.ll_set_edit_data);
        D12_EditDataActivity again = next(set2, D12_EditDataActivity.class);
        for (int slot : slots) {
            // All three slots show their saved pictures with CENTER_CROP.
            assertEquals(ImageView.ScaleType.CENTER_CROP, ((ImageView) again.findViewById(slot)).getScaleType());
        }
    }
}
