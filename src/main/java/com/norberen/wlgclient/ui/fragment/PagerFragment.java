package com.norberen.wlgclient.ui.fragment;

import com.norberen.wlgclient.base.BaseFragment;

/**
 * The type of the pages that ChargePagerAdapter and RecordPagerAdapter hold; it adds nothing to
 * BaseFragment.
 */
public abstract class PagerFragment extends BaseFragment {
}
