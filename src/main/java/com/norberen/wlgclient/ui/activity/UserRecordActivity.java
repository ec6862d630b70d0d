/*
 * Sets up a screen with a toolbar whose arrow closes it and a tab bar over a pager of four
 * UserRecordFragment lists, one for each state from 0 to 3. The fragments go to RecordPagerAdapter
 * in state order, and TabLayout takes its tabs from that adapter. List position, state and tab
 * must therefore stay in the same order.
 */
package com.norberen.wlgclient.ui.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norberen.wlgclient.R;
import com.norberen.wlgclient.base.BaseActivity;
import com.norberen.wlgclient.ui.adapter.RecordPagerAdapter;
import com.norberen.wlgclient.ui.fragment.PagerFragment;
import com.norberen.wlgclient.ui.fragment.UserRecordFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 参与记录: four tabs of my records, all, in progress, about to be announced and announced, in
 * the order of RecordPagerAdapter's titles.
 */
public class UserRecordActivity extends BaseActivity {

    @BindView(R.id.toolbar_title)
    TextView mToolbarTitle;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.tl_user_record)
    TabLayout mTlUserRecord;
    @BindView(R.id.vp_user_record)
    ViewPager mVpUserRecord;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_record);
        // Must follow setContentView, since binding looks the views up in the layout that was just
        // set.
        ButterKnife.bind(this);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mToolbarTitle.setText(R.string.user_record);
        // State 0 lists every record; 1, 2 and 3 are the period states.
        List<PagerFragment> fragments = new ArrayList<>();
        for (int state = 0; state <= 3; state++) {
            fragments.add(UserRecordFragment.newInstance(state));
        }
        RecordPagerAdapter adapter = new RecordPagerAdapter(getSupportFragmentManager(), fragments, this);
        mVpUserRecord.setAdapter(adapter);
        // The limit equals the page count, 4, so every list is kept once created and switching
        // tabs does not rebuild it.
        mVpUserRecord.setOffscreenPageLimit(fragments.size());
        // Called after setAdapter, so the tabs are built from the adapter's pages.
        mTlUserRecord.setupWithViewPager(mVpUserRecord);
    }
}
