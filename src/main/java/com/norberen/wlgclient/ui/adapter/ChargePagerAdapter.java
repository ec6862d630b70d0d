/*
 * Serves a fixed list of PagerFragment pages to a ViewPager and treats a null list as zero pages.
 * Titles depend only on position: position 0 gets the first label and every later position gets
 * the second.
 */
package com.norberen.wlgclient.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.norberen.wlgclient.ui.fragment.PagerFragment;

import java.util.List;

public class ChargePagerAdapter extends FragmentPagerAdapter{
    private List<PagerFragment> fragments;

    public ChargePagerAdapter(FragmentManager fm, List<PagerFragment>
            fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments == null ? null : fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments == null ? 0 : fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return position == 0 ? "加盟邀请" : "加盟奖励";
    }
}
