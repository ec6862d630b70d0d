/*
 * Tests password recovery and change through the UI: going from the login screen to
 * forgot-password, requesting and checking a code, setting a new password, and changing a password
 * by giving the old one. Screens are chained by taking the intent each one starts and building the
 * next activity from it. Success is proved by logging in through the login screen with the new
 * password, and each refusal is checked through its toast.
 */
package com.norberen.wlgclient.ui.activity;

import static org.junit.Assert.*;

import android.content.Intent;
import android.widget.Button;

import com.norberen.wlgclient.R;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Forgot password, then a new password; and a change with the old one. */
public class ChangePwdActivityTest extends AccountTestBase {

    private ForgetPwdActivity openForgetPwd() {
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        click(login, R.id.tv_login_forget_pwd);
        // started() checks that login opened ForgetPwdActivity and hands that intent on, so its
        // extras carry over to the new screen.
        return Robolectric.buildActivity(ForgetPwdActivity.class, started(login, ForgetPwdActivity.class)).setup().get();
    }

    private ChangePwdActivity openChangeByOld() {
        // The CHANGE_BY_OLD extra selects the mode that asks for the old password; the recovery
        // path instead passes a userName extra.
        return Robolectric.buildActivity(ChangePwdActivity.class,
                new Intent(context, ChangePwdActivity.class).putExtra("CHANGE_BY_OLD", true)).setup().get();
    }

    /** Logs in through the login screen, which closes with OK. */
    private void logInWith(String pwd) {
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        type(login, R.id.et_login_phone, PHONE);
        type(login, R.id.et_login_pwd, pwd);
        click(login, R.id.btn_login_login);
        // Login finishing shows the server accepted the password; a wrong one would leave the
        // screen open and the wait would not end.
        waitFor("the login", login::isFinishing);
    }

    @Test
    public void forgotPasswordSendsACodeThatOutlivesTheScreenAndSetsANewPassword() {
        ForgetPwdActivity forget = openForgetPwd();
        type(forget, R.id.et_forget_pwd_phone, PHONE);
        click(forget, R.id.btn_forget_pwd_get_auth_code);
        waitFor("the code", () -> "验证码发送成功".equals(latestToast()));
        // The code screen is finished and a new one opened to show the resend countdown outlives
        // it: the new button starts disabled, and after two looper seconds it shows its resend
        // countdown label.
        forget.finish();
        ForgetPwdActivity again = Robolectric.setupActivity(ForgetPwdActivity.class);
        Button getCode = again.findViewById(R.id.btn_forget_pwd_get_auth_code);
        assertFalse(getCode.isEnabled());
        passSeconds(2);
        assertTrue(getCode.getText().toString().startsWith("重新发送("));

        type(again, R.id.et_forget_pwd_phone, PHONE);
        // The code is the server's last code for this phone, so it matches the one just sent.
        type(again, R.id.et_forget_pwd_auth_code, server.lastCode(PHONE));
        click(again, R.id.btn_forget_pwd_next);
        Intent next = started(again, ChangePwdActivity.class);
        assertEquals(PHONE, next.getStringExtra("userName"));

        ChangePwdActivity change = Robolectric.buildActivity(ChangePwdActivity.class, next).setup().get();
        type(change, R.id.et_change_pwd_new, "newpass123");
        type(change, R.id.et_change_pwd_confirm, "newpass123");
        click(change, R.id.btn_change_pwd_submit);
        waitFor("the new password", change::isFinishing);
        assertEquals("密码设置成功，请登录！", latestToast());
        // After success the change screen sends the user on to login.
        started(change, LoginActivity.class);
        logInWith("newpass123");
    }

    @Test
    public void forgotPasswordRefusesAnUnknownPhoneAndAWrongCode() {
        ForgetPwdActivity forget = openForgetPwd();
        type(forget, R.id.et_forget_pwd_phone, "13900000009");
        click(forget, R.id.btn_forget_pwd_get_auth_code);
        // An unregistered phone gets no code; then a made-up code for the real phone is refused
        // and no next screen starts.
        waitFor("the refusal", () -> "该手机号未注册".equals(latestToast()));
        type(forget, R.id.et_forget_pwd_phone, PHONE);
        type(forget, R.id.et_forget_pwd_auth_code, "000000");
        click(forget, R.id.btn_forget_pwd_next);
        waitFor("the refusal of the code", () -> "验证码错误".equals(latestToast()));
        assertNull(nextStarted(forget));
    }

    @Test
    public void changesThePasswordWithTheOldOne() {
        login();
        ChangePwdActivity change = openChangeByOld();
        type(change, R.id.et_change_pwd_old, PASSWORD);
        type(change, R.id.et_change_pwd_new, "newpass123");
        type(change, R.id.et_change_pwd_confirm, "newpass123");
        click(change, R.id.btn_change_pwd_submit);
        waitFor("the change", change::isFinishing);
        assertEquals("密码修改成功！", latestToast());
        logInWith("newpass123");
    }

    @Test
    public void refusesAnEmptyOldAShortOrUnmatchedNewPassword() {
        ChangePwdActivity change = openChangeByOld();
        type(change, R.id.et_change_pwd_new, "newpass123");
        type(change, R.id.et_change_pwd_confirm, "newpass123");
        click(change, R.id.btn_change_pwd_submit);
        // The checks run in order (old password empty, then length, then match), and each toast
        // can be read without waiting; 12345 is too short, and newpass124 differs from the
        // confirmation.
        assertEquals("原密码不能为空！", latestToast());
        type(change, R.id.et_change_pwd_old, PASSWORD);
        type(change, R.id.et_change_pwd_new, "12345");
        click(change, R.id.btn_change_pwd_submit);
        assertEquals("请输入正确长度的密码！", latestToast());
        type(change, R.id.et_change_pwd_new, "newpass124");
        click(change, R.id.btn_change_pwd_submit);
        assertEquals("两次输入的密码不一致！", latestToast());
        assertFalse(change.isFinishing());
    }

    @Test
    public void showsTheStandInsMessageForAWrongOldPassword() {
        login();
        ChangePwdActivity change = openChangeByOld();
        type(change, R.id.et_change_pwd_old, "notmypassword");
        type(change, R.id.et_change_pwd_new, "newpass123");
        type(change, R.id.et_change_pwd_confirm, "newpass123");
        click(change, R.id.btn_change_pwd_submit);
        waitFor("the refusal", () -> "原密码错误".equals(latestToast()));
        assertFalse(change.isFinishing());
    }
}
