package com.norberen.wlgclient.ui.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.norberen.wlgclient.R;
import com.norberen.wlgclient.data.UserDao;
import com.norberen.wlgclient.event.UserEvent;
import com.norberen.wlgclient.utils.PrefsUtils;
import com.norberen.wlgclient.utils.RxBus;

import org.junit.Test;
import org.robolectric.Robolectric;

import rx.Subscription;

public class LoginActivityTest extends AccountTestBase {

    @Test
    public void logsInStoresTheUserAndReturnsOk() {
        UserEvent[] event = new UserEvent[1];
        // The subscription is made before the screen exists, so the event posted on login is not
        // missed; the array lets the lambda keep it.
        Subscription sub = RxBus.getInstance().toObservable(UserEvent.class).subscribe(e -> event[0] = e);
        LoginActivity activity = Robolectric.setupActivity(LoginActivity.class);
        type(activity, R.id.et_login_phone, PHONE);
        type(activity, R.id.et_login_pwd, PASSWORD);
        click(activity, R.id.btn_login_login);
        waitFor("login to finish", activity::isFinishing);
        // Unsubscribes before asserting, so a failure below does not leave the listener on the
        // shared bus.
        sub.unsubscribe();
        assertEquals("登录成功！", latestToast());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(PHONE, event[0].user.ophone);
        assertTrue(UserDao.getInstance().existsUser(PHONE));
        assertTrue(PrefsUtils.isLoggedIn(context));
        // The stored token must be the same one the event carried.
        assertEquals(event[0].user.token, PrefsUtils.getUserToken(context));
    }

    @Test
    public void refusesAWrongPhoneAnEmptyOrShortPasswordAndShowsTheStandInsRefusal() {
        LoginActivity activity = Robolectric.setupActivity(LoginActivity.class);
        // This number fails the client's own phone check, so the toast is asserted at once, with
        // no polling.
        type(activity, R.id.et_login_phone, "2380013800");
        type(activity, R.id.et_login_pwd, PASSWORD);
        click(activity, R.id.btn_login_login);
        assertEquals("请输入正确的手机号码！", latestToast());
        type(activity, R.id.et_login_phone, PHONE);
        type(activity, R.id.et_login_pwd, "");
        click(activity, R.id.btn_login_login);
        assertEquals("密码不能为空！", latestToast());
        // Five characters fail the length check, again before any request.
        type(activity, R.id.et_login_pwd, "12345");
        click(activity, R.id.btn_login_login);
        assertEquals("请输入正确长度的密码！", latestToast());
        type(activity, R.id.et_login_pwd, "wrong-password");
        click(activity, R.id.btn_login_login);
        waitFor("the refusal", () -> "用户名或密码错误".equals(latestToast()));
        assertFalse(activity.isFinishing());
        assertFalse(PrefsUtils.isLoggedIn(context));
    }
}
