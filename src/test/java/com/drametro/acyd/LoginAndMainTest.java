/*
 * Checks the login screen and the main screen it leads to: field checks, a wrong password and a
 * reply without data, and the stored login flag deciding where a launch opens. login() carries a
 * session through to MainActivity, while launch() starts the login screen, which forwards to the
 * main screen when the flag is set. The main screen must build four tab fragments, and each tab
 * must fill a view from its first request.
 */
package com.drametro.acyd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.Fragment;

import com.drametro.acyd.activity.A.A1_LoginActivity;
import com.drametro.acyd.activity.MainActivity;
import com.drametro.acyd.fragment.HomeFragment;
import com.drametro.acyd.fragment.MessageFragment;
import com.drametro.acyd.fragment.MyFragment;
import com.drametro.acyd.fragment.OrderFragment;

import org.junit.Test;

public class LoginAndMainTest extends AppTestBase {

    @Test
    public void freshInstallStartsOnLoginAndKeepsThePhoneAfterALogin() {
        A1_LoginActivity first = launch();
        // On a fresh install the phone field is empty and nothing else is started.
        assertEquals("", text(first, R.id.et_login_phone));
        assertNull(shadowOf(first).getNextStartedActivity());
        login(PHONE, PASSWORD);
        // logged out again (as D8 does), the login screen shows the last phone
        com.drametro.acyd.commonUtil.cache.sp.ShareUserInfoUtil.getInstance(first)
                .setBooble(com.drametro.acyd.commonUtil.cache.sp.ShareUserInfoUtil.IS_LOGIN, false);
        // A new launch reads the phone saved at the last login.
        assertEquals(PHONE, text(launch(), R.id.et_login_phone));
    }

    @Test
    public void loginOpensTheMainScreenWithItsFourTabs() {
        MainActivity main = login(PHONE, PASSWORD);
        // Each of the four fragment classes must be found among the main screen's fragments; found
        // is ORed over all of them.
        for (Class<?> cls : new Class<?>[]{HomeFragment.class, OrderFragment.class, MessageFragment.class, MyFragment.class}) {
            boolean found = false;
            for (Fragment f : main.getSupportFragmentManager().getFragments()) {
                found |= cls.isInstance(f);
            }
            assertTrue(cls.getSimpleName(), found);
        }
    }

    @Test
    public void loginChecksItsFields() {
        A1_LoginActivity login = launch();
        click(login, R.id.btn_login);
        assertEquals("请输入手机号！", toast());
        // After an empty phone, a 5-digit phone fails the format check.
        type(login, R.id.et_login_phone, "12345");
        click(login, R.id.btn_login);
        assertEquals("请输入正确格式的手机号！", toast());
        type(login, R.id.et_login_phone, PHONE);
        type(login, R.id.et_login_pwd, "wrong-password");
        click(login, R.id.btn_login);
        // The local check toasts all start with "请输入", so the wait ends on the server's own reply,
        // which has to mention the password.
        waitFor("the server's answer", () -> toast() != null && !toast().startsWith("请输入"));
        assertTrue(toast(), toast().contains("密码"));
        assertNull(shadowOf(login).getNextStartedActivity());
        // a reply without the account is a failed login, not a way in
        server.dropData("/api/login");
        type(login, R.id.et_login_pwd, PASSWORD);
        click(login, R.id.btn_login);
        waitForToast("数据异常");
        // A failed login leaves the screen where it is, with no main screen started.
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void eachTabShowsWhatItsFirstRequestBrings() {
        MainActivity main = login(PHONE, PASSWORD);
        // Each tab's first request fills one view: the repair counter, the order count, the latest
        // notice and the account card.
        waitFor("the home counters", () -> !text(main, R.id.tv_weixiu_number).isEmpty());
        click(main, R.id.tab_order);
        waitFor("the order count", () -> text(main, R.id.tv_order_list_size).startsWith("共"));
        click(main, R.id.tab_message);
        waitFor("the latest notice", () -> !text(main, R.id.tv_zbgg_msg).isEmpty());
        click(main, R.id.tab_my);
        waitFor("the account card", () -> text(main, R.id.tv_my_phone).equals("手机：" + PHONE));
        assertTrue(text(main, R.id.tv_my_account).startsWith("主账号："));
    }

    @Test
    public void startedAgainAfterALoginTheAppOpensOnTheMainScreen() {
        login(PHONE, PASSWORD);
        A1_LoginActivity again = launch();
        // With the login flag still set, the login screen starts MainActivity at once and finishes
        // itself.
        assertEquals(MainActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
        assertTrue(again.isFinishing());
        // btn_login still exists, so the login layout is built even though the screen forwards
        // straight away.
        assertFalse(again.findViewById(R.id.btn_login) == null);
    }
}
