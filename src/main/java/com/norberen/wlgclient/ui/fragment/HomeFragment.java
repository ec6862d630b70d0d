/*
 * Drives the home screen. A presenter loads home data, which is flattened into banner,
 * section-title and goods rows shown in a two-column grid, and results come back through the
 * HomeView callbacks. RxBus subscriptions reload on notice events, turn add-to-cart events from
 * MainActivity into cart requests with a fly-to-cart animation on success, and feed download
 * progress to the update dialog. Builds whose IS_OFFICIAL meta-data is true also check for a new
 * version and retry after a failed check. initData must run before initListener, which uses the
 * presenter initData creates; onDestroy releases subscriptions, presenter, bindings and updater.
 */
package com.norberen.wlgclient.ui.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import rx.Subscription;
import rx.functions.Action1;

import cn.bingoogolapple.badgeview.BGABadgeImageView;

import com.kennyc.view.MultiStateView;
import com.norberen.wlgclient.R;
import com.norberen.wlgclient.base.BaseFragment;
import com.norberen.wlgclient.bean.AddCartResultBean;
import com.norberen.wlgclient.bean.BannerItemBean;
import com.norberen.wlgclient.bean.Download;
import com.norberen.wlgclient.bean.GoodsItemBean;
import com.norberen.wlgclient.bean.HomeFragmentBean;
import com.norberen.wlgclient.bean.HomeItemBean;
import com.norberen.wlgclient.bean.HttpResult;
import com.norberen.wlgclient.bean.ProRecordBean;
import com.norberen.wlgclient.bean.UpdateInfoBean;
import com.norberen.wlgclient.event.AddToCartEvent;
import com.norberen.wlgclient.event.FilterEvent;
import com.norberen.wlgclient.event.NoticeEvent;
import com.norberen.wlgclient.event.StatusEvent;
import com.norberen.wlgclient.presenter.ScanPresenter;
import com.norberen.wlgclient.presenter2.HomePresenterImpl;
import com.norberen.wlgclient.ui.view.HomeView;
import com.norberen.wlgclient.ui.activity.LoginActivity;
import com.norberen.wlgclient.ui.activity.MainActivity;
import com.norberen.wlgclient.ui.activity.MessageActivity;
import com.norberen.wlgclient.ui.activity.SearchActivity;
import com.norberen.wlgclient.ui.adapter.HomeRvAdapter;
import com.norberen.wlgclient.utils.update.UpdateChecker;
import com.norberen.wlgclient.utils.DensityUtils;
import com.norberen.wlgclient.utils.LogUtils;
import com.norberen.wlgclient.utils.NetworkUtils;
import com.norberen.wlgclient.utils.RxBus;
import com.norberen.wlgclient.utils.PrefsUtils;
import com.norberen.wlgclient.utils.HtmlBuilder;
import com.norberen.wlgclient.utils.ToastUtils;
import com.norberen.wlgclient.utils.ApkUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the view for the presenter, the listener for pull-to-refresh and the two header icons,
 * and the receiver of update-check results.
 */
public class HomeFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener, HomeView, UpdateChecker.UpdateListener {
    @BindView(R.id.msv_home_fragment)
    MultiStateView mMultiStateView;
    @BindView(R.id.rv_home)
    RecyclerView mRvHome;
    @BindView(R.id.sr_home_fragment)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.iv_home_news)
    BGABadgeImageView mIvHomeNews;
    @BindView(R.id.iv_home_search)
    ImageView mIvHomeSearch;
    /**
     * Holds the HomePresenterImpl created in initData; every home load and cart request goes
     * through it, and onDestroy calls its unsubscribe.
     */
    private ScanPresenter presenter;
    private Unbinder unbinder;
    private Subscription refreshSubscription;
    private Subscription addCartSubscription;
    private Subscription downloadSubscription;
    private List<HomeItemBean> items;
    private HomeRvAdapter adapter;
    private ImageView sourceImage; //飞入动画起点的图片
    /**
     * True after an update check fails and false once a check returns a result; while it is true,
     * loadData and onResume run the check again.
     */
    private boolean updateChecking;
    /**
     * Set from the latest update info, where updateInstall equal to 1 means forced, and passed on
     * to downloadUpdate.
     */
    private boolean forceUpdate;
    private String updateMd5;
    private ProgressDialog progressDialog;
    private AlertDialog updateDialog;
    /**
     * Read once from the IS_OFFICIAL meta-data in initListener; when it is false, every update
     * check, including the retries, is skipped.
     */
    private boolean isOfficial;
    private UpdateChecker updater;

    @Override
    protected View createView() {
        // Inflated without a parent; binding fills the @BindView fields used by the rest of the
        // class, and the returned Unbinder is released in onDestroy.
        View view = View.inflate(getActivity(), R.layout.fragment_home, null);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void initData() {
        presenter = new HomePresenterImpl(this, getActivity());
        //点击子view的时候recyclerView的第一个view  的top就小于0, 大于0就是向下滑动第一个可见item距离顶部的距离才大于0
        mRvHome.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Stays 0 when the list has no children, so an empty list keeps pull-to-refresh
                // enabled.
                int top = 0;
                if (recyclerView != null && recyclerView.getChildCount() != 0) {
                    top = recyclerView.getChildAt(0).getTop();
                }
                // Pull-to-refresh is allowed only while the first attached child is not scrolled
                // above the list top: a top of -40 disables it and a top of 0 enables it. This is
                // re-evaluated only when the scroll state changes.
                mSwipeRefreshLayout.setEnabled(top >= 0);
            }
        });
        // One horizontal progress dialog is shared: the forced-update button shows it, and the
        // Download subscription moves its bar and dismisses it.
        progressDialog = new ProgressDialog(getContext());
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setMessage("应用正在更新");

        mSwipeRefreshLayout.setColorSchemeResources(R.color.color_main);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        // The reload button inside the error layout shows loading again and repeats the full load,
        // including any pending update check.
        mMultiStateView.getView(MultiStateView.VIEW_STATE_ERROR).findViewById(R.id.btn_error_reload).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLoading();
                loadData();
            }
        });
        // Any NoticeEvent posted on the bus reloads the home data.
        refreshSubscription = RxBus.getInstance().toObservable(NoticeEvent.class)
                .subscribe(new Action1() {
                    @Override
                    public void call(Object o) {
                        handleNoticeEvent((NoticeEvent) o);
                    }

                    public void handleNoticeEvent(NoticeEvent event) {
                        loadData();
                    }
                });
        addCartSubscription = RxBus.getInstance().toObservable(AddToCartEvent.class)
                .subscribe(new Action1() {
                    @Override
                    public void call(Object o) {
                        handleAddToCart((AddToCartEvent) o);
                    }

                    public void handleAddToCart(AddToCartEvent event) {
                        // Add-to-cart events carry the context that posted them; only those whose
                        // context is a MainActivity are handled here, and all others are ignored.
                        if (event.context instanceof MainActivity) {
                            submitAddToCart(event);
                        }
                    }
                });
        downloadSubscription = RxBus.getInstance().toObservable(Download.class)
                .subscribe(new Action1() {
                    @Override
                    public void call(Object download) {
                        handleDownload((Download) download);
                    }

                    public void handleDownload(Download download) {
                        // Progress is copied straight into the dialog, which closes only when a
                        // value of exactly 100 arrives.
                        progressDialog.setProgress(download.getProgress());
                        if (download.getProgress() == 100) {
                            progressDialog.dismiss();
                        }
                    }
                });
    }

    //加入购物车，未登录时跳转到登录页
    private void submitAddToCart(AddToCartEvent event) {
        // The tapped image is stored before the request because flyToCart, run later from
        // onHomeCartResult, starts its animation from it. The quantity sent is always "1". Without
        // a login the user is sent to LoginActivity and nothing is requested.
        if (PrefsUtils.isLoggedIn(getContext())) {
            sourceImage = event.imageView;
            presenter.addToCart(String.valueOf(event.productId), "1", event.recordId, PrefsUtils.getUserToken(getContext()));
        } else {
            startActivity(new Intent(getContext(), LoginActivity.class));
        }
    }

    @Override
    public void onHomeCartResult(HttpResult<AddCartResultBean> result) {
        // Code 1 means the goods were added, -1 means the request failed, and -2 means the login
        // expired, which also clears the stored logged-in flag. In both failure cases the server
        // message is shown when present, otherwise a fixed text. Any other code is ignored.
        switch (result.code) {
            case -1:
                if (null != result.msg) {
                    ToastUtils.showToast(getContext(), result.msg);
                } else {
                    ToastUtils.showToast(getContext(), "添加购物车失败！");
                }
                break;
            case 1:
                flyToCart();//飞入购物车动画
                ToastUtils.showToast(getContext(), "添加购物车成功");
                // Posts the cart count from the reply in a StatusEvent, then a FilterEvent, for
                // other bus subscribers.
                RxBus.getInstance().post(new StatusEvent(result.data.cartNum));
                RxBus.getInstance().post(new FilterEvent());
                break;
            case -2:
                if (null != result.msg) {
                    ToastUtils.showToast(getContext(), result.msg);
                } else {
                    ToastUtils.showToast(getContext(), getString(R.string.login_out_date));
                }
                PrefsUtils.setLoggedIn(getContext(), false);
                break;
        }
    }

    //用商品图片生成一个imageview,变成一个小球,让小球飞入购物车
    private void flyToCart() {
        //记录流动起点和终点
        final int[] startLocation = new int[2];
        int[] endLocation = new int[2];
        int width = sourceImage.getWidth();
        int screenW = getContext().getResources().getDisplayMetrics().widthPixels;
        int screenH = getContext().getResources().getDisplayMetrics().heightPixels;
        sourceImage.getLocationOnScreen(startLocation);
        // The target x is 70% of the screen width, shifted left by half the source image width,
        // and the target y is 70dp above the bottom edge. On a 1080-pixel-wide screen with a
        // 200-pixel image, xEnd is 756 and the end x is 656.
        int xEnd = (int) (screenW * 7.0 / 10.0);
        endLocation[0] = xEnd - width / 2;
        endLocation[1] = screenH - DensityUtils.dp2px(getContext(), 70);
        //画一条飞行曲线
        Path mPath = new Path();
        mPath.moveTo(startLocation[0], startLocation[1]);
        // A quadratic curve whose control point lies halfway between start and end in x and 300
        // pixels above the start, so the path bows upward before dropping toward the cart.
        mPath.quadTo((startLocation[0] + endLocation[0]) / 2, startLocation[1] - 300, endLocation[0], endLocation[1]);
        final PathMeasure pathMeasure = new PathMeasure(mPath, false);
        //动画开始前在decorView上添加一个即将流动的小球
        final ImageView flyingBall = new ImageView(getContext());
        flyingBall.setImageDrawable(sourceImage.getDrawable());
        // The ball is added to the window's decor view so it can cross the whole screen above the
        // list; the path points, which are screen coordinates, are applied to it as translations
        // within that view.
        final ViewGroup contentView = (ViewGroup) getActivity().getWindow().getDecorView();
        contentView.addView(flyingBall, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // 开始属性动画
        ValueAnimator anim = ValueAnimator.ofFloat(0.0f, 1.0f);
        anim.setDuration(600);
        anim.setInterpolator(new AccelerateDecelerateInterpolator());
        anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                // 获取当前点坐标, 将小球移动过去
                float value = (Float) valueAnimator.getAnimatedValue();
                // Scale and alpha fall linearly from 1 at the start to 0.5 at the end; at a value
                // of 0.4 both are 0.8.
                flyingBall.setScaleX((float) (1 - value * 0.5));
                flyingBall.setScaleY((float) (1 - value * 0.5));
                flyingBall.setAlpha((float) (1 - value * 0.5));
                // The distance is a fraction of the curve's length, so a value of 0.5 puts the
                // ball halfway along the arc. getPosTan writes that point's x and y into position,
                // and the tangent is not requested.
                float distance = pathMeasure.getLength() * value;
                float[] position = new float[2];
                pathMeasure.getPosTan(distance, position, null);
                flyingBall.setTranslationX(position[0]);
                flyingBall.setTranslationY(position[1]);
            }
        });
        anim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                //结束后移除小球
                contentView.removeView(flyingBall);
            }
        });
        anim.start();
    }

    @Override
    protected void initListener() {
        // The cached home data shows before the first load.
        presenter.loadCachedHome();
        // The checker reports back through onUpdateResult and onUpdateError on this fragment.
        updater = new UpdateChecker(getContext(), this);
        isOfficial = ApkUtils.getMetaBoolean(getContext(), "IS_OFFICIAL");
        if (isOfficial) { //如果是官网渠道，检测版本更新
            updater.checkUpdate();
        }
        // loadData adds a second update check only after an earlier one has failed, because
        // updateChecking starts false.
        showLoading();
        loadData();
        mIvHomeNews.setOnClickListener(this);
        mIvHomeSearch.setOnClickListener(this);
        mMultiStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
    }

    private void loadData() {
        // Called on first start, on pull-to-refresh, from the error reload button and on each
        // NoticeEvent. Each call reloads the home data and, for official builds, retries a failed
        // update check.
        presenter.loadHome();
        if (isOfficial && updateChecking) {
            updater.checkUpdate();
        }
    }


    @Override
    public void onDestroy() {
        // Each release is null-checked because these fields are set only in createView, initData
        // and initListener.
        super.onDestroy();
        if (addCartSubscription != null) {
            addCartSubscription.unsubscribe();
        }
        if (presenter != null) {
            presenter.unsubscribe();
        }
        if (unbinder != null) {
            unbinder.unbind();
        }
        if (refreshSubscription != null) {
            refreshSubscription.unsubscribe();
        }
        if (downloadSubscription != null) {
            downloadSubscription.unsubscribe();
        }
        if (updater != null) {
            updater.cancel();
        }
    }

    @Override
    public void onHomeLoaded(HttpResult<HomeFragmentBean> result) {
        // The refresh spinner and loading indicator are cleared whether the load succeeded or not.
        // Only code 1 shows content; any other code shows the server message and the error state.
        mSwipeRefreshLayout.setRefreshing(false);
        hideLoading();
        if (result.code == 1) {
            mMultiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
            LogUtils.logMessage("updateData");
            showHomeData(result);
        } else {
            ToastUtils.showToast(getContext(), result.msg);
            mMultiStateView.setViewState(MultiStateView.VIEW_STATE_ERROR);
        }
    }

    private void showHomeData(HttpResult<HomeFragmentBean> jgResult) {
        items = buildItems(jgResult); // 构造recyclerView集合
        // A new adapter and a new layout manager are created on every successful load and replace
        // the previous ones.
        adapter = new HomeRvAdapter(getContext(), items);
        mRvHome.setAdapter(adapter);
        final GridLayoutManager manager = new GridLayoutManager(getContext(), 2);
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Banner and section-title rows span both columns and goods rows span one, so
                // goods appear two per row. The lookup reads the items field, which is set
                // together with the adapter and so always holds the list the adapter shows.
                return items == null ? 2 : items.get(position).spanSize;
            }
        });
        mRvHome.setLayoutManager(manager);
    }

    //解析数据
    private List<HomeItemBean> buildItems(HttpResult<HomeFragmentBean> jgResult) {
        // Returns null when the reply has no proRecord list, which leaves no rows. Otherwise the
        // order is one banner row (itemType 2), then for each record a title row (itemType 0)
        // followed by its goods rows (itemType 1). Two records with 3 and 2 goods give 1 + 1 + 3 +
        // 1 + 2 = 8 rows.
        List<HomeItemBean> items = null;
        List<ProRecordBean> proRecord = jgResult.data.proRecord;
        if (proRecord != null) {
            items = new ArrayList<>();
            //1,构建第一个banner
            HomeItemBean itemBean = new HomeItemBean();
            final List<String> imgUrls = extractBannerUrls(jgResult.data.adverts);
            itemBean.bannerList = imgUrls;
            itemBean.bannerItemList = jgResult.data.adverts;
            itemBean.marqueeList = buildMarquee(jgResult);
            itemBean.itemType = 2;
            itemBean.spanSize = 2;
            items.add(itemBean);

            //2,循环遍历后面的bar和commodity
            for (int i = 0; i < proRecord.size(); i++) {
                //显示标题
                ProRecordBean proRecordBean = proRecord.get(i);
                HomeItemBean itemBean1 = new HomeItemBean();
                itemBean1.tile = proRecordBean.listTile;
                // type holds the section's index in proRecord.
                itemBean1.type = i;
                itemBean1.spanSize = 2;
                itemBean1.itemType = 0;
                items.add(itemBean1);
                //显示商品的列表
                List<GoodsItemBean> proRecordList = proRecordBean.proRecordList;
                if (proRecordList != null) {
                    // A record whose goods list is null still gets its title row.
                    for (int j = 0; j < proRecordList.size(); j++) {
                        GoodsItemBean goodsItemBean = proRecordList.get(j);
                        HomeItemBean itemBean2 = new HomeItemBean();
                        itemBean2.itemType = 1;
                        itemBean2.deadline = goodsItemBean.deadline;
                        itemBean2.proId = goodsItemBean.proId;
                        itemBean2.goodsTitle = goodsItemBean.title;
                        itemBean2.imgPath = goodsItemBean.imgPath;
                        itemBean2.hasJoin = goodsItemBean.hasJoin;
                        itemBean2.total = goodsItemBean.total;
                        itemBean2.id = goodsItemBean.id;
                        itemBean2.spanSize = 1;
                        items.add(itemBean2);
                    }
                }
            }
        }
        return items;
    }

    private List<TextView> buildMarquee(HttpResult<HomeFragmentBean> jgResult) { // home fragment轮播
        List<HomeFragmentBean.OrderListBean> orderList = jgResult.data.orderList;
        List<TextView> marqueeList = new ArrayList<>();
        // Builds one marquee TextView per order from colored segments: a fixed greeting, the order
        // user's nickname in quotes, the open time, and the product title.
        for (int i = 0; i < orderList.size(); i++) {
            View inflate = View.inflate(getContext(), R.layout.marquee_tv, null);
            TextView view = (TextView) inflate;
            HtmlBuilder builder = new HtmlBuilder();
            CharSequence content = builder
                    .appendColoredText("恭喜", "#3c3c3c").appendColoredText("  “" + orderList.get(i).user.nickName + "”  ", "#00a9ff")
                    .appendColoredText(orderList.get(i).openSTime, "#ff5508").appendColoredText("获得了" + orderList.get(i).proRecord.title, "#3c3c3c")
                    .build();
            view.setText(content);
            marqueeList.add(view);
        }
        return marqueeList;
    }

    //提取items里面的广告集合
    private List<String> extractBannerUrls(List<BannerItemBean> bannerItemBeanList) {
        if (null != bannerItemBeanList) {
            LogUtils.logMessage("bannerItemBeanList size:" + bannerItemBeanList.size());
        }
        List<String> urls = new ArrayList<>();
        // URLs keep the adverts' order, so index i in bannerList matches bannerItemList. No
        // adverts give no URLs.
        for (int i = 0; bannerItemBeanList != null && i < bannerItemBeanList.size(); i++) {
            BannerItemBean bannerItemBean = bannerItemBeanList.get(i);
            urls.add(bannerItemBean.imgPath);
        }
        return urls;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adapter != null) {
            // Banner auto-play, with 5000 as its interval argument, and the marquee restart on
            // each resume and stop in onPause. Nothing happens until the first successful load has
            // created the adapter.
            adapter.startBannerAutoPlay(5000);
            adapter.startMarquee();
        }
        // Retries a failed update check on resume, but only for official builds and only when a
        // network is available.
        if (updateChecking && isOfficial && updater != null && NetworkUtils.isNetworkAvailable(getContext())) {
            updater.checkUpdate();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (adapter != null) {
            adapter.stopBannerAutoPlay();
            adapter.stopMarquee();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_home_news:
                // Messages need a login; without one, the icon opens LoginActivity instead.
                if (PrefsUtils.isLoggedIn(getContext())) {
                    startActivity(new Intent(getContext(), MessageActivity.class));
                } else {
                    startActivity(new Intent(getContext(), LoginActivity.class));
                }
                break;

            case R.id.iv_home_search:
                startActivity(new Intent(getContext(), SearchActivity.class));
                break;
        }
    }


    @Override
    public void onRefresh() {
        loadData();
    }

    @Override
    public void showError(String msg) {
        super.showError(msg);
        hideLoading();
        // Resets the same indicators as onHomeLoaded, so a failed request does not leave the
        // refresh spinner running.
        mSwipeRefreshLayout.setRefreshing(false);
        mMultiStateView.setViewState(MultiStateView.VIEW_STATE_ERROR);
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        // After the base class handles the dialog cancel, the state view is switched to content.
        mMultiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
    }

    @Override
    public void onUpdateError(String msg) {
        // Marks the check as pending so that loadData and onResume try again.
        updateChecking = true;
    }

    @Override
    public void onUpdateResult(boolean updated, final UpdateInfoBean info) {
        // Any returned result, including one with no update, ends the retries.
        updateChecking = false;
        if (updated) {
            showUpdateDialog(info);
        }
    }

    private void showUpdateDialog(final UpdateInfoBean info) {
        updateMd5 = info.md5;
        forceUpdate = info.updateInstall == 1;
        String insideVersion = info.insideVersion;
        // The dialog is skipped when this version equals the one saved by the ignore button. A
        // null insideVersion never matches, so the dialog then always shows.
        if (null == insideVersion || !insideVersion.equals(PrefsUtils.getIgnore(getContext()))) {  //没有忽略
            //构建一个对话框
            AlertDialog.Builder builder = new AlertDialog.Builder(getContext())
                    .setTitle("发现新版本")
                    .setMessage("发现新版本：" + info.clientVersion + "\n" + "更新内容：\n" + info.cotent);
            if (forceUpdate) { //强制升级
                // Forced update: the dialog cannot be cancelled. The only choices are to download
                // behind a non-cancelable progress dialog, or to exit, which finishes the
                // activity.
                updateDialog = builder.setCancelable(false)
                        .setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                progressDialog.setCancelable(false);
                                progressDialog.show();
                                updateDialog.dismiss();
                                updater.downloadUpdate(info, forceUpdate);
                            }
                        })
                        .setNegativeButton("退出", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                updateDialog.dismiss();
                                getActivity().finish();
                            }
                        })
                        .show();
            } else { //普通升级
                // Optional update: the dialog can be cancelled, and the ignore button saves
                // insideVersion so that this version is not offered again until a different one
                // arrives.
                updateDialog = builder.setCancelable(true)
                        .setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                updateDialog.dismiss();
                                updater.downloadUpdate(info, forceUpdate);
                            }
                        })
                        .setNegativeButton("忽略", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                PrefsUtils.setIgnore(getContext(), info.insideVersion);
                                ToastUtils.showToast(getContext(), "已忽略当前版本更新！你可以到设置-->版本更新手动更新。");
                                updateDialog.dismiss();
                            }
                        })
                        .show();
                updateDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {

                    }
                });
            }
        }
    }
}
