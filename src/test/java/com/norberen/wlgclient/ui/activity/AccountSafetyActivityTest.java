/*
 * Tests AccountSafetyActivity and the Alipay, e-mail and phone screens its rows open, against the
 * shop server. openSafety logs the seed user in and waits for the status to load; openRow clicks a
 * row and builds the next screen from the intent that click started. Results are checked in the
 * UI, in toasts, and on the server through StandInCalls, tokenOf and the codes it recorded.
 */
package com.norberen.wlgclient.ui.activity;

import static org.junit.Assert.*;

import android.app.Activity;

import com.kennyc.view.MultiStateView;
import com.norberen.wlgclient.R;
import com.norberen.wlgclient.StandInCalls;
import com.norberen.wlgclient.utils.PrefsUtils;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** Account safety and the screens its rows open: Alipay account, e-mail, phone. */
public class AccountSafetyActivityTest extends AccountTestBase {

    /**
     * Each test sets it, through openSafety or directly, so closeSafety can destroy the safety
     * screen after every test.
     */
    private ActivityController<AccountSafetyActivity> controller;

    @After
    public void closeSafety() {
        controller.destroy();
    }

    private AccountSafetyActivity openSafety() {
        login();
        controller = Robolectric.buildActivity(AccountSafetyActivity.class).setup();
        AccountSafetyActivity safety = controller.get();
        MultiStateView state = safety.findViewById(R.id.msv_account_safety);
        // Only the content state ends the wait; an error or empty state runs into the timeout.
        waitFor("the status", () -> state.getViewState() == MultiStateView.VIEW_STATE_CONTENT);
        return safety;
    }

    private <T extends Activity> T openRow(Activity safety, int row, Class<T> screen) {
        click(safety, row);
        // Launching from the recorded intent keeps the extras the safety screen added, such as
        // ALIPAY_ACCOUNT.
        return Robolectric.buildActivity(screen, started(safety, screen)).setup().get();
    }

    @Test
    public void showsTheStatusAndOpensEachRow() {
        AccountSafetyActivity safety = openSafety();
        // An unset Alipay account, e-mail and card each show their prompt label; a set value shows
        // 修改, which later tests wait for.
        assertEquals("填写", label(safety, R.id.tv_account_safety_aliPay));
        assertEquals("绑定", label(safety, R.id.tv_account_safety_email));
        assertEquals("绑定", label(safety, R.id.tv_account_safety_card));
        click(safety, R.id.rl_account_safety_change_pwd);
        // The change-password row asks for the old password by setting CHANGE_BY_OLD to true.
        assertTrue(nextStarted(safety).getBooleanExtra("CHANGE_BY_OLD", false));
        click(safety, R.id.rl_account_safety_card);
        started(safety, BankCardListActivity.class);
    }

    private void saveAlipay(AccountSafetyActivity safety, String account) {
        AliPayAccountActivity alipay = openRow(safety, R.id.rl_account_safety_aliPay, AliPayAccountActivity.class);
        type(alipay, R.id.et_ali_pay_account, account);
        click(alipay, R.id.tv_ali_pay_account_change);
        // The Alipay screen finishes itself once the server accepts the account, which is the
        // signal to read the toast.
        waitFor("the account saved", alipay::isFinishing);
        assertEquals("支付宝信息录入成功！", latestToast());
    }

    @Test
    public void fillsInTheAlipayAccountAndSafetyReloadsIt() {
        AccountSafetyActivity safety = openSafety();
        saveAlipay(safety, "pay@example.com");
        // The safety screen reloads by itself after the save; no step here refreshes it.
        waitFor("safety to reload", () -> "修改".equals(label(safety, R.id.tv_account_safety_aliPay)));
        click(safety, R.id.rl_account_safety_aliPay);
        // With an account saved, the row hands it to the Alipay screen as ALIPAY_ACCOUNT.
        assertEquals("pay@example.com", nextStarted(safety).getStringExtra("ALIPAY_ACCOUNT"));
        // Saving twice more, back to the first value, shows that a changed account is saved as
        // well; the server's zfb field ends on the last one.
        saveAlipay(safety, "other@example.com");
        saveAlipay(safety, "pay@example.com");
        assertEquals("pay@example.com", StandInCalls.call(server, true, "userAccount/toSafety",
                "token", server.tokenOf(PHONE)).getAsJsonObject("data").get("zfb").getAsString());
    }

    @Test
    public void bindsAnEmailWithItsCode() {
        AccountSafetyActivity safety = openSafety();
        EmailChangeActivity email = openRow(safety, R.id.rl_account_safety_email, EmailChangeActivity.class);
        assertEquals("当前未绑定邮箱", label(email, R.id.tv_email_change_current));
        type(email, R.id.et_email_change_email, "me@example.com");
        click(email, R.id.btn_email_change_get_auth_code);
        waitFor("the code", () -> "验证码发送成功".equals(latestToast()));
        // The code is read from the server's record of codes sent to this address.
        type(email, R.id.et_email_change_auth_code, server.lastCode("me@example.com"));
        click(email, R.id.btn_email_change_submit);
        waitFor("the e-mail bound", email::isFinishing);
        assertEquals("邮箱绑定成功！", latestToast());
        waitFor("safety to reload", () -> "修改".equals(label(safety, R.id.tv_account_safety_email)));
        // The bound e-mail now names the user on the server.
        assertNotNull(server.tokenOf("me@example.com"));
    }

    @Test
    public void changesThePhoneAfterVerifyingTheCurrentOne() {
        AccountSafetyActivity safety = openSafety();
        ChangePhoneActivity phone = openRow(safety, R.id.rl_account_safety_phone, ChangePhoneActivity.class);
        // The first step takes the current phone, and its code must be accepted before the screen
        // moves on.
        type(phone, R.id.et_change_phone_phone, PHONE);
        click(phone, R.id.btn_change_phone_get_auth_code);
        waitFor("the code", () -> "验证码发送成功".equals(latestToast()));
        type(phone, R.id.et_change_phone_auth_code, server.lastCode(PHONE));
        click(phone, R.id.btn_change_phone_next);
        // The tip text changing marks the second step, where the new phone is entered.
        waitFor("the second step", () -> "请输入新的手机号".equals(label(phone, R.id.tv_change_phone_tip)));
        type(phone, R.id.et_change_phone_phone, "13900000002");
        click(phone, R.id.btn_change_phone_get_auth_code);
        // The latest toast would still be the first step's, so this waits for the server to have
        // sent a code instead.
        waitFor("the new phone's code", () -> server.lastCode("13900000002") != null);
        type(phone, R.id.et_change_phone_auth_code, server.lastCode("13900000002"));
        click(phone, R.id.btn_change_phone_next);
        waitFor("the phone changed", phone::isFinishing);
        assertEquals("手机号修改成功！", latestToast());
        assertNotNull(server.tokenOf("13900000002"));
        // After the change the server knows the user by the new phone only.
        assertNull(server.tokenOf(PHONE));
    }

    @Test
    public void refusesAnEmptyAlipayAccountABadEmailAndAnotherPhone() {
        openSafety();
        // The Alipay and e-mail checks are asserted without waiting, so they happen on the device;
        // the phone check needs the server's answer.
        AliPayAccountActivity alipay = Robolectric.setupActivity(AliPayAccountActivity.class);
        // Only spaces count as empty.
        type(alipay, R.id.et_ali_pay_account, "  ");
        click(alipay, R.id.tv_ali_pay_account_change);
        assertEquals("支付宝账号不能为空！", latestToast());
        EmailChangeActivity email = Robolectric.setupActivity(EmailChangeActivity.class);
        type(email, R.id.et_email_change_email, "not-an-email");
        click(email, R.id.btn_email_change_get_auth_code);
        assertEquals("请输入正确的邮箱！", latestToast());
        ChangePhoneActivity phone = Robolectric.setupActivity(ChangePhoneActivity.class);
        type(phone, R.id.et_change_phone_phone, "13900000003");
        click(phone, R.id.btn_change_phone_get_auth_code);
        waitFor("the refusal", () -> "手机号与当前账号不符".equals(latestToast()));
        // A refused phone gets no code sent.
        assertNull(server.lastCode("13900000003"));
    }

    @Test
    public void sendsAnUnknownTokenToLogin() {
        // A token the server does not know; openSafety is not used, as it would log in with the
        // real one.
        PrefsUtils.setLoggedIn(context, true);
        PrefsUtils.setUserToken(context, "expired");
        controller = Robolectric.buildActivity(AccountSafetyActivity.class).setup();
        AccountSafetyActivity safety = controller.get();
        // The refused status request sends the user to login, asks them to log in again and clears
        // the logged-in flag.
        started(safety, LoginActivity.class);
        assertEquals("请重新登录", latestToast());
        assertFalse(PrefsUtils.isLoggedIn(context));
    }
}
