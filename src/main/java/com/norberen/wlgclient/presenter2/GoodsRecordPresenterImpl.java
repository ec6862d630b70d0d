package com.norberen.wlgclient.presenter2;

import android.content.Context;

import com.google.gson.Gson;
import com.norberen.wlgclient.api.GoodsService;
import com.norberen.wlgclient.base.BasePresenter;
import com.norberen.wlgclient.bean.GoodsRecordBean;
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
 * Pages through records for one goods id. Page 1 of each id is cached so loadCached can
 * redisplay it.
 */
public class GoodsRecordPresenterImpl extends BasePresenter implements PointsPresenter {

    private int page;
    private int goodsId;
    private Context context;
    private GoodsRecordView view;
    private Gson gson;
    private CacheManager cache;

    public GoodsRecordPresenterImpl(Context context, GoodsRecordView view) {
        this.context = context;
        this.view = view;
        gson = new Gson();
        this.cache = CacheManager.getInstance(context);
    }

    @Override
    public void refresh(int id) {
        page = 1;
        // Kept for loadMore, which takes no id. It stays 0 until this method runs.
        this.goodsId = id;
        requestRecords(page, goodsId, false);
    }

    private void requestRecords(final int page, final int goodsId, final boolean isMore) {
        Observer<HttpResult<GoodsRecordBean>> observer = new Observer<HttpResult<GoodsRecordBean>>() {

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                if (isMore) GoodsRecordPresenterImpl.this.page--;
                view.showError(e.getMessage());
            }

            @Override
            public void onNext(HttpResult<GoodsRecordBean> records) {
                handleResult(records);

            }

            private void handleResult(HttpResult<GoodsRecordBean> response) {
                // Only code 1 counts as success. Other codes show the server msg, or the fixed
                // fallback when msg is null, and nothing is cached.
                if (response.code != 1) {
                    if (isMore) GoodsRecordPresenterImpl.this.page--;
                    if (response.msg != null) {
                        view.showError(response.msg);
                    } else {
                        view.showError("请求数据失败！");
                    }
                } else {
                    if (!isMore) {
                        // The key is prefix, page and goodsId as text. For example, page 1 and
                        // goodsId 23 give "GOODS_DETAIL_RECORD123". Only the first page is
                        // written.
                        cache.put("GOODS_DETAIL_RECORD" + page + goodsId, gson.toJson(response.data));
                        view.onGoodsRecordLoaded(response.data);
                    } else {
                        view.onGoodsRecordAppended(response.data);
                    }
                }
            }
        };

        Subscription subscription = ApiClient.getInstance().create(GoodsService.class)
                .getRecordByRecordId(page, goodsId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
        addSubscription(subscription);
    }

    @Override
    public void loadCached(int recordId) {
        // Looks up the prefix plus page 1, the only page written, plus recordId. Nothing happens
        // when no entry exists.
        if (cache.get("GOODS_DETAIL_RECORD" + 1 + recordId) != null) {
            GoodsRecordBean beans = gson.fromJson(cache.get("GOODS_DETAIL_RECORD" + 1 + recordId).toString(), GoodsRecordBean.class);
            view.onGoodsRecordLoaded(beans);
        }
    }

    @Override
    public void loadMore() {
        // The page is advanced before the request and rolled back if it fails. Later pages go
        // to onGoodsRecordAppended and are not cached.
        page++;
        requestRecords(page, goodsId, true);
    }
}
