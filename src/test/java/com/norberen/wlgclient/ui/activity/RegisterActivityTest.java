/*
 * Covers registration as reached from the login screen. The first test covers the agreement link,
 * asking for an SMS code and the lock on the code button, lifted once 61 seconds have passed, and
 * registering a new phone. After that the register screen returns RESULT_OK, and the login screen,
 * handed that result, closes with RESULT_OK too. A second test checks that a phone already
 * registered gets no code, and that a wrong code leaves the screen open with no token issued. The
 * fields login and register keep the login screen and the intent it started, so the result can be
 * handed back.
 */
package com.norberen.wlgclient.ui.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.Button;

import com.norberen.wlgclient.R;
import com.norberen.wlgclient.config.AppConfig;
import com.norberen.wlgclient.data.UserDao;
import com.norberen.wlgclient.utils.PrefsUtils;

import org.junit.Test;
import org.robolectric.Robolectric;

public class RegisterActivityTest extends AccountTestBase {

    /**
     * A phone the server has no user for, unlike PHONE, which the refusal test shows is already
     * registered.
     */
    private static final String NEW_PHONE = "13900000001";

    /**
     * Kept so the register screen's result can later be delivered to the login screen that started
     * it.
     */
    private LoginActivity login;
    private Intent register;

    /** The register screen as login opens it. */
    private RegisterActivity openFromLogin() {
        login = Robolectric.setupActivity(LoginActivity.class);
        click(login, R.id.tv_login_register);
        // started checks that the intent targets RegisterActivity; the same intent is kept so the
        // result can be matched to this request.
        register = started(login, RegisterActivity.class);
        return Robolectric.buildActivity(RegisterActivity.class, register).setup().get();
    }

    @Test
    public void showsTheAgreementAndRegistersAFreePhoneWithItsCode() {
        RegisterActivity activity = openFromLogin();
        click(activity, R.id.tv_register_agreement);
        assertEquals(AppConfig.ApiUrls.agreementUrl, started(activity, WebViewActivity.class).getStringExtra("url"));
        Button getCode = activity.findViewById(R.id.btn_register_get_auth_code);
        type(activity, R.id.et_register_phone, NEW_PHONE);
        click(activity, R.id.btn_register_get_auth_code);
        waitFor("the code", () -> "验证码发送成功".equals(latestToast()));
        String first = server.lastCode(NEW_PHONE);
        assertNotNull(first);
        // The button stays locked while the code's countdown runs.
        assertFalse(getCode.isEnabled());

        // 61 seconds moves past the countdown, after which the button is enabled again with its
        // normal label.
        passSeconds(61);
        assertTrue(getCode.isEnabled());
        assertEquals(activity.getString(R.string.send_auth_code), getCode.getText().toString());
        click(activity, R.id.btn_register_get_auth_code);
        waitFor("the code again", () -> server.lastCode(NEW_PHONE) != first);

        // The code typed is the latest one the server sent for the phone.
        type(activity, R.id.et_register_auth_code, server.lastCode(NEW_PHONE));
        type(activity, R.id.et_register_pwd, "newpass123");
        type(activity, R.id.et_register_invite_code, "SHOP01");
        click(activity, R.id.btn_register_register);
        waitFor("register to finish", activity::isFinishing);
        assertEquals("注册成功！", latestToast());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(UserDao.getInstance().existsUser(NEW_PHONE));
        assertTrue(PrefsUtils.isLoggedIn(context));
        assertNotNull(server.tokenOf(NEW_PHONE));
        // Delivers the register result to login as the system would on return; login then finishes
        // with the same result code.
        shadowOf(login).receiveResult(register, Activity.RESULT_OK, null);
        assertTrue(login.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
    }

    @Test
    public void refusesATakenPhoneAndAWrongCode() {
        RegisterActivity activity = openFromLogin();
        type(activity, R.id.et_register_phone, PHONE);
        click(activity, R.id.btn_register_get_auth_code);
        waitFor("the refusal", () -> "该手机号已注册".equals(latestToast()));
        assertNull(server.lastCode(PHONE));

        type(activity, R.id.et_register_phone, NEW_PHONE);
        click(activity, R.id.btn_register_get_auth_code);
        waitFor("the code", () -> "验证码发送成功".equals(latestToast()));
        // Picks a six-digit code that differs from the real one, so the refusal cannot depend on
        // the random value the server issued.
        String wrong = server.lastCode(NEW_PHONE).equals("000000") ? "111111" : "000000";
        type(activity, R.id.et_register_auth_code, wrong);
        type(activity, R.id.et_register_pwd, "newpass123");
        click(activity, R.id.btn_register_register);
        waitFor("the refusal of the code", () -> "验证码错误".equals(latestToast()));
        assertFalse(activity.isFinishing());
        // A refused code leaves the server without a token for the new phone.
        assertNull(server.tokenOf(NEW_PHONE));
    }
}
