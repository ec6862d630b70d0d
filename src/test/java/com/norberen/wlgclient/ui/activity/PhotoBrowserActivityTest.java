/*
 * Tests the full-screen photo browser. The first test opens it directly with a list of image paths
 * and a start position. The second reaches it from the goods detail banner, whose first page
 * passes every banner image URL and position 0. There, a synthetic tap on the loaded photo,
 * followed by running the main looper past the double-tap timeout, must close the browser.
 */
package com.norberen.wlgclient.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewConfiguration;

import com.kennyc.view.MultiStateView;
import com.norberen.wlgclient.R;
import com.norberen.wlgclient.ShopTestBase;
import com.norberen.wlgclient.ui.widget.ViewPagerEx;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

public class PhotoBrowserActivityTest extends ShopTestBase {

    @Test
    public void opensAtThePosition() {
        ArrayList<String> images = new ArrayList<>(Arrays.asList("img/a.png", "img/b.png", "img/c.png"));
        // POSITION 2 is the last of three images, so the pager must start on its final page.
        Intent intent = new Intent(context, PhotoBrowserActivity.class).putExtra("IMAGES", images).putExtra("POSITION", 2);
        PhotoBrowserActivity activity = Robolectric.buildActivity(PhotoBrowserActivity.class, intent).setup().get();
        ViewPagerEx pager = activity.findViewById(R.id.vp_photo_browser);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(2, pager.getCurrentItem());
    }

    @Test
    public void theDetailsBannerOpensItAndATapOnThePhotoClosesIt() {
        Intent detail = new Intent(context, GoodsDetailActivity.class).putExtra("proId", "1");
        GoodsDetailActivity goods = Robolectric.buildActivity(GoodsDetailActivity.class, detail).setup().get();
        waitFor("the goods", () -> goods.mMultiStateView.getViewState() == MultiStateView.VIEW_STATE_CONTENT);
        // The clickable banner pages sit two levels inside the banner view; child 0 is the page
        // for the first image.
        ViewGroup banner = (ViewGroup) ((ViewGroup) goods.mConvenientBannerGoodsDetail.getChildAt(0)).getChildAt(0);
        banner.getChildAt(0).performClick();
        Intent intent = nextStarted(goods);
        // The extra carries full image URLs in banner order, not the paths as stored.
        assertEquals(Arrays.asList("http://app.shop.example/img/phone-1.png", "http://app.shop.example/img/phone-2.png"),
                intent.getSerializableExtra("IMAGES"));
        assertEquals(0, intent.getIntExtra("POSITION", -1));

        PhotoBrowserActivity activity = Robolectric.buildActivity(PhotoBrowserActivity.class, intent).setup().get();
        View image = ((ViewPagerEx) activity.findViewById(R.id.vp_photo_browser)).getChildAt(0).findViewById(R.id.image);
        // The photo shows (and takes taps) once loaded; a single tap counts after the double-tap timeout.
        waitFor("the photo", () -> image.getVisibility() == View.VISIBLE);
        int[] at = new int[2];
        image.getLocationInWindow(at);
        // The tap aims at the photo's centre in window coordinates, so it reaches the image
        // through the activity's normal touch dispatch.
        float x = at[0] + image.getWidth() / 2f, y = at[1] + image.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        activity.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // A down and an up 50 ms apart at the same point make one short tap.
        activity.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        // A single tap is only reported once the double-tap timeout passes without a second tap,
        // so the looper's clock is moved on by exactly that timeout.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getDoubleTapTimeout()));
        assertTrue(activity.isFinishing());
    }
}
