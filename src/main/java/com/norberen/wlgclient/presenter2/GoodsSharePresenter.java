/*
 * Fetches the goods share list page by page from ShareNoticeService, with no user token, and hands
 * each page to GoodsShareView. refreshShares and loadMoreShares both go through loadGoodsShare and
 * share the page field: refresh restarts it at 1, load-more advances it first, and a failed append
 * moves it back. Fresh loads are also stored in CacheManager as Gson JSON.
 */
package com.norberen.wlgclient.presenter2;

import android.content.Context;

import com.google.gson.Gson;
import com.norberen.wlgclient.api.ShareNoticeService;
import com.norberen.wlgclient.base.BasePresenter;
import com.norberen.wlgclient.bean.GoodsShareBean;
import com.norberen.wlgclient.bean.HttpResult;
import com.norberen.wlgclient.data.ApiClient;
import com.norberen.wlgclient.presenter.CouponPresenter;
import com.norberen.wlgclient.ui.view.GoodsShareView;
import com.norberen.wlgclient.utils.CacheManager;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 功能描述: 商品分享列表
 */
public class GoodsSharePresenter extends BasePresenter implements CouponPresenter {
    private Context context;
    private GoodsShareView view;
    private Gson gson;
    private CacheManager cache;
    /**
     * Starts at 1. refreshShares resets it and loadMoreShares advances it before each request.
     */
    private int page = 1;

    public GoodsSharePresenter(Context context, GoodsShareView view) {
        this.context = context;
        this.view = view;
        gson = new Gson();
        cache = CacheManager.getInstance(context);
    }

    @Override
    public void refreshShares() {
        page = 1;
        loadGoodsShare(page, false);
    }

    /**
     * Only a fresh load (append false) is written to the cache. Appended pages go to
     * onGoodsShareAppended without caching.
     */
    private void loadGoodsShare(int page, final boolean append) {
        // The request runs on the io scheduler and is observed on the main thread, so the view
        // callbacks below can touch the UI. This chain does not call useOffline.
        Subscription subscription = ApiClient.getInstance().create(ShareNoticeService.class)
                .getShareList(page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<HttpResult>() {
                    @Override
                    public void onNext(HttpResult result) {
                        // The raw HttpResult is cast to HttpResult<GoodsShareBean>. Java does not
                        // check generic casts at runtime, so a payload of another shape would only
                        // fail where the view reads it.
                        handleGoodsShare((HttpResult<GoodsShareBean>) result);
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Only append mode rolls back, because refresh sets page itself. Example:
                        // page is 2, loadMoreShares raises it to 3, and the request fails. page
                        // returns to 2, so the next load-more asks for 3 again.
                        if (append) GoodsSharePresenter.this.page--;
                        view.showError(e.getMessage());
                    }

                    public void handleGoodsShare(HttpResult<GoodsShareBean> result) {
                        if (append) {
                            if (result.code != 1) GoodsSharePresenter.this.page--;
                            view.onGoodsShareAppended(result);
                        } else {
                            // The key holds the page that was requested, so a fresh load writes
                            // GOODS_DETAIL_SHARE1.
                            cache.put("GOODS_DETAIL_SHARE" + page, gson.toJson(result));
                            view.onGoodsShareLoaded(result);
                        }
                    }
                });
        addSubscription(subscription);
    }

    @Override
    public void loadMoreShares() {
        // Advanced before the request and rolled back if the request fails.
        ++page;
        loadGoodsShare(page, true);
    }
}
