package com.norberen.wlgclient.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.norberen.wlgclient.R;
import com.norberen.wlgclient.ShopTestBase;
import com.norberen.wlgclient.ui.widget.ViewPagerEx;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

public class PhotoBrowserActivityTest extends ShopTestBase {

    @Test
    public void opensAtThePositionAndATapCloses() {
        ArrayList<String> images = new ArrayList<>(Arrays.asList("http://app.shop.example/img/nuts-1.png",
                "http://app.shop.example/img/phone-1.png", "http://app.shop.example/img/phone-2.png"));
        Intent intent = new Intent(context, PhotoBrowserActivity.class).putExtra("IMAGES", images).putExtra("POSITION", 2);
        PhotoBrowserActivity activity = Robolectric.buildActivity(PhotoBrowserActivity.class, intent).setup().get();
        ViewPagerEx pager = activity.findViewById(R.id.vp_photo_browser);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(2, pager.getCurrentItem());

        View page = pager.findViewWithTag(2);
        ImageView photo = page.findViewById(R.id.image);
        // the photo as it shows once loaded
        photo.setImageBitmap(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888));
        long now = SystemClock.uptimeMillis();
        photo.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        photo.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 5, 5, 0));
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        assertTrue(activity.isFinishing());
    }
}
