package com.norberen.wlgclient.ui.activity;

import static com.norberen.wlgclient.ui.activity.AccountTests.click;
import static com.norberen.wlgclient.ui.activity.AccountTests.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.Button;

import com.norberen.wlgclient.R;
import com.norberen.wlgclient.ShopTestBase;
import com.norberen.wlgclient.config.AppConfig;
import com.norberen.wlgclient.data.UserDao;
import com.norberen.wlgclient.utils.PrefsUtils;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

public class RegisterActivityTest extends ShopTestBase {

    private static final String NEW_PHONE = "13900000001";

    @Before
    public void fresh() {
        AccountTests.resetStatics(context);
    }

    /** The register screen as login opens it. */
    private RegisterActivity openFromLogin() {
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        click(login, R.id.tv_login_register);
        Intent intent = nextStarted(login);
        assertEquals(RegisterActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(RegisterActivity.class, intent).setup().get();
    }

    @Test
    public void registersAFreePhoneWithItsCodeAndLogsIn() {
        RegisterActivity activity = openFromLogin();
        Button getCode = activity.findViewById(R.id.btn_register_get_auth_code);
        type(activity, R.id.et_register_phone, NEW_PHONE);
        click(activity, R.id.btn_register_get_auth_code);
        waitFor("the code", () -> "验证码发送成功".equals(latestToast()));
        String first = server.lastCode(NEW_PHONE);
        assertNotNull(first);
        assertFalse(getCode.isEnabled());

        AccountTests.passSeconds(61);
        assertTrue(getCode.isEnabled());
        assertEquals(activity.getString(R.string.send_auth_code), getCode.getText().toString());
        click(activity, R.id.btn_register_get_auth_code);
        waitFor("the code again", () -> server.lastCode(NEW_PHONE) != first);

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
    }

    @Test
    public void opensTheAgreement() {
        RegisterActivity activity = openFromLogin();
        click(activity, R.id.tv_register_agreement);
        Intent intent = nextStarted(activity);
        assertEquals(WebViewActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(AppConfig.ApiUrls.agreementUrl, intent.getStringExtra("url"));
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
        String wrong = server.lastCode(NEW_PHONE).equals("000000") ? "111111" : "000000";
        type(activity, R.id.et_register_auth_code, wrong);
        type(activity, R.id.et_register_pwd, "newpass123");
        click(activity, R.id.btn_register_register);
        waitFor("the refusal of the code", () -> "验证码错误".equals(latestToast()));
        assertFalse(activity.isFinishing());
        assertNull(server.tokenOf(NEW_PHONE));
    }
}
