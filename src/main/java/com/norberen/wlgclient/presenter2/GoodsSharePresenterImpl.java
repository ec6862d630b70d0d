/*
 * Pages through share entries for one goods id, keeping the page counter and the goods id in
 * fields between calls. refresh and loadMore both go through requestRecords, which treats code 1
 * as success. Any other code, or a request error, shows an error and, for a loadMore, undoes the
 * page increment. Successful page 1 data is written to CacheManager as JSON, and loadCached reads
 * it back for the stored goods id.
 */
package com.norberen.wlgclient.presenter2;

import android.content.Context;

import com.google.gson.Gson;
import com.norberen.wlgclient.api.GoodsService;
import com.norberen.wlgclient.base.BasePresenter;
import com.norberen.wlgclient.bean.GoodsShareBean;
import com.norberen.wlgclient.bean.HttpResult;
import com.norberen.wlgclient.data.ApiClient;
import com.norberen.wlgclient.presenter.PointsPresenter;
import com.norberen.wlgclient.ui.view.GoodsRecordView;
import com.norberen.wlgclient.utils.CacheManager;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Pages through share entries for one goods id. Page 1 of each id is cached so loadCached can
 * redisplay it.
 */
public class GoodsSharePresenterImpl extends BasePresenter implements PointsPresenter {

    private int page;
    private int goodsId;
    private Context context;
    private GoodsRecordView view;
    private Gson gson;
    private CacheManager cache;

    public GoodsSharePresenterImpl(Context context, GoodsRecordView view) {
        this.context = context;
        this.view = view;
        gson = new Gson();
        this.cache = CacheManager.getInstance(context);
    }

    @Override
    public void refresh(int id) {
        page = 1;
        // Kept for loadMore and loadCached, which take no id. It stays 0 until this
        // method runs.
        this.goodsId = id;
        requestRecords(page, goodsId, false);
    }

    /**
     * The page and goodsId parameters shadow the fields. The rollback therefore goes through
     * GoodsSharePresenterImpl.this.page, while the cache key uses the values captured when the
     * request was built.
     */
    private void requestRecords(final int page, final int goodsId, final boolean isMore) {
        Observer<HttpResult<GoodsShareBean>> observer = new Observer<HttpResult<GoodsShareBean>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                if (isMore) GoodsSharePresenterImpl.this.page--;
                view.showError(e.getMessage());
            }

            @Override
            public void onNext(HttpResult<GoodsShareBean> records) {
                handleResult(records);

            }

            private void handleResult(HttpResult<GoodsShareBean> response) {
                // Only code 1 counts as success. For example, loadMore moves page from 1 to 2, and
                // a reply with code 0 sets it back to 1, so the next loadMore asks for page 2
                // again.
                if (response.code != 1) {
                    if (isMore) GoodsSharePresenterImpl.this.page--;
                    if (response.msg != null) {
                        view.showError(response.msg);
                    } else {
                        // Fixed fallback text, used when the reply carries no msg.
                        view.showError("请求数据失败！");
                    }
                } else {
                    if (!isMore) {
                        // The key is the prefix, page and goodsId concatenated: page 1 and goodsId
                        // 23 give "GOODS_DETAIL_SHARE123". Only response.data is stored, not the
                        // whole HttpResult.
                        cache.put("GOODS_DETAIL_SHARE" + page + goodsId, gson.toJson(response.data));
                        view.onGoodsShareShown(response.data);
                    } else {
                        view.onGoodsShareAppended(response.data);
                    }
                }
            }
        };

        // This request uses the client without useOffline, unlike the detail and home requests.
        Subscription subscription = ApiClient.getInstance().create(GoodsService.class)
                .getShareListByProId(page, goodsId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
        addSubscription(subscription);
    }

    @Override
    public void loadCached(int pageIndex) {

        // The lookup uses the goodsId field, so it finds only entries stored for the id last
        // passed to refresh. With pageIndex 1 and goodsId 23 it reads "GOODS_DETAIL_SHARE123".
        // Nothing reaches the view when no entry exists.
        if (cache.get("GOODS_DETAIL_SHARE" + pageIndex + goodsId) != null) {
            GoodsShareBean beans = gson.fromJson(cache.get("GOODS_DETAIL_SHARE" + pageIndex + goodsId).toString(), GoodsShareBean.class);
            view.onGoodsShareShown(beans);
        }
    }

    @Override
    public void loadMore() {
        // The page is advanced before the request and rolled back if it fails. Later pages go
        // to onGoodsShareAppended and are never cached.
        page++;
        requestRecords(page, goodsId, true);
    }
}
