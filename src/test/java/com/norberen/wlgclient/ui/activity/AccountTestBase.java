/*
 * Drives account screens the way a user would, by looking views up by id on the live activity, and
 * checks where they navigate by polling for the next intent the activity starts. passSeconds moves
 * the main looper's clock so that timed UI, such as a resend countdown, advances without real
 * waiting.
 */
package com.norberen.wlgclient.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.norberen.wlgclient.ShopTestBase;

import java.time.Duration;

/** What the account screens' tests share: typing and clicking. */
abstract class AccountTestBase extends ShopTestBase {

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }

    static String label(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Waits until the activity starts the screen, and answers its intent. */
    Intent started(Activity activity, Class<?> screen) {
        // A one-element array lets the lambda keep the intent it polled, since a lambda can't
        // assign a captured local; the same intent is then checked and returned.
        Intent[] next = new Intent[1];
        waitFor(screen.getSimpleName(), () -> (next[0] = nextStarted(activity)) != null);
        assertEquals(screen.getName(), next[0].getComponent().getClassName());
        return next[0];
    }

    static void passSeconds(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }
}
