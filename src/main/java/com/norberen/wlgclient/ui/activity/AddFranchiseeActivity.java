/*
 * Shows two swipeable pages, an invite page and a reward page, under a toolbar whose back arrow
 * finishes the activity. initViewPager hands the fragments to a ChargePagerAdapter and links the
 * TabLayout to the pager so that the tabs follow the pages. It also listens for page changes to
 * switch the base activity's swipe-back gesture on or off.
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
import com.norberen.wlgclient.ui.adapter.ChargePagerAdapter;
import com.norberen.wlgclient.ui.fragment.FranchiseeInviteFragment;
import com.norberen.wlgclient.ui.fragment.FranchiseeRewardFragment;
import com.norberen.wlgclient.ui.fragment.PagerFragment;
import com.norberen.wlgclient.ui.widget.ViewPagerEx;

import java.util.ArrayList;
import java.util.List;

public class AddFranchiseeActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.toolbar_title)
    TextView mToolbarTitle;
    @BindView(R.id.tl_add_franchisee)
    TabLayout mTlAddFranchisee;
    @BindView(R.id.vp_add_franchisee)
    ViewPagerEx mVpAddFranchisee;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_franchisee);
        ButterKnife.bind(this);
        initToolbar();
        initViewPager();
    }

    private void initToolbar() {
        mToolbarTitle.setText("加盟合伙");
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initViewPager() {
        // List order fixes the page and tab order. Index 0 is the invite page, the only page on
        // which onPageSelected turns swipe-back on.
        List<PagerFragment> fragments = new ArrayList<>();
        fragments.add(new FranchiseeInviteFragment());
        fragments.add(new FranchiseeRewardFragment());

        ChargePagerAdapter adapter = new ChargePagerAdapter(getSupportFragmentManager(), fragments);
        mVpAddFranchisee.setAdapter(adapter);
        // Runs after setAdapter so that the tabs are built from the adapter's two pages.
        mTlAddFranchisee.setupWithViewPager(mVpAddFranchisee);

        // ViewPager does not call onPageSelected for the initial page, so the first page keeps the
        // default swipe-back setting.
        mVpAddFranchisee.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Swipe-back is enabled only on the first page and disabled on every other page.
                if (position==0){
                    setSwipeBackEnabled(true);
                }else {
                    setSwipeBackEnabled(false);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }
}
