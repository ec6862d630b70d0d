/*
 * Fills the six header fields of a HeaderViewHolder from the header layout: the banner, four text
 * links and the marquee. unbind nulls them all and then drops the holder, so it can succeed only
 * once and any later call throws IllegalStateException.
 */
package com.norberen.wlgclient.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.norberen.wlgclient.R;
import com.norberen.wlgclient.ui.widget.MarqueeView;

public class HomeRvAdapter$HeaderViewHolder_ViewBinding<T extends HomeRvAdapter.HeaderViewHolder> implements Unbinder {
    /**
     * Null once unbind has run.
     */
    protected T target;

    @UiThread
    public HomeRvAdapter$HeaderViewHolder_ViewBinding(T target, View view) {
        this.target = target;

        // The banner and marquee lookups are typed as well, so the layout must hold a
        // ConvenientBanner and a MarqueeView under these ids or binding fails here.
        target.mConvenientBannerHome = Utils.findRequiredViewAsType(view, R.id.convenientBanner_home, "field 'mConvenientBannerHome'", ConvenientBanner.class);
        target.mTvHomeAnnounced = Utils.findRequiredViewAsType(view, R.id.tv_home_announced, "field 'mTvHomeAnnounced'", TextView.class);
        target.mTvHomeSdShare = Utils.findRequiredViewAsType(view, R.id.tv_home_sd_share, "field 'mTvHomeSdShare'", TextView.class);
        target.mTvHomeRecharge = Utils.findRequiredViewAsType(view, R.id.tv_home_recharge, "field 'mTvHomeRecharge'", TextView.class);
        target.mTvHomeHelp = Utils.findRequiredViewAsType(view, R.id.tv_home_help, "field 'mTvHomeHelp'", TextView.class);
        target.mMarqueeViewHome = Utils.findRequiredViewAsType(view, R.id.marqueeView_home, "field 'mMarqueeViewHome'", MarqueeView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A repeated unbind ends here, since the reference was cleared at the end of the first
        // call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mConvenientBannerHome = null;
        target.mTvHomeAnnounced = null;
        target.mTvHomeSdShare = null;
        target.mTvHomeRecharge = null;
        target.mTvHomeHelp = null;
        target.mMarqueeViewHome = null;

        this.target = null;
    }
}
