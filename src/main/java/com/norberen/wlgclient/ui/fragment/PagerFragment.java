package com.norberen.wlgclient.ui.fragment;

import com.norberen.wlgclient.base.BaseFragment;

/**
 * A page of a ViewPager (ChargePagerAdapter, RecordPagerAdapter): loads its data lazily, once it is
 * the visible page.
 */
public abstract class PagerFragment extends BaseFragment {
}
