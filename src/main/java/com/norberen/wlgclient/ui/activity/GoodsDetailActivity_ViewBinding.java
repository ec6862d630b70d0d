/*
 * Wires each view field that GoodsDetailActivity reads to the matching view in its layout, and
 * detaches them again later. The constructor looks up each view by resource id inside source and
 * stores it straight into the activity's package-visible field, so the activity can only use those
 * fields once this object exists. unbind reverses that: it nulls the same thirty fields and then
 * drops target, which makes the object single use. The two methods must stay in step, because a
 * field set in the constructor but left out of unbind keeps its view referenced after unbinding.
 */
package com.norberen.wlgclient.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.kennyc.view.MultiStateView;
import com.norberen.wlgclient.R;
import com.norberen.wlgclient.ui.widget.AmountButton;
import com.norberen.wlgclient.ui.widget.VpSwipeRefreshLayout;

/**
 * Generic in T so that a subclass of GoodsDetailActivity can be bound with the same lookups.
 * Callers release the views through the Unbinder interface.
 */
public class GoodsDetailActivity_ViewBinding<T extends GoodsDetailActivity> implements Unbinder {
  /**
   * The activity being bound. It is non-null from construction until the first unbind and null
   * afterwards, and unbind relies on that to detect a second call.
   */
  protected T target;

  /**
   * Runs on the main thread, as its annotation requires. Each Utils.findRequiredViewAsType call
   * searches source for the id and casts the view to the given class. It throws
   * IllegalStateException when the id is absent or the view is of another class, and the quoted
   * field name is used only in that exception's message. If one lookup fails, the fields before it
   * stay assigned and the rest stay untouched.
   */
  @UiThread
  public GoodsDetailActivity_ViewBinding(T target, View source) {
    // Stored first so that unbind can later reach the same activity.
    this.target = target;

    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mRlGoodsDetailTrend = Utils.findRequiredViewAsType(source, R.id.rl_goods_detail_trend, "field 'mRlGoodsDetailTrend'", RelativeLayout.class);
    target.mNsGoodsDetail = Utils.findRequiredViewAsType(source, R.id.ns_goods_detail, "field 'mNsGoodsDetail'", NestedScrollView.class);
    target.mTvGoodsDetailTitle = Utils.findRequiredViewAsType(source, R.id.tv_goods_detail_title, "field 'mTvGoodsDetailTitle'", TextView.class);
    target.mTvGoodsDetailSubtitle = Utils.findRequiredViewAsType(source, R.id.tv_goods_detail_subtitle, "field 'mTvGoodsDetailSubtitle'", TextView.class);
    target.mPbGoodsDetail = Utils.findRequiredViewAsType(source, R.id.pb_goods_detail, "field 'mPbGoodsDetail'", ProgressBar.class);
    target.mTvGoodsDetailPrice = Utils.findRequiredViewAsType(source, R.id.tv_goods_detail_price, "field 'mTvGoodsDetailPrice'", TextView.class);
    target.mTvGoodsDetailTotal = Utils.findRequiredViewAsType(source, R.id.tv_goods_detail_total, "field 'mTvGoodsDetailTotal'", TextView.class);
    target.mTvGoodsDetailHasJoin = Utils.findRequiredViewAsType(source, R.id.tv_goods_detail_has_join, "field 'mTvGoodsDetailHasJoin'", TextView.class);
    target.mTvGoodsDetailLeft = Utils.findRequiredViewAsType(source, R.id.tv_goods_detail_left, "field 'mTvGoodsDetailLeft'", TextView.class);
    target.mTvGoodsDetailConcern = Utils.findRequiredViewAsType(source, R.id.tv_goods_detail_concern, "field 'mTvGoodsDetailConcern'", TextView.class);
    target.mBtnAddToCart = Utils.findRequiredViewAsType(source, R.id.btn_goods_detail_add_to_cart, "field 'mBtnAddToCart'", Button.class);
    target.mBtnBuy = Utils.findRequiredViewAsType(source, R.id.btn_goods_detail_buy, "field 'mBtnBuy'", Button.class);
    target.mRlGoodsDetailBottom = Utils.findRequiredViewAsType(source, R.id.rl_goods_detail_bottom, "field 'mRlGoodsDetailBottom'", RelativeLayout.class);
    // VpSwipeRefreshLayout, and AmountButton further down, are project widgets. The cast checks
    // against these exact classes, so the layout must declare these ids with them or with a
    // subclass.
    target.mSrGoodsDetail = Utils.findRequiredViewAsType(source, R.id.sr_goods_detail, "field 'mSrGoodsDetail'", VpSwipeRefreshLayout.class);
    // The layout root is bound too, under activity_goods_detail. View.findViewById also matches
    // the view it is called on, so this works even when source is that root itself.
    target.mActivityGoodsDetail = Utils.findRequiredViewAsType(source, R.id.activity_goods_detail, "field 'mActivityGoodsDetail'", LinearLayout.class);
    target.mRlGoodsDetailRecord = Utils.findRequiredViewAsType(source, R.id.rl_goods_detail_record, "field 'mRlGoodsDetailRecord'", RelativeLayout.class);
    target.mRlGoodsDetailShare = Utils.findRequiredViewAsType(source, R.id.rl_goods_detail_share, "field 'mRlGoodsDetailShare'", RelativeLayout.class);
    target.mRlGoodsDetailPreRecord = Utils.findRequiredViewAsType(source, R.id.rl_goods_detail_pre_record, "field 'mRlGoodsDetailPreRecord'", RelativeLayout.class);
    target.mConvenientBannerGoodsDetail = Utils.findRequiredViewAsType(source, R.id.convenient_banner_goods_detail, "field 'mConvenientBannerGoodsDetail'", ConvenientBanner.class);
    target.mTvGoodsDetailConsult = Utils.findRequiredViewAsType(source, R.id.tv_goods_detail_consult, "field 'mTvGoodsDetailConsult'", TextView.class);
    target.mRlGoodsDetailConsult = Utils.findRequiredViewAsType(source, R.id.rl_goods_detail_consult, "field 'mRlGoodsDetailConsult'", RelativeLayout.class);
    target.mTvGoodsDetailFive = Utils.findRequiredViewAsType(source, R.id.tv_goods_detail_five, "field 'mTvGoodsDetailFive'", TextView.class);
    target.mTvGoodsDetailTen = Utils.findRequiredViewAsType(source, R.id.tv_goods_detail_ten, "field 'mTvGoodsDetailTen'", TextView.class);
    target.mTvGoodsDetailTwenty = Utils.findRequiredViewAsType(source, R.id.tv_goods_detail_twenty, "field 'mTvGoodsDetailTwenty'", TextView.class);
    target.mTvGoodsDetailBuyLeft = Utils.findRequiredViewAsType(source, R.id.tv_goods_detail_buy_left, "field 'mTvGoodsDetailBuyLeft'", TextView.class);
    target.mAbGoodsDetail = Utils.findRequiredViewAsType(source, R.id.ab_goods_detail, "field 'mAbGoodsDetail'", AmountButton.class);
    // The field name and the id differ here (mMultiStateView against mv_goods_detail). The lookup
    // uses only the id, so renaming the field needs no layout change, but the line here and the
    // one in unbind must both be edited.
    target.mMultiStateView = Utils.findRequiredViewAsType(source, R.id.mv_goods_detail, "field 'mMultiStateView'", MultiStateView.class);
    target.mTvGoodsDetail = Utils.findRequiredViewAsType(source, R.id.tv_goods_detail, "field 'mTvGoodsDetail'", TextView.class);
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    // After the first unbind, target is null, so a second call throws here instead of quietly
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mToolbarTitle = null;
    target.mToolbar = null;
    target.mRlGoodsDetailTrend = null;
    target.mNsGoodsDetail = null;
    target.mTvGoodsDetailTitle = null;
    target.mTvGoodsDetailSubtitle = null;
    target.mPbGoodsDetail = null;
    target.mTvGoodsDetailPrice = null;
    target.mTvGoodsDetailTotal = null;
    target.mTvGoodsDetailHasJoin = null;
    target.mTvGoodsDetailLeft = null;
    target.mTvGoodsDetailConcern = null;
    target.mBtnAddToCart = null;
    target.mBtnBuy = null;
    target.mRlGoodsDetailBottom = null;
    target.mSrGoodsDetail = null;
    target.mActivityGoodsDetail = null;
    target.mRlGoodsDetailRecord = null;
    target.mRlGoodsDetailShare = null;
    target.mRlGoodsDetailPreRecord = null;
    target.mConvenientBannerGoodsDetail = null;
    target.mTvGoodsDetailConsult = null;
    target.mRlGoodsDetailConsult = null;
    target.mTvGoodsDetailFive = null;
    target.mTvGoodsDetailTen = null;
    target.mTvGoodsDetailTwenty = null;
    target.mTvGoodsDetailBuyLeft = null;
    target.mAbGoodsDetail = null;
    target.mMultiStateView = null;
    target.mTvGoodsDetail = null;

    // The activity reference is dropped last. This lets the binding be collected without holding
    // the activity, and it arms the null check above.
    this.target = null;
  }
}
