package com.norberen.wlgclient.ui.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.norberen.wlgclient.data.UserDao;
import com.norberen.wlgclient.utils.CountDownTimerUtil;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Map;

/** What the account screens' tests share: fresh static state, typing and clicking. */
final class AccountTests {

    private AccountTests() {
    }

    /** UserDao and CountDownTimerUtil keep state in static fields that would outlive one test's application. */
    static void resetStatics(Context context) {
        try {
            Field daoContext = UserDao.class.getDeclaredField("context");
            daoContext.setAccessible(true);
            daoContext.set(null, context);
            Field dao = UserDao.class.getDeclaredField("instance");
            dao.setAccessible(true);
            dao.set(null, null);
            Field timers = CountDownTimerUtil.class.getDeclaredField("INSTANCES");
            timers.setAccessible(true);
            ((Map<?, ?>) timers.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        view.performClick();
    }

    /** Runs the clock on by the given seconds (countdowns). */
    static void passSeconds(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }
}
