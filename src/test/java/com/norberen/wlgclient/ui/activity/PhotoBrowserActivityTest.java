package com.norberen.wlgclient.ui.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.norberen.wlgclient.R;
import com.norberen.wlgclient.ShopTestBase;
import com.norberen.wlgclient.ui.widget.ViewPagerEx;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.Arrays;

public class PhotoBrowserActivityTest extends ShopTestBase {

    @Test
    public void opensAtThePosition() {
        ArrayList<String> images = new ArrayList<>(Arrays.asList("img/a.png", "img/b.png", "img/c.png"));
        Intent intent = new Intent(context, PhotoBrowserActivity.class).putExtra("IMAGES", images).putExtra("POSITION", 2);
        PhotoBrowserActivity activity = Robolectric.buildActivity(PhotoBrowserActivity.class, intent).setup().get();
        ViewPagerEx pager = activity.findViewById(R.id.vp_photo_browser);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(2, pager.getCurrentItem());
    }
}
