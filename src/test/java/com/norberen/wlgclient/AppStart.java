/*
 * Launches the app once under Robolectric against a local ShopServer and records its first screen.
 * start() routes the JVM's HTTP proxy to the server, sets up MainActivity, pumps the main looper
 * until the home list fills, draws the decor view into a PNG, and hands the view tree to
 * printTexts, which prints it depth first.
 */
package com.norberen.wlgclient;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norberen.wlgclient.server.ShopServer;
import com.norberen.wlgclient.ui.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the app the way Android does, with Robolectric as its host: the shop server stand-in, then
 * ClientApplication and MainActivity. Leaves the first screen in target/start-screen.png and prints
 * its visible texts. Run by the README's start command; not part of the test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        // The port comes from the shop.port property and is 0 when that is unset; server.port() is
        // read back below, since the requested number may be 0.
        ShopServer server = ShopServer.start(Integer.getInteger("shop.port", 0));
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.port()));
        try {
            MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            RecyclerView home = activity.findViewById(R.id.rv_home);
            // Waits at most 15 s for two or more home items, idling the looper and sleeping 50 ms
            // per round because answers arrive on other threads; on timeout it captures whatever
            // is shown.
            long end = System.currentTimeMillis() + 15000;
            while (System.currentTimeMillis() < end
                    && (home.getAdapter() == null || home.getAdapter().getItemCount() < 2)) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(50);
            }
            // One more idle so that work posted by the last answer is drawn too.
            shadowOf(Looper.getMainLooper()).idle();
            View root = activity.getWindow().getDecorView();
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            File png = new File("target/start-screen.png");
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("First screen: " + png.getAbsolutePath());
            printTexts(root);
        } finally {
            // Runs even when setup or drawing throws, so the server's port is released.
            server.stop();
        }
    }

    private static void printTexts(View view) {
        // isShown() is false when the view or any ancestor is hidden, so hidden branches print
        // nothing.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
