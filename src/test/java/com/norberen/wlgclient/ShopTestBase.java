package com.norberen.wlgclient;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.norberen.wlgclient.data.ApiClient;
import com.norberen.wlgclient.data.UserDao;
import com.norberen.wlgclient.server.ShopServer;
import com.norberen.wlgclient.utils.CountDownTimerUtil;
import com.norberen.wlgclient.utils.PrefsUtils;
import com.norberen.wlgclient.utils.RxBus;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.function.BooleanSupplier;

import okhttp3.Cache;

/**
 * Runs each test against a fresh shop server stand-in, which the app reaches through the JVM proxy
 * settings, as the README's start does.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ShopTestBase {

    protected static final String PHONE = "13800138000";
    protected static final String PASSWORD = "shop123456";

    protected ShopServer server;
    protected Context context;

    @Before
    public void startServer() throws Exception {
        server = ShopServer.start(0);
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.port()));
        context = RuntimeEnvironment.getApplication();
        resetAppState();
    }

    /**
     * The app's singletons outlive a test's application: screens of earlier tests would still hear
     * the event bus, answers stay cached for 60 s, and UserDao and the countdowns keep their state.
     */
    private void resetAppState() throws Exception {
        setStatic(RxBus.class, "instance", null);
        setStatic(UserDao.class, "instance", null);
        setStatic(UserDao.class, "context", context);
        ((Map<?, ?>) getStatic(CountDownTimerUtil.class, "INSTANCES")).clear();
        ((Cache) getStatic(ApiClient.class, "cache")).evictAll();
    }

    private static Object getStatic(Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(null);
    }

    private static void setStatic(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Logs the seed user in, as a finished login leaves it. */
    protected String login() {
        String token = server.tokenOf(PHONE);
        PrefsUtils.setLoggedIn(context, true);
        PrefsUtils.setUserToken(context, token);
        PrefsUtils.setPhoneNum(context, PHONE);
        return token;
    }

    /** Runs the main looper until the condition holds (the app's requests answer on other threads). */
    protected void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("timed out waiting for " + what);
    }

    protected void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected String latestToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    protected Intent nextStarted(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
