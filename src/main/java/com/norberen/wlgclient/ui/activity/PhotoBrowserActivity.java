/*
 * Shows a swipeable picture gallery: the IMAGES list from the intent feeds a PhotoPagerAdapter on
 * a ViewPagerEx, which then opens at the POSITION page.
 */
package com.norberen.wlgclient.ui.activity;

import android.os.Bundle;

import com.norberen.wlgclient.R;
import com.norberen.wlgclient.base.BaseActivity;
import com.norberen.wlgclient.ui.adapter.PhotoPagerAdapter;
import com.norberen.wlgclient.ui.widget.ViewPagerEx;

import java.util.ArrayList;

/**
 * 图片浏览：extra IMAGES 为图片地址，POSITION 为先显示的那张；点击图片关闭
 */
public class PhotoBrowserActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_browser);
        // The list arrives as a Serializable extra, so it needs an unchecked cast; a missing extra
        // gives null.
        ArrayList<String> images = (ArrayList<String>) getIntent().getSerializableExtra("IMAGES");
        ViewPagerEx viewPager = findViewById(R.id.vp_photo_browser);
        viewPager.setAdapter(new PhotoPagerAdapter(this, images));
        // POSITION defaults to 0, the first picture.
        viewPager.setCurrentItem(getIntent().getIntExtra("POSITION", 0));
    }
}
