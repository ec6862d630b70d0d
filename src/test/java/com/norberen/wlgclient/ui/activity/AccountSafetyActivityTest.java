package com.norberen.wlgclient.ui.activity;

import static com.norberen.wlgclient.ui.activity.AccountTests.click;
import static com.norberen.wlgclient.ui.activity.AccountTests.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.kennyc.view.MultiStateView;
import com.norberen.wlgclient.R;
import com.norberen.wlgclient.ShopTestBase;
import com.norberen.wlgclient.utils.PrefsUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** Account safety and the screens its rows open: Alipay account, e-mail, phone. */
public class AccountSafetyActivityTest extends ShopTestBase {

    private ActivityController<AccountSafetyActivity> controller;

    @Before
    public void fresh() {
        AccountTests.resetStatics(context);
    }

    @After
    public void closeSafety() {
        if (controller != null) {
            controller.destroy();
        }
    }

    private AccountSafetyActivity openSafety() {
        controller = Robolectric.buildActivity(AccountSafetyActivity.class).setup();
        AccountSafetyActivity safety = controller.get();
        MultiStateView state = safety.findViewById(R.id.msv_account_safety);
        waitFor("the status", () -> state.getViewState() == MultiStateView.VIEW_STATE_CONTENT);
        return safety;
    }

    /** Taps a row and opens the screen it starts, with its extras. */
    private <T extends Activity> T openRow(Activity safety, int row, Class<T> screen) {
        click(safety, row);
        Intent intent = nextStarted(safety);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    @Test
    public void showsTheStatusAndOpensEachRow() {
        login();
        AccountSafetyActivity safety = openSafety();
        assertEquals("填写", text(safety.getWindow().getDecorView(), R.id.tv_account_safety_aliPay));
        assertEquals("绑定", text(safety.getWindow().getDecorView(), R.id.tv_account_safety_email));
        assertEquals("绑定", text(safety.getWindow().getDecorView(), R.id.tv_account_safety_card));
        click(safety, R.id.rl_account_safety_change_pwd);
        assertTrue(nextStarted(safety).getBooleanExtra("CHANGE_BY_OLD", false));
        click(safety, R.id.rl_account_safety_card);
        assertEquals(BankCardListActivity.class.getName(), nextStarted(safety).getComponent().getClassName());
    }

    @Test
    public void fillsInTheAlipayAccountAndSafetyReloadsIt() {
        login();
        AccountSafetyActivity safety = openSafety();
        AliPayAccountActivity alipay = openRow(safety, R.id.rl_account_safety_aliPay, AliPayAccountActivity.class);
        type(alipay, R.id.et_ali_pay_account, "pay@example.com");
        click(alipay, R.id.tv_ali_pay_account_change);
        waitFor("the account saved", alipay::isFinishing);
        assertEquals("支付宝信息录入成功！", latestToast());
        waitFor("safety to reload", () -> "修改".equals(text(safety.getWindow().getDecorView(), R.id.tv_account_safety_aliPay)));
        click(safety, R.id.rl_account_safety_aliPay);
        assertEquals("pay@example.com", nextStarted(safety).getStringExtra("ALIPAY_ACCOUNT"));
    }

    @Test
    public void bindsAnEmailWithItsCode() {
        login();
        AccountSafetyActivity safety = openSafety();
        EmailChangeActivity email = openRow(safety, R.id.rl_account_safety_email, EmailChangeActivity.class);
        assertEquals("当前未绑定邮箱", text(email.getWindow().getDecorView(), R.id.tv_email_change_current));
        type(email, R.id.et_email_change_email, "me@example.com");
        click(email, R.id.btn_email_change_get_auth_code);
        waitFor("the code", () -> "验证码发送成功".equals(latestToast()));
        type(email, R.id.et_email_change_auth_code, server.lastCode("me@example.com"));
        click(email, R.id.btn_email_change_submit);
        waitFor("the e-mail bound", email::isFinishing);
        assertEquals("邮箱绑定成功！", latestToast());
        waitFor("safety to reload", () -> "修改".equals(text(safety.getWindow().getDecorView(), R.id.tv_account_safety_email)));
        assertNotNull(server.tokenOf("me@example.com"));
    }

    @Test
    public void changesThePhoneAfterVerifyingTheCurrentOne() {
        login();
        AccountSafetyActivity safety = openSafety();
        ChangePhoneActivity phone = openRow(safety, R.id.rl_account_safety_phone, ChangePhoneActivity.class);
        type(phone, R.id.et_change_phone_phone, PHONE);
        click(phone, R.id.btn_change_phone_get_auth_code);
        waitFor("the code", () -> "验证码发送成功".equals(latestToast()));
        type(phone, R.id.et_change_phone_auth_code, server.lastCode(PHONE));
        click(phone, R.id.btn_change_phone_next);
        waitFor("the second step", () -> "请输入新的手机号".equals(text(phone.getWindow().getDecorView(), R.id.tv_change_phone_tip)));
        type(phone, R.id.et_change_phone_phone, "13900000002");
        click(phone, R.id.btn_change_phone_get_auth_code);
        waitFor("the new phone's code", () -> server.lastCode("13900000002") != null);
        type(phone, R.id.et_change_phone_auth_code, server.lastCode("13900000002"));
        click(phone, R.id.btn_change_phone_next);
        waitFor("the phone changed", phone::isFinishing);
        assertEquals("手机号修改成功！", latestToast());
        assertNotNull(server.tokenOf("13900000002"));
        assertNull(server.tokenOf(PHONE));
    }

    @Test
    public void refusesAnEmptyAlipayAccountABadEmailAndAnotherPhone() {
        login();
        AliPayAccountActivity alipay = Robolectric.setupActivity(AliPayAccountActivity.class);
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
        assertNull(server.lastCode("13900000003"));
        assertFalse(alipay.isFinishing() || email.isFinishing() || phone.isFinishing());
    }

    @Test
    public void sendsAnUnknownTokenToLogin() {
        PrefsUtils.setLoggedIn(context, true);
        PrefsUtils.setUserToken(context, "expired");
        controller = Robolectric.buildActivity(AccountSafetyActivity.class).setup();
        AccountSafetyActivity safety = controller.get();
        Intent[] next = new Intent[1];
        waitFor("the login screen", () -> (next[0] = nextStarted(safety)) != null);
        assertEquals(LoginActivity.class.getName(), next[0].getComponent().getClassName());
        assertEquals("请重新登录", latestToast());
        assertFalse(PrefsUtils.isLoggedIn(context));
    }
}
