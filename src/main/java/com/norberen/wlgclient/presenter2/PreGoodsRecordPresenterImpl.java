/*
 * Pages through past records for one goods id, keeping the page counter and the goods id in fields
 * between calls. refresh starts at page 1 and its reply goes to onPreGoodsRecordLoaded. loadMore
 * increments the page and its reply goes to onPreGoodsRecordAppended. Both go through
 * requestRecords, which treats code 1 as success and otherwise shows the reply's msg or a fixed
 * fallback message. A failed loadMore, whether by error or by code, sets the page counter back by
 * one.
 */
package com.norberen.wlgclient.presenter2;

import android.content.Context;

import com.google.gson.Gson;
import com.norberen.wlgclient.api.GoodsService;
import com.norberen.wlgclient.base.BasePresenter;
import com.norberen.wlgclient.bean.HttpResult;
import com.norberen.wlgclient.bean.PreGoodsRecordBean;
import com.norberen.wlgclient.data.ApiClient;
import com.norberen.wlgclient.presenter.PointsPresenter;
import com.norberen.wlgclient.ui.view.GoodsRecordView;
import com.norberen.wlgclient.utils.CacheManager;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Pages through past records for one goods id. Page 1 of each id is kept in CacheManager so
 * loadCached can show it again without a request.
 */
public class PreGoodsRecordPresenterImpl extends BasePresenter implements PointsPresenter {

    private int page;
    private int goodsId;
    private Context context;
    private GoodsRecordView view;
    private Gson gson;
    private CacheManager cache;

    public PreGoodsRecordPresenterImpl(Context context, GoodsRecordView view) {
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
     * The page and goodsId parameters shadow the fields. The callbacks therefore reach the counter
     * through PreGoodsRecordPresenterImpl.this.page, and the cache key uses the values captured at
     * request time.
     */
    private void requestRecords(final int page, final int goodsId, final boolean isMore) {
        Observer<HttpResult<PreGoodsRecordBean>> observer = new Observer<HttpResult<PreGoodsRecordBean>>() {

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // For example, after loadMore has moved page to 3, a network error sets it back to
                // 2, so a retried loadMore asks for page 3 again.
                if (isMore) PreGoodsRecordPresenterImpl.this.page--;
                view.showError(e.getMessage());
            }

            @Override
            public void onNext(HttpResult<PreGoodsRecordBean> records) {
                handleResult(records);

            }

            private void handleResult(HttpResult<PreGoodsRecordBean> response) {
                // A reply with a code other than 1 never reaches the record callbacks, and only
                // its message is shown.
                if (response.code != 1) {
                    if (isMore) PreGoodsRecordPresenterImpl.this.page--;
                    if (response.msg != null) {
                        view.showError(response.msg);
                    } else {
                        view.showError("请求数据失败！");
                    }
                } else {
                    if (!isMore) {
                        // The key example: page 1 and goodsId 7 give "GOODS_DETAIL_PRE_RECORD17".
                        // Only response.data is stored, not the whole HttpResult.
                        cache.put("GOODS_DETAIL_PRE_RECORD" + page + goodsId, gson.toJson(response.data));
                        view.onPreGoodsRecordLoaded(response.data);
                    } else {
                        view.onPreGoodsRecordAppended(response.data);
                    }
                }
            }
        };

        // The request runs on the io scheduler and the reply comes back on the main thread, using
        // the client without useOffline.
        Subscription subscription = ApiClient.getInstance().create(GoodsService.class)
                .getPastProRecordList(page, goodsId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
        addSubscription(subscription);
    }

    @Override
    public void loadCached(int pageIndex) {
        // The lookup uses the goodsId field, so calling loadCached before refresh looks up goods
        // id 0. Nothing is shown when the entry is absent.
        if (cache.get("GOODS_DETAIL_PRE_RECORD" + pageIndex + goodsId) != null) {
            PreGoodsRecordBean beans = gson.fromJson(cache.get("GOODS_DETAIL_PRE_RECORD" + pageIndex + goodsId).toString(), PreGoodsRecordBean.class);
            view.onPreGoodsRecordLoaded(beans);
        }
    }

    @Override
    public void loadMore() {
        // Fetches the next page. It is delivered through onPreGoodsRecordAppended and is never
        // cached.
        page++;
        requestRecords(page, goodsId, true);
    }
}
