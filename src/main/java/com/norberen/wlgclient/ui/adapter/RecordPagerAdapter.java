/*
 * Supplies record-list fragments to a pager and labels its pages with four fixed titles read from
 * string resources at construction.
 */
package com.norberen.wlgclient.ui.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.norberen.wlgclient.R;
import com.norberen.wlgclient.ui.fragment.PagerFragment;

import java.util.List;

public class RecordPagerAdapter extends FragmentPagerAdapter {

    private List<PagerFragment> fragments;
    private Context context;
    private String[] titles;

    public RecordPagerAdapter(FragmentManager fm, List<PagerFragment> fragments, Context context) {
        super(fm);
        this.fragments = fragments;
        this.context = context;
        // Titles are resolved once here, using the context's resources at construction time.
        this.titles = new String[]{
                this.context.getString(R.string.all_record),
                this.context.getString(R.string.working_record),
                this.context.getString(R.string.upcomming_record),
                this.context.getString(R.string.has_announced_record)
        };
    }

    @Override
    public Fragment getItem(int position) {
        // A null list yields a count of 0, so the pager never asks for an item.
        return fragments == null ? null : fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments == null ? 0 : fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // titles always has four entries while getCount follows the fragments list, so titles
        // exist only for positions 0 to 3.
        return titles[position];
    }
}
